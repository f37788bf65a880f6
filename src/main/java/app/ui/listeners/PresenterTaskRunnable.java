package app.ui.listeners;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * Runs the presenter action picked by action once a click animation ends: 0 opens image
 * selection and any code other than 0 to 2 asks for the camera (the welcome screen's buttons);
 * MenuClickDispatcher passes 2 to open the pro window.
 */
public final class PresenterTaskRunnable implements Runnable {

    // selects which presenter action run() performs
    public final int action;
    public final MainActivity activity;

    public PresenterTaskRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> activity.presenter.openImageSelection();
            case 1 -> activity.presenter.openProjectPdf();
            case 2 -> activity.presenter.loadPrices();
            default -> activity.presenter.requestCameraPermission();
        }
    }
}
