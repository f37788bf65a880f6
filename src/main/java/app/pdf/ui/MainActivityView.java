package app.pdf.ui;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.Editable;
import android.view.View;

import androidx.recyclerview.widget.o_2;

import adapter.ColorAdapter;
import app.adapter.CropImageAdapter;
import app.adapter.FilterAdapter;
import app.adapter.FolderAdapter;
import app.adapter.FullscreenImageAdapter;
import app.adapter.ImageEditorAdapter;
import app.adapter.PdfViewerAdapter;
import app.adapter.RalvaLorAdapter;
import app.adapter.PreviewAdapter;
import app.adapter.ProjectAdapter;
import app.adapter.ProjectDetailsAdapter;
import app.adapter.SelectedImageAdapter;
import app.mvp.MvpView;
import app.touch.TouchHandler;

import drawable.DrawableHolder;

import brush.BrushSettings;

import ru.quavilio.imagetopdfconverter.model.PdfConvertSettings;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.CleanableEditTextListener;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ProgressWheelListener;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ResultListener;

import camera.CameraUseCase;

/**
 * View contract that the presenter drives. Most screens, panels and dialogs come as show/hide
 * pairs. Many also have an is*Visible query, so the presenter can read the current state before
 * toggling it.
 */
public interface MainActivityView extends MvpView {

	/**
	 * Paired with getCurrentPage. Both take the page as a plain int.
	 */
	void setCurrentPage(int page);

	void setToolbarOffset(int verticalOffset);

	void showMainScreen();

	void showCameraScreen();

	void showGalleryScreen();

	void showCropScreen();

	void showFilterScreen();

	void applyConvertSettings(PdfConvertSettings value);

	void showRalvaLorScreen();

	void setEditMode(boolean enabled);

	void showPdfViewerScreen();

	void setFolderAdapter(FolderAdapter folderAdapter);

	View getRootLayout();

	void showProjectsScreen();

	void setToolbarTitle(String title);

	void showFoldersScreen();

	void showSettingsScreen();

	Bitmap getEditedBitmap();

	void showFullscreenImage();

	void hideFullscreenImage();

	void setItemChecked(int position, boolean checked);

	void showProgress();

	void hideProgress();

	void setSelectAllVisible(boolean visible);

	/**
	 * All three arguments are floats, unlike setTextColor and getTextSize, which use int.
	 */
	void addTextAt(float px, float py, float font);

	void showRateDialog();

	void hideRateDialog();

	void setPaintDrawable(DrawableHolder holder);

	void showPermissionDialog();

	void hidePermissionDialog();

	void showDeleteDialog();

	void hideDeleteDialog();

	void showRenameDialog(String name);

	/**
	 * Lets a caller check the current state before calling showProgress or hideProgress again.
	 */
	boolean isProgressVisible();

	void showToast(String message);

	void showConvertDialog();

	void hideConvertDialog();

	void setConvertProgress(int progress);

	void showConvertResult();

	void hideConvertResult();

	void showEmptyView();

	boolean isEmptyViewVisible();

	void hideEmptyView();

	void showImageEditor();

	void setImageEditorBitmap(Bitmap bitmap);

	void hideImageEditor();

	void showCropOverlay();

	void hideCropOverlay();

	void showError(String message);

	void showFilterList();

	void setFileName(String fileName);

	void hideFilterList();

	void setCropImageAdapter(CropImageAdapter adapter);

	void setBrushColor(int color);

	void setProjectName(String name);

	/**
	 * Editable is mutable. Call toString() if the file name has to stay fixed after further
	 * typing.
	 */
	Editable getFileNameText();

	void showSortDialog();

	void hideSortDialog();

	void showSearch();

	boolean isSearchVisible();

	int getSelectedFilter();

	boolean isCropMode();

	void hideSearch();

	void showInterstitialAd();

	void setTextColor(int color);

	boolean isRalvaLorVisible();

	void showPasswordDialog();

