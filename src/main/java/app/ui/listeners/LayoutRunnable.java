package app.ui.listeners;

import androidx.appcompat.widget.AppCompatImageView;

import app.binding.ImageItemBinding;
import app.pdf.ui.ToolbarView;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * Runs the presenter action picked by action. Codes 0 to 2 are distinct; any other value crops the
 * image.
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
            case 0 -> activity.presenter.onEditorShown();
            case 1 -> {
                MainActivity mainActivity = activity;
                ToolbarView presenter = mainActivity.presenter;
                // The badge's x position and width place the image arrows, and y carries the
                // width. The casts throw if imageItem or its views hold other types.
                int x = (int) ((AppCompatImageView) ((ImageItemBinding) mainActivity.editorBinding.imageItem).badgeView).getX();
                int y = ((AppCompatImageView) ((ImageItemBinding) mainActivity.editorBinding.imageItem).badgeView).getWidth();
                ImageItemBinding imageItem = (ImageItemBinding) activity.editorBinding.imageItem;
                presenter.updateImageArrows(x, y, (AppCompatImageView) imageItem.imageView, (AppCompatImageView) imageItem.actionView);
            }
            case 2 -> activity.presenter.rotateImage();
            default -> activity.presenter.cropImage();
        }
    }
}
