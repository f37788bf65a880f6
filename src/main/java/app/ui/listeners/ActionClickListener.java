/*
 * Routes a click to one action of the main activity, chosen by an index fixed when the listener is
 * built, so one class can serve many buttons. Most indexes call a presenter or activity method as
 * soon as the click arrives. Indexes 4, 5, 16, 17 and the default instead pass a view from one of
 * the activity's bindings, plus a runnable, to ButtonClickAnimator. In those cases the action runs
 * through the animator, and the runnable's own index decides which action it is. The listener
 * keeps no state beyond the index and the activity.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.actions.ButtonClickAnimator;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; it is read on every click and never changes after construction.
     */
    private final int index;
    /**
     * The presenter and bindings are looked up through this field on each click rather than
     * captured here, so a click always uses whatever they hold at that moment.
     */
    private final MainActivity activity;

    public ActionClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Example: new ActionClickListener(activity, 6) shows the quality popup for the quality
        // option view of the convert settings binding, while index 40 falls to the default and
        // animates the scan text.
        switch (index) {
            // Java takes the default only when no case matches, so its place at the top changes
            // nothing. Any index outside 0 to 21, negatives included, lands here (22 is the scan button).
            default:
                ButtonClickAnimator.getInstance(activity).playClick(
                        activity.welcomeBinding.scanImagesText, new PresenterTaskRunnable(activity, 3)
                );
                break;

            case 0: activity.presenter.showRemoveEditorDialog(); break;

            case 1: activity.presenter.rotateRight(); break;

            case 2: activity.presenter.onBackPressed(); break;

            case 3: activity.presenter.sortByName(); break;

            case 4:
                ButtonClickAnimator.getInstance(activity).playClick(
                        activity.sortOptionsBinding.convertButton, new PresenterRunnable(activity, 1)
                );
                break;

            case 5:
                ButtonClickAnimator.getInstance(activity).playClick(
                        activity.proBinding.btnProBuy, new ViewRunnable(activity, 1)
                );
                break;

            case 6:
                activity.presenter.showQualityPopup(activity.convertSettingsBinding.qualityOption);
                break;

            case 7: activity.presenter.toggleSelectAllProjects(); break;

            case 8: activity.presenter.sortByModified(); break;

            case 9: activity.presenter.takePhoto(); break;

            case 10: activity.presenter.onRotateClicked(); break;

            case 11: activity.clearDrawing(); break;

            case 12: activity.openAdjustPanel(); break;

            case 13: activity.presenter.selectBrush(0); break;

            case 14: activity.presenter.onBackPressed(); break;

            case 15: activity.presenter.openTextTool(); break;

            case 16:
                ButtonClickAnimator.getInstance(activity).playClick(
                        activity.imageSelectionBinding.nextButton, new ViewRunnable(activity, 4)
                );
                break;

            case 17:
                ButtonClickAnimator.getInstance(activity).playClick(
                        activity.convertResultBinding.saveButton, new PresenterTaskRunnable(activity, 1)
                );
                break;

            case 18: activity.presenter.showRenameDialog(); break;

            case 19: activity.presenter.showRenameDialog(); break;

            case 20: activity.presenter.shareApp(); break;

            case 21: activity.presenter.rotateCropImage(); break;

        }
    }
}
