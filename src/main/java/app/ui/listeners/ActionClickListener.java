package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import app.dialog.actions.ButtonClickAnimator;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * One click handler class for many views. The index picks the action, so each index must stay
 * paired with the view it was attached to.
 */
public final class ActionClickListener implements View.OnClickListener {

    private final int index;
    private final MainActivity activity;

    public ActionClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            // Java takes the default only when no case matches, so its place at the top changes
            // nothing. Any index outside 0 to 21, negatives included, lands here.
            default:
                // Throws NullPointerException if the activity is null, before the animator is
                // fetched.
                activity.getClass();
                // The action is handed to the animator as a runnable together with the pressed
                // button, not called directly here.
                ButtonClickAnimator.getInstance(activity).playClick(
                        activity.textBinding.textButton, new PresenterTaskRunnable(activity, 3)
                );
                break;

            case 0: activity.presenter.rotateSelected(); break;

            case 1: activity.presenter.showPreview(); break;

            case 2: activity.presenter.exportPdf(); break;

            case 3: activity.presenter.openSettings(); break;

            case 4:
                activity.getClass();
                ButtonClickAnimator.getInstance(activity).playClick(
                        activity.sizeBinding.sizeButton, new PresenterRunnable(activity, 1)
                );
                break;

            case 5:
                activity.getClass();
                ButtonClickAnimator.getInstance(activity).playClick(
                        activity.proBinding.proButton, new ViewRunnable(activity, 1)
                );
                break;

            case 6:
                activity.presenter.showPanel((LinearLayout) activity.settingsBinding.showPanelLayout);
                break;

            case 7: activity.presenter.toggleSelection(); break;

            case 8: activity.presenter.deleteSelected(); break;

            case 9: activity.presenter.shareDocument(); break;

            case 10: activity.presenter.undoChange(); break;

            case 11: activity.presenter.showFilterOptions(); break;

            case 12: activity.presenter.addPage(); break;

            case 13: activity.presenter.cropPage(); break;

            case 14: activity.presenter.resetAll(); break;

            case 15: activity.presenter.saveDraft(); break;

            case 16:
                activity.getClass();
                ButtonClickAnimator.getInstance(activity).playClick(
                        activity.pagesBinding.pagesButton, new ViewRunnable(activity, 4)
                );
                break;

            case 17:
                activity.getClass();
                ButtonClickAnimator.getInstance(activity).playClick(
                        activity.compareBinding.compareButton, new PresenterTaskRunnable(activity, 1)
                );
                break;

            case 18: activity.presenter.applyFilter(); break;

            case 19: activity.presenter.closeEditor(); break;

            case 20: activity.presenter.openTextEditor(); break;

            case 21: activity.presenter.showColorPicker(); break;
        }
    }
}
