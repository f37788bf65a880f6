/*
 * Declares the calls a presenter makes on the main activity's user interface: switching whole
 * screens, opening and closing panels, dialogs and buttons, passing adapters and text into lists
 * and labels, and reading back positions, input and state. Many entries come in show/hide pairs,
 * some with a boolean query, so a caller can check visibility before toggling. ToolbarView is
 * typed on this interface. It holds an implementation and drives it through these methods, while
 * user events go back through the presenter's own methods. Several getters return live objects
 * such as Editable and Bitmap rather than copies of values.
 */
package app.pdf.ui;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Size;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.View;

import androidx.camera.core.Preview;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.adapter.CropImageAdapter;
import app.adapter.FilterAdapter;
import app.adapter.FolderAdapter;
import app.adapter.FullscreenImageAdapter;
import app.adapter.ImageAdapter;
import app.adapter.ImageEditorAdapter;
import app.adapter.PdfViewerAdapter;
import app.adapter.RalvaLorAdapter;
import app.adapter.PreviewAdapter;
import app.adapter.ProjectAdapter;
import app.adapter.ProjectDetailsAdapter;
import app.adapter.SelectedImageAdapter;
import app.mvp.MvpView;
import app.ralvalor.text.TextListener;
import app.touch.TouchHandler;

import brush.BrushSettings;

import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.model.PdfConvertSettings;
import ru.quavilio.imagetopdfconverter.rotate.HorizontalProgressWheelView;

/**
 * Extends MvpView, which lets ToolbarView, an MvpPresenter typed on this interface, hold and drive
 * an implementation of it.
 */
public interface MainActivityView extends MvpView {
	// screens
	void showProjectsScreen();

	void hideProjectList();

	void showImageSelection();

	void hideImageSelection();

	void showImageEditor();

	void hideImageEditor();

	void showProjectScreen();

	void hideProjectDetails();

	void showConvertResult();

	void hideConvertResult();

	void showWelcomeScreen();

	void hideWelcomeScreen();

	void showProWindow();

	void hideProWindow();

	void showCamera();

	void hideCamera();

	void showImageCropper();

	void hideImageCropper();

	void showSettings();

	void hideSettings();

	void showRalvaLor();

	void hideRalvaLor();

	void showPdfViewer();

	void hidePdfViewer();

	/**
	 * Carries no argument, so an implementation has to work out from its own state which screen is
	 * now showing.
	 */
	void onScreenChanged();

	void hideProBanner();

	// progress, ads, debug log
	void showProgress();

	void hideProgress();

	/**
	 * Read-only counterpart of showProgress and hideProgress, so a caller can check whether a
	 * progress indicator is up before starting more work.
	 */
	boolean isLoading();

	/**
	 * The banner view is built by the caller and handed in; removeAdsBanner takes no argument, so
	 * the implementation must keep its own reference to what it added.
	 */
	void addAdsBanner(View view);

	void removeAdsBanner();

	void release();

	void showLogMenu();

	void hideLogMenu();

	// project list
	void setProjectAdapter(ProjectAdapter adapter);

	void hideProjectsEmptyView();

	void setSelectionTitle(String title);

	void showProjectSelectionBar();

	void hideProjectSelectionMenu();

	void hideSearchButton();

	void showSearchButton();

	void showSelectAllButton();

	void showProBadge();

	void hideProBadge();

	void hideProjectFab();

	boolean isProjectMenuVisible();

	/**
	 * The flag picks between an animated and an immediate hide, while showProjectMenu offers no
	 * such choice.
	 */
	void hideProjectMenu(boolean animated);

	void showProjectMenu();

	// project details
	void setProjectDetailsAdapter(ProjectDetailsAdapter adapter);

	void setProjectTitle(String title);

	void setProjectOptionsTitle(String title);

	void showMoreMenu();

	void closeProjectPopup(boolean animated);

	boolean isProjectPopupShown();

	void showSelectionToolbar();

	void hideFileSelectionMenu();

	boolean isActionModeActive();

	void showAddButton();

	void hideAddButton();

	void showSortControls();

	void hideSortModeControls();

	void showProjectDetailsActions();

	void hideProjectDetailsActions();

	void enableSelectionActions();

	void disableSelectionActions();

	boolean isSelectAllVisible();

	void setAllSelected(boolean selected);

	void showReorderHint();

	void hideReorderHint();

	boolean isReorderHintVisible();

	/**
	 * Three lists each receive their own ItemTouchHelper from the caller, so drag and swipe rules
	 * are defined by the caller rather than by the view.
	 */
	void setEditorItemHelper(ItemTouchHelper touchHelper);

	void setResultItemHelper(ItemTouchHelper touchHelper);

	void setCropItemHelper(ItemTouchHelper touchHelper);

	// convert settings panel
	void showConvertSettings(PdfConvertSettings settings);

	void showConvertSettingsPanel();

	void hideConvertSettingsPanel(boolean animated);

	void showConvertButton();

