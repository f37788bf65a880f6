/*
 * Handles taps for one of two presenter actions chosen by the type passed at construction: type 0
 * writes orientation 1, and any other type writes image quality 1. Both paths return early unless
 * the presenter's view is attached; otherwise they close the popup, update convertSettings and
 * redisplay them.
 */
package ui.click;

import android.view.View;

import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public final class PortraitClickListener implements View.OnClickListener {
    public final MainActivityPresenter presenter;
    /**
     * Only 0 is matched in onClick; every other value falls to the quality path.
     */
    public final int type;

    public PortraitClickListener(MainActivityPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    private void onQualityClick(View v) {
        if (presenter.isViewAttached()) {
            presenter.dismissPopup();
            presenter.convertSettings.setImageQuality(presenter.view.getActivityView(), 1);
            presenter.view.showConvertSettings(presenter.convertSettings);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                if (presenter.isViewAttached()) {
                    presenter.dismissPopup();
                    presenter.convertSettings.setOrientation(presenter.view.getActivityView(), 1);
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
