package app.ui.listeners;

import android.view.View;

import app.dialog.actions.ButtonClickAnimator;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * One instance per toolbar control, with the action code fixed at construction. The same number
 * means a different call here than in the other dispatchers; a code without a case does nothing.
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
            case 0 -> activity.presenter.onImageEditorBack();
            case 1 -> activity.setEditorPosition(activity.getImageEditorPosition() + 1, true);
            case 2 -> activity.presenter.showContrastTune();
            // The save button's click goes through the animator, carrying DeferredActionRunnable
            // code 2 as its action, which writes the PDF file.
            case 3 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                View saveButton = mainActivity.pdfViewerBinding.saveButton;
                instance.playClick(saveButton, new DeferredActionRunnable(mainActivity, 2));
            }
            case 4 -> activity.presenter.sortByModified();
            case 5 -> activity.presenter.openLink(R.string.link_privacy);
            case 6 -> activity.presenter.selectGridLayout();
            // The settings convert button is animated with DeferredViewRunnable code 1 as its
            // action, which saves the settings and opens the PDF viewer.
            case 7 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                View convertButton = mainActivity.convertSettingsBinding.convertButton;
                instance.playClick(convertButton, new DeferredViewRunnable(mainActivity, 1));
            }
            // ViewRunnable code 3 calls showSortOptions, so the sort button ends in showing the
            // sort options.
            case 8 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                View sortButton = mainActivity.projectsListBinding.sortButton;
                instance.playClick(sortButton, new ViewRunnable(mainActivity, 3));
            }
            case 9 -> activity.presenter.loadPrices();
            case 10 -> activity.presenter.toggleGrid();
            case 11 -> activity.presenter.onBrightnessSelected();
            case 12 -> activity.hideExitDialog();
            case 13 -> activity.showFontPanel();
            case 14 -> activity.showSizePanel();
            case 15 -> activity.presenter.openFilterTool();
            case 16 -> activity.presenter.toggleFoldersPanel();
            case 17 -> activity.presenter.closePreview();
            case 18 -> activity.presenter.toggleSelectAllFiles();
            case 19 -> activity.presenter.onBackPressed();
            case 20 -> activity.presenter.onBackPressed();
            // PresenterRunnable has no case 3. Its default branch, cropSelectedImages, is the
            // intended target; changing that default would change what the apply button does.
            case 21 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                View applyButton = mainActivity.imageCropperBinding.applyButton;
                instance.playClick(applyButton, new PresenterRunnable(mainActivity, 3));
            }
            case 22 -> activity.presenter.onBackPressed();
            case 31 -> activity.flipImage();
        }
    }
}
