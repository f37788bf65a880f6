package app.pdf.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.mvp.MvpPresenter;

/**
 * This is a presenter contract: it extends MvpPresenter with MainActivityView as its view type.
 * The on* methods take events and the two is* methods report state, and an implementation must
 * supply all of them.
 */
public interface ToolbarView extends MvpPresenter<MainActivityView> {

    void onAdContainerCreated(LinearLayout parent);

    void onBackPressed();

    void onAddImagesClick();

    void onCameraClick();

    void onGalleryClick();

    void onConvertClick();

    void onPaintColorClick(AppCompatImageView parent);

    void onSettingsClick();

    void onProjectsClick();

    void onFoldersClick();

    void onRateClick();

    void onShareClick();

    void onDeleteClick();

    void onPageSelected(int value);

    void onRotateLeftClick();

    void onFilterSelected(int value);

    void onRotateRightClick();

    void onCropClick();

    void onCropApplyClick();

    /**
     * Shares its four-argument list with onTextColorPicked and onBackgroundColorPicked. A change
     * to one leaves the three out of step.
     */
    void onPaintColorPicked(int requestCode, int resultCode, AppCompatImageView data, AppCompatImageView arg);

    void onCropCancelClick();

    void onFilterApplyClick();

    void onFilterCancelClick();

    void onImageSelected(int value);

    /**
     * Takes the same argument types as the platform's permission-result callback: an int, a String
     * array and an int array.
     */
    void onRequestPermissionsResult(int value, String[] path, int[] bol);

    void onImageEditorOpened();

    void onImageEditorClosed();

    void onViewVisibilityChanged(View parent, boolean bol);

    void onRalvaLorClick();

    void onRalvaLorSaveClick();

    void onBrushSizeChanged(int i);

    void onRalvaLorUndoClick();

    void onRalvaLorRedoClick();

    void onRalvaLorClearClick();

    void onRalvaLorTextClick();

    void onRalvaLorPaintClick();

    /**
     * The second argument is declared Object, so an implementation has to check its runtime type
     * before casting it.
     */
    void onDialogItemClick(int i, Object folderAdapter);

    void onRalvaLorEraserClick();

    void onRalvaLorCloseClick();

    void onProjectSelected(int position);

    void onProjectDeleteClick();

    void onProjectRenameClick();

    void onProjectShareClick();

    void onProjectOpenClick();

    void onTextColorPicked(int requestCode, int resultCode, AppCompatImageView data, AppCompatImageView arg);

    void onFolderCreateClick();

    void onFolderDeleteClick();

    void onFolderRenameClick();

    void onBackgroundColorPicked(int requestCode, int resultCode, AppCompatImageView data, AppCompatImageView arg);

    void onFolderOpenClick();

    /**
     * The container arrives as a ViewGroup, so an implementation should not rely on a more
     * specific layout class.
     */
    void onToolbarInflated(ViewGroup parent);

    void onSortClick();

    void onSearchClick();

    void onFullscreenClick(View parent);

    void onFullscreenClose();

    void onPreviewClick();

    void onPreviewClose();

    void onPdfViewerOpened();

    void onPdfViewerClosed();

    void onBottomBarInflated(ViewGroup parent);

    void onPageSizeClick();

    void onOrientationClick();

    void onMarginsClick();

    void onQualityClick();

    void onCompressionClick();

    void onPasswordClick();

    void onImageClick(View parent);

    void onTextColorClick(AppCompatImageView parent);

    void onFileNameClick();

    void onSelectAllClick();

    void onDeselectAllClick();

    void onReorderClick();

    /**
     * A query rather than an event. It returns state and does not react to input.
     */
    boolean isEditMode();

    void onAutosaveStarted();

    void onAutosaveFinished();

    void onMoveUpClick();

    void onMoveDownClick();

    /**
     * Like isEditMode, this is a query that callers read and not an event.
     */
    boolean isSelectionMode();

    void onDuplicateClick();

    void onExportClick();

    void onImportClick();

    void onOpenPdfClick();

    void onPrintClick();

    void onFlipHorizontalClick();

    void onFlipVerticalClick();

    void onColorViewClick(View parent);

    /**
     * As with onDialogItemClick, data is typed Object and needs a runtime type check before use.
     */
    void onDialogResult(int requestCode, Object data);

    void onBrightnessClick();

    void onContrastClick();

    void onSaturationClick();

    void onResetClick();

    void onUndoClick();

    void onRedoClick();

    void onFolderSelected(int position);

    void onBackgroundColorClick(AppCompatImageView parent);

    void onHelpClick();

    void onAboutClick();

    void onPrivacyPolicyClick();

    void onMoreAppsClick();

    void onFeedbackClick();

    void onRemoveAdsClick();

    void onThemeClick();

    void onLanguageClick();

    void onStorageClick();

    void onStorageFolderClick();

    void onRenameConfirm();

    void onRenameCancel();

    void onDeleteConfirm();

    void onDeleteCancel();

    void onConvertCancel();

    void onConvertFinished();

    void onOpenResultClick();

    void onTabSelected(int requestCode);

    void onShareResultClick();

    void onAddTextConfirm();

    void onAddTextCancel();

    void onStampClick();

    void onSignatureClick();

    void onHighlightClick();

    void onShapeClick();

    void onLineClick();

    void onArrowClick();

    void onZoomInClick();

    void onZoomOutClick();

    void onNextPageClick();

    void onPreviousPageClick();

    void onGridClick();

    void onListClick();

    void onColorPaletteCreated(LinearLayout parent);

    void onCameraPermissionGranted();

    void onStoragePermissionGranted();

    void onPermissionDenied();

    void onCapturePhotoClick();

    void onSwitchCameraClick();

    void onFlashClick(AppCompatImageView parent);

    void onCameraClose();

    void onRalvaLorApplyClick();

    void onRalvaLorCancelClick();

    void onTextSizeClick();

    void onFontClick();

    void onAlignClick();

    void onScreenDestroyed();
}
