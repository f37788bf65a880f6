/*
 * Hosts every screen of the app in one layout: onCreate inflates it once, stores each screen or
 * panel as a binding field taken from mainBinding, and attaches click, page-change, seek-bar,
 * focus and draw listeners, each built with this activity, before calling setContentView. After
 * that the activity is a passive view for MainActivityPresenter. Its methods switch views between
 * VISIBLE, INVISIBLE and GONE, set text, adapters, bitmaps and pager positions, or report
 * visibility back. Panels with an animated flag are either hidden at once or handed to the
 * presenter's show and hide helpers. onDestroy drops every binding, so these methods work only
 * between onCreate and onDestroy.
 */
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
 * The activity is its own MainActivityView, so it is the view object the inherited presenter field
 * works with; createPresenter decides that presenter's class.
 */
public class MainActivity extends MvpActivity<MainActivityView, ToolbarView> implements MainActivityView {

	public static final int REQUEST_CODE = 0;
	/**
	 * Each binding below is a part of mainBinding, set in onCreate.
	 */
	public FilesBinding sortOptionsBinding;
	public ProjectsListBinding projectsListBinding;
	public ImageSelectionBinding imageSelectionBinding;
	public ImageEditorBinding imageEditorBinding;
	/**
	 * Has the same FilesBinding type as sortOptionsBinding but is bound to
	 * mainBinding.editorLayout, while sortOptionsBinding comes from mainBinding.sizeLayout. The
	 * same member names therefore reach different views in the two fields, and the code casts them
	 * differently: hintReorder is a LoadingBinding here and a LinearLayout there.
	 */
	public FilesBinding projectFilesBinding;
	public ConvertResultBinding convertResultBinding;
	public WelcomeBinding welcomeBinding;
	public ProPurchaseBinding proBinding;
	public CameraBinding cameraBinding;
	public ImageCropperBinding imageCropperBinding;
	public SettingsBinding settingsBinding;
	public PdfEditorBinding pdfEditorBinding;
	public PdfViewerBinding pdfViewerBinding;
	public MainBinding mainBinding;
	/**
	 * Bound to mainBinding.projectItemLayout in onCreate. Its root is the panel that
	 * showConvertSettingsPanel and hideConvertSettingsPanel move, and it shares
	 * mainBinding.overlay with the sort options panel.
	 */
	public ConvertSettingsBinding convertSettingsBinding;

	/**
	 * Writes the angle field directly, not through a setter, so invalidate is needed before the
	 * view draws the new angle. The bitmap itself is not rebuilt here, whereas flipImage replaces
	 * it.
	 */
	@Override
	public final void setRotationPreview(int angle) {
		RotateImageView view = pdfEditorBinding.rotateImageView;
		view.rotateAngle = angle;
		view.invalidate();
	}

