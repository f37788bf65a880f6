package ru.quavilio.imagetopdfconverter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Size;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.camera.core.Preview;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;


import app.mvp.MvpActivity;
import app.pdf.ui.MainActivityView;
import app.pdf.ui.ToolbarView;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ActivityFocusListener;
import app.ui.listeners.ButtonClickDispatcher;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ControlClickListener;
import app.ui.listeners.DeferredViewRunnable;
import app.ui.listeners.LayoutRunnable;
import app.ui.listeners.MenuClickDispatcher;
import app.ui.listeners.PagerChangeListener;
import app.ui.listeners.PagerPageListener;
import app.ui.listeners.PagerScrollListener;
import app.ui.listeners.PagerSelectListener;
import app.ui.listeners.PageSeekBarListener;
import app.ui.listeners.PercentSeekBarListener;
import app.ui.listeners.TagSeekBarListener;
import app.ui.listeners.TagValueSeekBarListener;
import app.ui.listeners.ToolbarClickDispatcher;
import app.ui.listeners.ViewRunnable;

import app.adapter.CropImageAdapter;
import app.adapter.FilterAdapter;
import app.adapter.FolderAdapter;
import app.adapter.FullscreenImageAdapter;
import app.adapter.ImageAdapter;
import app.adapter.ImageEditorAdapter;
import app.adapter.RalvaLorAdapter;
import app.adapter.PdfViewerAdapter;
import app.adapter.PreviewAdapter;
import app.adapter.ProjectAdapter;
import app.adapter.ProjectDetailsAdapter;
import app.adapter.SelectedImageAdapter;

import databinding.CameraBinding;
import databinding.ConvertResultBinding;
import app.binding.FilesBinding;
import app.binding.FilesToolbarBinding;
import databinding.ImageCropperBinding;
import databinding.ImageEditorBinding;
import databinding.ImageSelectionBinding;
import databinding.LoadingBinding;
import app.binding.MainBinding;
import databinding.PdfEditorBinding;
import app.binding.PdfViewerBinding;
import app.binding.ConvertSettingsBinding;
import app.binding.ProjectOptionsBinding;
import app.binding.ProjectsListBinding;
import app.binding.ProPurchaseBinding;
import app.binding.StatusCardBinding;
import app.binding.SettingsBinding;
import app.binding.WelcomeBinding;

import callbacks.BitmapRunnable;
import callbacks.DrawListener;
import app.ralvalor.text.EditableItem;
import app.ralvalor.text.TextItem;
import app.ralvalor.text.TextListener;
import app.touch.TouchHandler;
import brush.BrushSettings;
import app.imaging.UiUtils;

import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.model.PdfConvertSettings;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.rotate.HorizontalProgressWheelView;
import ru.quavilio.imagetopdfconverter.rotate.RotateImageView;
import ru.quavilio.imagetopdfconverter.textviewer.TextViewer;

/**
 * This activity is the view side of the presenter, and every method here touches only views. All
 * binding fields are set in onCreate and nulled in onDestroy. Any view method called before the
 * first or after the second throws NullPointerException.
 */
public class MainActivity extends MvpActivity<MainActivityView, ToolbarView> implements MainActivityView {

	public static final int REQUEST_CODE = 0;
	/**
	 * Each binding below is a part of mainBinding. Its field name does not match its layout; for
	 * example, sizeBinding holds mainBinding.sizeLayout. Check onCreate for the real source.
	 */
	public FilesBinding sizeBinding;
	public ProjectsListBinding titleBinding;
	public ImageSelectionBinding pagesBinding;
	public ImageEditorBinding filterBinding;
	public FilesBinding editorBinding;
	public ConvertResultBinding compareBinding;
	public WelcomeBinding textBinding;
	public ProPurchaseBinding proBinding;
	public CameraBinding ocrBinding;
	public ImageCropperBinding fontBinding;
	public SettingsBinding settingsPanelBinding;
	public PdfEditorBinding drawBinding;
	public PdfViewerBinding homeBinding;
	public MainBinding mainBinding;
	public ConvertSettingsBinding settingsBinding2;

	/**
	 * The field is written directly, so invalidate is needed to redraw at the new angle.
	 */
	@Override
	public final void setRotationPreview(int angle) {
		RotateImageView view = drawBinding.rotateImageView;
		view.rotateAngle = angle;
		view.invalidate();
	}

