package app.pdf.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.mvp.MvpPresenter;

/**
 * This is a presenter contract: it extends MvpPresenter with MainActivityView as its view type.
 * It declares what the activity and its click listeners call on the presenter; the boolean
 * methods report whether they handled the event.
 */
public interface ToolbarView extends MvpPresenter<MainActivityView> {

    void showOrientationPopup(LinearLayout layout);

    void onBrightnessSelected();

    void onRotateClicked();

    void openEditorFileFromSelection();

    void onSelectAllClicked();

    void startAnimation(AppCompatImageView view);

    void onContrastSelected();

    void onPreviousPageClicked();

    void showRemoveProjectsDialog();

    void openEditorFileFromPreview();

    void showRemoveEditorDialog();

    void openPdf();

    void onPageSelected(int position);

    void createProjectFiles();


    void purchaseSubscription();

    void openEditorScreen();

    void onClose();

    void animateHint(int left, int right, AppCompatImageView pointerView, AppCompatImageView tapView);

    void shareApp();

    void openLink(int addressRes);

    void onSaveClicked();

    void onExportClicked();

    void onCropImageSelected(int position);

    void applyFilter();

    /**
     * Takes the same argument types as the platform's permission-result callback: an int, a String
     * array and an int array.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onFilterTabSelected();

    void savePdfSettings();

    void toggleViewVisibility(View target, boolean visible);

    void onCreatePdfClicked();

    void showFirstTab();

    void onPageChanged(int position);

    void showRenameDialog();

    void showProFeatureDialog();

    void openEditorForSelected();

    void createImageEditorFiles();

    void openSettings();

    void applyTune(int progress, Object tuneName);

    void showNextTab();

    void savePdfFiles();

    void applyCurrentEdit();

    void loadCachedImage(int position);

    void showSecondTab();

    void sendFeedbackMail();

    void showThirdTab();

    void animateShowHints(int x, int width, AppCompatImageView handView, AppCompatImageView targetView);

    void saveSortChanges();

    void rotateCropImageLeft();

    void showProjects();

    void animateHideHints(int x, int width, AppCompatImageView handView, AppCompatImageView targetView);

    void showEditFileDialog();

    void onShareClick();

    void showPanel(ViewGroup group);

    void onProjectMenuClick();

    void onCameraBack();

    void rotateBy(int rotation);

    void showOverlay(View target);

    void onRalvaLorHintClosed();

    void onSaturationSelected();

    void selectBrush(int brushIndex);

    void openProjectPdf();

    void showNextCropImage();

    void hidePanel(ViewGroup overlay);

    void openPendingScreen();

    void showAddTextPanel();

    void showContrastTune();

    void showRemoveProjectFilesDialog();

    void closeSecondaryPanel();

    void openTunePanel();

    void enableManualSorting();

    void duplicateProject();

    void showPdfViewerMenu(View popupMenu);

    void animateIcon(AppCompatImageView imageView);

    void openCropperWithCapturedImages();

    void toggleGrid();

    void onCloseRequested();

    void rotateCropImage();

    boolean collapseOpenPanel();

    void onCropChanged();

    void resetEditorTool();

    void showPreviousViewerPage();

    boolean handleBackPressed();

    void onMoreClick();

    void loadPrices();

    void resumeCapture();

    void selectDefault();

    void showRemoveDialog();

    void showDebugDialog();

    void openProject();

    void enterProjectSelectionMode();

    void requestCameraPermission();

    void hideOverlay(View panel);

    void onAdjustmentChanged(int progress, Object adjustmentName);

    void updateGridLayout();

    void markEditorChanged();

    void toggleImageSelection();

    void showProAdsDialog();

    void closePreview();

    void hideImagePanel();

    void toggleSelectAllProjects();

    void shareProjects();

    void mergeProjects();

    void selectEditorFile(int position);

    void animateImageView(AppCompatImageView imageView);

    void takePhoto();

    void toggleFlashlight();

    void reloadProject();

    void selectListLayout();

    void cropEditorPage();

    void expandBottomPanel();

    void onRalvaLorBack();

    void selectListViewMode();

    void resetProjectPages();

    void selectGridLayout();

    void toggleWhiteMargins();

    void closeProjectScreen();

    void applyEditorText();

    void selectAllFiles();

    void deselectAllFiles();

    void importImages();

    void closePageList();

    void showPage(int position);

    void showNextImage();

    void openRotateTool();

    void showSaturationTune();

    void resetEditorState();

    void hideImageSelectionHint();

    void onBackPressed();

    void closeColorPanel();

    void selectFoldersTab();

    void onConversionFinished();

    void showRenameEditorFileDialog();

    void toggleDrawer();

    void showSortOptions();

    void cropSelectedImages();

    void showPreviousPage();

    void enableFlashlight();

    void showQualityPopup(LinearLayout parent);

    void loadImageForPreview();

    void showPdfFiltersProFeature();

    void selectNextEditorFile();

    void showCropDialog();

    void handleConfirm();

    void animateView(AppCompatImageView view);

    void rotateLeft();

    void rotateRight();

    void toggleAutoScan();

    void adjustContrast();

    void dismissHintProjectDetails();

    void showEditorTool();

    void toggleSelectAll();
}
