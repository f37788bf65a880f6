package app.ui.listeners;

import androidx.appcompat.widget.AppCompatImageView;

import databinding.LoadingBinding;
import app.pdf.ui.ToolbarView;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * Runs the action picked by action. Codes 0 to 3 are distinct; any other value, negative
 * included, imports the selected images.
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
                // The hint is placed from the centre image's x position and its width. Despite its
                // name, y holds the width, not a vertical coordinate.
                int x = (int) ((AppCompatImageView) mainActivity.imageSelectionBinding.loading.centerImage).getX();
                int y = ((AppCompatImageView) activity.imageSelectionBinding.loading.centerImage).getWidth();
                LoadingBinding listHolder = activity.imageSelectionBinding.loading;
                presenter.animateShowHints(x, y, (AppCompatImageView) listHolder.leftImage, (AppCompatImageView) listHolder.rightImage);
            }
            case 1 -> activity.presenter.purchaseSubscription();
            case 2 -> activity.hideConvertSettingsPanel(true);
            case 3 -> activity.presenter.showSortOptions();
            default -> activity.presenter.createImageEditorFiles();
        }
    }
}
