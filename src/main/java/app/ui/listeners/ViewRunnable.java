package app.ui.listeners;

import androidx.appcompat.widget.AppCompatImageView;

import app.binding.ListHolder;
import app.pdf.ui.ToolbarView;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * Runs the presenter action picked by action. Codes 0 to 3 are distinct; any other value, negative
 * included, refreshes the pages.
 */
public final class ViewRunnable implements Runnable {

    // selects which presenter action run() performs
    public final int action;
    public final MainActivity activity;

    public ViewRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                MainActivity mainActivity = activity;
                ToolbarView presenter = mainActivity.presenter;
                // The arrows are placed from the anchor's x position and its width. Despite its
                // name, y holds the width, not a vertical coordinate.
                int x = (int) ((AppCompatImageView) mainActivity.pagesBinding.listHolder.anchorView).getX();
                int y = ((AppCompatImageView) activity.pagesBinding.listHolder.anchorView).getWidth();
                ListHolder listHolder = activity.pagesBinding.listHolder;
                presenter.updatePagesArrows(x, y, (AppCompatImageView) listHolder.leftView, (AppCompatImageView) listHolder.rightView);
            }
            case 1 -> activity.presenter.onPagesUpdated();
            case 2 -> activity.presenter.applySettings();
            case 3 -> activity.presenter.clearTitle();
            default -> activity.presenter.refreshPages();
        }
    }
}
