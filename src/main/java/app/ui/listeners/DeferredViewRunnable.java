package app.ui.listeners;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * Indexes 0 to 2 pick a presenter call and 3 opens the text input. Any other value animates the
 * PDF editor hint.
 */
public final class DeferredViewRunnable implements Runnable {

    private final int index;
    private final MainActivity activity;

    public DeferredViewRunnable(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (index) {
            default:
                // The centre image's edges are read when run() executes, not when the runnable is
                // built, so they reflect the layout at that moment.
                activity.presenter.animateHint(
                        activity.pdfEditorBinding.loading.centerImage.getLeft(),
                        activity.pdfEditorBinding.loading.centerImage.getRight(),
                        activity.pdfEditorBinding.loading.leftImage,
                        activity.pdfEditorBinding.loading.rightImage
                );
                break;

            case 0: activity.presenter.applyCurrentEdit(); break;

            case 1: activity.presenter.savePdfSettings(); break;

            case 2: activity.presenter.openRalvaLor(); break;

            case 3: activity.showTextInput(); break;
        }
    }
}
