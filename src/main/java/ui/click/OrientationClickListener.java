/*
 * Handles taps for one of two presenter actions chosen by the type passed at construction: type 0
 * writes orientation 0, and any other type writes image quality 0. Both paths do nothing unless
 * the presenter's view is attached; otherwise they close the popup, update convertSettings and
 * then redisplay those settings.
 */
package ui.click;

import android.view.View;

import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public final class OrientationClickListener implements View.OnClickListener {
    public final MainActivityPresenter presenter;
    /**
     * Selects the branch in onClick; only 0 is matched, so every other value takes the quality
     * path.
     */
    public final int type;

    public OrientationClickListener(MainActivityPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    private void onQualityClick(View v) {
        if (presenter.isViewAttached()) {
            presenter.dismissPopup();
            presenter.convertSettings.setImageQuality(presenter.view.getActivityView(), 0);
            presenter.view.showConvertSettings(presenter.convertSettings);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                if (presenter.isViewAttached()) {
                    presenter.dismissPopup();
                    presenter.convertSettings.setOrientation(presenter.view.getActivityView(), 0);
                    presenter.view.showConvertSettings(presenter.convertSettings);
                    return;
                }
                return;
            default:
                onQualityClick(v);
                return;
        }
    }
}
