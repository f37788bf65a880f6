package app.ui.listeners;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * Runs the presenter action picked by action. Any code other than 0 to 2 calls cropSelectedImages,
 * and ToolbarClickDispatcher relies on that with code 3.
 */
public final class PresenterRunnable implements Runnable {

    // selects which presenter action run() performs
    public final int action;
    public final MainActivity activity;

    public PresenterRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> activity.presenter.sharePdf();
            case 1 -> activity.presenter.saveSortChanges();
            case 2 -> activity.presenter.onCreatePdfClicked();
            default -> activity.presenter.cropSelectedImages();
        }
    }
}
