package app.ui.listeners;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * Runs the presenter action picked by action. Any code other than 0 to 2 calls toggleBold, and
 * ToolbarClickDispatcher relies on that with code 3.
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
            case 0 -> activity.presenter.importImages();
            case 1 -> activity.presenter.loadImages();
            case 2 -> activity.presenter.closeEditor();
            default -> activity.presenter.toggleBold();
        }
    }
}
