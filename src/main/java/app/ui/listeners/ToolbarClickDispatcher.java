package app.ui.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.dialog.actions.ButtonClickAnimator;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * One instance per toolbar control, with the action code fixed at construction. The same number
 * means a different call here than in the other dispatchers; any code above 21 picks the
 * orientation.
 */
public final class ToolbarClickDispatcher implements View.OnClickListener {

    // selects which presenter action onClick() performs
    public final int action;
    public final MainActivity activity;

    public ToolbarClickDispatcher(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> activity.presenter.goBack();
            case 1 -> activity.presenter.undo();
            case 2 -> activity.presenter.redo();
            // The scan button's click goes through the animator, carrying DeferredActionRunnable
            // code 2 as its action.
            case 3 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                RelativeLayout scanButton = mainActivity.homeBinding.scanButton;
                instance.playClick(scanButton, new DeferredActionRunnable(mainActivity, 2));
            }
            case 4 -> activity.presenter.zoomIn();
            case 5 -> activity.presenter.zoomOut();
            case 6 -> activity.presenter.setPenMode();
            // The settings cancel button is animated with DeferredViewRunnable code 1 as its
            // action.
            case 7 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                AppCompatImageView cancelButton = mainActivity.settingsBinding.cancelButton;
                instance.playClick(cancelButton, new DeferredViewRunnable(mainActivity, 1));
            }
            // ViewRunnable code 3 calls clearTitle, so the title clear button ends in clearing the
            // title.
            case 8 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                AppCompatImageView clearButton = mainActivity.titleBinding.clearButton;
                instance.playClick(clearButton, new ViewRunnable(mainActivity, 3));
            }
            case 9 -> activity.presenter.setTextMode();
            case 10 -> activity.presenter.toggleItalic();
            case 11 -> activity.presenter.toggleUnderline();
            case 12 -> activity.presenter.alignLeft();
            case 13 -> activity.presenter.alignCenter();
            case 14 -> activity.presenter.alignRight();
            case 15 -> activity.presenter.increaseFontSize();
            case 16 -> activity.presenter.decreaseFontSize();
            case 17 -> activity.presenter.pickFont();
            case 18 -> activity.presenter.pickTextColor();
            case 19 -> activity.presenter.dismissPopup();
            case 20 -> activity.presenter.pickPageSize();
            // PresenterRunnable has no case 3. Its default branch, toggleBold, is the intended
            // target; changing that default would change what the bold button does.
            case 21 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                RelativeLayout boldButton = mainActivity.fontBinding.boldButton;
                instance.playClick(boldButton, new PresenterRunnable(mainActivity, 3));
            }
            default -> activity.presenter.pickOrientation();
        }
    }
}
