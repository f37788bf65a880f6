package app.ui.listeners;

import android.view.View;

import app.dialog.actions.ButtonClickAnimator;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * One instance serves one button: the code is fixed at construction and picks a presenter call on
 * each click. Codes are local to this class, and any code without a case does nothing.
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
            case 100 -> activity.presenter.showRemoveProjectFilesDialog();
            case 101 -> {
                activity.closeProjectPopup(true);
                activity.presenter.enableManualSorting();
            }
            case 102 -> {
                activity.closeProjectPopup(true);
                activity.presenter.showSortOptions();
            }
            case 0 -> activity.presenter.onBackPressed();
            case 1 -> activity.showImageEditorFilters();
            case 2 -> activity.presenter.handleBackPressed();
            case 3 -> activity.presenter.showPdfViewerMenu(view);
            case 4 -> activity.presenter.sortByCreated();
            case 5 -> activity.presenter.openLink(R.string.link_terms);
            case 6 -> activity.presenter.showThirdTab();
            // The click animation on the close button gets a ViewRunnable with code 2, which
            // closes the convert settings panel.
            case 7 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                View closeButton = mainActivity.convertSettingsBinding.closeButton;
                instance.playClick(closeButton, new ViewRunnable(mainActivity, 2));
            }
            case 8 -> activity.presenter.showRemoveProjectsDialog();
            case 9 -> activity.presenter.toggleFlashlight();
            case 10 -> activity.presenter.onSaturationSelected();
            case 11 -> activity.presenter.applyFilter();
            // The save button's click is handed to the animator with a DeferredActionRunnable
            // using code 1, which saves the edited pages.
            case 12 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                View saveButton = mainActivity.pdfEditorBinding.toolbar.saveButton;
                instance.playClick(saveButton, new DeferredActionRunnable(mainActivity, 1));
            }
            case 13 -> activity.hideConfirmDialog();
            case 14 -> activity.presenter.selectPreviousEditorFile();
            case 15 -> activity.presenter.openImageSelection();
            case 16 -> activity.presenter.onBackPressed();
            case 17 -> activity.presenter.dismissHintProjectDetails();
            // PresenterRunnable code 2 maps to onCreatePdfClicked, so the conversion starts
            // through the animator's runnable.
            case 18 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator.getInstance(mainActivity).playClick(mainActivity.projectFilesBinding.convertButton, new PresenterRunnable(mainActivity, 2));
            }
            case 19 -> activity.presenter.onBackPressed();
            case 20 -> activity.presenter.openLink(R.string.link_privacy);
            case 21 -> activity.presenter.rotateCropImageLeft();
            case 22 -> activity.presenter.rotateLeft();
            case 30 -> activity.presenter.showCropDialog();
            case 23 -> activity.presenter.applyEditorText();
            case 24 -> activity.presenter.sendFeedbackMail();
            case 25 -> activity.presenter.showDebugDialog();
            case 26 -> activity.presenter.openLink(R.string.link_update);
            case 27 -> activity.presenter.showProAdsDialog();
            case 28 -> activity.presenter.showProFeatureDialog();
            case 29 -> activity.presenter.showPdfFiltersProFeature();
            case 31 -> activity.presenter.showRenameEditorFileDialog();
        }
    }

}
