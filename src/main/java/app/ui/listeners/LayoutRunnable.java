package app.ui.listeners;

import androidx.appcompat.widget.AppCompatImageView;

import databinding.LoadingBinding;
import app.pdf.ui.ToolbarView;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * Runs the action picked by action. Codes 0 to 2 and 4 are distinct; any other value
 * closes the convert result.
 */
public final class LayoutRunnable implements Runnable {

    // selects which presenter action run() performs
    public final int action;
    public final MainActivity activity;

    public LayoutRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> activity.presenter.startCamera();
            case 1 -> {
                MainActivity mainActivity = activity;
                ToolbarView presenter = mainActivity.presenter;
                // The hint's centre x position and width place the animation. The casts throw if
                // the hint's views hold other types.
                int x = (int) ((AppCompatImageView) ((LoadingBinding) mainActivity.projectFilesBinding.hintReorder).centerImage).getX();
                int width = ((AppCompatImageView) ((LoadingBinding) mainActivity.projectFilesBinding.hintReorder).centerImage).getWidth();
                LoadingBinding hint = (LoadingBinding) activity.projectFilesBinding.hintReorder;
                presenter.animateHideHints(x, width, (AppCompatImageView) hint.leftImage, (AppCompatImageView) hint.rightImage);
            }
            case 2 -> activity.hideSortOptionsPanel(true);
            case 4 -> activity.presenter.openTunePanel();
            default -> activity.presenter.closeConvertResult();
        }
    }
}
