package app.ui.listeners;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * The index selects one presenter call. 4 or any other unmatched value falls to finishLoading.
 */
public final class DeferredActionRunnable implements Runnable {
    private final int index;
    private final MainActivity activity;

    public DeferredActionRunnable(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                // Only this case is skipped while the activity is finishing. The others run
                // regardless.
                if (!activity.isFinishing())
                    activity.presenter.updateProgress();
                break;

            case 1: activity.presenter.refreshPreview(); break;

            case 2: activity.presenter.updateCounter(); break;

            case 3: activity.presenter.clearSelection(); break;

            default: activity.presenter.finishLoading(); break;
        }
    }
}
