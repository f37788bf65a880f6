/*
 * Works as a second index table of click actions for the main activity: the index given at
 * construction picks one branch of the switch in onClick. Plain branches call a presenter method
 * at once. Indexes 1, 4, 11, 12, 17, 18 and the default instead pass a binding view and a runnable
 * to ButtonClickAnimator. The runnable is a LayoutRunnable, DeferredActionRunnable,
 * DeferredViewRunnable or PresenterTaskRunnable, and each carries its own index. For these
 * branches, the action that finally runs is chosen by that second index, not by this one.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import app.dialog.actions.ButtonClickAnimator;

import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;

public final class ControlClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; each value from 0 to 21 maps to one branch, and every other value
     * takes the default.
     */
    final int index;
    /**
     * Holds the activity itself rather than its presenter, so each click reads the presenter and
     * bindings as they are at that moment.
     */
    final MainActivity activity;

    public ControlClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Used by the animated branches, while the plain branches use mainActivity; both only
        // alias the field for the current branch.
        MainActivity activity;
        // Example: index 6 calls showOrientationPopup with the orientation option view from the
        // convert settings binding, and index 3 calls sortBySize.
        switch (this.index) {
            case 0:
                MainActivity mainActivity = this.activity;
                mainActivity.presenter.onShareClick();
                break;
            case 1:
                activity = this.activity;
                // The action is handed to the animator as a runnable together with the adjust
                // button, not called directly.
                ButtonClickAnimator.getInstance(activity).playClick(activity.imageEditorBinding.adjustButton, new LayoutRunnable(activity, 4));
                break;
            case 2:
                mainActivity = this.activity;
                mainActivity.presenter.showRenameDialog();
                break;
            case 3:
                mainActivity = this.activity;
                mainActivity.presenter.sortBySize();
                break;
            case 4:
                activity = this.activity;
                // The cancel text view is cast to TextView before being passed as the animated view.
                ButtonClickAnimator.getInstance(activity).playClick((TextView) activity.sortOptionsBinding.toolbar, new LayoutRunnable(activity, 2));
                break;
            case 5:
                mainActivity = this.activity;
                mainActivity.presenter.selectListLayout();
                break;
            case 6:
                activity = this.activity;
                activity.presenter.showOrientationPopup(activity.convertSettingsBinding.orientationOption);
                break;
            case 7:
                mainActivity = this.activity;
                mainActivity.presenter.openSettingsScreen();
                break;
            case 8:
                mainActivity = this.activity;
                mainActivity.presenter.sortByName();
                break;
            case 9:
                mainActivity = this.activity;
                mainActivity.presenter.onCameraBack();
                break;
            case 10:
                mainActivity = this.activity;
                mainActivity.presenter.onContrastSelected();
                break;
            case 11:
                activity = this.activity;
                // DeferredActionRunnable index 3 runs resetEditorTool.
                ButtonClickAnimator.getInstance(activity).playClick(activity.pdfEditorBinding.resetButton, new DeferredActionRunnable(activity, 3));
                break;
            case 12:
                activity = this.activity;
                // DeferredViewRunnable index 0 runs applyCurrentEdit.
                ButtonClickAnimator.getInstance(activity).playClick(activity.pdfEditorBinding.toolbar.applyButton, new DeferredViewRunnable(activity, 0));
                break;
            case 13:
                mainActivity = this.activity;
                // Selects brush 1, whereas ActionClickListener index 13 selects brush 0.
                mainActivity.presenter.selectBrush(1);
                break;
            case 14:
                mainActivity = this.activity;
                mainActivity.presenter.selectNextEditorFile();
                break;
            case 15:
                mainActivity = this.activity;
                mainActivity.presenter.hideImageSelectionHint();
                break;
            case 16:
                mainActivity = this.activity;
                mainActivity.presenter.onSelectAllClicked();
                break;
            case 17:
                activity = this.activity;
                // The close button on the convert result screen goes through LayoutRunnable index
                // 3 after the animator receives it.
                ButtonClickAnimator.getInstance(activity).playClick(activity.convertResultBinding.closeButton, new LayoutRunnable(activity, 3));
                break;
            case 18:
                activity = this.activity;
                // DeferredActionRunnable has no case 4, so this index falls to its default and
                // runs importImages.
                ButtonClickAnimator.getInstance(activity).playClick(activity.projectFilesBinding.addImagesButton, new DeferredActionRunnable(activity, 4));
                break;
            case 19:
                mainActivity = this.activity;
                mainActivity.presenter.duplicateProject();
                break;
            case 20:
                mainActivity = this.activity;
                // Passes the resource id R.string.link_rate as an int rather than a resolved
                // string.
                mainActivity.presenter.openLink(R.string.link_rate);
                break;
            case 21:
                mainActivity = this.activity;
                mainActivity.presenter.toggleAutoScan();
                break;
            // Any index other than 0 to 21, negatives included, plays the select images click (22).
            default:
                activity = this.activity;
                ButtonClickAnimator.getInstance(activity).playClick(activity.welcomeBinding.selectImagesText, new PresenterTaskRunnable(activity, 0));
                break;
        }
    }
}
