/*
 * Handles taps for two presenter actions picked by the type passed at construction: type 0 opens
 * the current project's PDF, and any other type sets image quality 3 and redisplays the convert
 * settings. Both paths act only while the presenter's view is attached, and they close its popup
 * first.
 */
package ui.click;

import android.view.View;

import app.imaging.UiUtils;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public final class PdfActionClickListener implements View.OnClickListener {
    public final MainActivityPresenter presenter;
    public final int type;

    public PdfActionClickListener(MainActivityPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    private void openProjectPdf(View v) {
        if (presenter.isViewAttached() && presenter.currentProject != null) {
            presenter.dismissPopup();
            // The popup is already closed here, so when no PDF file exists the tap just dismisses
            // it and does nothing else.
            if (presenter.currentProject.isPdfExists()) {
                UiUtils.openPdf(presenter.view.getActivityView(), presenter.currentProject.getPdfPath());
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
                if (presenter.isViewAttached()) {
                    presenter.dismissPopup();
                    presenter.convertSettings.setImageQuality(presenter.view.getActivityView(), 3);
                    presenter.view.showConvertSettings(presenter.convertSettings);
                    return;
                }
                return;
        }
    }
}