	/**
	 * The editor toolbar has three states, and each of three methods shows exactly one of its
	 * views: this one shows the apply button, showEditorTitle the title layout, and
	 * showMainToolbar the save button. The other two views are always set to GONE.
	 */
	@Override
	public final void showEditorCancel() {
		pdfEditorBinding.toolbar.titleLayout.setVisibility(View.GONE);
		pdfEditorBinding.toolbar.saveButton.setVisibility(View.GONE);
		pdfEditorBinding.toolbar.applyButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showConvertResult() {
		convertResultBinding.root.setVisibility(View.VISIBLE);
	}

	/**
	 * The list and the empty view are always switched as a pair, one VISIBLE and one GONE.
	 * showProjectsEmptyView sets the opposite pair.
	 */
	@Override
	public final void hideProjectsEmptyView() {
		projectsListBinding.projectsList.setVisibility(View.VISIBLE);
		projectsListBinding.emptyView.setVisibility(View.GONE);
	}

	/**
	 * Only fills the panel's fields from the settings object and opens nothing;
	 * showConvertSettingsPanel does the slide-in. The white-margins row shows its option through
	 * the selected state, the same state that setWhiteMarginsChecked writes.
	 */
	@Override
	public final void showConvertSettings(PdfConvertSettings settings) {
		convertSettingsBinding.qualityText.setText(settings.getImageQuality());
		((TextView) convertSettingsBinding.orientationText).setText(settings.getOrientation());
		((LinearLayout) convertSettingsBinding.whiteMarginsOption).setSelected(settings.isWithWhiteMargins());
		((CleanableEditText) convertSettingsBinding.titleInput).setText(settings.getTitle());
	}

	/**
	 * The non-animated branch hides the options panel and its background at once and leaves the
	 * background enabled, which suits an instant reset. The animated branch passes both views to
	 * the presenter's hidePanel and hideOverlay instead. isProjectPopupShown and showMoreMenu work
	 * on the same panel.
	 */
	@Override
	public final void closeProjectPopup(boolean animated) {
		if (!animated) {
			((ProjectOptionsBinding) projectFilesBinding.projectOptions).root.setVisibility(View.GONE);
			projectFilesBinding.optionsBackground.setVisibility(View.GONE);
			projectFilesBinding.optionsBackground.setEnabled(true);
		} else {
			presenter.hidePanel(((ProjectOptionsBinding) projectFilesBinding.projectOptions).root);
			presenter.hideOverlay(projectFilesBinding.optionsBackground);
		}
	}

	/**
	 * Switches from the grid to the fullscreen pager: the grid and the back button go GONE, and
	 * the pager and the close-fullscreen button appear. The add button turns INVISIBLE, so it
	 * keeps its place in the layout. hideSelectionBar restores every one of these five views.
	 */
	@Override
	public final void showFullscreenImages() {
		imageSelectionBinding.toolbar.backButton.setVisibility(View.GONE);
		imageSelectionBinding.toolbar.closeFullscreenButton.setVisibility(View.VISIBLE);
		imageSelectionBinding.imagesList.setVisibility(View.GONE);
		imageSelectionBinding.fullscreenPager.setVisibility(View.VISIBLE);
		imageSelectionBinding.addButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void showWelcomeScreen() {
		welcomeBinding.root.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the editing layout and hides the pages layout as INVISIBLE, so that layout keeps its
	 * measured size. openMainEditor does the reverse, but it uses GONE for the editing layout.
	 */
	@Override
	public final void closeMainEditor() {
		pdfEditorBinding.editorLayout.setVisibility(View.VISIBLE);
		pdfEditorBinding.pagesLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * The draw button's selected state follows the panel. hidePaintPanel makes the drawing view
	 * INVISIBLE rather than GONE, so the view keeps its measured size while hidden.
	 */
	@Override
	public final void showPaintPanel() {
		pdfEditorBinding.paintPanel.root.setVisibility(View.VISIBLE);
		pdfEditorBinding.drawButton.setSelected(true);
		pdfEditorBinding.drawingView.setVisibility(View.VISIBLE);
	}

	/**
	 * mainBinding.overlay also sits behind the convert settings panel. The instant branch disables
	 * it, and a disabled view does not deliver the click that onCreate wired to it. The animated
	 * branch leaves the overlay to the presenter's hideOverlay.
	 */
	@Override
	public final void hideSortOptionsPanel(boolean animated) {
		if (!animated) {
			sortOptionsBinding.root.setVisibility(View.GONE);
			mainBinding.overlay.setVisibility(View.GONE);
			mainBinding.overlay.setEnabled(false);
		} else {
			presenter.hidePanel(sortOptionsBinding.root);
			presenter.hideOverlay(mainBinding.overlay);
		}
	}

	/**
	 * Sends all three values on every call, so a change to one slider passes the other two through
	 * unchanged.
	 */
	@Override
	public final void updateAdjustmentPreview(float brightness, float saturation, float contrast) {
		pdfEditorBinding.filterImage.setBrightness(brightness);
		pdfEditorBinding.filterImage.setSaturation(saturation);
		pdfEditorBinding.filterImage.setContrast(contrast);
	}

	@Override
	public final void hideCamera() {
		cameraBinding.root.setVisibility(View.GONE);
	}

	/**
	 * Hides only the panel of the PDF viewer, not the viewer itself. The non-animated branch has
	 * the same effect as setBottomPanelExpanded(false).
	 */
	@Override
	public final void collapseBottomSheet(boolean animated) {
		if (!animated) {
			((FrameLayout) pdfViewerBinding.panel).setVisibility(View.GONE);
		} else {
			presenter.hidePanel((FrameLayout) pdfViewerBinding.panel);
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
		imageEditorBinding.root.setVisibility(View.VISIBLE);
	}

	/**
	 * Matching is exact and case-sensitive. "Contrast" selects only the contrast button, while
	 * "contrast" or any other string deselects all three buttons and still becomes the seek bar's
	 * tag. A null argument throws NullPointerException at the first equals call. The tag is stored
	 * on the seek bar that onCreate gave a TagValueSeekBarListener.
	 */
	@Override
	public final void setTuneTitle(String adjustment) {
		imageEditorBinding.adjustPanel.brightnessButton.setSelected(adjustment.equals("Brightness"));
		imageEditorBinding.adjustPanel.contrastButton.setSelected(adjustment.equals("Contrast"));
		imageEditorBinding.adjustPanel.saturationButton.setSelected(adjustment.equals("Saturation"));
		imageEditorBinding.adjustPanel.seekBar.setTag(adjustment);
	}

	public final void showInfoPanel() {
		((LinearLayout) mainBinding.infoPanel.root).setVisibility(View.VISIBLE);
	}

	/**
	 * Hands the panel and then the overlay to the presenter. The content shown comes from an
	 * earlier showConvertSettings call.
	 */
	@Override
	public final void showConvertSettingsPanel() {
		presenter.showPanel(convertSettingsBinding.root);
		presenter.showOverlay(mainBinding.overlay);
	}

	/**
	 * findViewWithTag compares tags with equals, so the int is boxed to an Integer and matches
	 * only a child whose tag is an Integer of the same value; a Long or String tag never matches.
	 * When no child matches, the lookup returns null, setSelected throws, and the catch prints the
	 * stack trace, so an unknown color leaves the palette unchanged. The other three color methods
	 * below work the same way on their palettes.
	 */
	@Override
	public final void unselectColor(int color) {
		try {
			pdfEditorBinding.paintPanel.colorPalette.findViewWithTag(color).setSelected(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The runnable is posted rather than run here, so it executes on a later turn of the main
	 * thread, after the root that was just made visible has had a chance to be laid out.
	 */
	@Override
	public final void showCamera() {
		cameraBinding.root.setVisibility(View.VISIBLE);
		cameraBinding.root.post(new LayoutRunnable(this, 0));
	}

	@Override
	public final void showImageCropper() {
		imageCropperBinding.root.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showImageLoading() {
		pdfEditorBinding.progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Checks only the dialog's own visibility, not whether the editor around it is shown;
	 * isEditorHintVisible checks both.
	 */
	@Override
	public final boolean isConfirmDialogShown() {
		return pdfEditorBinding.confirmDialog.root.getVisibility() == View.VISIBLE;
	}

	/**
	 * Offers the image file to other apps through the chooser.
	 */
	@Override
	public final void showShareDialog(String path) {
		Uri uri = FileProvider.getUriForFile(this, "ru.quavilio.imagetopdfconverter.fileprovider", new File(path));
		Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
		// Without this flag the receiving app may not open the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The chooser lets the user pick the target app each time; its title comes from the
		// share_with string resource.
		startActivity(Intent.createChooser(intent, getString(R.string.share_with)));
	}

	/**
	 * showEditorPageButtons is the matching call. Both buttons always change together, and GONE
	 * removes them from the layout.
	 */
	@Override
	public final void hideEditorPageButtons() {
		pdfEditorBinding.previousPageButton.setVisibility(View.GONE);
		pdfEditorBinding.nextPageButton.setVisibility(View.GONE);
	}

	/**
	 * The animations of the side images are cleared before the overlay hides, so they do not keep
	 * running on a view that is gone.
	 */
	@Override
	public final void hideEditorHint() {
		((AppCompatImageView) pdfEditorBinding.loading.leftImage).clearAnimation();
		((AppCompatImageView) pdfEditorBinding.loading.rightImage).clearAnimation();
		pdfEditorBinding.loading.getRoot().setVisibility(View.GONE);
	}

	/**
	 * These are the image editor's adjust panel and its own overlay, adjustOverlay. The PDF editor
	 * has a separate adjustPanel, which openFilterEditor shows with no overlay.
	 */
	@Override
	public final void showTunePanel() {
		presenter.showPanel(imageEditorBinding.adjustPanel.root);
		presenter.showOverlay(imageEditorBinding.adjustOverlay);
	}

	@Override
	public final void hideImageEditor() {
		imageEditorBinding.root.setVisibility(View.GONE);
	}

	/**
	 * Only the selected item loses its handles. When nothing is selected the method returns
	 * without redrawing. The item stays in the list, unlike removeAddedText, which clears all
	 * items.
	 */
	@Override
	public final void finishTextEditing() {
		TextViewer viewer = pdfEditorBinding.textViewer;
		EditableItem selected = viewer.selected;
		if (selected != null) {
			selected.setShowHandles(false);
			viewer.selected = null;
			viewer.invalidate();
		}
	}

	/**
	 * Same tag matching and swallowed failure as unselectColor, on the text panel's palette.
	 */
	@Override
	public final void unmarkTextColor(int color) {
		try {
			pdfEditorBinding.textPanel.colorPalette.findViewWithTag(color).setSelected(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the listener field and also detaches the input's own text watcher, so later typing
	 * reaches neither of them. setSearchListener sets a listener again through setListener.
	 */
	public final void removeSearchListener() {
		CleanableEditText searchInput = projectsListBinding.searchInput;
		searchInput.listener = null;
		searchInput.removeTextChangedListener(searchInput.textWatcher);
	}

	/**
	 * The badge and its divider always change together; showProBadge shows both.
	 */
	@Override
	public final void hideProBadge() {
		settingsBinding.proBadge.setVisibility(View.GONE);
		settingsBinding.proDivider.setVisibility(View.GONE);
	}

	/**
	 * Opens the same panel and background that closeProjectPopup hides and isProjectPopupShown
	 * checks.
	 */
	@Override
	public final void showMoreMenu() {
		presenter.showPanel(((ProjectOptionsBinding) projectFilesBinding.projectOptions).root);
		presenter.showOverlay(projectFilesBinding.optionsBackground);
	}

	@Override
	public final boolean isTextViewerEmpty() {
		return pdfEditorBinding.textViewer.items.isEmpty();
	}

	/**
	 * Reverses closeMainEditor: the editing layout goes GONE and the pages layout becomes visible.
	 */
	@Override
	public final void openMainEditor() {
		pdfEditorBinding.editorLayout.setVisibility(View.GONE);
		pdfEditorBinding.pagesLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean isInfoPanelVisible() {
		return ((LinearLayout) mainBinding.infoPanel.root).getVisibility() == View.VISIBLE;
	}

	@Override
	public final void redoDrawing() {
		// Throws IllegalStateException unless onCreate enabled undo and redo. Nothing happens when the
		// redo list is empty or while a stroke is being drawn.
		pdfEditorBinding.drawingView.redo();
	}

	@Override
	public final void returnToPdfViewer() {
		// Undoes showPdfViewerProgress: the content comes back and the spinner is removed.
		pdfViewerBinding.contentLayout.setVisibility(View.VISIBLE);
		pdfViewerBinding.progressBar.setVisibility(View.GONE);
		// Opened from the project's convert settings: the pages are saved as the PDF from here.
		pdfViewerBinding.listButtons.setVisibility(View.GONE);
		pdfViewerBinding.detailsButtons.setVisibility(View.VISIBLE);
	}

	/**
	 * Deselects every child of the palette, whatever its tag, whereas unmarkTextColor deselects
	 * only the child with a matching tag. With an empty palette the loop does not run.
	 */
	@Override
	public final void clearTextSelection() {
		for (int i = 0; i < pdfEditorBinding.textPanel.colorPalette.getChildCount(); i++) {
			pdfEditorBinding.textPanel.colorPalette.getChildAt(i).setSelected(false);
		}
	}

	/**
	 * Mirrors hideEditorHint for the image selection screen: the side animations are cleared
	 * first, then the overlay goes GONE.
	 */
	@Override
	public final void hideImageSelectionHint() {
		imageSelectionBinding.loading.leftImage.clearAnimation();
		imageSelectionBinding.loading.rightImage.clearAnimation();
		imageSelectionBinding.loading.getRoot().setVisibility(View.GONE);
	}

	/**
	 * The cast needs the panel's parent to be a ConstraintLayout, or getLayoutParams returns
	 * another class and the cast throws. Changing the height field alone does not trigger a new
	 * layout pass; passing the params back through setLayoutParams does.
	 */
	@Override
	public final void setEditorPanelHeight(int height) {
		ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((ConstraintLayout) pdfEditorBinding.textPanel.root).getLayoutParams();
		layoutParams.height = height;
		((ConstraintLayout) pdfEditorBinding.textPanel.root).setLayoutParams(layoutParams);
	}

	@Override
	public final void hideImageLoading() {
		pdfEditorBinding.progressLayout.setVisibility(View.GONE);
	}

	/**
	 * The pages panel and the pager always change visibility together; hideEditorPages sets both
	 * to GONE.
	 */
	@Override
	public final void showEditorPages() {
		((LinearLayout) pdfEditorBinding.pagesPanel.root).setVisibility(View.VISIBLE);
		pdfEditorBinding.pagesPager.setVisibility(View.VISIBLE);
	}

	/**
	 * The viewer is disabled while the input is open, and hideTextInput enables it again, so the
	 * two calls must stay paired. The keyboard is opened here but not closed by hideTextInput;
	 * clearTextInput hides it.
	 */
	@Override
	public final void showTextInput() {
		pdfEditorBinding.textInput.setVisibility(View.VISIBLE);
		pdfEditorBinding.textViewer.setEnabled(false);
		UiUtils.showKeyboard(pdfEditorBinding.textInput);
	}

	/**
	 * Same exact, case-sensitive matching as setTuneTitle, applied to the PDF editor's adjust
	 * panel. The tag lands on the seek bar that onCreate gave a TagSeekBarListener.
	 */
	@Override
	public final void selectRalvaLorAdjustment(String adjustment) {
		pdfEditorBinding.adjustPanel.brightnessButton.setSelected(adjustment.equals("Brightness"));
		pdfEditorBinding.adjustPanel.contrastButton.setSelected(adjustment.equals("Contrast"));
		pdfEditorBinding.adjustPanel.saturationButton.setSelected(adjustment.equals("Saturation"));
		pdfEditorBinding.adjustPanel.seekBar.setTag(adjustment);
	}

	@Override
	public final void showSettings() {
		settingsBinding.root.setVisibility(View.VISIBLE);
	}

	/**
	 * The created row is shown or hidden before the panel slides in, so the animation starts with the
	 * final content.
	 */
	@Override
	public final void showSortOptionsPanel(boolean showSortByCreated) {
		if (showSortByCreated) {
			((LinearLayout) sortOptionsBinding.infoLayout).setVisibility(View.VISIBLE);
		} else {
			((LinearLayout) sortOptionsBinding.infoLayout).setVisibility(View.GONE);
		}
		presenter.showPanel(sortOptionsBinding.root);
		presenter.showOverlay(mainBinding.overlay);
	}

	/**
	 * Same lookup as unselectColor on the text palette, but this one selects the matching child.
	 */
	@Override
	public final void selectTextColor(int color) {
		try {
			pdfEditorBinding.textPanel.colorPalette.findViewWithTag(color).setSelected(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void showProBadge() {
		settingsBinding.proBadge.setVisibility(View.VISIBLE);
		settingsBinding.proDivider.setVisibility(View.VISIBLE);
	}

	/**
	 * The instant branch leaves the shared overlay enabled, while hideSortOptionsPanel's instant
	 * branch disables it. After an instant hide, the overlay's enabled state therefore depends on
	 * which of the two panels was closed last.
	 */
	@Override
	public final void hideConvertSettingsPanel(boolean animated) {
		if (!animated) {
			convertSettingsBinding.root.setVisibility(View.GONE);
			mainBinding.overlay.setVisibility(View.GONE);
			mainBinding.overlay.setEnabled(true);
		} else {
			presenter.hidePanel(convertSettingsBinding.root);
			presenter.hideOverlay(mainBinding.overlay);
		}
	}

	/**
	 * Keeps exactly one of the brush and eraser buttons selected, and selectEraserButton sets the
	 * opposite pair. Only the buttons change here, not the drawing view's brush settings.
	 */
	@Override
	public final void selectBrushButton() {
		pdfEditorBinding.paintPanel.eraserButton.setSelected(false);
		pdfEditorBinding.paintPanel.brushButton.setSelected(true);
	}

	/**
	 * The sort arrow turns up, then the panel and its background are shown. hideSortPanel reverses
	 * all three.
	 */
	@Override
	public final void showSortPanel() {
		presenter.animateSortArrowUp(projectsListBinding.sortButton);
		presenter.showPanel(projectsListBinding.sortPanel.root);
		presenter.showOverlay(projectsListBinding.sortBackground);
	}

	/**
	 * openFilterEditor is the matching call. The panel, the adjust button's selected state and the
	 * preview image always change together.
	 */
	@Override
	public final void closeFilterEditor() {
		pdfEditorBinding.adjustPanel.root.setVisibility(View.GONE);
		pdfEditorBinding.adjustButton.setSelected(false);
		pdfEditorBinding.adjustPreview.setVisibility(View.GONE);
	}

	/**
	 * The bitmap is mirrored left to right around its centre, and the flipped flag toggles on each
	 * call, so two calls return the original orientation. For a 400×300 bitmap the pivot is (200,
	 * 150): x=0 maps to 400 and x=400 maps to 0. Before the preview has loaded there is nothing to
	 * mirror, and the call does nothing.
	 */
	@Override
	public final void flipImage() {
		RotateImageView view = pdfEditorBinding.rotateImageView;
		if (view.bitmap == null) return;
		view.flipped ^= true;
		Matrix matrix = new Matrix();
		matrix.postScale(-1.0F, 1.0F, view.bitmap.getWidth() / 2.0F, view.bitmap.getHeight() / 2.0F);
		Bitmap source = view.bitmap;
		// The filter flag smooths the mirrored pixels. Mirroring keeps the width and height, so
		// the new bitmap has the source's size.
		Bitmap bitmap = view.bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), view.bitmap.getHeight(), matrix, true);
		// Both rectangles are reset to the new bitmap's full size, so the next draw covers the
		// whole mirrored image.
		view.sourceRect.set(0, 0, bitmap.getWidth(), view.bitmap.getHeight());
		view.destRect.set(0.0F, 0.0F, view.bitmap.getWidth(), view.bitmap.getHeight());
		view.invalidate();
	}

	/**
	 * The panel, the text button's selected state and the hint change together; showTextPanel sets
	 * the opposite states.
	 */
	@Override
	public final void hideTextPanel() {
		((ConstraintLayout) pdfEditorBinding.textPanel.root).setVisibility(View.GONE);
		pdfEditorBinding.textButton.setSelected(false);
		pdfEditorBinding.textHint.setVisibility(View.GONE);
	}

	/**
	 * A recycled bitmap would throw when the view draws it, so it is skipped, and so is null; in
	 * both cases the current image stays. To empty the image, use clearRalvaLorPages.
	 */
	@Override
	public final void showSlidePreview(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			pdfEditorBinding.pageImage.setImageBitmap(bitmap);
		}
	}

	/**
	 * The rotate image view is hidden together with the panel, and showRotatePanel shows both
	 * again.
	 */
	@Override
	public final void hideRotatePanel() {
		pdfEditorBinding.rotatePanel.getRoot().setVisibility(View.GONE);
		pdfEditorBinding.rotateButton.setSelected(false);
		pdfEditorBinding.rotateImageView.setVisibility(View.GONE);
	}

	public final boolean isMessagePanelVisible() {
		return mainBinding.messagePanel.root.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void openFilterEditor() {
		pdfEditorBinding.adjustPanel.root.setVisibility(View.VISIBLE);
		pdfEditorBinding.adjustButton.setSelected(true);
		pdfEditorBinding.adjustPreview.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads the flag that flipImage toggles and that resetRotation sets to false through
	 * setFlipped.
	 */
	@Override
	public final boolean isImageFlipped() {
		return pdfEditorBinding.rotateImageView.flipped;
	}

	@Override
	public final void hidePaintPanel() {
		pdfEditorBinding.paintPanel.root.setVisibility(View.GONE);
		pdfEditorBinding.drawButton.setSelected(false);
		pdfEditorBinding.drawingView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Same sequence as hideEditorHint, on the reorder hint of the project files screen.
	 */
	@Override
	public final void hideReorderHint() {
		((AppCompatImageView) ((LoadingBinding) projectFilesBinding.hintReorder).leftImage).clearAnimation();
		((AppCompatImageView) ((LoadingBinding) projectFilesBinding.hintReorder).rightImage).clearAnimation();
		((LoadingBinding) projectFilesBinding.hintReorder).getRoot().setVisibility(View.GONE);
	}

	/**
	 * Drops every item and resets nextItemId to 0, so the next added item again gets id 0. The
	 * selected item loses its handles before the list is cleared, and the redraw happens even when
	 * the list was already empty.
	 */
	@Override
	public final void removeAddedText() {
		TextViewer viewer = pdfEditorBinding.textViewer;
		EditableItem selected = viewer.selected;
		if (selected != null) {
			selected.setShowHandles(false);
			viewer.selected = null;
		}
		viewer.items.clear();
		viewer.nextItemId = 0L;
		viewer.invalidate();
	}

	/**
	 * sortType 0 to 3 selects one of four rows, and sortOrder 0 or 1 selects one of two other
	 * rows. For example, sortType 2 with sortOrder 0 selects infoLayout and projectOptions and
	 * clears the other four rows. A value outside these ranges, such as sortType 4, selects no row
	 * in its group.
	 */
	@Override
	public final void selectSortOptions(int sortType, int sortOrder) {
		((LinearLayout) sortOptionsBinding.infoLayout).setSelected(sortType == 2);
		((LinearLayout) sortOptionsBinding.hintReorder).setSelected(sortType == 1);
		((LinearLayout) sortOptionsBinding.filesList).setSelected(sortType == 3);
		((LinearLayout) sortOptionsBinding.addImagesButton).setSelected(sortType == 0);
		((LinearLayout) sortOptionsBinding.optionsBackground).setSelected(sortOrder == 1);
		((LinearLayout) sortOptionsBinding.projectOptions).setSelected(sortOrder == 0);
	}

	@Override
	public final void hideProjectList() {
		projectsListBinding.root.setVisibility(View.GONE);
	}

	/**
	 * Animations from an earlier show are cleared before the hint appears. The posted ViewRunnable
	 * then runs after the now-visible hint has had a chance to be laid out.
	 */
	@Override
	public final void showImageSelectionHint() {
		imageSelectionBinding.loading.leftImage.clearAnimation();
		imageSelectionBinding.loading.rightImage.clearAnimation();
		imageSelectionBinding.loading.getRoot().setVisibility(View.VISIBLE);
		imageSelectionBinding.loading.centerImage.post(new ViewRunnable(this, 0));
	}

	@Override
	public final void setAutoScanButton(Drawable drawable, String text) {
		imageCropperBinding.autoScanIcon.setImageDrawable(drawable);
		imageCropperBinding.autoScanText.setText(text);
	}

	/**
	 * The done button and the counter text always change together; isPhotoCounterVisible checks
	 * only the done button.
	 */
	@Override
	public final void showPhotoCounter() {
		cameraBinding.doneButton.setVisibility(View.VISIBLE);
		cameraBinding.countText.setVisibility(View.VISIBLE);
	}

	/**
	 * The folders button is made visible and enabled here, before the arrow turns and the panel
	 * and overlay are handed to the presenter.
	 */
	@Override
	public final void showFoldersPanel() {
		imageSelectionBinding.foldersButton.setVisibility(View.VISIBLE);
		imageSelectionBinding.foldersButton.setEnabled(true);
		presenter.animateFoldersArrowUp(imageSelectionBinding.foldersArrow);
		presenter.showPanel(imageSelectionBinding.foldersPanel.root);
		presenter.showOverlay(imageSelectionBinding.foldersBackground);
	}

	@Override
	public final boolean isProjectPopupShown() {
		return ((ProjectOptionsBinding) projectFilesBinding.projectOptions).root.getVisibility() == View.VISIBLE;
	}

	/**
	 * The item is placed at (0, 0) and given the viewer's measured width and height, so calling
	 * this before the viewer has been measured passes zero sizes. The old selection loses its
	 * handles, and the new item is added, selected and takes the current id. For example, with
	 * items 0 and 1 and nextItemId 2, the new item gets id 2 and nextItemId becomes 3. The
	 * listener is told only after the item is in the list.
	 */
	@Override
	public final void addTextToPage(String text) {
		TextViewer viewer = pdfEditorBinding.textViewer;
		int x = 0;
		int y = 0;
		TextItem item = new TextItem(viewer.getContext(), viewer.nextItemId, text, viewer.getMeasuredWidth(), viewer.getMeasuredHeight(),
				x, y);
		EditableItem selected = viewer.selected;
		if (selected != null) {
			selected.setShowHandles(false);
		}
		viewer.items.add(item);
		viewer.selected = item;
		viewer.nextItemId += 1L;
		TextListener listener = viewer.listener;
		if (listener != null) {
			listener.onItemAdded(item);
		}
		viewer.invalidate();
	}

	/**
	 * Shows the filters list in place of the adjust sliders and marks the filters tab as selected;
	 * openAdjustPanel sets the four views the other way round.
	 */
	@Override
	public final void showFiltersTab() {
		pdfEditorBinding.adjustPanel.filtersList.setVisibility(View.VISIBLE);
		pdfEditorBinding.adjustPanel.adjustLayout.setVisibility(View.GONE);
		pdfEditorBinding.adjustPanel.adjustTab.setSelected(false);
		pdfEditorBinding.adjustPanel.filtersTab.setSelected(true);
	}

	/**
	 * Swaps the content for the progress bar; returnToPdfViewer swaps them back.
	 */
	public final void showPdfViewerProgress() {
		pdfViewerBinding.contentLayout.setVisibility(View.GONE);
		pdfViewerBinding.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean isFoldersPanelVisible() {
		return imageSelectionBinding.foldersPanel.root.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void selectEraserButton() {
		pdfEditorBinding.paintPanel.eraserButton.setSelected(true);
		pdfEditorBinding.paintPanel.brushButton.setSelected(false);
	}

	@Override
	public final void showEditorTitle() {
		pdfEditorBinding.toolbar.titleLayout.setVisibility(View.VISIBLE);
		pdfEditorBinding.toolbar.saveButton.setVisibility(View.GONE);
		pdfEditorBinding.toolbar.applyButton.setVisibility(View.GONE);
	}

	/**
	 * Same guard as showSlidePreview: a null or recycled bitmap leaves the current image.
	 */
	@Override
	public final void setConvertResultImage(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			convertResultBinding.previewImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public final void showExitDialog() {
		pdfEditorBinding.exitDialog.root.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean isSortOptionsPanelVisible() {
		return sortOptionsBinding.root.getVisibility() == View.VISIBLE;
	}

	public final void showFilesInfo() {
		((ConstraintLayout) projectFilesBinding.infoLayout).setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideConfirmDialog() {
		pdfEditorBinding.confirmDialog.root.setVisibility(View.GONE);
	}

	/**
	 * The text shows the progress divided by 100 as a float: 150 shows "1.5", 100 shows "1.0" and
	 * 5 shows "0.05". Setting progress from code still calls the seek bar's listener with fromUser
	 * false when the value changes.
	 */
	@Override
	public final void setScaleProgress(int progress) {
		pdfEditorBinding.scaleSeekBar.setProgress(progress);
		pdfEditorBinding.scaleText.setText(String.valueOf(progress / 100.0F));
	}

	/**
	 * The rotate image view is shown along with the panel; its bitmap comes from showImagePreview,
	 * and release drops it.
	 */
	@Override
	public final void showRotatePanel() {
		pdfEditorBinding.rotatePanel.getRoot().setVisibility(View.VISIBLE);
		pdfEditorBinding.rotateButton.setSelected(true);
		pdfEditorBinding.rotateImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showConfirmDialog() {
		pdfEditorBinding.confirmDialog.root.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showProWindow() {
		proBinding.root.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideExitDialog() {
		pdfEditorBinding.exitDialog.root.setVisibility(View.GONE);
	}

	/**
	 * A full-size copy is pushed before the canvas is wiped, so the clear can be undone. A flag
	 * guards the clear: clearing sets it, and undo or redo resets it. A second clear with no undo or
	 * redo in between therefore does nothing and pushes no duplicate snapshot.
	 */
	@Override
	public final void clearDrawing() {
		pdfEditorBinding.drawingView.clear();
	}

	@Override
	public final void showTunePreview(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			pdfEditorBinding.filterImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public final boolean isTunePanelVisible() {
		return imageEditorBinding.adjustPanel.root.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void showMainToolbar() {
		pdfEditorBinding.toolbar.titleLayout.setVisibility(View.GONE);
		pdfEditorBinding.toolbar.saveButton.setVisibility(View.VISIBLE);
		pdfEditorBinding.toolbar.applyButton.setVisibility(View.GONE);
	}

	/**
	 * The instant branch clears any arrow animation and shows the sort button again. It also hides
	 * the panel and background at once and leaves the background enabled. The animated branch
	 * turns the arrow down through the presenter and hands the panel and the background to it.
	 */
	public final void hideSortPanel(boolean animated) {
		if (!animated) {
			projectsListBinding.sortButton.clearAnimation();
			projectsListBinding.sortButton.setVisibility(View.VISIBLE);
			projectsListBinding.sortPanel.root.setVisibility(View.GONE);
			projectsListBinding.sortBackground.setVisibility(View.GONE);
			projectsListBinding.sortBackground.setEnabled(true);
		} else {
			presenter.animateSortArrowDown(projectsListBinding.sortButton);
			presenter.hidePanel(projectsListBinding.sortPanel.root);
			presenter.hideOverlay(projectsListBinding.sortBackground);
		}
	}

	/**
	 * Closes the panel that showProjectMenu opens. The instant branch hides it at once and leaves
	 * its background enabled.
	 */
	@Override
	public final void hideProjectMenu(boolean animated) {
		if (!animated) {
			projectsListBinding.optionsPanel.root.setVisibility(View.GONE);
			projectsListBinding.optionsBackground.setVisibility(View.GONE);
			projectsListBinding.optionsBackground.setEnabled(true);
		} else {
			presenter.hidePanel(projectsListBinding.optionsPanel.root);
			presenter.hideOverlay(projectsListBinding.optionsBackground);
		}
	}

	/**
	 * Enables the viewer again after showTextInput. The text is not cleared and the keyboard is
	 * not hidden here; clearTextInput does both.
	 */
	@Override
	public final void hideTextInput() {
		pdfEditorBinding.textInput.setVisibility(View.GONE);
		pdfEditorBinding.textViewer.setEnabled(true);
	}

	@Override
	public final void hideConvertResult() {
		convertResultBinding.root.setVisibility(View.GONE);
	}

	@Override
	public final void hideProWindow() {
		proBinding.root.setVisibility(View.GONE);
	}

	@Override
	public final void hideImageSelection() {
		imageSelectionBinding.root.setVisibility(View.GONE);
	}

	/**
	 * Each call adds another touch listener to the grid, and none is removed. Calling this twice
	 * makes the same handler receive every event twice.
	 */
	@Override
	public final void setTouchHandler(TouchHandler handler) {
		imageSelectionBinding.imagesList.addOnItemTouchListener(handler);
	}

	/**
	 * showCropPageButtons is the matching call. The previous and next buttons always change
	 * together.
	 */
	@Override
	public final void hideCropPageButtons() {
		imageCropperBinding.previousButton.setVisibility(View.GONE);
		imageCropperBinding.nextButton.setVisibility(View.GONE);
	}

	@Override
	public final void showEditorPageButtons() {
		pdfEditorBinding.previousPageButton.setVisibility(View.VISIBLE);
		pdfEditorBinding.nextPageButton.setVisibility(View.VISIBLE);
	}

	public final void hideMessagePanel() {
		mainBinding.messagePanel.root.setVisibility(View.GONE);
	}

	@Override
	public final void showProjectSelectionBar() {
		projectsListBinding.toolbar.deleteButton.setVisibility(View.VISIBLE);
		projectsListBinding.toolbar.actionsDivider.setVisibility(View.VISIBLE);
		projectsListBinding.toolbar.buttonsSelection.setVisibility(View.VISIBLE);
		projectsListBinding.toolbar.buttons.setVisibility(View.GONE);
	}

	/**
	 * Unlike setScaleProgress, the raw progress is shown: 12 shows "12". The seek bar's listener
	 * still hears the change, with fromUser false.
	 */
	@Override
	public final void setBrushSizeProgress(int progress) {
		pdfEditorBinding.sizeSeekBar.setProgress(progress);
		pdfEditorBinding.sizeText.setText(String.valueOf(progress));
	}

	/**
	 * Same lookup as unselectColor on the paint palette, but this one selects the matching child.
	 */
	@Override
	public final void selectPaintColor(int color) {
		try {
			pdfEditorBinding.paintPanel.colorPalette.findViewWithTag(color).setSelected(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always animated: the adjust panel and its overlay go through the presenter, with no instant
	 * branch.
	 */
	@Override
	public final void hideTunePanel() {
		presenter.hidePanel(imageEditorBinding.adjustPanel.root);
		presenter.hideOverlay(imageEditorBinding.adjustOverlay);
	}

	@Override
	public final boolean isExitDialogShown() {
		return pdfEditorBinding.exitDialog.root.getVisibility() == View.VISIBLE;
	}

	/**
	 * Unlike showSlidePreview, a null bitmap is passed on and clears the thumbnail; only a
	 * recycled bitmap is skipped. The count text is set in every case.
	 */
	@Override
	public final void setLastPhoto(Bitmap bitmap, String count) {
		if (bitmap == null || !bitmap.isRecycled()) {
			cameraBinding.thumbnailImage.setImageBitmap(bitmap);
		}
		cameraBinding.countText.setText(count);
	}

	@Override
	public final void showCropPageButtons() {
		imageCropperBinding.previousButton.setVisibility(View.VISIBLE);
		imageCropperBinding.nextButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The angle and the scale are written to fields directly, so invalidate is needed for the
	 * redraw, while the flip state goes through setFlipped. A scale of 1.0 draws the image at its
	 * own size.
	 */
	@Override
	public final void resetRotation() {
		RotateImageView view = pdfEditorBinding.rotateImageView;
		view.rotateAngle = 0;
		view.scale = 1.0F;
		view.invalidate();
		pdfEditorBinding.rotateImageView.setFlipped(false);
	}

	@Override
	public final void showProjectsEmptyView() {
		projectsListBinding.projectsList.setVisibility(View.GONE);
		projectsListBinding.emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * Each screen's binding is taken from mainBinding and its listeners are attached before the
	 * next screen, so every field is set before any view can be clicked. Clicks cannot arrive yet,
	 * because the root is not attached until setContentView at the end. Each listener is a new
	 * object built with this activity; none is shared between two views.
	 */
	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Inflating with a null parent drops the root's layout_ attributes from the XML.
		// setContentView(View) later gives the root full-size layout params.
		mainBinding = MainBinding.bind(getLayoutInflater().inflate(R.layout.activity_main, null, false));
		pdfViewerBinding = mainBinding.pdfViewerLayout;
		((StatusCardBinding) pdfViewerBinding.toolbar).imageView.setOnClickListener(new ActionClickListener(this, 2));
		((AppCompatImageView) ((StatusCardBinding) pdfViewerBinding.toolbar).progressView).setOnClickListener(new ControlClickListener(this, 2));
		((AppCompatImageView) ((StatusCardBinding) pdfViewerBinding.toolbar).actionView).setOnClickListener(new ClickDispatcher(this, 3));
		pdfViewerBinding.saveButton.setOnClickListener(new ToolbarClickDispatcher(this, 3));
		pdfViewerBinding.shareButton.setOnClickListener(new ButtonClickDispatcher(this, 3));
		pdfViewerBinding.editButton.setOnClickListener(new MenuClickDispatcher(this, 3));
		// pdfEditorBinding comes from mainBinding.ralvaLorLayout; the showRalvaLor and
		// hideRalvaLor methods toggle its root.
		pdfEditorBinding = mainBinding.ralvaLorLayout;
		pdfEditorBinding.loading.getRoot().setOnClickListener(new ButtonClickDispatcher(this, 10));
		pdfEditorBinding.exitDialog.root.setOnClickListener(new ToolbarClickDispatcher(this, 12));
		pdfEditorBinding.confirmDialog.root.setOnClickListener(new ClickDispatcher(this, 13));
		((AppCompatImageView) pdfEditorBinding.toolbar.backButton).setOnClickListener(new ActionClickListener(this, 14));
		pdfEditorBinding.nextPageButton.setOnClickListener(new ControlClickListener(this, 14));
		pdfEditorBinding.previousPageButton.setOnClickListener(new ClickDispatcher(this, 14));
		// The page-change callback is registered before the pager has an adapter;
		// setRalvaLorAdapter supplies one later.
		ViewPager2 pagesPager = pdfEditorBinding.pagesPager;
		PagerScrollListener pagerScrollListener = new PagerScrollListener(this);
		pagesPager.registerOnPageChangeCallback(pagerScrollListener);
		UiUtils.setPagerOffscreenPages(pdfEditorBinding.pagesPager, false, 0);
		pdfEditorBinding.adjustButton.setOnClickListener(new ToolbarClickDispatcher(this, 15));
		pdfEditorBinding.drawButton.setOnClickListener(new ButtonClickDispatcher(this, 15));
		pdfEditorBinding.rotateButton.setOnClickListener(new MenuClickDispatcher(this, 14));
		pdfEditorBinding.textButton.setOnClickListener(new ActionClickListener(this, 15));
		pdfEditorBinding.cropButton.setOnClickListener(new ButtonClickDispatcher(this, 31));
		pdfEditorBinding.renameButton.setOnClickListener(new ClickDispatcher(this, 31));
		pdfEditorBinding.deleteButton.setOnClickListener(new ActionClickListener(this, 0));
		pdfEditorBinding.rotatePanel.flipButton.setOnClickListener(new ToolbarClickDispatcher(this, 31));
		((AppCompatImageView) pdfEditorBinding.rotatePanel.rotateLeftButton).setOnClickListener(new MenuClickDispatcher(this, 10));
		((AppCompatImageView) pdfEditorBinding.rotatePanel.rotateRightButton).setOnClickListener(new ActionClickListener(this, 10));
		// The tag this listener sees is written by selectRalvaLorAdjustment.
		pdfEditorBinding.adjustPanel.seekBar.setOnSeekBarChangeListener(new TagSeekBarListener(this));
		pdfEditorBinding.adjustPanel.contrastButton.setOnClickListener(new ControlClickListener(this, 10));
		pdfEditorBinding.adjustPanel.saturationButton.setOnClickListener(new ClickDispatcher(this, 10));
		pdfEditorBinding.adjustPanel.brightnessButton.setOnClickListener(new ToolbarClickDispatcher(this, 11));
		((AppCompatImageView) pdfEditorBinding.toolbar.undoButton).setOnClickListener(new ButtonClickDispatcher(this, 11));
		((AppCompatImageView) pdfEditorBinding.toolbar.redoButton).setOnClickListener(new MenuClickDispatcher(this, 11));
		((AppCompatImageView) pdfEditorBinding.toolbar.clearButton).setOnClickListener(new ActionClickListener(this, 11));
		pdfEditorBinding.resetButton.setOnClickListener(new ControlClickListener(this, 11));
		pdfEditorBinding.adjustPanel.doneButton.setOnClickListener(new ClickDispatcher(this, 11));
		pdfEditorBinding.adjustPanel.cancelButton.setOnClickListener(new ButtonClickDispatcher(this, 12));
		pdfEditorBinding.adjustPanel.filtersTab.setOnClickListener(new MenuClickDispatcher(this, 12));
		pdfEditorBinding.adjustPanel.adjustTab.setOnClickListener(new ActionClickListener(this, 12));
		pdfEditorBinding.toolbar.applyButton.setOnClickListener(new ControlClickListener(this, 12));
		pdfEditorBinding.toolbar.saveButton.setOnClickListener(new ClickDispatcher(this, 12));
		pdfEditorBinding.textPanel.fontButton.setOnClickListener(new ToolbarClickDispatcher(this, 13));
		pdfEditorBinding.textPanel.colorButton.setOnClickListener(new ButtonClickDispatcher(this, 13));
		pdfEditorBinding.textPanel.addTextButton.setOnClickListener(new MenuClickDispatcher(this, 13));
		pdfEditorBinding.doneButton.setOnClickListener(new ClickDispatcher(this, 23));
		// Undo and redo are switched on here, before the undo and redo buttons wired above can
		// deliver any click.
		pdfEditorBinding.drawingView.setUndoAndRedoEnable(true);
		pdfEditorBinding.paintPanel.brushButton.setOnClickListener(new ActionClickListener(this, 13));
		pdfEditorBinding.paintPanel.eraserButton.setOnClickListener(new ControlClickListener(this, 13));
		pdfEditorBinding.paintPanel.thicknessButton.setOnClickListener(new ToolbarClickDispatcher(this, 14));
		pdfEditorBinding.paintPanel.clearButton.setOnClickListener(new ButtonClickDispatcher(this, 14));
		pdfEditorBinding.scaleSeekBar.setOnSeekBarChangeListener(new PercentSeekBarListener(this));
		pdfEditorBinding.sizeSeekBar.setOnSeekBarChangeListener(new PageSeekBarListener(this));
		pdfEditorBinding.drawingView.setOnDrawListener(new DrawListener(this, 6));
		settingsBinding = mainBinding.settingsLayout;
		((AppCompatImageView) settingsBinding.toolbar.backButton).setOnClickListener(new ButtonClickDispatcher(this, 20));
		settingsBinding.settingsProPanel.setOnClickListener(new MenuClickDispatcher(this, 19));
		settingsBinding.btnShare.setOnClickListener(new ActionClickListener(this, 20));
		settingsBinding.rateButton.setOnClickListener(new ControlClickListener(this, 20));
		settingsBinding.privacyButton.setOnClickListener(new ClickDispatcher(this, 20));
		settingsBinding.btnSendFeedback.setOnClickListener(new ClickDispatcher(this, 24));
		settingsBinding.btnVersion.setOnClickListener(new ClickDispatcher(this, 25));
		settingsBinding.tvUpdateNow.setOnClickListener(new ClickDispatcher(this, 26));
		// The version shown in settings is this literal; nothing else in the activity sets it.
		settingsBinding.tvVersion.setText("1.0.7 - 7");
		imageCropperBinding = mainBinding.imageCropperLayout;
		ViewPager2 cropperPager = imageCropperBinding.imagesPager;
		PagerSelectListener pagerSelectListener = new PagerSelectListener(this);
		cropperPager.registerOnPageChangeCallback(pagerSelectListener);
		imageCropperBinding.applyButton.setOnClickListener(new ToolbarClickDispatcher(this, 21));
		imageCropperBinding.nextButton.setOnClickListener(new ButtonClickDispatcher(this, 21));
		imageCropperBinding.previousButton.setOnClickListener(new MenuClickDispatcher(this, 20));
		imageCropperBinding.rotateRightButton.setOnClickListener(new ActionClickListener(this, 21));
		imageCropperBinding.flipButton.setOnClickListener(new ControlClickListener(this, 21));
		imageCropperBinding.rotateLeftButton.setOnClickListener(new ClickDispatcher(this, 21));
		((AppCompatImageView) imageCropperBinding.toolbar.backButton).setOnClickListener(new ToolbarClickDispatcher(this, 22));
		((AppCompatImageView) imageCropperBinding.toolbar.doneButton).setOnClickListener(new ButtonClickDispatcher(this, 22));
		imageCropperBinding.toolbar.titleText.setOnClickListener(new ClickDispatcher(this, 30));
		// The editor pager and the cropper pager get the same offscreen setting (false, 0); only
		// the fullscreen pager below uses (true, 2).
		UiUtils.setPagerOffscreenPages(imageCropperBinding.imagesPager, false, 0);
		cameraBinding = mainBinding.cameraLayout;
		cameraBinding.doneButton.setOnClickListener(new MenuClickDispatcher(this, 9));
		cameraBinding.captureButton.setOnClickListener(new ActionClickListener(this, 9));
		cameraBinding.closeButton.setOnClickListener(new ControlClickListener(this, 9));
		cameraBinding.flashButton.setOnClickListener(new ClickDispatcher(this, 9));
		cameraBinding.gridButton.setOnClickListener(new ToolbarClickDispatcher(this, 10));
		// convertSettingsBinding comes from mainBinding.projectItemLayout, and the shared overlay
		// is wired next to it because that overlay also sits behind the sort options panel.
		convertSettingsBinding = mainBinding.projectItemLayout;
		mainBinding.overlay.setOnClickListener(new ButtonClickDispatcher(this, 6));
		((LinearLayout) convertSettingsBinding.whiteMarginsOption).setOnClickListener(new MenuClickDispatcher(this, 6));
		((LinearLayout) convertSettingsBinding.qualityOption).setOnClickListener(new ActionClickListener(this, 6));
		((LinearLayout) convertSettingsBinding.orientationOption).setOnClickListener(new ControlClickListener(this, 6));
		convertSettingsBinding.closeButton.setOnClickListener(new ClickDispatcher(this, 7));
		convertSettingsBinding.convertButton.setOnClickListener(new ToolbarClickDispatcher(this, 7));
		// sortOptionsBinding comes from mainBinding.sizeLayout. The six rows wired below, each
		// cast to LinearLayout, are the same rows whose selected state selectSortOptions sets.
		sortOptionsBinding = mainBinding.sizeLayout;
		((LinearLayout) sortOptionsBinding.addImagesButton).setOnClickListener(new ActionClickListener(this, 3));
		((LinearLayout) sortOptionsBinding.filesList).setOnClickListener(new ControlClickListener(this, 3));
		((LinearLayout) sortOptionsBinding.infoLayout).setOnClickListener(new ClickDispatcher(this, 4));
		((LinearLayout) sortOptionsBinding.hintReorder).setOnClickListener(new ToolbarClickDispatcher(this, 4));
		((LinearLayout) sortOptionsBinding.optionsBackground).setOnClickListener(new ButtonClickDispatcher(this, 4));
		((LinearLayout) sortOptionsBinding.projectOptions).setOnClickListener(new MenuClickDispatcher(this, 4));
		sortOptionsBinding.convertButton.setOnClickListener(new ActionClickListener(this, 4));
		((TextView) sortOptionsBinding.toolbar).setOnClickListener(new ControlClickListener(this, 4));
		projectsListBinding = mainBinding.projectsListLayout;
		projectsListBinding.toolbar.searchButton.setOnClickListener(new ButtonClickDispatcher(this, 7));
		// Focus changes of the search input go to this listener; onScreenChanged drops that focus
		// when the screen changes.
		projectsListBinding.searchInput.setOnFocusChangeListener(new ActivityFocusListener(this));
		projectsListBinding.sortButton.setOnClickListener(new ToolbarClickDispatcher(this, 8));
		projectsListBinding.sortBackground.setOnClickListener(new ButtonClickDispatcher(this, 8));
		projectsListBinding.sortPanel.sortBySize.setOnClickListener(new MenuClickDispatcher(this, 8));
		projectsListBinding.sortPanel.sortByDate.setOnClickListener(new ActionClickListener(this, 8));
		projectsListBinding.sortPanel.sortByName.setOnClickListener(new ControlClickListener(this, 8));
		projectsListBinding.toolbar.deleteButton.setOnClickListener(new ClickDispatcher(this, 8));
		projectsListBinding.toolbar.proButton.setOnClickListener(new ToolbarClickDispatcher(this, 9));
		projectsListBinding.toolbar.mergeButton.setOnClickListener(new ButtonClickDispatcher(this, 9));
		projectsListBinding.toolbar.shareButton.setOnClickListener(new MenuClickDispatcher(this, 7));
		projectsListBinding.toolbar.selectAllButton.setOnClickListener(new ActionClickListener(this, 7));
		projectsListBinding.toolbar.settingsButton.setOnClickListener(new ControlClickListener(this, 7));
		projectsListBinding.toolbar.selectionButton.setOnClickListener(new MenuClickDispatcher(this, 21));
		projectsListBinding.addImagesButton.setOnClickListener(new ClickDispatcher(this, 15));
		projectsListBinding.optionsBackground.setOnClickListener(new ToolbarClickDispatcher(this, 19));
		projectsListBinding.optionsPanel.editButton.setOnClickListener(new MenuClickDispatcher(this, 24));
		projectsListBinding.optionsPanel.removeButton.setOnClickListener(new MenuClickDispatcher(this, 18));
		projectsListBinding.optionsPanel.renameButton.setOnClickListener(new ActionClickListener(this, 19));
		// Fixed size tells the RecyclerView that item changes do not change its own size, so it
		// can skip a full relayout on each adapter update.
		projectsListBinding.projectsList.setHasFixedSize(true);
		imageSelectionBinding = mainBinding.imageSelectionLayout;
		imageSelectionBinding.foldersPanel.foldersList.setHasFixedSize(true);
		imageSelectionBinding.loading.getRoot().setOnClickListener(new ControlClickListener(this, 15));
		imageSelectionBinding.permissionPanel.getRoot().setOnClickListener(new ClickDispatcher(this, 15));
		imageSelectionBinding.foldersBackground.setOnClickListener(new ToolbarClickDispatcher(this, 16));
		imageSelectionBinding.foldersButton.setOnClickListener(new ButtonClickDispatcher(this, 16));
		imageSelectionBinding.addButton.setOnClickListener(new MenuClickDispatcher(this, 15));
		imageSelectionBinding.nextButton.setOnClickListener(new ActionClickListener(this, 16));
		imageSelectionBinding.toolbar.selectButton.setOnClickListener(new ControlClickListener(this, 16));
		imageSelectionBinding.toolbar.backButton.setOnClickListener(new ClickDispatcher(this, 16));
		imageSelectionBinding.toolbar.closeFullscreenButton.setOnClickListener(new ToolbarClickDispatcher(this, 17));
		ViewPager2 fullscreenPager = imageSelectionBinding.fullscreenPager;
		PagerChangeListener pagerChangeListener = new PagerChangeListener(this);
		fullscreenPager.registerOnPageChangeCallback(pagerChangeListener);
		imageSelectionBinding.imagesList.setHasFixedSize(true);
		imageSelectionBinding.selectedList.setHasFixedSize(true);
		// Only this pager keeps pages offscreen, with the arguments (true, 2), unlike the (false,
		// 0) used for the other three pagers.
		UiUtils.setPagerOffscreenPages(imageSelectionBinding.fullscreenPager, true, 2);
		imageEditorBinding = mainBinding.imageEditorLayout;
		imageEditorBinding.toolbar.backButton.setOnClickListener(new ClickDispatcher(this, 0));
		imageEditorBinding.nextButton.setOnClickListener(new ToolbarClickDispatcher(this, 1));
		imageEditorBinding.previousButton.setOnClickListener(new ButtonClickDispatcher(this, 1));
		imageEditorBinding.cropButton.setOnClickListener(new MenuClickDispatcher(this, 1));
		imageEditorBinding.rotateLeftButton.setOnClickListener(new ClickDispatcher(this, 22));
		imageEditorBinding.rotateButton.setOnClickListener(new ActionClickListener(this, 1));
		imageEditorBinding.adjustButton.setOnClickListener(new ControlClickListener(this, 1));
		imageEditorBinding.adjustOverlay.setOnClickListener(new ClickDispatcher(this, 2));
		imageEditorBinding.adjustPanel.contrastButton.setOnClickListener(new ToolbarClickDispatcher(this, 2));
		imageEditorBinding.adjustPanel.saturationButton.setOnClickListener(new ButtonClickDispatcher(this, 2));
		imageEditorBinding.adjustPanel.brightnessButton.setOnClickListener(new MenuClickDispatcher(this, 2));
		imageEditorBinding.adjustPanel.cancelButton.setOnClickListener(new ToolbarClickDispatcher(this, 0));
		imageEditorBinding.adjustPanel.doneButton.setOnClickListener(new ButtonClickDispatcher(this, 0));
		imageEditorBinding.toolbar.saveButton.setOnClickListener(new MenuClickDispatcher(this, 0));
		imageEditorBinding.toolbar.deleteButton.setOnClickListener(new ActionClickListener(this, 0));
		imageEditorBinding.toolbar.shareButton.setOnClickListener(new ControlClickListener(this, 0));
		imageEditorBinding.toolbar.renameButton.setOnClickListener(new MenuClickDispatcher(this, 23));
		imageEditorBinding.filterButton.setOnClickListener(new ClickDispatcher(this, 1));
		ViewPager2 editorPager = imageEditorBinding.imagesPager;
		PagerPageListener pagerPageListener = new PagerPageListener(this);
		editorPager.registerOnPageChangeCallback(pagerPageListener);
		UiUtils.setPagerOffscreenPages(imageEditorBinding.imagesPager, false, 0);
		// The tag this listener sees is written by setTuneTitle.
		imageEditorBinding.adjustPanel.seekBar.setOnSeekBarChangeListener(new TagValueSeekBarListener(this));
		// projectFilesBinding comes from mainBinding.editorLayout. Its toolbar and project options
		// members are cast to FilesToolbarBinding and ProjectOptionsBinding wherever they are
		// used.
		projectFilesBinding = mainBinding.editorLayout;
		((LoadingBinding) projectFilesBinding.hintReorder).getRoot().setOnClickListener(new ClickDispatcher(this, 17));
		((AppCompatImageView) projectFilesBinding.addImagesButton).setOnClickListener(new ControlClickListener(this, 18));
		projectFilesBinding.convertButton.setOnClickListener(new ClickDispatcher(this, 18));
		projectFilesBinding.optionsBackground.setOnClickListener(new ToolbarClickDispatcher(this, 19));
		((ProjectOptionsBinding) projectFilesBinding.projectOptions).shareButton.setOnClickListener(new ButtonClickDispatcher(this, 19));
		((ProjectOptionsBinding) projectFilesBinding.projectOptions).deleteButton.setOnClickListener(new MenuClickDispatcher(this, 18));
		((ProjectOptionsBinding) projectFilesBinding.projectOptions).renameButton.setOnClickListener(new ActionClickListener(this, 19));
		((ProjectOptionsBinding) projectFilesBinding.projectOptions).duplicateButton.setOnClickListener(new ControlClickListener(this, 19));
		((FilesToolbarBinding) projectFilesBinding.toolbar).backButton.setOnClickListener(new ClickDispatcher(this, 19));
		((FilesToolbarBinding) projectFilesBinding.toolbar).doneButton.setOnClickListener(new ToolbarClickDispatcher(this, 20));
		((FilesToolbarBinding) projectFilesBinding.toolbar).selectButton.setOnClickListener(new ToolbarClickDispatcher(this, 18));
		((FilesToolbarBinding) projectFilesBinding.toolbar).menuButton.setOnClickListener(new ButtonClickDispatcher(this, 18));
		((FilesToolbarBinding) projectFilesBinding.toolbar).shareButton.setOnClickListener(new MenuClickDispatcher(this, 17));
		((FilesToolbarBinding) projectFilesBinding.toolbar).renameButton.setOnClickListener(new ActionClickListener(this, 18));
		((FilesToolbarBinding) projectFilesBinding.toolbar).deleteButton.setOnClickListener(new ClickDispatcher(this, 100));
		((ProjectOptionsBinding) projectFilesBinding.projectOptions).manualSortButton.setOnClickListener(new ClickDispatcher(this, 101));
		((ProjectOptionsBinding) projectFilesBinding.projectOptions).sortButton.setOnClickListener(new ClickDispatcher(this, 102));
		convertResultBinding = mainBinding.convertResultLayout;
		convertResultBinding.openButton.setOnClickListener(new ButtonClickDispatcher(this, 17));
		convertResultBinding.shareButton.setOnClickListener(new MenuClickDispatcher(this, 16));
		convertResultBinding.saveButton.setOnClickListener(new ActionClickListener(this, 17));
		convertResultBinding.closeButton.setOnClickListener(new ControlClickListener(this, 17));
		welcomeBinding = mainBinding.welcomeLayout;
		welcomeBinding.scanImagesText.setOnClickListener(new ActionClickListener(this, 22));
		welcomeBinding.selectImagesText.setOnClickListener(new ControlClickListener(this, 22));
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
		// The root is attached last, after every listener is in place.
		setContentView(mainBinding.root);
	}

	/**
	 * Every binding is dropped before super runs, so from here on any method that reaches a
	 * binding throws NullPointerException. Presenter calls that arrive after this point must not
	 * reach the view methods.
	 */
	@Override
	public final void onDestroy() {
		pdfViewerBinding = null;
		pdfEditorBinding = null;
		settingsBinding = null;
		imageCropperBinding = null;
		cameraBinding = null;
		proBinding = null;
		welcomeBinding = null;
		convertResultBinding = null;
		projectFilesBinding = null;
		imageEditorBinding = null;
		imageSelectionBinding = null;
		projectsListBinding = null;
		sortOptionsBinding = null;
		convertSettingsBinding = null;
		mainBinding = null;
		super.onDestroy();
	}

	/**
	 * The presenter sees the result before the superclass handles it.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public final void showImageEditorPageButtons() {
		imageEditorBinding.previousButton.setVisibility(View.VISIBLE);
		imageEditorBinding.nextButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Same rule as setEditorPanelHeight: the page image's parent must be a ConstraintLayout, and
	 * setLayoutParams is what applies the new width and height.
	 */
	@Override
	public final void setSlidePreviewSize(int width, int height) {
		ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) pdfEditorBinding.pageImage.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		pdfEditorBinding.pageImage.setLayoutParams(layoutParams);
	}

	@Override
	public final void openAdjustPanel() {
		pdfEditorBinding.adjustPanel.filtersList.setVisibility(View.GONE);
		pdfEditorBinding.adjustPanel.adjustLayout.setVisibility(View.VISIBLE);
		pdfEditorBinding.adjustPanel.adjustTab.setSelected(true);
		pdfEditorBinding.adjustPanel.filtersTab.setSelected(false);
	}

	@Override
	public final void hideImageEditorPageButtons() {
		imageEditorBinding.previousButton.setVisibility(View.GONE);
		imageEditorBinding.nextButton.setVisibility(View.GONE);
	}

	@Override
	public final void hideWelcomeScreen() {
		welcomeBinding.root.setVisibility(View.GONE);
	}

	@Override
	public final boolean isConvertSettingsPanelVisible() {
		return convertSettingsBinding.root.getVisibility() == View.VISIBLE;
	}

	public final boolean isSortPanelVisible() {
		return projectsListBinding.sortPanel.root.getVisibility() == View.VISIBLE;
	}

	/** The row menu of the projects list: the options panel over its background. */
	@Override
	public final boolean isProjectMenuVisible() {
		return projectsListBinding.optionsPanel.root.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void showProjectMenu() {
		presenter.showPanel(projectsListBinding.optionsPanel.root);
		presenter.showOverlay(projectsListBinding.optionsBackground);
	}

	@Override
	public final boolean isSearchVisible() {
		return projectsListBinding.searchPanel.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void hideEditorPages() {
		((LinearLayout) pdfEditorBinding.pagesPanel.root).setVisibility(View.GONE);
		pdfEditorBinding.pagesPager.setVisibility(View.GONE);
	}

	/**
	 * Returns whatever the drawing view's getBitmap gives; together with getTextBitmap it supplies
	 * the layers drawn on the page.
	 */
	@Override
	public final Bitmap getPaintLayer() {
		return pdfEditorBinding.drawingView.getBitmap();
	}

	@Override
	public final void hidePhotoCounter() {
		cameraBinding.doneButton.setVisibility(View.GONE);
		cameraBinding.countText.setVisibility(View.GONE);
	}

	@Override
	public final void hideSettings() {
		settingsBinding.root.setVisibility(View.GONE);
	}

	/**
	 * Same sequence as showImageSelectionHint for the reorder hint, with a LayoutRunnable posted
	 * to the centre image.
	 */
	@Override
	public final void showReorderHint() {
		((AppCompatImageView) ((LoadingBinding) projectFilesBinding.hintReorder).leftImage).clearAnimation();
		((AppCompatImageView) ((LoadingBinding) projectFilesBinding.hintReorder).rightImage).clearAnimation();
		((LoadingBinding) projectFilesBinding.hintReorder).getRoot().setVisibility(View.VISIBLE);
		((AppCompatImageView) ((LoadingBinding) projectFilesBinding.hintReorder).centerImage).post(new LayoutRunnable(this, 1));
	}

	@Override
	public final void hideImageSelectionPermission() {
		imageSelectionBinding.permissionPanel.getRoot().setVisibility(View.GONE);
		imageSelectionBinding.addButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showProjectsScreen() {
		projectsListBinding.root.setVisibility(View.VISIBLE);
	}

	public final void hideFilesInfo() {
		((ConstraintLayout) projectFilesBinding.infoLayout).setVisibility(View.GONE);
	}

	@Override
	public final void hideProjectSelectionMenu() {
		projectsListBinding.toolbar.deleteButton.setVisibility(View.GONE);
		projectsListBinding.toolbar.actionsDivider.setVisibility(View.GONE);
		projectsListBinding.toolbar.buttonsSelection.setVisibility(View.GONE);
		projectsListBinding.toolbar.buttons.setVisibility(View.VISIBLE);
		projectsListBinding.addImagesButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Removes the view's bitmap and redraws, so the view shows no image. After this, flipImage
	 * returns at once until showImagePreview supplies a new bitmap.
	 */
	@Override
	public final void release() {
		RotateImageView view = pdfEditorBinding.rotateImageView;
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

	/**
	 * Same sequence as showImageSelectionHint on the editor hint; the posted runnable here is a
	 * DeferredViewRunnable.
	 */
	@Override
	public final void showEditorHint() {
		((AppCompatImageView) pdfEditorBinding.loading.leftImage).clearAnimation();
		((AppCompatImageView) pdfEditorBinding.loading.rightImage).clearAnimation();
		pdfEditorBinding.loading.getRoot().setVisibility(View.VISIBLE);
		((AppCompatImageView) pdfEditorBinding.loading.centerImage).post(new DeferredViewRunnable(this, 4));
	}

	@Override
	public final void undoDrawing() {
		// This mirrors redoDrawing: the undo list must be non-empty and no stroke may be in progress.
		// If either check fails, neither list nor the canvas changes.
		pdfEditorBinding.drawingView.undo();
	}

	@Override
	public final void showTextPanel() {
		((ConstraintLayout) pdfEditorBinding.textPanel.root).setVisibility(View.VISIBLE);
		pdfEditorBinding.textButton.setSelected(true);
		pdfEditorBinding.textHint.setVisibility(View.VISIBLE);
	}

	/**
	 * The folders button stays shown to open the panel again. Only the panel, arrow and overlay
	 * depend on the animated flag.
	 */
	@Override
	public final void hideFoldersPanel(boolean animated) {
		imageSelectionBinding.foldersButton.setEnabled(true);
		if (!animated) {
			imageSelectionBinding.foldersArrow.clearAnimation();
			imageSelectionBinding.foldersPanel.root.setVisibility(View.GONE);
			imageSelectionBinding.foldersBackground.setVisibility(View.GONE);
			imageSelectionBinding.foldersBackground.setEnabled(true);
		} else {
			presenter.animateFoldersArrowDown(imageSelectionBinding.foldersArrow);
			presenter.hidePanel(imageSelectionBinding.foldersPanel.root);
			presenter.hideOverlay(imageSelectionBinding.foldersBackground);
		}
	}

	@Override
	public final void showImageSelection() {
		imageSelectionBinding.root.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideSelectionBar() {
		imageSelectionBinding.toolbar.backButton.setVisibility(View.VISIBLE);
		imageSelectionBinding.toolbar.closeFullscreenButton.setVisibility(View.GONE);
		imageSelectionBinding.imagesList.setVisibility(View.VISIBLE);
		imageSelectionBinding.fullscreenPager.setVisibility(View.GONE);
		imageSelectionBinding.addButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Expanded means VISIBLE and collapsed means GONE. The panel changes at once, with no
	 * animation; collapseBottomSheet(true) animates instead.
	 */
	@Override
	public final void setBottomPanelExpanded(boolean expanded) {
		((FrameLayout) pdfViewerBinding.panel).setVisibility(expanded ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void showImageSelectionPermission() {
		imageSelectionBinding.permissionPanel.getRoot().setVisibility(View.VISIBLE);
		imageSelectionBinding.addButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void hideImageCropper() {
		imageCropperBinding.root.setVisibility(View.GONE);
	}

	/**
	 * Empties the input and hides the keyboard but leaves the input visible; hideTextInput hides
	 * it.
	 */
	@Override
	public final void clearTextInput() {
		pdfEditorBinding.textInput.setText("");
		UiUtils.hideKeyboard(pdfEditorBinding.textInput);
	}

	/**
	 * Setting progress from code still calls the TagSeekBarListener, with fromUser false, when the
	 * value changes. setTuneProgress does the same on the image editor's seek bar.
	 */
	@Override
	public final void setProgressValue(int progress) {
		pdfEditorBinding.adjustPanel.seekBar.setProgress(progress);
	}

	/**
	 * Removing focus from the search input stops it holding focus and the keyboard after the user
	 * leaves the projects list.
	 */
	@Override
	public final void onScreenChanged() {
		projectsListBinding.searchInput.clearFocus();
	}

	/**
	 * INVISIBLE keeps the actions layout's space, so the layout around it does not shift when it
	 * returns.
	 */
	@Override
	public final void hideEditorMenu() {
		pdfEditorBinding.actionsLayout.setVisibility(View.INVISIBLE);
	}

	public final void showEditorProgress() {
		pdfEditorBinding.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideSortModeControls() {
		((FilesToolbarBinding) projectFilesBinding.toolbar).doneButton.setVisibility(View.GONE);
	}

	@Override
	public final void setFolderAdapter(FolderAdapter adapter) {
		imageSelectionBinding.foldersPanel.foldersList.setAdapter(adapter);
	}

	/**
	 * Hands the camera's flash view to the caller, so the presenter can animate it without knowing
	 * the binding.
	 */
	@Override
	public final View getShutterView() {
		return cameraBinding.flashView;
	}

	@Override
	public final void showPageControls() {
		pdfEditorBinding.pageControls.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setAdjustmentValue(String text) {
		pdfEditorBinding.adjustPanel.valueText.setText(text);
	}

	public final void disablePagesSwipe() {
		pdfEditorBinding.pagesPager.setUserInputEnabled(false);
	}

	@Override
	public final Bitmap getTextBitmap() {
		return pdfEditorBinding.textViewer.getContentBitmap();
	}

	@Override
	public final void hideTextDoneButton() {
		pdfEditorBinding.doneButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Moves the image editor pager. getImageEditorPosition reads the same pager back.
	 */
	@Override
	public final void setEditorPosition(int page, boolean smoothScroll) {
		imageEditorBinding.imagesPager.setCurrentItem(page, smoothScroll);
	}

	@Override
	public final void setGridIcon(Drawable drawable) {
		cameraBinding.gridButton.setImageDrawable(drawable);
	}

	@Override
	public final void showImageEditorFilters() {
		imageEditorBinding.filtersList.setVisibility(View.VISIBLE);
	}

	/**
	 * The flash menu's visibility is the state that showCameraFlashMenu and hideCameraFlashMenu
	 * change.
	 */
	public final boolean isCameraFlashMenuVisible() {
		return cameraBinding.flashMenu.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void setTuneValue(String text) {
		imageEditorBinding.adjustPanel.valueText.setText(text);
	}

	/**
	 * One shared loading view in mainBinding covers every screen; isLoading reads its visibility
	 * and showProgress sets it back to VISIBLE.
	 */
	@Override
	public final void hideProgress() {
		mainBinding.loadingView.setVisibility(View.GONE);
	}

	/**
	 * Passes the bitmap to the drawing view as its background image; what is painted on top comes
	 * back through getPaintLayer.
	 */
	@Override
	public final void setDrawBitmap(Bitmap bitmap) {
		pdfEditorBinding.drawingView.setBackgroundImage(bitmap);
	}

	@Override
	public final void setSelectionTitle(String title) {
		projectsListBinding.toolbar.titleText.setText(title);
	}

	public final void enablePagesSwipe() {
		pdfEditorBinding.pagesPager.setUserInputEnabled(true);
	}

	public final void setSelectedCountText(String text) {
		imageSelectionBinding.selectedCountText.setText(text);
	}

	@Override
	public final void setPdfViewerAdapter(PdfViewerAdapter adapter) {
		((RecyclerView) pdfViewerBinding.pagesList).setAdapter(adapter);
	}

	@Override
	public final void setProjectTitle(String title) {
		((FilesToolbarBinding) projectFilesBinding.toolbar).titleText.setText(title);
	}

	@Override
	public final Editable getTextInput() {
		return pdfEditorBinding.textInput.getText();
	}

	/**
	 * The import button stays on screen but disabled, and the strip of selected images goes GONE.
	 * showImportButton reverses both.
	 */
	@Override
	public final void hideImportButton() {
		imageSelectionBinding.nextButton.setEnabled(false);
		imageSelectionBinding.selectedList.setVisibility(View.GONE);
	}

	@Override
	public final boolean isFullscreenImagesVisible() {
		return imageSelectionBinding.fullscreenPager.getVisibility() == View.VISIBLE;
	}

	@Override
	public final int getImageEditorPosition() {
		return imageEditorBinding.imagesPager.getCurrentItem();
	}

	@Override
	public final boolean isPhotoCounterVisible() {
		return cameraBinding.doneButton.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void hideSearchButton() {
		projectsListBinding.toolbar.searchButton.setVisibility(View.GONE);
	}

	@Override
	public final void setTextColorPreview(int color) {
		pdfEditorBinding.textViewer.setColor(color);
	}

	@Override
	public final void hideAddButton() {
		((FilesToolbarBinding) projectFilesBinding.toolbar).addButton.setVisibility(View.GONE);
	}

	/**
	 * Attaching a helper to a new RecyclerView detaches it from the one it was on before, so each
	 * helper serves one list at a time.
	 */
	@Override
	public final void setResultItemHelper(ItemTouchHelper touchHelper) {
		touchHelper.attachToRecyclerView((RecyclerView) projectFilesBinding.filesList);
	}

	@Override
	public final void setImageSelected(boolean selected) {
		imageSelectionBinding.toolbar.selectIcon.setSelected(selected);
	}

	@Override
	public final void setCropImageAdapter(CropImageAdapter adapter) {
		imageCropperBinding.imagesPager.setAdapter(adapter);
	}

	@Override
	public final void setEditorTitle(String title) {
		pdfEditorBinding.toolbar.titleText.setText(title);
	}

	@Override
	public final void hideFileSelectionMenu() {
		((FilesToolbarBinding) projectFilesBinding.toolbar).buttonsSelection.setVisibility(View.GONE);
		((FilesToolbarBinding) projectFilesBinding.toolbar).deleteButton.setVisibility(View.GONE);
		((FilesToolbarBinding) projectFilesBinding.toolbar).buttons.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showEditorMenu() {
		pdfEditorBinding.actionsLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * removeAllViews empties the container but leaves its visibility alone; hideProBanner only
	 * hides the container and keeps its children.
	 */
	@Override
	public final void removeAdsBanner() {
		mainBinding.adsContainer.removeAllViews();
	}

	/**
	 * Shows the container only; banner views are added through addAdsBanner.
	 */
	@Override
	public final void showAdsBanner() {
		mainBinding.adsContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showImportButton() {
		imageSelectionBinding.nextButton.setEnabled(true);
		imageSelectionBinding.selectedList.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setFullscreenAdapter(FullscreenImageAdapter adapter) {
		imageSelectionBinding.fullscreenPager.setAdapter(adapter);
	}

	@Override
	public final boolean isImageSelectionPermissionVisible() {
		return imageSelectionBinding.permissionPanel.getRoot().getVisibility() == View.VISIBLE;
	}

	@Override
	public final void hideSearchLayout() {
		projectsListBinding.searchPanel.setVisibility(View.GONE);
	}

	@Override
	public final void showTextRemoveLayout() {
		pdfEditorBinding.textPanel.removeLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideSelectedImages() {
		imageSelectionBinding.selectedList.setVisibility(View.GONE);
	}

	@Override
	public final void setRalvaLorAdapter(RalvaLorAdapter adapter) {
		pdfEditorBinding.pagesPager.setAdapter(adapter);
	}

	@Override
	public final void scrollToPage(int page, boolean smoothScroll) {
		pdfEditorBinding.pagesPager.setCurrentItem(page, smoothScroll);
	}

	@Override
	public final void setWeeklyPrice(String price) {
		proBinding.tvProWeekPrice.setText(price);
	}

	public final void showEditorEmptyView() {
		pdfEditorBinding.emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showAddButton() {
		((FilesToolbarBinding) projectFilesBinding.toolbar).addButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Connects the CameraX preview to the PreviewView's surface, so camera frames appear in the
	 * camera screen.
	 */
	@Override
	public final void bindCameraPreview(Preview preview) {
		preview.setSurfaceProvider(cameraBinding.previewView.getSurfaceProvider());
	}

	@Override
	public final boolean isReorderHintVisible() {
		return ((LoadingBinding) projectFilesBinding.hintReorder).getRoot().getVisibility() == View.VISIBLE;
	}

	@Override
	public final void setImageEditorPageCounter(String text) {
		imageEditorBinding.pageCounterText.setText(text);
	}

	/**
	 * Each call adds one more view; nothing here stops the same container from holding several
	 * banners.
	 */
	@Override
	public void addAdsBanner(View view) {
		mainBinding.adsContainer.addView(view);
	}

	/**
	 * Views added here are searched by selectPaintColor and unselectColor, so each needs an
	 * Integer tag equal to its color.
	 */
	@Override
	public void addRalvaLorPaintColorToPalette(View view) {
		pdfEditorBinding.paintPanel.colorPalette.addView(view);
	}

	/**
	 * The same rule holds for the text palette: an Integer tag equal to the color, for
	 * selectTextColor and unmarkTextColor to find the view.
	 */
	@Override
	public void addRalvaLorTextColorToPalette(View view) {
		pdfEditorBinding.textPanel.colorPalette.addView(view);
	}

	@Override
	public final void scrollSelectedImagesTo(int position) {
		imageSelectionBinding.selectedList.smoothScrollToPosition(position);
	}

	/**
	 * Scrolls the thumbnail list in the pages panel, not the pager; scrollToPage moves the pager.
	 */
	@Override
	public final void showEditorFile(int position) {
		((RecyclerView) pdfEditorBinding.pagesPanel.pagesList).smoothScrollToPosition(position);
	}

	@Override
	public final void setImageAdapter(ImageAdapter adapter) {
		imageSelectionBinding.imagesList.setAdapter(adapter);
	}

	@Override
	public final void setRalvaLorPageCounter(String text) {
		pdfEditorBinding.pageInfoText.setText(text);
	}

	@Override
	public final void setSelectedImageAdapter(SelectedImageAdapter adapter) {
		imageSelectionBinding.selectedList.setAdapter(adapter);
	}

	/**
	 * Passing null empties the page image; showSlidePreview ignores null, so this is the only
	 * shown way to clear it.
	 */
	@Override
	public final void clearRalvaLorPages() {
		pdfEditorBinding.pageImage.setImageBitmap(null);
	}

	@Override
	public final void setConvertResultName(String name) {
		convertResultBinding.fileNameText.setText(name);
	}

	@Override
	public final void clearSearchText() {
		projectsListBinding.searchInput.setText("");
	}

	@Override
	public final void showTextDoneButton() {
		pdfEditorBinding.doneButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setImageEditorAdapter(ImageEditorAdapter adapter) {
		imageEditorBinding.imagesPager.setAdapter(adapter);
	}

	@Override
	public final int getCropPosition() {
		return imageCropperBinding.imagesPager.getCurrentItem();
	}

	@Override
	public final int getPagePosition() {
		return pdfEditorBinding.pagesPager.getCurrentItem();
	}

	@Override
	public final void setImageFilterAdapter(FilterAdapter adapter) {
		imageEditorBinding.filtersList.setAdapter(adapter);
	}

	@Override
	public final void setCropperTitle(String title) {
		imageCropperBinding.toolbar.titleText.setText(title);
	}

	@Override
	public final BrushSettings getBrushSettings() {
		return pdfEditorBinding.drawingView.getBrushSettings();
	}

	@Override
	public final void hidePageControls() {
		pdfEditorBinding.pageControls.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void setTuneProgress(int progress) {
		imageEditorBinding.adjustPanel.seekBar.setProgress(progress);
	}

	@Override
	public final void hideProjectDetails() {
		projectFilesBinding.root.setVisibility(View.GONE);
	}

	@Override
	public final void setFullscreenPosition(int page) {
		imageSelectionBinding.fullscreenPager.setCurrentItem(page, false);
	}

	@Override
	public final boolean isEditorHintVisible() {
		// Only while the PDF editor (screen 10) shows.
		if (pdfEditorBinding.root.getVisibility() != View.VISIBLE) return false;
		return pdfEditorBinding.loading.getRoot().getVisibility() == View.VISIBLE;
	}

	/**
	 * Installs the clear listener that removeSearchListener later sets back to null.
	 */
	public final void setSearchListener(CleanableEditText.ClearListener listener) {
		projectsListBinding.searchInput.setListener(listener);
	}

	@Override
	public final void setPdfViewerTitle(String title) {
		((TextView) ((StatusCardBinding) pdfViewerBinding.toolbar).cardView).setText(title);
	}

	public final void hideEditorEmptyView() {
		pdfEditorBinding.emptyView.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void setImageSelectionTitle(String title) {
		imageSelectionBinding.toolbar.titleText.setText(title);
	}

	@Override
	public final void setFlashlightIcon(Drawable drawable) {
		cameraBinding.flashButton.setImageDrawable(drawable);
	}

	@Override
	public final void showProgress() {
		mainBinding.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setTextInputColor(int color) {
		pdfEditorBinding.textInput.setTextColor(color);
	}

	@Override
	public final void setTextViewerListener(TextListener listener) {
		pdfEditorBinding.textViewer.setListener(listener);
	}

	@Override
	public final void setWhiteMarginsChecked(boolean selected) {
		((LinearLayout) this.convertSettingsBinding.whiteMarginsOption).setSelected(selected);
	}

	@Override
	public final void setProjectAdapter(ProjectAdapter adapter) {
		projectsListBinding.projectsList.setAdapter(adapter);
	}

	@Override
	public final boolean isTextInputVisible() {
		return pdfEditorBinding.textInput.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void showSearchLayout() {
		projectsListBinding.searchPanel.setVisibility(View.VISIBLE);
	}

	public final void hideSelectAllButton() {
		projectsListBinding.toolbar.selectAllButton.setVisibility(View.GONE);
	}

	@Override
	public final void setImportButtonText(String text) {
		imageSelectionBinding.nextButton.setText(text);
	}

	@Override
	public final int getFullscreenPosition() {
		return imageSelectionBinding.fullscreenPager.getCurrentItem();
	}

	/**
	 * Reads the angle through the view's getter, while setRotationPreview and resetRotation write
	 * the field directly.
	 */
	@Override
	public final int getRotateAngle() {
		return pdfEditorBinding.rotateImageView.getRotateAngle();
	}

	public final void hideConvertButton() {
		convertSettingsBinding.convertButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * The helper drives drag and swipe on the thumbnail list in the pages panel, the same list
	 * that setPreviewAdapter fills.
	 */
	@Override
	public final void setEditorItemHelper(ItemTouchHelper touchHelper) {
		touchHelper.attachToRecyclerView((RecyclerView) pdfEditorBinding.pagesPanel.pagesList);
	}

	@Override
	public final void showSelectAllButton() {
		projectsListBinding.toolbar.selectAllButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void closeFilterPanel(boolean animated) {
		if (!animated) {
			imageEditorBinding.filtersList.setVisibility(View.GONE);
		} else {
			presenter.hidePanel(imageEditorBinding.filtersList);
		}
	}

	@Override
	public final boolean isImageSelectionHintVisible() {
		return imageSelectionBinding.loading.getRoot().getVisibility() == View.VISIBLE;
	}

	@Override
	public final void showProjectScreen() {
		projectFilesBinding.root.setVisibility(View.VISIBLE);
	}

	/**
	 * The helper is attached to the strip of selected images on the image selection screen, not to
	 * the cropper pager.
	 */
	@Override
	public final void setCropItemHelper(ItemTouchHelper touchHelper) {
		touchHelper.attachToRecyclerView(imageSelectionBinding.selectedList);
	}

	/**
	 * super.onBackPressed is not called, so the back key never closes the activity by itself;
	 * every back press goes to the presenter.
	 */
	@Override
	public final void onBackPressed() {
		presenter.onBackPressed();
	}

	@Override
	public final void setTextSizeSp(int size) {
		pdfEditorBinding.textViewer.setTextFontSize(size);
	}

	@Override
	public final void setAdjustAdapter(FilterAdapter adapter) {
		pdfEditorBinding.adjustPanel.filtersList.setAdapter(adapter);
	}

	public final void hideEditorProgress() {
		pdfEditorBinding.progressBar.setVisibility(View.GONE);
	}

	public final void showCameraFlashMenu() {
		cameraBinding.flashMenu.setVisibility(View.VISIBLE);
	}

	public final void hideCameraFlashMenu() {
		cameraBinding.flashMenu.setVisibility(View.GONE);
	}

	@Override
	public final void setImageEditorTitle(String title) {
		imageEditorBinding.toolbar.titleText.setText(title);
	}

	@Override
	public final void setProjectDetailsAdapter(ProjectDetailsAdapter adapter) {
		((RecyclerView) projectFilesBinding.filesList).setAdapter(adapter);
	}

	/**
	 * Only records the image size in imageRect and does not redraw; the next invalidate picks up
	 * the new size.
	 */
	@Override
	public final void setRotateImageSize(Size size) {
		pdfEditorBinding.rotateImageView.imageRect.set(0.0F, 0.0F, size.getWidth(), size.getHeight());
	}

	/**
	 * Reads the rectangle computed by the rotate view, after setRotateImageSize has given it the
	 * image size.
	 */
	@Override
	public final RectF getImageNewRect() {
		return pdfEditorBinding.rotateImageView.getImageNewRect();
	}

	@Override
	public final void setPreviewAdapter(PreviewAdapter adapter) {
		((RecyclerView) pdfEditorBinding.pagesPanel.pagesList).setAdapter(adapter);
	}

	@Override
	public final void showSearchButton() {
		projectsListBinding.toolbar.searchButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showSelectedImages() {
		imageSelectionBinding.selectedList.setVisibility(View.VISIBLE);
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
	public final void showConvertButton() {
		convertSettingsBinding.convertButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setCropPagerPosition(int page, boolean smoothScroll) {
		imageCropperBinding.imagesPager.setCurrentItem(page, smoothScroll);
	}

	/**
	 * View.post can be called from any thread and runs the runnable on the main thread. If the
	 * view is not yet attached, it runs after attachment, so the bitmap reaches the rotate view
	 * only once that view can handle it.
	 */
	@Override
	public final void showImagePreview(Bitmap bitmap) {
		pdfEditorBinding.rotateImageView.post(new BitmapRunnable(10, this, bitmap));
	}

	@Override
	public final void setCropPageCounter(String text) {
		imageCropperBinding.counterText.setText(text);
	}

	/**
	 * EditText.getText returns the live Editable, so text typed after this call also shows up in
	 * the returned object.
	 */
	@Override
	public final Editable getProjectTitleText() {
		return ((CleanableEditText) convertSettingsBinding.titleInput).getText();
	}

	@Override
	public final void hideTextRemoveLayout() {
		pdfEditorBinding.textPanel.removeLayout.setVisibility(View.GONE);
	}

	@Override
	public final void setRotationText(String text) {
		pdfEditorBinding.rotatePanel.angleText.setText(text);
	}

	@Override
	public final void setProgressWheelListener(HorizontalProgressWheelView.ScrollingListener listener) {
		((HorizontalProgressWheelView) pdfEditorBinding.rotatePanel.progressWheel).setScrollingListener(listener);
	}

	/**
	 * Returns a new presenter on every call.
	 */
	@Override
	public final MainActivityPresenter createPresenter() {
		return new MainActivityPresenter();
	}

	@Override
	public final void setProjectOptionsTitle(String title) {
		((ProjectOptionsBinding) projectFilesBinding.projectOptions).titleText.setText(title);
	}

	@Override
	public final void setOneTimePrice(String price) {
		proBinding.tvProOneTimePrice.setText(price);
	}

	@Override
	public final void showSortControls() {
		((FilesToolbarBinding) projectFilesBinding.toolbar).doneButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Swaps the normal toolbar buttons for the selection buttons and the delete button.
	 * isActionModeActive reads the delete button, so it must change together with the selection
	 * buttons.
	 */
	@Override
	public final void showSelectionToolbar() {
		((FilesToolbarBinding) projectFilesBinding.toolbar).buttonsSelection.setVisibility(View.VISIBLE);
		((FilesToolbarBinding) projectFilesBinding.toolbar).deleteButton.setVisibility(View.VISIBLE);
		((FilesToolbarBinding) projectFilesBinding.toolbar).buttons.setVisibility(View.GONE);
	}

	@Override
	public final void showRalvaLor() {
		pdfEditorBinding.root.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideRalvaLor() {
		pdfEditorBinding.root.setVisibility(View.GONE);
	}

	/**
	 * Always opens in list mode with the bottom panel expanded; returnToPdfViewer later switches
	 * to the details buttons.
	 */
	@Override
	public final void showPdfViewer() {
		pdfViewerBinding.root.setVisibility(View.VISIBLE);
		((FrameLayout) pdfViewerBinding.panel).setVisibility(View.VISIBLE);
		pdfViewerBinding.listButtons.setVisibility(View.VISIBLE);
		pdfViewerBinding.detailsButtons.setVisibility(View.GONE);
	}

	@Override
	public final void hidePdfViewer() {
		pdfViewerBinding.root.setVisibility(View.GONE);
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
		projectsListBinding.addImagesButton.setVisibility(View.GONE);
	}

	/**
	 * Action mode is read from the delete button, which only showSelectionToolbar and
	 * hideFileSelectionMenu show or hide among the shown methods.
	 */
	@Override
	public final boolean isActionModeActive() {
		return ((FilesToolbarBinding) projectFilesBinding.toolbar).deleteButton.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void showProjectDetailsActions() {
		projectFilesBinding.convertButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideProjectDetailsActions() {
		projectFilesBinding.convertButton.setVisibility(View.GONE);
	}

	/**
	 * Only the delete and share buttons change; disableSelectionActions sets both back to
	 * disabled.
	 */
	@Override
	public final void enableSelectionActions() {
		((FilesToolbarBinding) projectFilesBinding.toolbar).deleteButton.setEnabled(true);
		((FilesToolbarBinding) projectFilesBinding.toolbar).shareButton.setEnabled(true);
	}

	@Override
	public final void disableSelectionActions() {
		((FilesToolbarBinding) projectFilesBinding.toolbar).deleteButton.setEnabled(false);
		((FilesToolbarBinding) projectFilesBinding.toolbar).shareButton.setEnabled(false);
	}

	/**
	 * Reads the select button's visibility, while setAllSelected sets its selected state.
	 */
	@Override
	public final boolean isSelectAllVisible() {
		return ((FilesToolbarBinding) projectFilesBinding.toolbar).selectButton.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void setAllSelected(boolean selected) {
		((FilesToolbarBinding) projectFilesBinding.toolbar).selectButton.setSelected(selected);
	}

	/**
	 * Enables or disables the convert button without changing its visibility; showConvertButton
	 * and hideConvertButton do that.
	 */
	@Override
	public final void setConfirmEnabled(boolean enabled) {
		convertSettingsBinding.convertButton.setEnabled(enabled);
	}

	@Override
	public final void setFolderTitle(String title) {
		imageSelectionBinding.folderNameText.setText(title);
	}

	/**
	 * With smoothScroll false this matches the one-argument version, which always jumps without
	 * animation.
	 */
	@Override
	public final void setFullscreenPosition(int page, boolean smoothScroll) {
		imageSelectionBinding.fullscreenPager.setCurrentItem(page, smoothScroll);
	}

	@Override
	public final boolean isFilterPanelOpen() {
		return imageEditorBinding.filtersList.getVisibility() == View.VISIBLE;
	}

	@Override
	public final boolean isBottomSheetExpanded() {
		// Shown, not just visible: the panel keeps its visibility while the PDF viewer is hidden.
		return ((FrameLayout) pdfViewerBinding.panel).isShown();
	}

	/**
	 * The first page that is at least partly on screen counts as the current one.
	 */
	@Override
	public final int getViewerPosition() {
		// The cast needs a LinearLayoutManager on the list. With no items,
		// findFirstVisibleItemPosition returns RecyclerView.NO_POSITION, which is -1.
		return ((LinearLayoutManager) ((RecyclerView) pdfViewerBinding.pagesList).getLayoutManager()).findFirstVisibleItemPosition();
	}

	/**
	 * scrollToPosition jumps straight to the page, while smoothScrollToPosition animates the
	 * scroll there.
	 */
	@Override
	public final void setViewerPosition(int position, boolean smoothScroll) {
		if (smoothScroll) {
			((RecyclerView) pdfViewerBinding.pagesList).smoothScrollToPosition(position);
		} else {
			((RecyclerView) pdfViewerBinding.pagesList).scrollToPosition(position);
		}
	}

	@Override
	public final void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The font panel is the scale seek bar; showFontPanel and hideFontPanel change it together
	 * with the font button's selected state.
	 */
	@Override
	public final boolean isFontPanelVisible() {
		return pdfEditorBinding.scaleSeekBar.getVisibility() == View.VISIBLE;
	}

	@Override
	public final boolean isColorPanelVisible() {
		return pdfEditorBinding.textPanel.colorPalette.getVisibility() == View.VISIBLE;
	}

	/**
	 * The palette's visibility is what isColorPanelVisible reads, and the color button's selected
	 * state changes with it.
	 */
	public final void showColorPanel() {
		pdfEditorBinding.textPanel.colorPalette.setVisibility(View.VISIBLE);
		pdfEditorBinding.textPanel.colorButton.setSelected(true);
	}

	public final void showFontPanel() {
		pdfEditorBinding.scaleSeekBar.setVisibility(View.VISIBLE);
		pdfEditorBinding.textPanel.fontButton.setSelected(true);
	}

	/**
	 * The size panel is the size seek bar, and isSizePanelVisible reads its visibility; the
	 * thickness button's selected state changes with it.
	 */
	public final void showSizePanel() {
		pdfEditorBinding.sizeSeekBar.setVisibility(View.VISIBLE);
		pdfEditorBinding.paintPanel.thicknessButton.setSelected(true);
	}

	@Override
	public final void hideColorPanel() {
		pdfEditorBinding.textPanel.colorPalette.setVisibility(View.GONE);
		pdfEditorBinding.textPanel.colorButton.setSelected(false);
	}

	@Override
	public final boolean isSizePanelVisible() {
		return pdfEditorBinding.sizeSeekBar.getVisibility() == View.VISIBLE;
	}

	/**
	 * With no selected item, the text in the input is a new one; otherwise it edits the selection.
	 */
	@Override
	public final boolean isNewText() {
		return pdfEditorBinding.textViewer.selected == null;
	}

	/**
	 * The grid's own visibility is the state here; setGridIcon only changes the button's icon.
	 */
	@Override
	public final boolean isGridVisible() {
		return cameraBinding.cameraGrid.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void showGrid() {
		cameraBinding.cameraGrid.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideGrid() {
		cameraBinding.cameraGrid.setVisibility(View.GONE);
	}

	@Override
	public final void hideFontPanel() {
		pdfEditorBinding.scaleSeekBar.setVisibility(View.GONE);
		pdfEditorBinding.textPanel.fontButton.setSelected(false);
	}

	@Override
	public final void hideSizePanel() {
		pdfEditorBinding.sizeSeekBar.setVisibility(View.GONE);
		pdfEditorBinding.paintPanel.thicknessButton.setSelected(false);
	}
}