	void hidePasswordDialog();

	/**
	 * Takes the same o_2 type as setProjectsTouchHelper and setFoldersTouchHelper. A change to
	 * that type touches all three.
	 */
	void setImagesTouchHelper(o_2 helper);

	boolean isImageEditorVisible();

	void showPageSizeDialog();

	void setUndoEnabled(boolean enabled);

	void setFilterAdapter(FilterAdapter filterAdapter);

	void hidePageSizeDialog();

	void setOutputPath(String path);

	void showMarginsDialog();

	void hideMarginsDialog();

	void showOrientationDialog();

	void hideOrientationDialog();

	void showQualityDialog();

	void hideQualityDialog();

	void showCompressionDialog();

	void setPdfViewerAdapter(PdfViewerAdapter adapter);

	boolean isFullscreenVisible();

	void scrollToPosition(int position);

	void hideCompressionDialog();

	void showFileNameDialog();

	void hideFileNameDialog();

	void showFolderDialog();

	void hideFolderDialog();

	void showProjectDetails();

	void setProjectDate(String date);

	void setRalvaLorAdapter(RalvaLorAdapter adapter);

	void hideProjectDetails();

	void setRedoEnabled(boolean enabled);

	void setMenuItemVisible(int id, boolean visible);

	void setPageCount(int count);

	void showPreview();

	void setSaveEnabled(boolean enabled);

	void hidePreview();

	void hidePdfViewerScreen();

	void hideCameraScreen();

	void showPaintPanel();

	void hidePaintPanel();

	void setPreviewBitmap(Bitmap bitmap);

	void setPageIndicator(String text);

	void showTextPanel();

	void hideTextPanel();

	boolean isPaintPanelVisible();

	void showColorPicker();

	boolean isTextPanelVisible();

	void hideColorPicker();

	void showBrushSizePanel();

	void hideBrushSizePanel();

	void setImageSize(int width, int height);

	void showEraserPanel();

	void hideEraserPanel();

	/**
	 * Paired with unbindCamera. isCameraOpened reports which of the two happened last from the
	 * view's side.
	 */
	void bindCamera(CameraUseCase useCase);

	void unbindCamera();

	void addTextDrawable(DrawableHolder holder, String text);

	boolean isCameraOpened();

	void showFlashOn();

	void showFlashOff();

	void showSavedMessage(String path);

	void addAdsBanner(View view);

	void addRalvaLorPaintColorToPalette(View view);

	void addRalvaLorTextColorToPalette(View view);

	void setSelectedTab(int tab);

	void setBrushSize(int size);

	void setProjectAdapter(ProjectAdapter projectAdapter);

	void setFolderName(String name);

	void setProjectDetailsAdapter(ProjectDetailsAdapter adapter);

	void showExportDialog();

	boolean isDialogShown();

	void showShareDialog(String path);

	void openPdf(String path);

	void hideExportDialog();

	void showLanguageDialog();

	void hideLanguageDialog();

	void finishScreen();

	void setPreviewAdapter(PreviewAdapter adapter);

	boolean isPreviewVisible();

	int getBrushSize();

	int getTextSize();

	void showThemeDialog();

	void setFullscreenAdapter(FullscreenImageAdapter adapter);

	void hideThemeDialog();

	void setSearchQuery(String query);

	void setCropBitmap(Bitmap bitmap);

	void showFilterPreview();

	boolean isFilterPreviewVisible();

	BrushSettings getBrushSettings();

	void hideFilterPreview();

	void setFilterIntensity(int value);

	void showRotatePanel();

	void hideRotatePanel();

	void showSelectionBar();

	void setSelectedCount(int count);

	void hideSelectionBar();

	void setPageBackgroundColor(int color);

	boolean isSelectionBarVisible();

	void showReorderMode();

	void hideReorderMode();

