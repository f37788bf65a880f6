package app.ui.listeners;

import androidx.appcompat.widget.AppCompatImageView;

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
                        ((AppCompatImageView) activity.pdfEditorBinding.loading.centerImage).getLeft(),
                        ((AppCompatImageView) activity.pdfEditorBinding.loading.centerImage).getRight(),
                        (AppCompatImageView) activity.pdfEditorBinding.loading.leftImage,
                        (AppCompatImageView) activity.pdfEditorBinding.loading.rightImage
                );
                break;

            case 0: activity.presenter.applyCurrentEdit(); break;

            case 1: activity.presenter.savePdfSettings(); break;

            case 2: activity.presenter.openEditorScreen(); break;

            case 3: activity.showTextInput(); break;
        }
    }
}
