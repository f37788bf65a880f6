/*
 * Lists the operations the main screen hands off to its presenter: navigation between screens,
 * project and file management, sorting, image import and camera, cropping, the page editing tools,
 * PDF conversion, sharing and purchases. The presenter drives the screen back through
 * MainActivityView, its view type. Events come in through these methods, and updates go out
 * through that interface. Several methods take views or layouts as arguments, such as arrow
 * images, hint images, panels and popup parents, so animations and popups run on views handed in
 * by the caller.
 */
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

    /**
     * The layout is passed in for the popup to attach to; showQualityPopup takes its parent the
     * same way.
     */
    void showOrientationPopup(LinearLayout layout);

    void onBrightnessSelected();

    void onRotateClicked();

    void openPaintTool();

    void onSelectAllClicked();

    /**
     * The arrow image is passed in and animated by the presenter; animateFoldersArrowDown reverses
     * it, and the sort arrow has a matching pair.
     */
    void animateFoldersArrowUp(AppCompatImageView imageView);

    void onContrastSelected();

    void selectPreviousEditorFile();

    void showRemoveProjectsDialog();

    void openTextTool();

    void showRemoveEditorDialog();

    void sharePdf();

    void onPageSelected(int position);

    void createProjectFiles();


    void purchaseSubscription();

    void openRalvaLor();

    void closeTunePanel();

    /**
     * Takes start and end x positions plus two image views, while animateShowHints and
     * animateHideHints below take a start x and a width instead.
     */
    void animateHint(int startX, int endX, AppCompatImageView pointerView, AppCompatImageView tapView);

    void shareApp();

    /**
     * Takes a resource id rather than a string, so the address is looked up from resources by the
     * implementation.
     */
    void openLink(int addressRes);

    void onSaveClicked();

    void onExportClicked();

    void onCropImageSelected(int position);

    void applyFilter();

    /**
     * Mirrors the Android permission callback so the activity can forward its arguments unchanged;
     * permissions and grantResults are parallel arrays matched by index.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void sortByCreated();

    void savePdfSettings();

    /**
     * The target view gives the soft keyboard call the window and focus it needs.
     */
    void setKeyboardVisible(View target, boolean visible);

    void onCreatePdfClicked();

    void sortByName();

    void onPageChanged(int position);

    void showRenameDialog();

    void showProFeatureDialog();

    void cropEditorImage();

    void createImageEditorFiles();

    void openSettings();

    /**
     * The adjustment is identified by an Object, so callers may pass any tag; onAdjustmentChanged
     * has the same shape.
     */
    void applyTune(int progress, Object tuneName);

    void openSettingsScreen();

    void savePdfFiles();

    void applyCurrentEdit();

    void loadCachedImage(int position);

    void sortByModified();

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

    void rotateBy(int degrees);

    void showOverlay(View target);

    void onRalvaLorHintClosed();

    void onSaturationSelected();

    void selectBrush(int brushIndex);

    void openProjectPdf();

    void showNextCropImage();

    void hidePanel(ViewGroup panel);

    void openPendingScreen();

    void showAddTextPanel();

    void showContrastTune();

    void showRemoveProjectFilesDialog();

    void closeTextRemoveLayout();

    void openTunePanel();

    void enableManualSorting();

    void duplicateProject();

    void showPdfViewerMenu(View anchor);

    void animateSortArrowUp(AppCompatImageView imageView);

    void openCropperWithCapturedImages();

    void toggleGrid();

    void onCloseRequested();

    void rotateCropImage();

    boolean collapseOpenPanel();

    void onPaintChanged();

    void resetEditorTool();

    void showPreviousViewerPage();

    /**
     * Unlike onBackPressed, returns a result, so the caller can fall back to default back handling
     * when nothing was consumed.
     */
    boolean handleBackPressed();

    void onMoreClick();

    void loadPrices();

    void openImageSelection();

    void sortAscending();

    void showRemoveDialog();

    void showDebugDialog();

    void openProject();

    void enterProjectSelectionMode();

    void requestCameraPermission();

    void hideOverlay(View overlay);

    void onAdjustmentChanged(int progress, Object adjustmentName);

    void updateCropPageButtons();

    void markEditorChanged();

    void toggleImageSelection();

    void showProAdsDialog();

    void closePreview();

    void hideImagePanel();

    void toggleSelectAllProjects();

    void shareProjects();

    void mergeProjects();

    void selectEditorFile(int position);

    void animateSortArrowDown(AppCompatImageView imageView);

    void takePhoto();

    void toggleFlashlight();

    void reloadProject();

    void selectListLayout();

    void cropEditorPage();

    void expandBottomPanel();

    void onRalvaLorBack();

    void sortDescending();

    void resetProjectPages();

    void selectGridLayout();

    void toggleWhiteMargins();

    void closeConvertResult();

    void applyEditorText();

    void selectAllFiles();

    void deselectAllFiles();

    void importImages();

    void closePdfViewer();

    void showPage(int position);

    void showNextImage();

    void openRotateTool();

    void showSaturationTune();

    void closePaintTool();

    void hideImageSelectionHint();

    void onBackPressed();

    void closeColorPanel();

    void sortBySize();

    void onConversionFinished();

    void showRenameEditorFileDialog();

    void toggleFoldersPanel();

    void showSortOptions();

    void cropSelectedImages();

    void showPreviousCropImage();

    void startCamera();

    void showQualityPopup(LinearLayout parent);

    void openFilterTool();

    void showPdfFiltersProFeature();

    void selectNextEditorFile();

    void showCropDialog();

    void onImageEditorBack();

    void animateFoldersArrowDown(AppCompatImageView imageView);

    void rotateLeft();

    void rotateRight();

    void toggleAutoScan();

    void showBrightnessTune();

    void dismissHintProjectDetails();

    void showEditorTool();

    void toggleSelectAllFiles();
}
