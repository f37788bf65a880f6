package app.ui.listeners;

import android.view.View;

import app.dialog.actions.ButtonClickAnimator;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * One instance per menu or drawing control, with the code fixed at construction and local to this
 * class; a code without a case does nothing.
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
            case 0 -> activity.presenter.createProjectFiles();
            case 1 -> activity.presenter.cropEditorImage();
            case 2 -> activity.presenter.showBrightnessTune();
            // The edit button's click goes through the animator with DeferredViewRunnable code 2
            // as its action, which opens the PDF editor.
            case 3 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                View editButton = mainActivity.pdfViewerBinding.editButton;
                instance.playClick(editButton, new DeferredViewRunnable(mainActivity, 2));
            }
            case 4 -> activity.presenter.sortDescending();
            case 5 -> activity.presenter.openPendingScreen();
            case 6 -> activity.presenter.toggleWhiteMargins();
            case 7 -> activity.presenter.shareProjects();
            case 8 -> activity.presenter.sortBySize();
            case 9 -> activity.presenter.openCropperWithCapturedImages();
            case 10 -> activity.presenter.rotateBy(-90);
            case 11 -> activity.redoDrawing();
            case 12 -> activity.showFiltersTab();
            // The add text button is animated with DeferredViewRunnable code 3 as its action.
            case 13 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                View addTextButton = mainActivity.pdfEditorBinding.textPanel.addTextButton;
                instance.playClick(addTextButton, new DeferredViewRunnable(mainActivity, 3));
            }
            case 14 -> activity.presenter.openRotateTool();
            case 15 -> activity.presenter.requestCameraPermission();
            case 16 -> activity.presenter.sharePdf();
            case 17 -> activity.presenter.sharePdf();
            case 18 -> activity.presenter.onProjectMenuClick();
            // PresenterTaskRunnable code 2 calls loadPrices, which opens the pro window. Here it is
            // reached through the pro button's click animation.
            case 19 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                View proButton = mainActivity.settingsBinding.settingsProPanel;
                instance.playClick(proButton, new PresenterTaskRunnable(mainActivity, 2));
            }
            case 20 -> activity.presenter.showPreviousCropImage();
            case 21 -> activity.presenter.enterProjectSelectionMode();
            case 23 -> activity.presenter.showEditFileDialog();
            case 24 -> activity.presenter.openProject();
        }
    }
}
