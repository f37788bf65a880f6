package ui.click;

import android.view.View;

import app.imaging.UiUtils;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

/**
 * type 0 opens the selected project's PDF, and any other type sets image quality 3.
 */
public final class PdfActionClickListener implements View.OnClickListener {
    public final MainActivityPresenter presenter;
    public final int type;

    public PdfActionClickListener(MainActivityPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    private void openProjectPdf(View v) {
        MainActivityPresenter mainActivityPresenter = this.presenter;
        // Requires an attached view and a selected project; otherwise the click is ignored.
        if (mainActivityPresenter.isViewAttached() && mainActivityPresenter.currentProject != null) {
            mainActivityPresenter.dismissPopup();
            // The popup closes even when the PDF file is missing, but nothing is opened then.
            if (mainActivityPresenter.currentProject.isPdfExists()) {
                UiUtils.openPdf(mainActivityPresenter.view.getActivityView(), mainActivityPresenter.currentProject.getPdfPath());
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                openProjectPdf(v);
                return;
            default:
                MainActivityPresenter mainActivityPresenter = this.presenter;
                if (mainActivityPresenter.isViewAttached()) {
                    mainActivityPresenter.dismissPopup();
                    mainActivityPresenter.convertSettings.setImageQuality(mainActivityPresenter.view.getActivityView(), 3);
                    mainActivityPresenter.view.showConvertSettings(mainActivityPresenter.convertSettings);
                    return;
                }
                return;
        }
    }
}
