package app.ui.listeners;

import androidx.appcompat.widget.AppCompatImageView;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * Indexes 0 to 3 pick a presenter call. Any other value aligns the indicators.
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
                // The badge edges are read when run() executes, not when the runnable is built, so
                // they reflect the layout at that moment.
                activity.presenter.alignIndicators(
                        ((AppCompatImageView) activity.drawBinding.fileItemBinding.selectionBadge).getLeft(),
                        ((AppCompatImageView) activity.drawBinding.fileItemBinding.selectionBadge).getRight(),
                        (AppCompatImageView) activity.drawBinding.fileItemBinding.thumbnail,
                        (AppCompatImageView) activity.drawBinding.fileItemBinding.menuButton
                );
                break;

            case 0: activity.presenter.hideIndicator(); break;

            case 1: activity.presenter.resetMargins(); break;

            case 2: activity.presenter.updateMargins(); break;

            case 3: activity.presenter.showPageNumbers(); break;
        }
    }
}
