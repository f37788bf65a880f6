package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;

import app.dialog.actions.ButtonClickAnimator;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * One instance serves one button: the code is fixed at construction and picks a presenter call on
 * each click. Codes are local to this class, and any code above 20 calls rateApp.
 */
public final class ClickDispatcher implements View.OnClickListener {

    // selects which presenter action onClick() performs
    public final int action;
    public final MainActivity activity;

    public ClickDispatcher(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> activity.presenter.addImages();
            case 1 -> activity.presenter.openCamera();
            case 2 -> activity.presenter.goBack();
            case 3 -> activity.presenter.showMenu(view);
            case 4 -> activity.presenter.openSettings();
            case 5 -> activity.presenter.deleteImage();
            case 6 -> activity.presenter.selectAll();
            // The click animation on the done button gets a ViewRunnable with code 2, whose
            // presenter call is applySettings. Settings are therefore applied by that runnable,
            // not by this branch.
            case 7 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                AppCompatImageView imageView = mainActivity.settingsBinding.doneButton;
                instance.playClick(imageView, new ViewRunnable(mainActivity, 2));
            }
            case 8 -> activity.presenter.confirm();
            case 9 -> activity.presenter.cancelSelection();
            case 10 -> activity.presenter.sortImages();
            case 11 -> activity.presenter.closeDialog();
            // The color button's click is handed to the animator with a DeferredActionRunnable
            // using code 1.
            case 12 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                MaterialButton colorButton = mainActivity.drawBinding.colorBinding.colorButton;
                instance.playClick(colorButton, new DeferredActionRunnable(mainActivity, 1));
            }
            case 13 -> activity.presenter.moveImageUp();
            case 14 -> activity.presenter.moveImageDown();
            case 15 -> activity.presenter.renameFile();
            case 16 -> activity.presenter.openFileList();
            case 17 -> activity.presenter.openPreview();
            // PresenterRunnable code 2 maps to closeEditor, so the editor is closed through the
            // animator's runnable.
            case 18 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator.getInstance(mainActivity).playClick(mainActivity.editorBinding.closeButton, new PresenterRunnable(mainActivity, 2));
            }
            case 19 -> activity.presenter.dismissPopup();
            case 20 -> activity.presenter.showHelp();
            default -> activity.presenter.rateApp();
        }
    }

}