	@Override
	public final void showEditorCancel() {
		drawBinding.toolbar.titleLayout.setVisibility(View.GONE);
		drawBinding.toolbar.saveButton.setVisibility(View.GONE);
		drawBinding.toolbar.applyButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showConvertResult() {
		compareBinding.root.setVisibility(View.VISIBLE);
	}

	@Override
	public final void resetProjectsList() {
		titleBinding.projectsList.setVisibility(View.VISIBLE);
		titleBinding.emptyView.setVisibility(View.GONE);
	}

	@Override
	public final void showConvertSettings(PdfConvertSettings settings) {
		settingsBinding2.qualityText.setText(settings.getImageQuality());
		((TextView) settingsBinding2.orientationText).setText(settings.getOrientation());
		((LinearLayout) settingsBinding2.whiteMarginsOption).setSelected(settings.isWithWhiteMargins());
		((CleanableEditText) settingsBinding2.titleInput).setText(settings.getTitle());
	}

	@Override
	public final void closeProjectPopup(boolean animated) {
		// Without animation, the panel and its overlay disappear at once. Otherwise the presenter
		// runs the hide animations on the same two views.
		if (!animated) {
			((ProjectOptionsBinding) editorBinding.projectOptions).root.setVisibility(View.GONE);
			editorBinding.optionsBackground.setVisibility(View.GONE);
			editorBinding.optionsBackground.setEnabled(true);
		} else {
			presenter.hidePanel(((ProjectOptionsBinding) editorBinding.projectOptions).root);
			presenter.hideOverlay(editorBinding.optionsBackground);
		}
	}

	@Override
	public final void showFullscreenImages() {
		((AppCompatImageView) pagesBinding.toolbar.backButton).setVisibility(View.GONE);
		pagesBinding.toolbar.closeFullscreenButton.setVisibility(View.VISIBLE);
		pagesBinding.imagesList.setVisibility(View.GONE);
		pagesBinding.fullscreenPager.setVisibility(View.VISIBLE);
		pagesBinding.addButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void showWelcomeScreen() {
		textBinding.root.setVisibility(View.VISIBLE);
	}

	@Override
	public final void closeMainEditor() {
		drawBinding.editorLayout.setVisibility(View.VISIBLE);
		drawBinding.pagesLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void showPaintPanel() {
		drawBinding.paintPanel.root.setVisibility(View.VISIBLE);
		drawBinding.drawButton.setSelected(true);
		drawBinding.drawingView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hidePageSizePanel(boolean animated) {
		if (!animated) {
			sizeBinding.root.setVisibility(View.GONE);
			mainBinding.overlay.setVisibility(View.GONE);
			mainBinding.overlay.setEnabled(false);
		} else {
			presenter.hidePanel(sizeBinding.root);
			presenter.hideOverlay(mainBinding.overlay);
		}
	}

	@Override
	public final void updateAdjustmentPreview(float brightness, float saturation, float contrast) {
		drawBinding.filterImage.setBrightness(brightness);
		drawBinding.filterImage.setSaturation(saturation);
		drawBinding.filterImage.setContrast(contrast);
	}

	@Override
	public final void hideCamera() {
		ocrBinding.root.setVisibility(View.GONE);
	}

	@Override
	public final void collapseBottomSheet(boolean animated) {
		if (!animated) {
			((FrameLayout) homeBinding.panel).setVisibility(View.GONE);
		} else {
			presenter.hidePanel((FrameLayout) homeBinding.panel);
		}
	}

	public final void showMessagePanel() {
		mainBinding.messagePanel.root.setVisibility(View.VISIBLE);
	}

	public final void hideInfoPanel() {
		((LinearLayout) mainBinding.infoPanel.root).setVisibility(View.GONE);
	}

	@Override
	public final void showImageEditor() {
		filterBinding.root.setVisibility(View.VISIBLE);
	}

	/**
	 * Exactly one button is selected when the name is "Brightness", "Contrast" or "Saturation".
	 * Any other name deselects all three, and a null name throws. The seek bar's tag keeps the
	 * name that was passed.
	 */
	@Override
	public final void setTuneTitle(String adjustment) {
		((LinearLayout) filterBinding.adjustPanel.brightnessButton).setSelected(adjustment.equals("Brightness"));
		((LinearLayout) filterBinding.adjustPanel.contrastButton).setSelected(adjustment.equals("Contrast"));
		((LinearLayout) filterBinding.adjustPanel.saturationButton).setSelected(adjustment.equals("Saturation"));
		((AppCompatSeekBar) filterBinding.adjustPanel.seekBar).setTag(adjustment);
	}

	public final void showInfoPanel() {
		((LinearLayout) mainBinding.infoPanel.root).setVisibility(View.VISIBLE);
	}

	@Override
	public final void prepareConvertScreen() {
		presenter.showPanel(settingsBinding2.root);
		presenter.showOverlay(mainBinding.overlay);
	}

	/**
	 * findViewWithTag boxes the int, so it only finds a view whose tag equals that Integer. An
	 * unknown colour returns null. The NullPointerException that follows is caught and logged, so
	 * the call leaves the palette unchanged.
	 */
	@Override
	public final void unselectColor(int color) {
		try {
			drawBinding.paintPanel.colorPalette.findViewWithTag(color).setSelected(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void showCamera() {
		ocrBinding.root.setVisibility(View.VISIBLE);
		// The posted runnable runs in a later UI-thread message, after this visibility change has
		// been handled.
		ocrBinding.root.post(new LayoutRunnable(this, 0));
	}

	@Override
	public final void showImageCropper() {
		fontBinding.root.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showImageLoading() {
		drawBinding.progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean isDialogShown() {
		return drawBinding.confirmDialog.root.getVisibility() == View.VISIBLE;
	}

	/**
	 * Offers the image file to other apps through the chooser.
	 */
	@Override
	public final void showShareDialog(String path) {
		Uri uri = FileProvider.getUriForFile(this, "ru.quavilio.imagetopdfconverter.fileprovider", new File(path));
		Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(intent, getString(R.string.share_with)));
	}

	@Override
	public final void showSinglePageMenu() {
		drawBinding.previousPageButton.setVisibility(View.GONE);
		drawBinding.nextPageButton.setVisibility(View.GONE);
	}

	@Override
	public final void hideEditorLoading() {
		((AppCompatImageView) drawBinding.loading.leftImage).clearAnimation();
		((AppCompatImageView) drawBinding.loading.rightImage).clearAnimation();
		drawBinding.loading.getRoot().setVisibility(View.GONE);
	}

	@Override
	public final void showTunePanel() {
		presenter.showPanel((ConstraintLayout) filterBinding.adjustPanel.root);
		presenter.showOverlay(filterBinding.adjustOverlay);
	}

	@Override
	public final void hideImageEditor() {
		filterBinding.root.setVisibility(View.GONE);
	}

	/**
	 * Only a selected item is deactivated and redrawn. With no selection the call does nothing,
	 * including no invalidate.
	 */
	@Override
	public final void finishTextEditing() {
		TextViewer viewer = drawBinding.textViewer;
		EditableItem selected = viewer.selected;
		if (selected != null) {
			selected.setShowHandles(false);
			viewer.selected = null;
			viewer.invalidate();
		}
	}

	@Override
	public final void unmarkTextColor(int color) {
		try {
			drawBinding.textPanel.colorPalette.findViewWithTag(color).setSelected(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The listener field is cleared and the watcher detached, so typing no longer reaches the
	 * presenter.
	 */
	public final void removeSearchListener() {
		CleanableEditText searchInput = titleBinding.searchInput;
		searchInput.listener = null;
		searchInput.removeTextChangedListener(searchInput.textWatcher);
	}

	@Override
	public final void hideFabs() {
		settingsPanelBinding.proBadge.setVisibility(View.GONE);
		settingsPanelBinding.proDivider.setVisibility(View.GONE);
	}

	@Override
	public final void showMoreMenu() {
		presenter.showPanel(((ProjectOptionsBinding) editorBinding.projectOptions).root);
		presenter.showOverlay(editorBinding.optionsBackground);
	}

	@Override
	public final boolean isTextViewerEmpty() {
		return drawBinding.textViewer.items.isEmpty();
	}

	@Override
	public final void openMainEditor() {
		drawBinding.editorLayout.setVisibility(View.GONE);
		drawBinding.pagesLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean isPopupShown() {
		return ((LinearLayout) mainBinding.infoPanel.root).getVisibility() == View.VISIBLE;
	}

	@Override
	public final void redoDrawing() {
		// Throws IllegalStateException unless onCreate enabled undo and redo. Nothing happens when the
		// redo list is empty or while a stroke is being drawn.
		drawBinding.drawingView.redo();
	}

	@Override
	public final void returnToPdfViewer() {
		homeBinding.contentLayout.setVisibility(View.VISIBLE);
		homeBinding.progressBar.setVisibility(View.GONE);
		// Opened from the project's convert settings: the pages are saved as the PDF from here.
		homeBinding.listButtons.setVisibility(View.GONE);
		homeBinding.detailsButtons.setVisibility(View.VISIBLE);
	}

	@Override
	public final void clearTextSelection() {
		for (int i = 0; i < drawBinding.textPanel.colorPalette.getChildCount(); i++) {
			drawBinding.textPanel.colorPalette.getChildAt(i).setSelected(false);
		}
	}

	@Override
	public final void hideImagesLoading() {
		((AppCompatImageView) pagesBinding.loading.leftImage).clearAnimation();
		((AppCompatImageView) pagesBinding.loading.rightImage).clearAnimation();
		pagesBinding.loading.getRoot().setVisibility(View.GONE);
	}

	@Override
	public final void setEditorPanelHeight(int height) {
		// The cast needs the text panel to sit inside a ConstraintLayout, or it throws
		// ClassCastException. The params must be set back afterwards for the new height to take
		// effect.
		ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((ConstraintLayout) drawBinding.textPanel.root).getLayoutParams();
		layoutParams.height = height;
		((ConstraintLayout) drawBinding.textPanel.root).setLayoutParams(layoutParams);
	}

	@Override
	public final void hideImageLoading() {
		drawBinding.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public final void showEditorPages() {
		((LinearLayout) drawBinding.pagesPanel.root).setVisibility(View.VISIBLE);
		drawBinding.pagesPager.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showTextInput() {
		drawBinding.textInput.setVisibility(View.VISIBLE);
		drawBinding.textViewer.setEnabled(false);
		// The text viewer is disabled while the input is shown, so touches do not move items
		// during typing. hideTextInput re-enables it.
		UiUtils.showKeyboard(drawBinding.textInput);
	}

	/**
	 * These are the same rules as the image editor version, applied to the PDF editor's adjust
	 * panel. The match is case-sensitive.
	 */
	@Override
	public final void selectRalvaLorAdjustment(String adjustment) {
		drawBinding.adjustPanel.brightnessButton.setSelected(adjustment.equals("Brightness"));
		drawBinding.adjustPanel.contrastButton.setSelected(adjustment.equals("Contrast"));
		drawBinding.adjustPanel.saturationButton.setSelected(adjustment.equals("Saturation"));
		drawBinding.adjustPanel.seekBar.setTag(adjustment);
	}

	@Override
	public final void showSettings() {
		settingsPanelBinding.root.setVisibility(View.VISIBLE);
	}

	/**
	 * The info row is shown or hidden before the panel slides in, so the animation starts with the
	 * final content.
	 */
	@Override
	public final void showPageSizePanel(boolean showInfo) {
		if (showInfo) {
			((LinearLayout) sizeBinding.infoLayout).setVisibility(View.VISIBLE);
		} else {
			((LinearLayout) sizeBinding.infoLayout).setVisibility(View.GONE);
		}
		presenter.showPanel(sizeBinding.root);
		presenter.showOverlay(mainBinding.overlay);
	}

	/**
	 * This is the same lookup as the other palette methods. A colour with no tagged view is logged
	 * and ignored, not thrown.
	 */
	@Override
	public final void selectTextColor(int color) {
		try {
			drawBinding.textPanel.colorPalette.findViewWithTag(color).setSelected(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void showFabs() {
		settingsPanelBinding.proBadge.setVisibility(View.VISIBLE);
		settingsPanelBinding.proDivider.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideConvertSettingsPanel(boolean animated) {
		if (!animated) {
			settingsBinding2.root.setVisibility(View.GONE);
			mainBinding.overlay.setVisibility(View.GONE);
			mainBinding.overlay.setEnabled(true);
		} else {
			presenter.hidePanel(settingsBinding2.root);
			presenter.hideOverlay(mainBinding.overlay);
		}
	}

	@Override
	public final void showDefaultBrushOptions() {
		drawBinding.paintPanel.eraserButton.setSelected(false);
		drawBinding.paintPanel.brushButton.setSelected(true);
	}

	@Override
	public final void showSortPanel() {
		presenter.animateSortArrowUp(titleBinding.sortButton);
		presenter.showPanel(titleBinding.sortPanel.root);
		presenter.showOverlay(titleBinding.sortBackground);
	}

	@Override
	public final void closeFilterEditor() {
		drawBinding.adjustPanel.root.setVisibility(View.GONE);
		drawBinding.adjustButton.setSelected(false);
		drawBinding.adjustPreview.setVisibility(View.GONE);
	}

	/**
	 * The bitmap is mirrored left to right around its centre, and the flipped flag toggles on each
	 * call, so two calls return the original orientation. For a 400×300 bitmap the pivot is (200,
	 * 150): x=0 maps to 400 and x=400 maps to 0. Before the preview has loaded there is nothing to
	 * mirror, and the call does nothing.
	 */
	@Override
	public final void flipImage() {
		RotateImageView view = drawBinding.rotateImageView;
		if (view.bitmap == null) return;
		view.flipped ^= true;
		Matrix matrix = new Matrix();
		matrix.postScale(-1.0F, 1.0F, view.bitmap.getWidth() / 2.0F, view.bitmap.getHeight() / 2.0F);
		Bitmap source = view.bitmap;
		// The mirrored copy replaces view.bitmap. Passing true turns on bitmap filtering for the
		// transform.
		Bitmap bitmap = view.bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), view.bitmap.getHeight(), matrix, true);
		// The source and destination rectangles are reset to the new bitmap's full size, so the
		// view draws all of it from the top-left corner.
		view.sourceRect.set(0, 0, bitmap.getWidth(), view.bitmap.getHeight());
		view.destRect.set(0.0F, 0.0F, view.bitmap.getWidth(), view.bitmap.getHeight());
		view.invalidate();
	}

	@Override
	public final void hideTextPanel() {
		((ConstraintLayout) drawBinding.textPanel.root).setVisibility(View.GONE);
		drawBinding.textButton.setSelected(false);
		drawBinding.textHint.setVisibility(View.GONE);
	}

	@Override
	public final void showSlidePreview(Bitmap bitmap) {
		// A null or recycled bitmap is ignored and the previous image stays. Drawing a recycled
		// bitmap would throw.
		if (bitmap != null && !bitmap.isRecycled()) {
			drawBinding.pageImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public final void hideRotatePanel() {
		drawBinding.rotatePanel.getRoot().setVisibility(View.GONE);
		drawBinding.rotateButton.setSelected(false);
		drawBinding.rotateImageView.setVisibility(View.GONE);
	}

	public final boolean isMessagePanelVisible() {
		return mainBinding.messagePanel.root.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void openFilterEditor() {
		drawBinding.adjustPanel.root.setVisibility(View.VISIBLE);
		drawBinding.adjustButton.setSelected(true);
		drawBinding.adjustPreview.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean isImageFlipped() {
		return drawBinding.rotateImageView.flipped;
	}

	@Override
	public final void hidePaintPanel() {
		drawBinding.paintPanel.root.setVisibility(View.GONE);
		drawBinding.drawButton.setSelected(false);
		drawBinding.drawingView.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void hideFilesLoading() {
		((AppCompatImageView) ((LoadingBinding) editorBinding.hintReorder).leftImage).clearAnimation();
		((AppCompatImageView) ((LoadingBinding) editorBinding.hintReorder).rightImage).clearAnimation();
		((LoadingBinding) editorBinding.hintReorder).getRoot().setVisibility(View.GONE);
	}

	/**
	 * The selection is dropped before the list is cleared. Resetting the counter means later items
	 * reuse ids from 0.
	 */
	@Override
	public final void removeAddedText() {
		TextViewer viewer = drawBinding.textViewer;
		EditableItem selected = viewer.selected;
		if (selected != null) {
			selected.setShowHandles(false);
			viewer.selected = null;
		}
		viewer.items.clear();
		viewer.nextItemId = 0L;
		viewer.invalidate();
	}

	@Override
	public final void selectPageSizeOptions(int pageSize, int orientation) {
		((LinearLayout) sizeBinding.infoLayout).setSelected(pageSize == 2);
		((LinearLayout) sizeBinding.hintReorder).setSelected(pageSize == 1);
		((LinearLayout) sizeBinding.filesList).setSelected(pageSize == 3);
		((LinearLayout) sizeBinding.addImagesButton).setSelected(pageSize == 0);
		((LinearLayout) sizeBinding.optionsBackground).setSelected(orientation == 1);
		((LinearLayout) sizeBinding.projectOptions).setSelected(orientation == 0);
	}

	@Override
	public final void hideProjectList() {
		titleBinding.root.setVisibility(View.GONE);
	}

	/**
	 * Any running side animations are cleared first, so calling this twice does not stack
	 * animations. The centre animation starts from a post after the view is shown.
	 */
	@Override
	public final void showImagesLoading() {
		((AppCompatImageView) pagesBinding.loading.leftImage).clearAnimation();
		((AppCompatImageView) pagesBinding.loading.rightImage).clearAnimation();
		pagesBinding.loading.getRoot().setVisibility(View.VISIBLE);
		((AppCompatImageView) pagesBinding.loading.centerImage).post(new ViewRunnable(this, 0));
	}

	@Override
	public final void setAutoScanButton(Drawable drawable, String text) {
		fontBinding.autoScanIcon.setImageDrawable(drawable);
		fontBinding.autoScanText.setText(text);
	}

	@Override
	public final void showPhotoCounter() {
		ocrBinding.doneButton.setVisibility(View.VISIBLE);
		ocrBinding.countText.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showFoldersPanel() {
		pagesBinding.foldersButton.setVisibility(View.VISIBLE);
		pagesBinding.foldersButton.setEnabled(true);
		presenter.animateFoldersArrowUp(pagesBinding.foldersArrow);
		presenter.showPanel((LinearLayout) pagesBinding.foldersPanel.root);
		presenter.showOverlay(pagesBinding.foldersBackground);
	}

	@Override
	public final boolean isProjectPopupShown() {
		return ((ProjectOptionsBinding) editorBinding.projectOptions).root.getVisibility() == View.VISIBLE;
	}

	/**
	 * A new item always starts at (0, 0). Its size comes from the viewer's measured width and
	 * height, which are 0 if the viewer has not been laid out yet.
	 */
	@Override
	public final void addTextToPage(String text) {
		TextViewer viewer = drawBinding.textViewer;
		int x = (int) 0.0F;
		int y = x;
		TextItem item = new TextItem(viewer.getContext(), viewer.nextItemId, text, viewer.getMeasuredWidth(), viewer.getMeasuredHeight(),
				x, y);
		// The old selection is deactivated before the new item takes its place, so at most one
		// item is active.
		EditableItem selected = viewer.selected;
		if (selected != null) {
			selected.setShowHandles(false);
		}
		viewer.items.add(item);
		viewer.selected = item;
		// Each item gets the current counter and the counter then goes up by one. Ids stay unique
		// until clearTextItems resets the counter to 0.
		viewer.nextItemId += 1L;
		TextListener listener = viewer.listener;
		if (listener != null) {
			// The listener is told only after the item is in the list and selected, so it sees the
			// finished state. No listener means no notification.
			listener.onItemAdded(item);
		}
		viewer.invalidate();
	}

	@Override
	public final void showFiltersTab() {
		drawBinding.adjustPanel.filtersList.setVisibility(View.VISIBLE);
		drawBinding.adjustPanel.adjustLayout.setVisibility(View.GONE);
		drawBinding.adjustPanel.adjustTab.setSelected(false);
		drawBinding.adjustPanel.filtersTab.setSelected(true);
	}

	public final void showPdfViewerProgress() {
		homeBinding.contentLayout.setVisibility(View.GONE);
		homeBinding.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean isFoldersPanelVisible() {
		return ((LinearLayout) pagesBinding.foldersPanel.root).getVisibility() == View.VISIBLE;
	}

	@Override
	public final void showBrushOptions() {
		drawBinding.paintPanel.eraserButton.setSelected(true);
		drawBinding.paintPanel.brushButton.setSelected(false);
	}

	@Override
	public final void showEditorTitle() {
		drawBinding.toolbar.titleLayout.setVisibility(View.VISIBLE);
		drawBinding.toolbar.saveButton.setVisibility(View.GONE);
		drawBinding.toolbar.applyButton.setVisibility(View.GONE);
	}

	@Override
	public final void setConvertResultImage(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			compareBinding.previewImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public final void showExitDialog() {
		drawBinding.exitDialog.root.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean isPageSizePanelVisible() {
		return sizeBinding.root.getVisibility() == View.VISIBLE;
	}

	public final void showFilesInfo() {
		((ConstraintLayout) editorBinding.infoLayout).setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideConfirmDialog() {
		drawBinding.confirmDialog.root.setVisibility(View.GONE);
	}

	/**
	 * The label shows progress divided by 100 as a float, so 150 shows "1.5" and 100 shows "1.0".
	 */
	@Override
	public final void setScaleProgress(int progress) {
		drawBinding.scaleSeekBar.setProgress(progress);
		drawBinding.scaleText.setText(String.valueOf(progress / 100.0F));
	}

	@Override
	public final void showRotatePanel() {
		drawBinding.rotatePanel.getRoot().setVisibility(View.VISIBLE);
		drawBinding.rotateButton.setSelected(true);
		drawBinding.rotateImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showConfirmDialog() {
		drawBinding.confirmDialog.root.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showProWindow() {
		proBinding.root.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideExitDialog() {
		drawBinding.exitDialog.root.setVisibility(View.GONE);
	}

	/**
	 * A full-size copy is pushed before the canvas is wiped, so the clear can be undone. A flag
	 * guards the clear: clearing sets it, and undo or redo resets it. A second clear with no undo or
	 * redo in between therefore does nothing and pushes no duplicate snapshot.
	 */
	@Override
	public final void clearDrawing() {
		drawBinding.drawingView.clear();
	}

	@Override
	public final void showTunePreview(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			drawBinding.filterImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public final boolean isTunePanelVisible() {
		return ((ConstraintLayout) filterBinding.adjustPanel.root).getVisibility() == View.VISIBLE;
	}

	@Override
	public final void showMainToolbar() {
		drawBinding.toolbar.titleLayout.setVisibility(View.GONE);
		drawBinding.toolbar.saveButton.setVisibility(View.VISIBLE);
		drawBinding.toolbar.applyButton.setVisibility(View.GONE);
	}

	/**
	 * The non-animated path clears the sort button's rotation, so it does not stay turned after an
	 * interrupted animation.
	 */
	public final void hideSortPanel(boolean animated) {
		if (!animated) {
			titleBinding.sortButton.clearAnimation();
			titleBinding.sortButton.setVisibility(View.VISIBLE);
			titleBinding.sortPanel.root.setVisibility(View.GONE);
			titleBinding.sortBackground.setVisibility(View.GONE);
			titleBinding.sortBackground.setEnabled(true);
		} else {
			presenter.animateSortArrowDown(titleBinding.sortButton);
			presenter.hidePanel(titleBinding.sortPanel.root);
			presenter.hideOverlay(titleBinding.sortBackground);
		}
	}

	@Override
	public final void closeProjectView(boolean animated) {
		if (!animated) {
			titleBinding.optionsPanel.root.setVisibility(View.GONE);
			titleBinding.optionsBackground.setVisibility(View.GONE);
			titleBinding.optionsBackground.setEnabled(true);
		} else {
			presenter.hidePanel(titleBinding.optionsPanel.root);
			presenter.hideOverlay(titleBinding.optionsBackground);
		}
	}

	@Override
	public final void hideTextInput() {
		drawBinding.textInput.setVisibility(View.GONE);
		drawBinding.textViewer.setEnabled(true);
	}

	@Override
	public final void hideConvertResult() {
		compareBinding.root.setVisibility(View.GONE);
	}

	@Override
	public final void hideProWindow() {
		proBinding.root.setVisibility(View.GONE);
	}

	@Override
	public final void hideImageSelection() {
		pagesBinding.root.setVisibility(View.GONE);
	}

	@Override
	public final void setTouchHandler(TouchHandler handler) {
		pagesBinding.imagesList.addOnItemTouchListener(handler);
	}

	@Override
	public final void showOneColumnGrid() {
		fontBinding.previousButton.setVisibility(View.GONE);
		fontBinding.nextButton.setVisibility(View.GONE);
	}

	@Override
	public final void showMultiPageMenu() {
		drawBinding.previousPageButton.setVisibility(View.VISIBLE);
		drawBinding.nextPageButton.setVisibility(View.VISIBLE);
	}

	public final void hideMessagePanel() {
		mainBinding.messagePanel.root.setVisibility(View.GONE);
	}

	@Override
	public final void showProjectSelectionBar() {
		titleBinding.toolbar.deleteButton.setVisibility(View.VISIBLE);
		titleBinding.toolbar.actionsDivider.setVisibility(View.VISIBLE);
		titleBinding.toolbar.buttonsSelection.setVisibility(View.VISIBLE);
		titleBinding.toolbar.buttons.setVisibility(View.GONE);
	}

	/**
	 * The label shows the raw progress value, with no scaling.
	 */
	@Override
	public final void setBrushSizeProgress(int progress) {
		drawBinding.sizeSeekBar.setProgress(progress);
		drawBinding.sizeText.setText(String.valueOf(progress));
	}

	@Override
	public final void selectPaintColor(int color) {
		try {
			drawBinding.paintPanel.colorPalette.findViewWithTag(color).setSelected(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void hideTunePanel() {
		presenter.hidePanel((ConstraintLayout) filterBinding.adjustPanel.root);
		presenter.hideOverlay(filterBinding.adjustOverlay);
	}

	@Override
	public final boolean isMenuShown() {
		return drawBinding.exitDialog.root.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void setLastPhoto(Bitmap bitmap, String count) {
		if (bitmap == null || !bitmap.isRecycled()) {
			ocrBinding.thumbnailImage.setImageBitmap(bitmap);
		}
		ocrBinding.countText.setText(count);
	}

	@Override
	public final void showTwoColumnGrid() {
		fontBinding.previousButton.setVisibility(View.VISIBLE);
		fontBinding.nextButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The angle and scale are reset directly and redrawn, and then the flip flag is cleared
	 * through its setter.
	 */
	@Override
	public final void resetRotation() {
		RotateImageView view = drawBinding.rotateImageView;
		view.rotateAngle = 0;
		view.scale = 1.0F;
		view.invalidate();
		drawBinding.rotateImageView.setFlipped(false);
	}

	@Override
	public final void showProjectsEmptyView() {
		titleBinding.projectsList.setVisibility(View.GONE);
		titleBinding.emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * The root is inflated with no parent and set as content only at the end of this method. Every
	 * binding field and listener is therefore in place before the layout is shown.
	 */
	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mainBinding = MainBinding.bind(getLayoutInflater().inflate(R.layout.activity_main, null, false));
		homeBinding = mainBinding.pdfViewerLayout;
		((StatusCardBinding) homeBinding.toolbar).imageView.setOnClickListener(new ActionClickListener(this, 2));
		((AppCompatImageView) ((StatusCardBinding) homeBinding.toolbar).progressView).setOnClickListener(new ControlClickListener(this, 2));
		((AppCompatImageView) ((StatusCardBinding) homeBinding.toolbar).actionView).setOnClickListener(new ClickDispatcher(this, 3));
		homeBinding.saveButton.setOnClickListener(new ToolbarClickDispatcher(this, 3));
		homeBinding.shareButton.setOnClickListener(new ButtonClickDispatcher(this, 3));
		homeBinding.editButton.setOnClickListener(new MenuClickDispatcher(this, 3));
		drawBinding = mainBinding.ralvaLorLayout;
		drawBinding.loading.getRoot().setOnClickListener(new ButtonClickDispatcher(this, 10));
		drawBinding.exitDialog.root.setOnClickListener(new ToolbarClickDispatcher(this, 12));
		drawBinding.confirmDialog.root.setOnClickListener(new ClickDispatcher(this, 13));
		((AppCompatImageView) drawBinding.toolbar.backButton).setOnClickListener(new ActionClickListener(this, 14));
		drawBinding.nextPageButton.setOnClickListener(new ControlClickListener(this, 14));
		drawBinding.previousPageButton.setOnClickListener(new ClickDispatcher(this, 14));
		ViewPager2 pagesPager = drawBinding.pagesPager;
		PagerScrollListener pagerScrollListener = new PagerScrollListener(this);
		pagesPager.registerOnPageChangeCallback(pagerScrollListener);
		UiUtils.setPagerOffscreenPages(drawBinding.pagesPager, false, 0);
		drawBinding.adjustButton.setOnClickListener(new ToolbarClickDispatcher(this, 15));
		drawBinding.drawButton.setOnClickListener(new ButtonClickDispatcher(this, 15));
		drawBinding.rotateButton.setOnClickListener(new MenuClickDispatcher(this, 14));
		drawBinding.textButton.setOnClickListener(new ActionClickListener(this, 15));
		drawBinding.cropButton.setOnClickListener(new ButtonClickDispatcher(this, 31));
		drawBinding.renameButton.setOnClickListener(new ClickDispatcher(this, 31));
		drawBinding.deleteButton.setOnClickListener(new ActionClickListener(this, 0));
		drawBinding.rotatePanel.flipButton.setOnClickListener(new ToolbarClickDispatcher(this, 31));
		((AppCompatImageView) drawBinding.rotatePanel.rotateLeftButton).setOnClickListener(new MenuClickDispatcher(this, 10));
		((AppCompatImageView) drawBinding.rotatePanel.rotateRightButton).setOnClickListener(new ActionClickListener(this, 10));
		drawBinding.adjustPanel.seekBar.setOnSeekBarChangeListener(new TagSeekBarListener(this));
		drawBinding.adjustPanel.contrastButton.setOnClickListener(new ControlClickListener(this, 10));
		drawBinding.adjustPanel.saturationButton.setOnClickListener(new ClickDispatcher(this, 10));
		drawBinding.adjustPanel.brightnessButton.setOnClickListener(new ToolbarClickDispatcher(this, 11));
		((AppCompatImageView) drawBinding.toolbar.undoButton).setOnClickListener(new ButtonClickDispatcher(this, 11));
		((AppCompatImageView) drawBinding.toolbar.redoButton).setOnClickListener(new MenuClickDispatcher(this, 11));
		((AppCompatImageView) drawBinding.toolbar.clearButton).setOnClickListener(new ActionClickListener(this, 11));
		drawBinding.resetButton.setOnClickListener(new ControlClickListener(this, 11));
		drawBinding.adjustPanel.doneButton.setOnClickListener(new ClickDispatcher(this, 11));
		drawBinding.adjustPanel.cancelButton.setOnClickListener(new ButtonClickDispatcher(this, 12));
		drawBinding.adjustPanel.filtersTab.setOnClickListener(new MenuClickDispatcher(this, 12));
		drawBinding.adjustPanel.adjustTab.setOnClickListener(new ActionClickListener(this, 12));
		drawBinding.toolbar.applyButton.setOnClickListener(new ControlClickListener(this, 12));
		drawBinding.toolbar.saveButton.setOnClickListener(new ClickDispatcher(this, 12));
		drawBinding.textPanel.fontButton.setOnClickListener(new ToolbarClickDispatcher(this, 13));
		drawBinding.textPanel.colorButton.setOnClickListener(new ButtonClickDispatcher(this, 13));
		drawBinding.textPanel.addTextButton.setOnClickListener(new MenuClickDispatcher(this, 13));
		drawBinding.doneButton.setOnClickListener(new ClickDispatcher(this, 23));
		// This must run before any undo or redo. Without it, undoDrawing and redoDrawing throw
		// IllegalStateException.
		drawBinding.drawingView.setUndoAndRedoEnable(true);
		drawBinding.paintPanel.brushButton.setOnClickListener(new ActionClickListener(this, 13));
		drawBinding.paintPanel.eraserButton.setOnClickListener(new ControlClickListener(this, 13));
		drawBinding.paintPanel.thicknessButton.setOnClickListener(new ToolbarClickDispatcher(this, 14));
		drawBinding.paintPanel.clearButton.setOnClickListener(new ButtonClickDispatcher(this, 14));
		drawBinding.scaleSeekBar.setOnSeekBarChangeListener(new PercentSeekBarListener(this));
		drawBinding.sizeSeekBar.setOnSeekBarChangeListener(new PageSeekBarListener(this));
		drawBinding.drawingView.setOnDrawListener(new DrawListener(this, 6));
		settingsPanelBinding = mainBinding.settingsLayout;
		((AppCompatImageView) settingsPanelBinding.toolbar.backButton).setOnClickListener(new ButtonClickDispatcher(this, 20));
		settingsPanelBinding.settingsProPanel.setOnClickListener(new MenuClickDispatcher(this, 19));
		settingsPanelBinding.btnShare.setOnClickListener(new ActionClickListener(this, 20));
		settingsPanelBinding.rateButton.setOnClickListener(new ControlClickListener(this, 20));
		settingsPanelBinding.privacyButton.setOnClickListener(new ClickDispatcher(this, 20));
		settingsPanelBinding.btnSendFeedback.setOnClickListener(new ClickDispatcher(this, 24));
		settingsPanelBinding.btnVersion.setOnClickListener(new ClickDispatcher(this, 25));
		settingsPanelBinding.tvUpdateNow.setOnClickListener(new ClickDispatcher(this, 26));
		settingsPanelBinding.tvVersion.setText("1.0.7 - 7");
		fontBinding = mainBinding.imageCropperLayout;
		ViewPager2 cropperPager = fontBinding.imagesPager;
		PagerSelectListener pagerSelectListener = new PagerSelectListener(this);
		cropperPager.registerOnPageChangeCallback(pagerSelectListener);
		fontBinding.applyButton.setOnClickListener(new ToolbarClickDispatcher(this, 21));
		fontBinding.nextButton.setOnClickListener(new ButtonClickDispatcher(this, 21));
		fontBinding.previousButton.setOnClickListener(new MenuClickDispatcher(this, 20));
		fontBinding.rotateRightButton.setOnClickListener(new ActionClickListener(this, 21));
		fontBinding.flipButton.setOnClickListener(new ControlClickListener(this, 21));
		fontBinding.rotateLeftButton.setOnClickListener(new ClickDispatcher(this, 21));
		((AppCompatImageView) fontBinding.toolbar.backButton).setOnClickListener(new ToolbarClickDispatcher(this, 22));
		((AppCompatImageView) fontBinding.toolbar.doneButton).setOnClickListener(new ButtonClickDispatcher(this, 22));
		fontBinding.toolbar.titleText.setOnClickListener(new ClickDispatcher(this, 30));
		UiUtils.setPagerOffscreenPages(fontBinding.imagesPager, false, 0);
		ocrBinding = mainBinding.cameraLayout;
		ocrBinding.doneButton.setOnClickListener(new MenuClickDispatcher(this, 9));
		ocrBinding.captureButton.setOnClickListener(new ActionClickListener(this, 9));
		ocrBinding.closeButton.setOnClickListener(new ControlClickListener(this, 9));
		ocrBinding.flashButton.setOnClickListener(new ClickDispatcher(this, 9));
		ocrBinding.gridButton.setOnClickListener(new ToolbarClickDispatcher(this, 10));
		MainBinding binding = mainBinding;
		settingsBinding2 = binding.projectItemLayout;
		binding.overlay.setOnClickListener(new ButtonClickDispatcher(this, 6));
		((LinearLayout) settingsBinding2.whiteMarginsOption).setOnClickListener(new MenuClickDispatcher(this, 6));
		((LinearLayout) settingsBinding2.qualityOption).setOnClickListener(new ActionClickListener(this, 6));
		((LinearLayout) settingsBinding2.orientationOption).setOnClickListener(new ControlClickListener(this, 6));
		settingsBinding2.closeButton.setOnClickListener(new ClickDispatcher(this, 7));
		settingsBinding2.convertButton.setOnClickListener(new ToolbarClickDispatcher(this, 7));
		sizeBinding = mainBinding.sizeLayout;
		((LinearLayout) sizeBinding.addImagesButton).setOnClickListener(new ActionClickListener(this, 3));
		((LinearLayout) sizeBinding.filesList).setOnClickListener(new ControlClickListener(this, 3));
		((LinearLayout) sizeBinding.infoLayout).setOnClickListener(new ClickDispatcher(this, 4));
		((LinearLayout) sizeBinding.hintReorder).setOnClickListener(new ToolbarClickDispatcher(this, 4));
		((LinearLayout) sizeBinding.optionsBackground).setOnClickListener(new ButtonClickDispatcher(this, 4));
		((LinearLayout) sizeBinding.projectOptions).setOnClickListener(new MenuClickDispatcher(this, 4));
		sizeBinding.convertButton.setOnClickListener(new ActionClickListener(this, 4));
		((TextView) sizeBinding.toolbar).setOnClickListener(new ControlClickListener(this, 4));
		titleBinding = mainBinding.projectsListLayout;
		titleBinding.toolbar.searchButton.setOnClickListener(new ButtonClickDispatcher(this, 7));
		titleBinding.searchInput.setOnFocusChangeListener(new ActivityFocusListener(this));
		titleBinding.sortButton.setOnClickListener(new ToolbarClickDispatcher(this, 8));
		titleBinding.sortBackground.setOnClickListener(new ButtonClickDispatcher(this, 8));
		titleBinding.sortPanel.sortBySize.setOnClickListener(new MenuClickDispatcher(this, 8));
		titleBinding.sortPanel.sortByDate.setOnClickListener(new ActionClickListener(this, 8));
		titleBinding.sortPanel.sortByName.setOnClickListener(new ControlClickListener(this, 8));
		titleBinding.toolbar.deleteButton.setOnClickListener(new ClickDispatcher(this, 8));
		titleBinding.toolbar.proButton.setOnClickListener(new ToolbarClickDispatcher(this, 9));
		titleBinding.toolbar.mergeButton.setOnClickListener(new ButtonClickDispatcher(this, 9));
		titleBinding.toolbar.shareButton.setOnClickListener(new MenuClickDispatcher(this, 7));
		titleBinding.toolbar.selectAllButton.setOnClickListener(new ActionClickListener(this, 7));
		titleBinding.toolbar.settingsButton.setOnClickListener(new ControlClickListener(this, 7));
		titleBinding.toolbar.selectionButton.setOnClickListener(new MenuClickDispatcher(this, 21));
		titleBinding.addImagesButton.setOnClickListener(new ClickDispatcher(this, 15));
		titleBinding.optionsBackground.setOnClickListener(new ToolbarClickDispatcher(this, 19));
		titleBinding.optionsPanel.editButton.setOnClickListener(new MenuClickDispatcher(this, 24));
		titleBinding.optionsPanel.removeButton.setOnClickListener(new MenuClickDispatcher(this, 18));
		titleBinding.optionsPanel.renameButton.setOnClickListener(new ActionClickListener(this, 19));
		// This tells RecyclerView that content changes never change the list's own size, so
		// adapter updates do not relayout its parent.
		titleBinding.projectsList.setHasFixedSize(true);
		pagesBinding = mainBinding.imageSelectionLayout;
		((RecyclerView) pagesBinding.foldersPanel.foldersList).setHasFixedSize(true);
		pagesBinding.loading.getRoot().setOnClickListener(new ControlClickListener(this, 15));
		pagesBinding.permissionPanel.getRoot().setOnClickListener(new ClickDispatcher(this, 15));
		pagesBinding.foldersBackground.setOnClickListener(new ToolbarClickDispatcher(this, 16));
		pagesBinding.foldersButton.setOnClickListener(new ButtonClickDispatcher(this, 16));
		pagesBinding.addButton.setOnClickListener(new MenuClickDispatcher(this, 15));
		pagesBinding.nextButton.setOnClickListener(new ActionClickListener(this, 16));
		pagesBinding.toolbar.selectButton.setOnClickListener(new ControlClickListener(this, 16));
		((AppCompatImageView) pagesBinding.toolbar.backButton).setOnClickListener(new ClickDispatcher(this, 16));
		pagesBinding.toolbar.closeFullscreenButton.setOnClickListener(new ToolbarClickDispatcher(this, 17));
		ViewPager2 fullscreenPager = pagesBinding.fullscreenPager;
		PagerChangeListener pagerChangeListener = new PagerChangeListener(this);
		fullscreenPager.registerOnPageChangeCallback(pagerChangeListener);
		pagesBinding.imagesList.setHasFixedSize(true);
		pagesBinding.selectedList.setHasFixedSize(true);
		UiUtils.setPagerOffscreenPages(pagesBinding.fullscreenPager, true, 2);
		filterBinding = mainBinding.imageEditorLayout;
		filterBinding.toolbar.backButton.setOnClickListener(new ClickDispatcher(this, 0));
		filterBinding.nextButton.setOnClickListener(new ToolbarClickDispatcher(this, 1));
		filterBinding.previousButton.setOnClickListener(new ButtonClickDispatcher(this, 1));
		filterBinding.cropButton.setOnClickListener(new MenuClickDispatcher(this, 1));
		filterBinding.rotateLeftButton.setOnClickListener(new ClickDispatcher(this, 22));
		filterBinding.rotateButton.setOnClickListener(new ActionClickListener(this, 1));
		filterBinding.adjustButton.setOnClickListener(new ControlClickListener(this, 1));
		filterBinding.adjustOverlay.setOnClickListener(new ClickDispatcher(this, 2));
		((LinearLayout) filterBinding.adjustPanel.contrastButton).setOnClickListener(new ToolbarClickDispatcher(this, 2));
		((LinearLayout) filterBinding.adjustPanel.saturationButton).setOnClickListener(new ButtonClickDispatcher(this, 2));
		((LinearLayout) filterBinding.adjustPanel.brightnessButton).setOnClickListener(new MenuClickDispatcher(this, 2));
		((AppCompatImageView) filterBinding.adjustPanel.cancelButton).setOnClickListener(new ToolbarClickDispatcher(this, 0));
		((AppCompatImageView) filterBinding.adjustPanel.doneButton).setOnClickListener(new ButtonClickDispatcher(this, 0));
		filterBinding.toolbar.saveButton.setOnClickListener(new MenuClickDispatcher(this, 0));
		filterBinding.toolbar.deleteButton.setOnClickListener(new ActionClickListener(this, 0));
		filterBinding.toolbar.shareButton.setOnClickListener(new ControlClickListener(this, 0));
		filterBinding.toolbar.renameButton.setOnClickListener(new MenuClickDispatcher(this, 23));
		filterBinding.filterButton.setOnClickListener(new ClickDispatcher(this, 1));
		ViewPager2 editorPager = filterBinding.imagesPager;
		PagerPageListener pagerPageListener = new PagerPageListener(this);
		editorPager.registerOnPageChangeCallback(pagerPageListener);
		UiUtils.setPagerOffscreenPages(filterBinding.imagesPager, false, 0);
		((AppCompatSeekBar) filterBinding.adjustPanel.seekBar).setOnSeekBarChangeListener(new TagValueSeekBarListener(this));
		editorBinding = mainBinding.editorLayout;
		((LoadingBinding) editorBinding.hintReorder).getRoot().setOnClickListener(new ClickDispatcher(this, 17));
		((AppCompatImageView) editorBinding.addImagesButton).setOnClickListener(new ControlClickListener(this, 18));
		editorBinding.convertButton.setOnClickListener(new ClickDispatcher(this, 18));
		editorBinding.optionsBackground.setOnClickListener(new ToolbarClickDispatcher(this, 19));
		((ProjectOptionsBinding) editorBinding.projectOptions).shareButton.setOnClickListener(new ButtonClickDispatcher(this, 19));
		((ProjectOptionsBinding) editorBinding.projectOptions).deleteButton.setOnClickListener(new MenuClickDispatcher(this, 18));
		((ProjectOptionsBinding) editorBinding.projectOptions).renameButton.setOnClickListener(new ActionClickListener(this, 19));
		((ProjectOptionsBinding) editorBinding.projectOptions).duplicateButton.setOnClickListener(new ControlClickListener(this, 19));
		((FilesToolbarBinding) editorBinding.toolbar).backButton.setOnClickListener(new ClickDispatcher(this, 19));
		((FilesToolbarBinding) editorBinding.toolbar).doneButton.setOnClickListener(new ToolbarClickDispatcher(this, 20));
		((FilesToolbarBinding) editorBinding.toolbar).selectButton.setOnClickListener(new ToolbarClickDispatcher(this, 18));
		((FilesToolbarBinding) editorBinding.toolbar).menuButton.setOnClickListener(new ButtonClickDispatcher(this, 18));
		((FilesToolbarBinding) editorBinding.toolbar).shareButton.setOnClickListener(new MenuClickDispatcher(this, 17));
		((FilesToolbarBinding) editorBinding.toolbar).renameButton.setOnClickListener(new ActionClickListener(this, 18));
		((FilesToolbarBinding) editorBinding.toolbar).deleteButton.setOnClickListener(new ClickDispatcher(this, 100));
		((ProjectOptionsBinding) editorBinding.projectOptions).manualSortButton.setOnClickListener(new ClickDispatcher(this, 101));
		((ProjectOptionsBinding) editorBinding.projectOptions).sortButton.setOnClickListener(new ClickDispatcher(this, 102));
		compareBinding = mainBinding.convertResultLayout;
		compareBinding.openButton.setOnClickListener(new ButtonClickDispatcher(this, 17));
		compareBinding.shareButton.setOnClickListener(new MenuClickDispatcher(this, 16));
		compareBinding.saveButton.setOnClickListener(new ActionClickListener(this, 17));
		compareBinding.closeButton.setOnClickListener(new ControlClickListener(this, 17));
		textBinding = mainBinding.welcomeLayout;
		textBinding.scanImagesText.setOnClickListener(new ActionClickListener(this, 22));
		textBinding.selectImagesText.setOnClickListener(new ControlClickListener(this, 22));
		proBinding = mainBinding.proPurchaseLayout;
		proBinding.termsButton.setOnClickListener(new ClickDispatcher(this, 5));
		proBinding.privacyButton.setOnClickListener(new ToolbarClickDispatcher(this, 5));
		proBinding.restoreButton.setOnClickListener(new ButtonClickDispatcher(this, 5));
		proBinding.ivProClose.setOnClickListener(new MenuClickDispatcher(this, 5));
		proBinding.btnProBuy.setOnClickListener(new ActionClickListener(this, 5));
		proBinding.btnProWeek.setOnClickListener(new ControlClickListener(this, 5));
		proBinding.btnProYear.setOnClickListener(new ClickDispatcher(this, 6));
		proBinding.btnProOneTime.setOnClickListener(new ToolbarClickDispatcher(this, 6));
		proBinding.proFeatureAds.setOnClickListener(new ClickDispatcher(this, 27));
		proBinding.proFeatureRalvaLor.setOnClickListener(new ClickDispatcher(this, 28));
		proBinding.proFeaturePdfFilters.setOnClickListener(new ClickDispatcher(this, 29));
		setContentView(mainBinding.root);
	}

	/**
	 * The binding references are dropped before super.onDestroy. A posted runnable or callback
	 * that reaches a view method after this point throws NullPointerException.
	 */
	@Override
	public final void onDestroy() {
		homeBinding = null;
		drawBinding = null;
		settingsPanelBinding = null;
		fontBinding = null;
		ocrBinding = null;
		proBinding = null;
		textBinding = null;
		compareBinding = null;
		editorBinding = null;
		filterBinding = null;
		pagesBinding = null;
		titleBinding = null;
		sizeBinding = null;
		settingsBinding2 = null;
		mainBinding = null;
		super.onDestroy();
	}

	/**
	 * The presenter sees the permission result before the superclass does.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public final void showTwoColumnList() {
		filterBinding.previousButton.setVisibility(View.VISIBLE);
		filterBinding.nextButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setSlidePreviewSize(int width, int height) {
		// This has the same requirement: the page image's parent must be a ConstraintLayout.
		// Setting the params back triggers the new layout.
		ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) drawBinding.pageImage.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		drawBinding.pageImage.setLayoutParams(layoutParams);
	}

	@Override
	public final void openAdjustPanel() {
		drawBinding.adjustPanel.filtersList.setVisibility(View.GONE);
		drawBinding.adjustPanel.adjustLayout.setVisibility(View.VISIBLE);
		drawBinding.adjustPanel.adjustTab.setSelected(true);
		drawBinding.adjustPanel.filtersTab.setSelected(false);
	}

	@Override
	public final void showOneColumnList() {
		filterBinding.previousButton.setVisibility(View.GONE);
		filterBinding.nextButton.setVisibility(View.GONE);
	}

	@Override
	public final void hideWelcomeScreen() {
		textBinding.root.setVisibility(View.GONE);
	}

	@Override
	public final boolean isConvertSettingsPanelVisible() {
		return settingsBinding2.root.getVisibility() == View.VISIBLE;
	}

	public final boolean isSortPanelVisible() {
		return titleBinding.sortPanel.root.getVisibility() == View.VISIBLE;
	}

	/** The row menu of the projects list: the options panel over its background. */
	@Override
	public final boolean isProjectViewOpen() {
		return titleBinding.optionsPanel.root.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void showProjectMenu() {
		presenter.showPanel(titleBinding.optionsPanel.root);
		presenter.showOverlay(titleBinding.optionsBackground);
	}

	@Override
	public final boolean isSearchVisible() {
		return titleBinding.searchPanel.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void hideEditorPages() {
		((LinearLayout) drawBinding.pagesPanel.root).setVisibility(View.GONE);
		drawBinding.pagesPager.setVisibility(View.GONE);
	}

	@Override
	public final Bitmap getPaintLayer() {
		// This returns the drawing view's bitmap itself, not a copy, so later drawing, undo or
		// clear changes what the caller holds.
		return drawBinding.drawingView.getBitmap();
	}

	@Override
	public final void hideCameraThumbnail() {
		ocrBinding.doneButton.setVisibility(View.GONE);
		ocrBinding.countText.setVisibility(View.GONE);
	}

	@Override
	public final void hideSettings() {
		settingsPanelBinding.root.setVisibility(View.GONE);
	}

	/**
	 * Stale animations are cleared before the view is shown again, just as in the other loading
	 * methods.
	 */
	@Override
	public final void showFilesLoading() {
		((AppCompatImageView) ((LoadingBinding) editorBinding.hintReorder).leftImage).clearAnimation();
		((AppCompatImageView) ((LoadingBinding) editorBinding.hintReorder).rightImage).clearAnimation();
		((LoadingBinding) editorBinding.hintReorder).getRoot().setVisibility(View.VISIBLE);
		((AppCompatImageView) ((LoadingBinding) editorBinding.hintReorder).centerImage).post(new LayoutRunnable(this, 1));
	}

	@Override
	public final void refreshImageList() {
		pagesBinding.permissionPanel.getRoot().setVisibility(View.GONE);
		pagesBinding.addButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showProjectsScreen() {
		titleBinding.root.setVisibility(View.VISIBLE);
	}

	public final void hideFilesInfo() {
		((ConstraintLayout) editorBinding.infoLayout).setVisibility(View.GONE);
	}

	@Override
	public final void hideProjectSelectionMenu() {
		titleBinding.toolbar.deleteButton.setVisibility(View.GONE);
		titleBinding.toolbar.actionsDivider.setVisibility(View.GONE);
		titleBinding.toolbar.buttonsSelection.setVisibility(View.GONE);
		titleBinding.toolbar.buttons.setVisibility(View.VISIBLE);
		titleBinding.addImagesButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void release() {
		RotateImageView view = drawBinding.rotateImageView;
		view.bitmap = null;
		view.invalidate();
	}

	/**
	 * 0 selects weekly, 1 yearly and 2 lifetime. Only option 2 shows the one-time purchase text;
	 * every other value shows the subscribe text.
	 */
	@Override
	public final void setPriceLoading(int option) {
		proBinding.btnProYear.setSelected(option == 1);
		proBinding.btnProWeek.setSelected(option == 0);
		proBinding.btnProOneTime.setSelected(option == 2);
		proBinding.btnProBuy.setText(option == 2 ? R.string.pro_buy : R.string.pro_subscribe);
	}

	@Override
	public final void showEditorLoading() {
		((AppCompatImageView) drawBinding.loading.leftImage).clearAnimation();
		((AppCompatImageView) drawBinding.loading.rightImage).clearAnimation();
		drawBinding.loading.getRoot().setVisibility(View.VISIBLE);
		((AppCompatImageView) drawBinding.loading.centerImage).post(new DeferredViewRunnable(this, 4));
	}

	@Override
	public final void undoDrawing() {
		// This mirrors redoDrawing: the undo list must be non-empty and no stroke may be in progress.
		// If either check fails, neither list nor the canvas changes.
		drawBinding.drawingView.undo();
	}

	@Override
	public final void showTextPanel() {
		((ConstraintLayout) drawBinding.textPanel.root).setVisibility(View.VISIBLE);
		drawBinding.textButton.setSelected(true);
		drawBinding.textHint.setVisibility(View.VISIBLE);
	}

	/**
	 * The folders button stays shown to open the panel again. Only the panel, arrow and overlay
	 * depend on the animated flag.
	 */
	@Override
	public final void hideFoldersPanel(boolean animated) {
		pagesBinding.foldersButton.setEnabled(true);
		if (!animated) {
			pagesBinding.foldersArrow.clearAnimation();
			((LinearLayout) pagesBinding.foldersPanel.root).setVisibility(View.GONE);
			pagesBinding.foldersBackground.setVisibility(View.GONE);
			pagesBinding.foldersBackground.setEnabled(true);
		} else {
			presenter.animateFoldersArrowDown(pagesBinding.foldersArrow);
			presenter.hidePanel((LinearLayout) pagesBinding.foldersPanel.root);
			presenter.hideOverlay(pagesBinding.foldersBackground);
		}
	}

	@Override
	public final void showImageSelection() {
		pagesBinding.root.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideSelectionBar() {
		((AppCompatImageView) pagesBinding.toolbar.backButton).setVisibility(View.VISIBLE);
		pagesBinding.toolbar.closeFullscreenButton.setVisibility(View.GONE);
		pagesBinding.imagesList.setVisibility(View.VISIBLE);
		pagesBinding.fullscreenPager.setVisibility(View.GONE);
		pagesBinding.addButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setBottomPanelExpanded(boolean expanded) {
		((FrameLayout) homeBinding.panel).setVisibility(expanded ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void showImageSelectionPermission() {
		pagesBinding.permissionPanel.getRoot().setVisibility(View.VISIBLE);
		pagesBinding.addButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void hideImageCropper() {
		fontBinding.root.setVisibility(View.GONE);
	}

	/**
	 * The keyboard is hidden after the text is cleared, so the field is empty when it next opens.
	 */
	@Override
	public final void clearTextInput() {
		drawBinding.textInput.setText("");
		UiUtils.hideKeyboard(drawBinding.textInput);
	}

	@Override
	public final void setProgressValue(int progress) {
		drawBinding.adjustPanel.seekBar.setProgress(progress);
	}

	@Override
	public final void onScreenChanged() {
		titleBinding.searchInput.clearFocus();
	}

	@Override
	public final void hideEditorMenu() {
		drawBinding.actionsLayout.setVisibility(View.INVISIBLE);
	}

	public final void showEditorProgress() {
		drawBinding.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideSortModeControls() {
		((FilesToolbarBinding) editorBinding.toolbar).doneButton.setVisibility(View.GONE);
	}

	@Override
	public final void setFolderAdapter(FolderAdapter adapter) {
		((RecyclerView) pagesBinding.foldersPanel.foldersList).setAdapter(adapter);
	}

	@Override
	public final View getShutterView() {
		return ocrBinding.flashView;
	}

	@Override
	public final void showMainPanel() {
		drawBinding.pageControls.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setAdjustmentValue(String text) {
		drawBinding.adjustPanel.valueText.setText(text);
	}

	public final void disablePagesSwipe() {
		drawBinding.pagesPager.setUserInputEnabled(false);
	}

	@Override
	public final Bitmap getTextBitmap() {
		return drawBinding.textViewer.getContentBitmap();
	}

	@Override
	public final void hideTextDoneButton() {
		drawBinding.doneButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void setEditorPosition(int page, boolean smoothScroll) {
		filterBinding.imagesPager.setCurrentItem(page, smoothScroll);
	}

	@Override
	public final void setGridIcon(Drawable drawable) {
		ocrBinding.gridButton.setImageDrawable(drawable);
	}

	@Override
	public final void showImageEditorFilters() {
		filterBinding.filtersList.setVisibility(View.VISIBLE);
	}

	public final boolean isCameraFlashMenuVisible() {
		return ocrBinding.flashMenu.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void setTuneValue(String text) {
		((TextView) filterBinding.adjustPanel.valueText).setText(text);
	}

	@Override
	public final void hideProgress() {
		mainBinding.loadingView.setVisibility(View.GONE);
	}

	@Override
	public final void setDrawBitmap(Bitmap bitmap) {
		drawBinding.drawingView.setBackgroundImage(bitmap);
	}

	@Override
	public final void setSelectionTitle(String title) {
		titleBinding.toolbar.titleText.setText(title);
	}

	public final void enablePagesSwipe() {
		drawBinding.pagesPager.setUserInputEnabled(true);
	}

	public final void setSelectedCountText(String text) {
		pagesBinding.selectedCountText.setText(text);
	}

	@Override
	public final void setPdfViewerAdapter(PdfViewerAdapter adapter) {
		((RecyclerView) homeBinding.pagesList).setAdapter(adapter);
	}

	@Override
	public final void setProjectTitle(String title) {
		((FilesToolbarBinding) editorBinding.toolbar).titleText.setText(title);
	}

	@Override
	public final Editable getTextInput() {
		return drawBinding.textInput.getText();
	}

	@Override
	public final void hideImportButton() {
		pagesBinding.nextButton.setEnabled(false);
		pagesBinding.selectedList.setVisibility(View.GONE);
	}

	@Override
	public final boolean isImageSelectionActive() {
		return pagesBinding.fullscreenPager.getVisibility() == View.VISIBLE;
	}

	@Override
	public final int getImageEditorPosition() {
		return filterBinding.imagesPager.getCurrentItem();
	}

	@Override
	public final boolean isPhotoCounterVisible() {
		return ocrBinding.doneButton.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void hideProjectActions() {
		titleBinding.toolbar.searchButton.setVisibility(View.GONE);
	}

	@Override
	public final void setTextColorPreview(int color) {
		drawBinding.textViewer.setColor(color);
	}

	@Override
	public final void hideAddButton() {
		((FilesToolbarBinding) editorBinding.toolbar).addButton.setVisibility(View.GONE);
	}

	@Override
	public final void setResultItemHelper(ItemTouchHelper touchHelper) {
		touchHelper.attachToRecyclerView((RecyclerView) editorBinding.filesList);
	}

	@Override
	public final void setImageSelected(boolean selected) {
		pagesBinding.toolbar.selectIcon.setSelected(selected);
	}

	@Override
	public final void setCropImageAdapter(CropImageAdapter adapter) {
		fontBinding.imagesPager.setAdapter(adapter);
	}

	@Override
	public final void setEditorTitle(String title) {
		drawBinding.toolbar.titleText.setText(title);
	}

	@Override
	public final void hideFileSelectionMenu() {
		((FilesToolbarBinding) editorBinding.toolbar).buttonsSelection.setVisibility(View.GONE);
		((FilesToolbarBinding) editorBinding.toolbar).deleteButton.setVisibility(View.GONE);
		((FilesToolbarBinding) editorBinding.toolbar).buttons.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showEditorMenu() {
		drawBinding.actionsLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * This removes the banner views themselves. hideAdsBanner only hides the container and keeps
	 * them.
	 */
	@Override
	public final void removeAdsBanner() {
		mainBinding.adsContainer.removeAllViews();
	}

	@Override
	public final void showAdsBanner() {
		mainBinding.adsContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showImportButton() {
		pagesBinding.nextButton.setEnabled(true);
		pagesBinding.selectedList.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setFullscreenAdapter(FullscreenImageAdapter adapter) {
		pagesBinding.fullscreenPager.setAdapter(adapter);
	}

	@Override
	public final boolean isImageSelectionPermissionVisible() {
		return pagesBinding.permissionPanel.getRoot().getVisibility() == View.VISIBLE;
	}

	@Override
	public final void hideSearchLayout() {
		titleBinding.searchPanel.setVisibility(View.GONE);
	}

	@Override
	public final void showTextRemoveLayout() {
		drawBinding.textPanel.removeLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideSelectedImages() {
		pagesBinding.selectedList.setVisibility(View.GONE);
	}

	@Override
	public final void setRalvaLorAdapter(RalvaLorAdapter adapter) {
		drawBinding.pagesPager.setAdapter(adapter);
	}

	@Override
	public final void scrollToPage(int page, boolean smoothScroll) {
		drawBinding.pagesPager.setCurrentItem(page, smoothScroll);
	}

	@Override
	public final void setWeeklyPrice(String price) {
		proBinding.tvProWeekPrice.setText(price);
	}

	public final void showEditorEmptyView() {
		drawBinding.emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showAddButton() {
		((FilesToolbarBinding) editorBinding.toolbar).addButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void bindCameraPreview(Preview preview) {
		preview.setSurfaceProvider(ocrBinding.previewView.getSurfaceProvider());
	}

	@Override
	public final boolean isFilesLoadingVisible() {
		return ((LoadingBinding) editorBinding.hintReorder).getRoot().getVisibility() == View.VISIBLE;
	}

	@Override
	public final void setImageEditorPageCounter(String text) {
		filterBinding.pageCounterText.setText(text);
	}

	@Override
	public void addAdsBanner(View view) {
		mainBinding.adsContainer.addView(view);
	}

	@Override
	public void addRalvaLorPaintColorToPalette(View view) {
		drawBinding.paintPanel.colorPalette.addView(view);
	}

	@Override
	public void addRalvaLorTextColorToPalette(View view) {
		drawBinding.textPanel.colorPalette.addView(view);
	}

	@Override
	public final void scrollSelectedImagesTo(int position) {
		pagesBinding.selectedList.smoothScrollToPosition(position);
	}

	@Override
	public final void showEditorFile(int position) {
		((RecyclerView) drawBinding.pagesPanel.pagesList).smoothScrollToPosition(position);
	}

	@Override
	public final void setImageAdapter(ImageAdapter adapter) {
		pagesBinding.imagesList.setAdapter(adapter);
	}

	@Override
	public final void setRalvaLorPageCounter(String text) {
		drawBinding.pageInfoText.setText(text);
	}

	@Override
	public final void setSelectedImageAdapter(SelectedImageAdapter adapter) {
		pagesBinding.selectedList.setAdapter(adapter);
	}

	@Override
	public final void clearRalvaLorPages() {
		drawBinding.pageImage.setImageBitmap(null);
	}

	@Override
	public final void setConvertResultName(String name) {
		compareBinding.fileNameText.setText(name);
	}

	@Override
	public final void clearSearchText() {
		titleBinding.searchInput.setText("");
	}

	@Override
	public final void showTextDoneButton() {
		drawBinding.doneButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setImageEditorAdapter(ImageEditorAdapter adapter) {
		filterBinding.imagesPager.setAdapter(adapter);
	}

	@Override
	public final int getCropPosition() {
		return fontBinding.imagesPager.getCurrentItem();
	}

	@Override
	public final int getPagePosition() {
		return drawBinding.pagesPager.getCurrentItem();
	}

	@Override
	public final void setBrushToolsAdapter(FilterAdapter adapter) {
		filterBinding.filtersList.setAdapter(adapter);
	}

	@Override
	public final void setCropperTitle(String title) {
		fontBinding.toolbar.titleText.setText(title);
	}

	@Override
	public final BrushSettings getBrushSettings() {
		return drawBinding.drawingView.getBrushSettings();
	}

	@Override
	public final void showEditorBack() {
		drawBinding.pageControls.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void setTuneProgress(int progress) {
		((AppCompatSeekBar) filterBinding.adjustPanel.seekBar).setProgress(progress);
	}

	@Override
	public final void hideProjectDetails() {
		editorBinding.root.setVisibility(View.GONE);
	}

	@Override
	public final void setFullscreenPosition(int page) {
		pagesBinding.fullscreenPager.setCurrentItem(page, false);
	}

	@Override
	public final boolean isConverting() {
		// Only while the PDF editor (screen 10) shows.
		if (drawBinding.root.getVisibility() != View.VISIBLE) return false;
		return drawBinding.loading.getRoot().getVisibility() == View.VISIBLE;
	}

	public final void setSearchListener(CleanableEditText.ClearListener listener) {
		titleBinding.searchInput.setListener(listener);
	}

	@Override
	public final void setPdfViewerTitle(String title) {
		((TextView) ((StatusCardBinding) homeBinding.toolbar).cardView).setText(title);
	}

	public final void hideEditorEmptyView() {
		drawBinding.emptyView.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void setImageSelectionTitle(String title) {
		((TextView) pagesBinding.toolbar.titleText).setText(title);
	}

	@Override
	public final void setFlashlightIcon(Drawable drawable) {
		ocrBinding.flashButton.setImageDrawable(drawable);
	}

	@Override
	public final void showProgress() {
		mainBinding.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setTextInputColor(int color) {
		drawBinding.textInput.setTextColor(color);
	}

	@Override
	public final void setFileNameListener(TextListener listener) {
		drawBinding.textViewer.setListener(listener);
	}

	@Override
	public final void setWhiteMarginsChecked(boolean selected) {
		((LinearLayout) this.settingsBinding2.whiteMarginsOption).setSelected(selected);
	}

	@Override
	public final void setProjectAdapter(ProjectAdapter adapter) {
		titleBinding.projectsList.setAdapter(adapter);
	}

	@Override
	public final boolean isTextInputVisible() {
		return drawBinding.textInput.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void showSearchLayout() {
		titleBinding.searchPanel.setVisibility(View.VISIBLE);
	}

	public final void hideSelectAllButton() {
		titleBinding.toolbar.selectAllButton.setVisibility(View.GONE);
	}

	@Override
	public final void setImportButtonText(String text) {
		pagesBinding.nextButton.setText(text);
	}

	@Override
	public final int getFullscreenPosition() {
		return pagesBinding.fullscreenPager.getCurrentItem();
	}

	@Override
	public final int getRotateAngle() {
		return drawBinding.rotateImageView.getRotateAngle();
	}

	public final void hideConvertButton() {
		settingsBinding2.convertButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void setEditorItemHelper(ItemTouchHelper touchHelper) {
		touchHelper.attachToRecyclerView((RecyclerView) drawBinding.pagesPanel.pagesList);
	}

	@Override
	public final void updateProjectSelectionMenu() {
		titleBinding.toolbar.selectAllButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void closeFilterPanel(boolean animated) {
		if (!animated) {
			filterBinding.filtersList.setVisibility(View.GONE);
		} else {
			presenter.hidePanel(filterBinding.filtersList);
		}
	}

	@Override
	public final boolean isImageSelectionLoadingVisible() {
		return pagesBinding.loading.getRoot().getVisibility() == View.VISIBLE;
	}

	@Override
	public final void showProjectScreen() {
		editorBinding.root.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setCropItemHelper(ItemTouchHelper touchHelper) {
		touchHelper.attachToRecyclerView(pagesBinding.selectedList);
	}

	/**
	 * super is never called, so the back key does not finish the activity unless the presenter
	 * chooses to.
	 */
	@Override
	public final void onBackPressed() {
		presenter.onBackPressed();
	}

	@Override
	public final void setTextSizeSp(int size) {
		drawBinding.textViewer.setTextFontSize(size);
	}

	@Override
	public final void setAdjustAdapter(FilterAdapter adapter) {
		drawBinding.adjustPanel.filtersList.setAdapter(adapter);
	}

	public final void hideEditorProgress() {
		drawBinding.progressBar.setVisibility(View.GONE);
	}

	public final void showCameraFlashMenu() {
		ocrBinding.flashMenu.setVisibility(View.VISIBLE);
	}

	public final void hideCameraFlashMenu() {
		ocrBinding.flashMenu.setVisibility(View.GONE);
	}

	@Override
	public final void setImageEditorTitle(String title) {
		filterBinding.toolbar.titleText.setText(title);
	}

	@Override
	public final void setProjectDetailsAdapter(ProjectDetailsAdapter adapter) {
		((RecyclerView) editorBinding.filesList).setAdapter(adapter);
	}

	@Override
	public final void setRotateImageSize(Size size) {
		drawBinding.rotateImageView.imageRect.set(0.0F, 0.0F, size.getWidth(), size.getHeight());
	}

	@Override
	public final RectF getImageNewRect() {
		return drawBinding.rotateImageView.getImageNewRect();
	}

	@Override
	public final void setPreviewAdapter(PreviewAdapter adapter) {
		((RecyclerView) drawBinding.pagesPanel.pagesList).setAdapter(adapter);
	}

	@Override
	public final void showProjectsToolbarMenu() {
		titleBinding.toolbar.searchButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showImportPanel() {
		pagesBinding.selectedList.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideProBanner() {
		mainBinding.adsContainer.setVisibility(View.GONE);
	}

	@Override
	public final void setYearlyPrice(String price) {
		proBinding.tvProYearPrice.setText(price);
	}

	@Override
	public final void startConversion() {
		settingsBinding2.convertButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setCropPagerPosition(int page, boolean smoothScroll) {
		fontBinding.imagesPager.setCurrentItem(page, smoothScroll);
	}

	@Override
	public final void showImagePreview(Bitmap bitmap) {
		// The bitmap is handed over through post, so it is applied on the UI thread in a later
		// message, not during this call.
		drawBinding.rotateImageView.post(new BitmapRunnable(10, this, bitmap));
	}

	@Override
	public final void setCropPageCounter(String text) {
		fontBinding.counterText.setText(text);
	}

	@Override
	public final Editable getProjectTitleText() {
		return ((CleanableEditText) settingsBinding2.titleInput).getText();
	}

	@Override
	public final void hideSecondaryPanel() {
		drawBinding.textPanel.removeLayout.setVisibility(View.GONE);
	}

	@Override
	public final void setRotationText(String text) {
		drawBinding.rotatePanel.angleText.setText(text);
	}

	@Override
	public final void setProgressWheelListener(HorizontalProgressWheelView.ScrollingListener listener) {
		((HorizontalProgressWheelView) drawBinding.rotatePanel.progressWheel).setScrollingListener(listener);
	}

	@Override
	public final MainActivityPresenter createPresenter() {
		return new MainActivityPresenter();
	}

	@Override
	public final void setProjectOptionsTitle(String title) {
		((ProjectOptionsBinding) editorBinding.projectOptions).titleText.setText(title);
	}

	@Override
	public final void setOneTimePrice(String price) {
		proBinding.tvProOneTimePrice.setText(price);
	}

	@Override
	public final void showSortControls() {
		((FilesToolbarBinding) editorBinding.toolbar).doneButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showSelectionToolbar() {
		((FilesToolbarBinding) editorBinding.toolbar).buttonsSelection.setVisibility(View.VISIBLE);
		((FilesToolbarBinding) editorBinding.toolbar).deleteButton.setVisibility(View.VISIBLE);
		((FilesToolbarBinding) editorBinding.toolbar).buttons.setVisibility(View.GONE);
	}

	@Override
	public final void showRalvaLor() {
		drawBinding.root.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideRalvaLor() {
		drawBinding.root.setVisibility(View.GONE);
	}

	@Override
	public final void showPdfViewer() {
		homeBinding.root.setVisibility(View.VISIBLE);
		((FrameLayout) homeBinding.panel).setVisibility(View.VISIBLE);
		homeBinding.listButtons.setVisibility(View.VISIBLE);
		homeBinding.detailsButtons.setVisibility(View.GONE);
	}

	@Override
	public final void hidePdfViewer() {
		homeBinding.root.setVisibility(View.GONE);
	}

	@Override
	public final boolean isLoading() {
		return mainBinding.loadingView.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void showLogMenu() {
		mainBinding.debugLogger.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideLogMenu() {
		mainBinding.debugLogger.setVisibility(View.GONE);
	}

	@Override
	public final void hideProjectFab() {
		titleBinding.addImagesButton.setVisibility(View.GONE);
	}

	@Override
	public final boolean isActionModeActive() {
		return ((FilesToolbarBinding) editorBinding.toolbar).deleteButton.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void showProjectDetailsActions() {
		editorBinding.convertButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideProjectDetailsActions() {
		editorBinding.convertButton.setVisibility(View.GONE);
	}

	@Override
	public final void enableSelectionActions() {
		((FilesToolbarBinding) editorBinding.toolbar).deleteButton.setEnabled(true);
		((FilesToolbarBinding) editorBinding.toolbar).shareButton.setEnabled(true);
	}

	@Override
	public final void disableSelectionActions() {
		((FilesToolbarBinding) editorBinding.toolbar).deleteButton.setEnabled(false);
		((FilesToolbarBinding) editorBinding.toolbar).shareButton.setEnabled(false);
	}

	@Override
	public final boolean isSelectAllVisible() {
		return ((FilesToolbarBinding) editorBinding.toolbar).selectButton.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void setAllSelected(boolean selected) {
		((FilesToolbarBinding) editorBinding.toolbar).selectButton.setSelected(selected);
	}

	@Override
	public final void setConfirmEnabled(boolean enabled) {
		settingsBinding2.convertButton.setEnabled(enabled);
	}

	@Override
	public final void setFolderTitle(String title) {
		pagesBinding.folderNameText.setText(title);
	}

	@Override
	public final void setFullscreenPosition(int page, boolean smoothScroll) {
		pagesBinding.fullscreenPager.setCurrentItem(page, smoothScroll);
	}

	@Override
	public final boolean isFilterPanelOpen() {
		return filterBinding.filtersList.getVisibility() == View.VISIBLE;
	}

	@Override
	public final boolean isBottomSheetExpanded() {
		// Shown, not just visible: the panel keeps its visibility while the PDF viewer is hidden.
		return ((FrameLayout) homeBinding.panel).isShown();
	}

	/**
	 * The first page that is at least partly on screen counts as the current one.
	 */
	@Override
	public final int getViewerPosition() {
		return ((LinearLayoutManager) ((RecyclerView) homeBinding.pagesList).getLayoutManager()).findFirstVisibleItemPosition();
	}

	@Override
	public final void setViewerPosition(int position, boolean smoothScroll) {
		if (smoothScroll) {
			((RecyclerView) homeBinding.pagesList).smoothScrollToPosition(position);
		} else {
			((RecyclerView) homeBinding.pagesList).scrollToPosition(position);
		}
	}

	@Override
	public final void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final boolean isFontPanelVisible() {
		return drawBinding.scaleSeekBar.getVisibility() == View.VISIBLE;
	}

	@Override
	public final boolean isColorPanelVisible() {
		return drawBinding.textPanel.colorPalette.getVisibility() == View.VISIBLE;
	}

	public final void showColorPanel() {
		drawBinding.textPanel.colorPalette.setVisibility(View.VISIBLE);
		drawBinding.textPanel.colorButton.setSelected(true);
	}

	public final void showFontPanel() {
		drawBinding.scaleSeekBar.setVisibility(View.VISIBLE);
		drawBinding.textPanel.fontButton.setSelected(true);
	}

	public final void showSizePanel() {
		drawBinding.sizeSeekBar.setVisibility(View.VISIBLE);
		drawBinding.paintPanel.thicknessButton.setSelected(true);
	}

	@Override
	public final void hideColorPanel() {
		drawBinding.textPanel.colorPalette.setVisibility(View.GONE);
		drawBinding.textPanel.colorButton.setSelected(false);
	}

	@Override
	public final boolean isSizePanelVisible() {
		return drawBinding.sizeSeekBar.getVisibility() == View.VISIBLE;
	}

	/**
	 * With no selected item, the text in the input is a new one; otherwise it edits the selection.
	 */
	@Override
	public final boolean isNewText() {
		return drawBinding.textViewer.selected == null;
	}

	@Override
	public final boolean isGridVisible() {
		return ocrBinding.cameraGrid.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void showGrid() {
		ocrBinding.cameraGrid.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideGrid() {
		ocrBinding.cameraGrid.setVisibility(View.GONE);
	}

	@Override
	public final void hideFontPanel() {
		drawBinding.scaleSeekBar.setVisibility(View.GONE);
		drawBinding.textPanel.fontButton.setSelected(false);
	}

	@Override
	public final void hideSizePanel() {
		drawBinding.sizeSeekBar.setVisibility(View.GONE);
		drawBinding.paintPanel.thicknessButton.setSelected(false);
	}
}
