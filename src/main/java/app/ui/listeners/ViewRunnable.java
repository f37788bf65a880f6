package app.ui.listeners;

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
                // The hint is placed from the centre image's x position and its width.
                int x = (int) mainActivity.imageSelectionBinding.loading.centerImage.getX();
                int width = activity.imageSelectionBinding.loading.centerImage.getWidth();
                LoadingBinding hint = activity.imageSelectionBinding.loading;
                presenter.animateShowHints(x, width, hint.leftImage, hint.rightImage);
            }
            case 1 -> activity.presenter.purchaseSubscription();
            case 2 -> activity.hideConvertSettingsPanel(true);
            case 3 -> activity.presenter.showSortOptions();
            default -> activity.presenter.createImageEditorFiles();
        }
    }
}