	/**
	 * Returns the field's Editable rather than a String, so the result can change with later
	 * edits; call toString on it to keep a snapshot.
	 */
	Editable getProjectTitleText();

	void setConfirmEnabled(boolean enabled);

	void setWhiteMarginsChecked(boolean selected);

	// image selection
	void setImageAdapter(ImageAdapter adapter);

	void setFolderAdapter(FolderAdapter adapter);

	void setFullscreenAdapter(FullscreenImageAdapter adapter);

	void setSelectedImageAdapter(SelectedImageAdapter adapter);

	void setTouchHandler(TouchHandler handler);

	void showImageSelectionHint();

	void hideImageSelectionHint();

	boolean isFullscreenImagesVisible();

	void showFullscreenImages();

	void hideSelectionBar();

	/**
	 * The one-argument overload leaves the scrolling style to the implementation; the overload
	 * below lets the caller choose smooth or instant.
	 */
	void setFullscreenPosition(int page);

	void setFullscreenPosition(int page, boolean smoothScroll);

	/**
	 * Read back so the caller learns the page the user has swiped to, which may differ from the
	 * last value it set.
	 */
	int getFullscreenPosition();

	void setImageSelected(boolean selected);

	void setImportButtonText(String text);

	void showImportButton();

	void hideImportButton();

	void showSelectedImages();

	void hideSelectedImages();

	void scrollSelectedImagesTo(int position);

	void hideImageSelectionPermission();

	void hideFoldersPanel(boolean animated);

	void setImageSelectionTitle(String title);

	void setFolderTitle(String title);

	boolean isImageSelectionHintVisible();


	// camera
	boolean isPhotoCounterVisible();

	void showPhotoCounter();

	void hidePhotoCounter();

	/**
	 * The count comes in already formatted as a String, so number formatting happens on the
	 * caller's side.
	 */
	void setLastPhoto(Bitmap bitmap, String count);

	/**
	 * Returns the shutter view itself, giving the caller direct access to it for listeners or
	 * animation.
	 */
	View getShutterView();

	void setFlashlightIcon(Drawable drawable);

	void setGridIcon(Drawable drawable);

	boolean isGridVisible();

	void showGrid();

	void hideGrid();

	/**
	 * Receives a CameraX Preview use case; the implementation provides the surface the camera
	 * frames are drawn onto.
	 */
	void bindCameraPreview(Preview preview);

	// cropper
	void setCropImageAdapter(CropImageAdapter adapter);

	void setCropperTitle(String title);

	void setCropPagerPosition(int page, boolean smoothScroll);

	int getCropPosition();

	void setCropPageCounter(String text);

	/**
	 * Icon and label arrive in one call, keeping the button's picture and text in step with each
	 * other.
	 */
	void setAutoScanButton(Drawable drawable, String text);

	void showCropPageButtons();

	void hideCropPageButtons();

	// image editor
	int getImageEditorPosition();

	void setEditorPosition(int page, boolean smoothScroll);

	void setImageEditorAdapter(ImageEditorAdapter adapter);

	void setImageEditorPageCounter(String text);

	void setImageEditorTitle(String title);

	void setImageFilterAdapter(FilterAdapter adapter);

	/**
	 * Title, slider position and shown value are set by three calls; the value is a String, so
	 * turning progress into display text is the caller's job.
	 */
	void setTuneTitle(String adjustment);

	void setTuneProgress(int progress);

	void setTuneValue(String text);

	void showTunePanel();

	void hideTunePanel();

	boolean isTunePanelVisible();

	boolean isFilterPanelOpen();

	void closeFilterPanel(boolean animated);

	void showImageEditorPageButtons();

	void hideImageEditorPageButtons();

	// PDF viewer
	void setPdfViewerAdapter(PdfViewerAdapter adapter);

	void setPdfViewerTitle(String title);

	void returnToPdfViewer();

	int getViewerPosition();

	void setViewerPosition(int position, boolean smoothScroll);

	void showMessage(String message);

	/**
	 * Query, collapse and expand calls for the same bottom sheet: collapseBottomSheet can animate,
	 * while setBottomPanelExpanded sets either state directly.
	 */
	boolean isBottomSheetExpanded();

	void collapseBottomSheet(boolean animated);

	void setBottomPanelExpanded(boolean expanded);

	// PDF editor
	void setRalvaLorAdapter(RalvaLorAdapter adapter);

	void setPreviewAdapter(PreviewAdapter adapter);

	/**
	 * Forwards the listener to a HorizontalProgressWheelView so its scroll events reach the
	 * caller.
	 */
	void setProgressWheelListener(HorizontalProgressWheelView.ScrollingListener listener);

	int getPagePosition();

	void scrollToPage(int page, boolean smoothScroll);

	void showEditorFile(int position);

	void setRalvaLorPageCounter(String text);

	void setEditorTitle(String title);

	void showImageLoading();

	void hideImageLoading();

	boolean isEditorHintVisible();

	void openMainEditor();

	void closeMainEditor();

	void showRotatePanel();

	void hideRotatePanel();

	void showPaintPanel();

	void hidePaintPanel();

