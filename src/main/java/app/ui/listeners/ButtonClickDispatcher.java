package app.ui.listeners;

import android.view.View;

import app.billing.BillingManager;
import app.dialog.actions.ButtonClickAnimator;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * One instance per settings or panel button, code fixed at construction. The codes do not match
 * the other dispatchers: 0 here closes the image editor's adjust panel, while elsewhere it goes
 * back. A code without a case does nothing.
 */
public final class ButtonClickDispatcher implements View.OnClickListener {

    // selects which presenter action onClick() performs
    public final int action;
    public final MainActivity activity;

    public ButtonClickDispatcher(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> activity.presenter.closeTunePanel();
            case 1 -> activity.setEditorPosition(activity.getImageEditorPosition() - 1, true);
            case 2 -> activity.presenter.showSaturationTune();
            // The share button is animated and given PresenterRunnable code 0, which calls
            // sharePdf (shares the project's PDF).
            case 3 -> {
                MainActivity mainActivity = activity;
                ButtonClickAnimator instance = ButtonClickAnimator.getInstance(mainActivity);
                View shareButton = mainActivity.pdfViewerBinding.shareButton;
                instance.playClick(shareButton, new PresenterRunnable(mainActivity, 0));
            }
            case 4 -> activity.presenter.sortAscending();
            case 5 -> BillingManager.getInstance(activity.getApplicationContext()).queryPurchases();
            // The overlay lies under both the sort and the convert settings panel; the open one closes.
            case 6 -> {
                if (activity.isSortOptionsPanelVisible()) activity.hideSortOptionsPanel(true);
                else activity.hideConvertSettingsPanel(true);
            }
            case 7 -> activity.showSearchLayout();
            case 8 -> activity.presenter.saveSortChanges();
            case 9 -> activity.presenter.mergeProjects();
            case 10 -> activity.presenter.onRalvaLorHintClosed();
            case 11 -> activity.undoDrawing();
            case 12 -> activity.presenter.onRalvaLorBack();
            case 13 -> activity.showColorPanel();
            case 14 -> activity.clearDrawing();
            case 15 -> activity.presenter.openPaintTool();
            case 16 -> activity.presenter.toggleFoldersPanel();
            case 17 -> activity.presenter.openProjectPdf();
            case 18 -> activity.presenter.onMoreClick();
            case 19 -> activity.presenter.onSaveClicked();
            case 20 -> activity.presenter.onBackPressed();
            case 21 -> activity.presenter.showNextCropImage();
            case 22 -> activity.presenter.cropSelectedImages();
            case 31 -> activity.presenter.cropEditorPage();
        }
    }
}