	/**
	 * ResultListener, ProgressWheelListener and CleanableEditTextListener are nested in
	 * MainActivityPresenter, so this view interface depends on that class. Moving those types
	 * changes these signatures.
	 */
	void setResultListener(ResultListener listener);

	void showProjectTitle(String title);

	void showNoPermissionMessage();

	void setPasswordText(String password);

	void setTextDrawable(DrawableHolder holder);

	void showRalvaLorTools();

	void hideRalvaLorTools();

	void showUndoRedo();

	void setFilterBitmap(Bitmap bitmap);

	boolean isReorderMode();

	void hideUndoRedo();

	void setLoading(boolean loading);

	void setImageCount(int count);

	void showAboutDialog();

	void hideAboutDialog();

	void showHelp();

	void hideHelp();

	void setProgressWheelListener(ProgressWheelListener listener);

	void setFullscreenMode(boolean enabled);

	void setImageEditorAdapter(ImageEditorAdapter adapter);

	boolean isFoldersVisible();

	void showZoomControls();

	void setTouchHandler(TouchHandler touchHandler);

	void hideZoomControls();

	void showStampPanel();

	void setPageSizeText(String text);

	void hideStampPanel();

	void showSignaturePanel();

	void hideSignaturePanel();

	int getSelectedColor();

	int getCurrentPage();

	void showShapePanel();

	void setProjectsTouchHelper(o_2 helper);

	void setPageOrientation(int orientation);

	/**
	 * Takes an int, whereas showToast and showError take ready-made text.
	 */
	void showMessage(int resId);

	void hideShapePanel();

	boolean isShapePanelVisible();

	void showHighlightPanel();

	void saveBitmap(Bitmap bmp, String path);

	void hideHighlightPanel();

	void showFontPanel();

	boolean isFontPanelVisible();

	void hideFontPanel();

	void showAlignPanel();

	void hideAlignPanel();

	void setFoldersTouchHelper(o_2 helper);

	void setMargin(int margin);

	void setImagesAdapter(FullscreenImageAdapter adapter);

	void showStorageDialog();

	void hideStorageDialog();

	void setPageSize(int width, int height);

	void showMoreAppsDialog();

	void hideMoreAppsDialog();

	void showRemoveAdsDialog();

	void hideRemoveAdsDialog();

	void showFeedbackDialog();

	boolean isKeyboardVisible();

	boolean isCropOverlayVisible();

	void hideFeedbackDialog();

	void setQualityText(String text);

	Bitmap getPreviewBitmap();

	void setSelectedImageAdapter(SelectedImageAdapter adapter);

	/**
	 * RectF holds float edges. Round explicitly when converting them to int pixel values.
	 */
	RectF getCropRect();

	void setColorAdapter(ColorAdapter adapter);

	void showKeyboard();

	void hideKeyboard();

	void showTextInput();

	void hideTextInput();

	void showGrid();

	void showList();

	void showPrivacyDialog();

	void hidePrivacyDialog();

	void showUpdateDialog();

	void hideUpdateDialog();

	void setCompressionText(String text);

	void showAutosaveIndicator();

	void setPageChecked(int page, boolean checked);

	void setFullscreenBitmap(Bitmap bitmap);

	void setMarginsText(String text);

	/**
	 * As with getFileNameText, copy the Editable to a String before keeping it.
	 */
	Editable getTextInput();

	void hideAutosaveIndicator();

	void setThumbnailSize(int size);

	void showImportDialog();

	void hideImportDialog();

	void showPrintDialog();

	void setFlashEnabled(boolean enabled);

	void hidePrintDialog();

	void showOpenPdfDialog();

	void setOrientationText(String text);

	void setCleanableEditTextListener(CleanableEditTextListener listener);

	void hideOpenPdfDialog();

	void setFolderPath(String folderPath);

	void showDuplicateDialog();

	void hideDuplicateDialog();

	void showCaptureButton();

	void setStatusText(String text);

	void hideCaptureButton();

	void showCameraPermissionRationale();

	void hideCameraPermissionRationale();
}
