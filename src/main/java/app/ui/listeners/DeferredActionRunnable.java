/*
 * Runs one presenter action chosen by an index fixed at construction. Callers such as
 * ControlClickListener hand it to ButtonClickAnimator instead of running the action themselves.
 */
package app.ui.listeners;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * The index selects one presenter call. 4 or any other unmatched value falls to importImages.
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
                // Only index 0 checks isFinishing, so the crop page buttons are left alone once
                // the activity is finishing; the other branches run either way.
                if (!activity.isFinishing())
                    activity.presenter.updateCropPageButtons();
                break;

            case 1: activity.presenter.savePdfFiles(); break;

            case 2: activity.presenter.onExportClicked(); break;

            case 3: activity.presenter.resetEditorTool(); break;

            default: activity.presenter.importImages(); break;
        }
    }
}
