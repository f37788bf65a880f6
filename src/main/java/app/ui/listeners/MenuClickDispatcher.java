package app.ui.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.dialog.actions.ButtonClickAnimator;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * One instance per menu or drawing control, with the code fixed at construction and local to this
 * class. Any code above 19 cancels the drawing.
 */
public final class MenuClickDispatcher implements View.OnClickListener {

    // selects which presenter action onClick() performs
    public final int action;
    public final MainActivity activity;

    public MenuClickDispatcher(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> activity.presenter.goBack();
            case 1 -> activity.presenter.openGallery();
            case 2 -> activity.presenter.openFiles();
            // The open button's click goes through the animator with DeferredViewRunnable code 2
            // as its action.
            case 3 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                AppCompatImageView openButton = mainActivity.homeBinding.openButton;
                instance.playClick(openButton, new DeferredViewRunnable(mainActivity, 2));
            }
            case 4 -> activity.presenter.sortByName();
            case 5 -> activity.presenter.sortByDate();
            case 6 -> activity.presenter.sortBySize();
            case 7 -> activity.presenter.toggleGrid();
            case 8 -> activity.presenter.hidePanel();
            case 9 -> activity.presenter.selectImages();
            case 10 -> activity.presenter.duplicateImage();
            case 11 -> activity.presenter.flipImage();
            case 12 -> activity.presenter.editImage();
            // The eraser button is animated with DeferredViewRunnable code 3 as its action.
            case 13 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                AppCompatImageView eraseButton = mainActivity.drawBinding.eraserBinding.eraseButton;
                instance.playClick(eraseButton, new DeferredViewRunnable(mainActivity, 3));
            }
            case 14 -> activity.presenter.setBrushSize();
            case 15 -> activity.presenter.setEraserSize();
            case 16 -> activity.presenter.hidePanel();
            case 17 -> activity.presenter.clearDrawing();
            case 18 -> activity.presenter.saveDrawing();
            // PresenterTaskRunnable code 2 calls resetSettings, the same call as
            // ButtonClickDispatcher code 7. Here it is reached through the reset button's click
            // animation.
            case 19 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                RelativeLayout resetButton = mainActivity.settingsPanelBinding.resetButton;
                instance.playClick(resetButton, new PresenterTaskRunnable(mainActivity, 2));
            }
            default -> activity.presenter.cancelDrawing();
        }
    }
}
