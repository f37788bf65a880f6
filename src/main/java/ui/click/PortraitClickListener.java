package ui.click;

import android.view.View;

import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

/**
 * type 0 sets orientation 1, and any other type sets image quality 1. It follows the same pattern
 * as OrientationClickListener.
 */
public final class PortraitClickListener implements View.OnClickListener {
    public final MainActivityPresenter presenter;
    public final int type;

    public PortraitClickListener(MainActivityPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    private void onQualityClick(View v) {
        MainActivityPresenter mainActivityPresenter = this.presenter;
        // With no view attached, the click is ignored and settings stay unchanged.
        if (mainActivityPresenter.isViewAttached()) {
            mainActivityPresenter.dismissPopup();
            mainActivityPresenter.convertSettings.setImageQuality(mainActivityPresenter.view.getActivityView(), 1);
            mainActivityPresenter.view.showConvertSettings(mainActivityPresenter.convertSettings);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                MainActivityPresenter mainActivityPresenter = this.presenter;
                if (mainActivityPresenter.isViewAttached()) {
                    mainActivityPresenter.dismissPopup();
                    mainActivityPresenter.convertSettings.setOrientation(mainActivityPresenter.view.getActivityView(), 1);
                    mainActivityPresenter.view.showConvertSettings(mainActivityPresenter.convertSettings);
                    return;
                }
                return;
            default:
                onQualityClick(v);
                return;
        }
    }
}