	void openFilterEditor();

	void closeFilterEditor();

	void showTextPanel();

	void hideTextPanel();

	void showMainToolbar();

	void showEditorCancel();

	void showEditorTitle();

	void showEditorMenu();

	void hideEditorMenu();

	void showEditorPageButtons();

	void hideEditorPageButtons();

	void showPageControls();

	void hidePageControls();

	void showTextDoneButton();

	void hideTextDoneButton();

	void showEditorPages();

	void hideEditorPages();

	void hideTextRemoveLayout();

	void setEditorPanelHeight(int height);

	void showEditorHint();

	void hideEditorHint();

	boolean isInfoPanelVisible();

	boolean isConfirmDialogShown();

	void showShareDialog(String path);

	boolean isExitDialogShown();

	void openAdjustPanel();

	void setAdjustAdapter(FilterAdapter adapter);

	void selectRalvaLorAdjustment(String adjustment);

	void setProgressValue(int progress);

	void setAdjustmentValue(String text);

	/**
	 * All three values come in every call, so a change to one must be sent together with the
	 * current values of the other two.
	 */
	void updateAdjustmentPreview(float brightness, float saturation, float contrast);

	void showTunePreview(Bitmap bitmap);

	void showImagePreview(Bitmap bitmap);

	void setDrawBitmap(Bitmap bitmap);

	void setSlidePreviewSize(int width, int height);

	void showSlidePreview(Bitmap bitmap);

	void clearRalvaLorPages();

	/**
	 * Hands the painted layer back as a Bitmap; with getBrushSettings the caller can read both the
	 * strokes and the current brush.
	 */
	Bitmap getPaintLayer();

	BrushSettings getBrushSettings();

	void setBrushSizeProgress(int progress);

	void selectBrushButton();

	void selectEraserButton();

	/**
	 * Palette entries are named by their color value, not by an index; unselectColor takes the
	 * same kind of value to clear the mark.
	 */
	void selectPaintColor(int color);

	void unselectColor(int color);

	/**
	 * The caller builds the swatch view and this call places it in the paint palette; text colors
	 * have their own palette method below.
	 */
	void addRalvaLorPaintColorToPalette(View view);

	void addRalvaLorTextColorToPalette(View view);

	boolean isColorPanelVisible();

	void hideColorPanel();

	boolean isFontPanelVisible();

	void hideFontPanel();

	boolean isSizePanelVisible();

	void hideSizePanel();

	void setRotationPreview(int angle);

	void setRotationText(String text);

	/**
	 * Angle, target rectangle and flip state are read through separate getters, which together let
	 * the caller rebuild the rotation shown on screen.
	 */
	int getRotateAngle();

	RectF getImageNewRect();

	void setRotateImageSize(Size size);

	boolean isImageFlipped();

	void resetRotation();

	void flipImage();

	void setTextViewerListener(TextListener listener);

	void setSearchListener(CleanableEditText.ClearListener listener);

	boolean isTextInputVisible();

	/**
	 * Like getProjectTitleText, returns an Editable, not a String copy.
	 */
	Editable getTextInput();

	void clearTextInput();

	void addTextToPage(String text);

	boolean isNewText();

	void finishTextEditing();

	Bitmap getTextBitmap();

	void removeAddedText();

	void clearTextSelection();

	void selectTextColor(int color);

	void unmarkTextColor(int color);

	void setTextColorPreview(int color);

	void setTextInputColor(int color);

	void setTextSizeSp(int size);

	// pro window
	void setPriceLoading(int option);

	void setWeeklyPrice(String price);

	void setYearlyPrice(String price);

	void setOneTimePrice(String price);

	// reached by bound views through the presenter's click bodies
	void undoDrawing();

	void redoDrawing();

	void clearDrawing();

	void showFoldersPanel();

	boolean isFoldersPanelVisible();

	void showSortPanel();

	void showSearchLayout();

	boolean isSearchVisible();

	void hideSearchLayout();

	void clearSearchText();

	void showTextInput();

	void hideTextInput();

	void showFiltersTab();

	void showImageEditorFilters();

	void showConfirmDialog();

	void hideConfirmDialog();

	void showExitDialog();

	void hideExitDialog();

	/**
	 * The flag decides whether the sort-by-created option is offered in the panel.
	 */
	void showSortOptionsPanel(boolean showSortByCreated);

	void hideSortOptionsPanel(boolean animated);

	boolean isSortOptionsPanelVisible();

	/**
	 * Sort type and order are plain ints whose meaning the view and its caller must agree on; the
	 * view marks the matching controls.
	 */
	void selectSortOptions(int sortType, int sortOrder);

	boolean isConvertSettingsPanelVisible();

	void setConvertResultImage(Bitmap bitmap);

	void setConvertResultName(String name);

	void showAdsBanner();

	void setScaleProgress(int progress);

	void showTextRemoveLayout();

	boolean isTextViewerEmpty();

	void showImageSelectionPermission();

	boolean isImageSelectionPermissionVisible();

	void showProjectsEmptyView();
}
