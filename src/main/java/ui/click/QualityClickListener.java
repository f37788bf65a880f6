/*
 * Dispatches taps by type to one of three actions on a shared owner: type 0 sets orientation 2,
 * type 1 sets image quality 2, and any other type dismisses the owner's dialog if one exists. The
 * first two cast the owner to MainActivityPresenter, check that its view is attached, close the
 * popup, update convertSettings and redisplay them; the last casts it to DialogManager.
 */
package ui.click;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;

import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public final class QualityClickListener implements View.OnClickListener {
    /**
     * Typed as DefaultLifecycleObserver; the branch chosen by type decides whether it is cast to a
     * presenter or to a DialogManager.
     */
    public final DefaultLifecycleObserver owner;
    public final int type;

    public QualityClickListener(DefaultLifecycleObserver owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    private void onOrientationClick(View v) {
        MainActivityPresenter presenter = (MainActivityPresenter) this.owner;
        if (presenter.isViewAttached()) {
            presenter.dismissPopup();
            presenter.convertSettings.setOrientation(presenter.view.getActivityView(), 2);
            presenter.view.showConvertSettings(presenter.convertSettings);
        }
    }

    private void onQualityClick(View v) {
        MainActivityPresenter presenter = (MainActivityPresenter) this.owner;
        if (presenter.isViewAttached()) {
            presenter.dismissPopup();
            presenter.convertSettings.setImageQuality(presenter.view.getActivityView(), 2);
            presenter.view.showConvertSettings(presenter.convertSettings);
        }
    }

    private void dismissDialog(View v) {
        Dialog dialog = ((DialogManager) this.owner).dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                onOrientationClick(v);
                return;
            case 1:
                onQualityClick(v);
                return;
            default:
                dismissDialog(v);
                return;
        }
    }
}
