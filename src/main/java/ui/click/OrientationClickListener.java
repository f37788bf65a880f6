package ui.click;

import android.view.View;

import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

/**
 * type 0 sets orientation 0, and any other type sets image quality 0. The sibling listeners use 1,
 * 2 and 3 for their own choices.
 */
public final class OrientationClickListener implements View.OnClickListener {
    public final MainActivityPresenter presenter;
    public final int type;

    public OrientationClickListener(MainActivityPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    /**
     * Closes the popup before applying the value and redrawing the settings.
     */
    private void onQualityClick(View v) {
        MainActivityPresenter mainActivityPresenter = this.presenter;
        // With no view attached, the click is ignored and settings stay unchanged.
        if (mainActivityPresenter.isViewAttached()) {
            mainActivityPresenter.dismissPopup();
            mainActivityPresenter.convertSettings.setImageQuality(mainActivityPresenter.view.getActivityView(), 0);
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
                    mainActivityPresenter.convertSettings.setOrientation(mainActivityPresenter.view.getActivityView(), 0);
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
