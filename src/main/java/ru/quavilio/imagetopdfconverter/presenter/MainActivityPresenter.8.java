package ru.quavilio.imagetopdfconverter.presenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaActionSound;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.o1_2;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LiveData;

import activity.MainActivity;
import adapter.AlbumAdapter;
import app.adapter.CropImageAdapter;
import app.adapter.FilterAdapter;
import app.adapter.FolderAdapter;
import app.adapter.FullscreenImageAdapter;
import app.adapter.ImageAdapter;
import adapter.PageAdapter;
import app.adapter.RalvaLorAdapter;
import adapter.PdfEditorPreviewAdapter;
import app.adapter.ProjectAdapter;
import adapter.ProjectFilesAdapter;
import app.adapter.SelectedImageAdapter;
import camera.CameraHandle;
import camera.PhotoCapture;
import compat.ContextUtils;
import databinding.ConfirmDialogBinding;
import drawable.VectorIcon;
import app.imaging.BitmapUtils;
import app.imaging.FileUtils;
import app.imaging.StoragePermissions;
import app.imaging.UiUtils;
import listener.ConversionListener;
import app.pdf.ui.MainActivityView;
import app.pdf.ui.ToolbarView;
import settings.AppConfig;
import app.tasks.LocaleTaskRunnable;
import text.StringConcat;
import ui.ConfirmClickListener;
import ui.DialogClickListener;
import ui.ShutterAnimationListener;
import ui.ViewAnimations;

import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import ru.quavilio.imagetopdfconverter.abstracts.BasePresenter;
import ru.quavilio.imagetopdfconverter.ads.AdmobAds;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.CropImage;
import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.model.PdfConvertSettings;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.TuneOptions;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorTextThread;
import ru.quavilio.imagetopdfconverter.thread.CreateImageEditorFilesThread;
import ru.quavilio.imagetopdfconverter.thread.CreateProjectFilesThread;
import ru.quavilio.imagetopdfconverter.thread.CropPhotosThread;
import ru.quavilio.imagetopdfconverter.thread.LoadImageThread;

public class MainActivityPresenter extends BasePresenter<MainActivityView> implements ToolbarView {
    public PageAdapter pageAdapter;
    public CreateProjectFilesThread createProjectFilesThread;
    public LoadImageThread loadImageThread;
    public LoadImageThread loadPreviewThread;
    public CropPhotosThread cropPhotosThread;
    public ApplyRalvaLorTextThread applyRalvaLorTextThread;
    public DialogManager dialogManager;
    public PdfConvertSettings convertSettings;
    public PhotoCapture imageCapture;
    public CameraHandle camera;
    public ProcessCameraProvider cameraProvider;
    public ViewAnimations viewAnimations;
    public TuneOptions tuneOptions;
    public ProjectAdapter projectAdapter;
    public ImageAdapter imageAdapter;
    public FolderAdapter folderAdapter;
    public SelectedImageAdapter selectedImageAdapter;
    public AlbumAdapter albumAdapter;
    public FullscreenImageAdapter fullscreenImageAdapter;
    public ProjectFilesAdapter projectFilesAdapter;
    public CropImageAdapter cropImageAdapter;
    public RalvaLorAdapter ralvaLorAdapter;
    public PdfEditorPreviewAdapter ralvaLorPreviewAdapter;
    public FilterAdapter filterAdapter;
    /**
     * Screen, tab, tool and return-screen fields use -1 for "none". Back handling in onBackPressed
     * and onRalvaLorBack ignores any value it has no case for.
     */
    public int currentScreen = -1;
    public int currentTab = -1;
    /**
     * View and layout modes start at 1. The list selectors set 0 and the grid layout selector sets
     * 2.
     */
    public int viewMode = 1;
    public int layoutMode = 1;
    public int returnScreen = -1;
    public int editorTool = -1;
    public int contrastLevel = 0;
    public int rotation = 0;
    public PdfProject currentProject = null;
    public boolean converting = false;
    public boolean unsavedPdfChanges = false;
    public boolean imageEditorChanged = false;
    public boolean rotationChanged = false;
    public boolean drawingChanged = false;
    public boolean textChanged = false;
    public boolean pdfPagesChanged = false;
    /**
     * Paths of photos taken in this camera session. closeCamera clears the list and deletes the
     * files behind it.
     */
    public final ArrayList<String> capturedPaths = new ArrayList<>();
    public final ArrayList<RalvaLorFile> editorFiles = new ArrayList<>();
    public final ArrayList selectedEditorFiles = new ArrayList<>();
    public RalvaLorFile currentEditorFile = null;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public AdmobAds admobAds = null;
    public boolean skipInterstitial = false;
    public int interstitialStep = -1;
    public final ConversionListener conversionListener = new ConversionListener() {
        public final void onComplete() {
            // The listener may fire after the view has gone, so it checks again before touching
            // the activity.
            if (!MainActivityPresenter.this.isViewAttached()) {
                return;
            }
            MainActivityPresenter.this.view.getHostActivity().runOnUiThread(new LocaleTaskRunnable(this, 7));
        }
    };
    public final CreateImageEditorFilesThread.ImageListener editorFilesListener = new CreateImageEditorFilesThread.ImageListener() {};
    public final DialogManager.Listener dialogListener = new DialogManager.Listener() {};
    /**
     * Posted with a 10000 ms delay when no interstitial ad is ready after a conversion; it is the
     * fallback for an ad that never loads.
     */
    public final o1_2 adTimeoutRunnable = new o1_2(this, 8);

    @Override
    public final void takePhoto() {
        if (!isViewAttached()) {
            return;
        }
        if (imageCapture == null) {
            Toast.makeText(this.view.getAppContext(), ru.quavilio.imagetopdfconverter.R.string.err_take_photo, 0).show();
            return;
        }
        Context context = this.view.getActivityView();
        // createTempFile appends random digits to this prefix, so two shots in the same second
        // still get distinct files, e.g. "JPEG_20240101_120000_123456.jpg".
        String prefix = StringConcat.concat("JPEG_", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()),
                "_");
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = null;
        try {
            // On IOException the file stays null, and the null check below turns that into the
            // same toast as a missing camera.
            file = File.createTempFile(prefix, ".jpg", externalFilesDir);
        } catch (IOException e) {}
        if (file == null) {
            Toast.makeText(this.view.getAppContext(), ru.quavilio.imagetopdfconverter.R.string.err_take_photo, 0).show();
            return;
        }
        // Captured before the async capture so the callback adds the exact path that was written.
        String photoPath = file.getAbsolutePath();
        PhotoCapture.OutputOptions outputOptions = new PhotoCapture.OutputOptions(file);
        imageCapture.takePicture(outputOptions, ContextUtils.getMainExecutor(this.view.getActivityView()), new PhotoCapture.SavedCallback() {
            @Override
            public final void onImageSaved() {
                // The save finishes asynchronously and can arrive after the screen was detached.
                if (!MainActivityPresenter.this.isViewAttached()) {
                    return;
                }
                MainActivityPresenter.this.capturedPaths.add(photoPath);
                if (!MainActivityPresenter.this.view.isPhotoCounterVisible()) {
                    MainActivityPresenter.this.view.showPhotoCounter();
                }
                // Thumbnail of the last photo at an eighth of the screen size
                Bitmap bitmap = BitmapUtils.decodeBitmap(0, UiUtils.getScreenWidth() / 8, photoPath, UiUtils.getScreenHeight() / 8);
                // The counter caps its text: 42 photos show "42", while 100 or more show "99+".
                String count = MainActivityPresenter.this.capturedPaths.size() > 99 ? "99+"
                        : String.valueOf(MainActivityPresenter.this.capturedPaths.size());
                MainActivityPresenter.this.view.setLastPhoto(bitmap, count);
            }

            @Override
            public final void onError() {
                if (!MainActivityPresenter.this.isViewAttached()) {
                    return;
                }
                Toast.makeText(MainActivityPresenter.this.view.getAppContext(),
                        ru.quavilio.imagetopdfconverter.R.string.err_take_photo, 0).show();
            }
        });
        // The shutter flash and sound start right away and do not wait for the save result, so
        // they also play when onError follows.
        ViewAnimations animations = this.viewAnimations;
        View shutterView = this.view.getShutterView();
        shutterView.clearAnimation();
        // The view is made INVISIBLE (4) before the animation starts, and the listener drives it
        // from there.
        shutterView.setVisibility(4);
        animations.shutterAnimation.setAnimationListener(new ShutterAnimationListener(shutterView));
        shutterView.startAnimation(animations.shutterAnimation);
        // Sound 0 is MediaActionSound.SHUTTER_CLICK.
        new MediaActionSound().play(0);
    }

    public final void showPageMenu() {
        if (!isViewAttached()) {
            return;
        }
        // Zero or one page gets the single-page menu. The multi-page menu appears only with two or
        // more pages.
        if (editorFiles.size() > 1) {
            view.showMultiPageMenu();
        } else {
            view.showSinglePageMenu();
        }
    }

    @Override
    public final void toggleFlashlight() {
        if (isViewAttached()) {
            CameraHandle cameraHandle = camera;
            if (cameraHandle != null) {
                boolean hasFlash = cameraHandle.getCameraInfo().hasFlashUnit();
                if (!hasFlash) {
                    Toast.makeText(view.getAppContext(), ru.quavilio.imagetopdfconverter.R.string.err_flash_not_found, 0).show();
                    return;
                }
                LiveData torchState = camera.getCameraInfo().getTorchState();
                // A null torch state is treated like a missing flash unit, and the torch is left
                // untouched.
                if (torchState.getValue() == null) {
                    Toast.makeText(view.getAppContext(), ru.quavilio.imagetopdfconverter.R.string.err_flash_not_found, 0).show();
                    return;
                }
                // Torch state 0 means off, so switch it on
                camera.getCameraControl().enableTorch(((Integer) torchState.getValue()).intValue() == 0);
                // The state is read again before the enable request takes effect, so the icon
                // shows the state being switched to. Off (0) yields the "on" icon.
                VectorIcon icon = ((Integer) torchState.getValue()).intValue() == 0
                        ? VectorIcon.create(view.getActivityView().getResources(),
                        ru.quavilio.imagetopdfconverter.R.drawable.ic_flashlight_on, view.getActivityView().getTheme())
                        : VectorIcon.create(view.getActivityView().getResources(),
                        ru.quavilio.imagetopdfconverter.R.drawable.ic_flashlight_off, view.getActivityView().getTheme());
                view.setFlashlightIcon(icon);
            }
        }
    }

    @Override
    public final void reloadProject() {
        if (isViewAttached() && currentProject != null) {
            // Only the projects screen (0) needs its menu collapsed and its list refreshed. The
            // toolbar, files and info are refreshed on every screen.
            if (currentScreen == 0) {
                if (view.isMenuExpanded()) {
                    view.setMenuExpanded(false);
                }
                view.resetProjectsList();
            }
            updateProjectToolbar();
            showProjectFiles();
            updateProjectInfo();
        }
    }

    @Override
    public final void selectListLayout() {
        if (!isViewAttached()) {
            return;
        }
        layoutMode = 0;
        view.setLayoutMode(0);
    }

    public final void prepareConversion(PdfProject project, boolean share) {
        if (isViewAttached() && project != null) {
            // A project with no files never reaches the conversion screen.
            if (project.getFilesCount() == 0) {
                Toast.makeText(view.getAppContext(), ru.quavilio.imagetopdfconverter.R.string.err_add_images_to_convert, 0).show();
                return;
            }
            // The shared convertSettings object is overwritten from the project each time, so
            // toggles made earlier on it do not carry over.
            convertSettings.setTitle(project.getName());
            convertSettings.setOrientation(view.getActivityView(), project.getOrientationType());
            convertSettings.setImageQuality(view.getActivityView(), project.getImageQualityType());
            convertSettings.setWithWhiteMargins(project.isWithWhiteMargins());
            view.prepareConvertScreen();
            view.setConvertSettings(convertSettings);
            if (share) {
                view.startConversionAndShare();
            } else {
                view.startConversion();
            }
        }
    }

    @Override
    public final void cropEditorPage() {
        if (!isViewAttached()) {
            return;
        }
        int position = view.getCurrentEditorPage();
        // Throws IndexOutOfBoundsException if the editor has no pages or the pager position is
        // stale.
        RalvaLorFile file = editorFiles.get(position);
        hideRalvaLorPanels();
        cropImageAdapter.clear();
        ArrayList<CropImage> list = new ArrayList<>();
        list.add(new CropImage(file.getPath()));
        CropImageAdapter adapter = cropImageAdapter;
        // The crop screen gets exactly one image, the current page, so index 0 is always valid
        // below.
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
        MainActivityView activityView = view;
        activityView.setCropTitle(activityView.getActivityView().getString(ru.quavilio.imagetopdfconverter.R.string.editor));
        view.scrollCropPager(0, false);
        selectCropImage(0);
        openCropScreen();
    }

    @Override
    public final void expandBottomPanel() {
        if (!isViewAttached()) {
            return;
        }
        view.setBottomPanelExpanded(true);
    }

    @Override
    public final void onRalvaLorBack() {
        if (!isViewAttached()) {
            return;
        }
        // Each back press closes one open panel, checked in the order font, colour, size. The
        // active tool is handled only when none is open.
        if (view.isFontPanelVisible()) {
            closeFontPanel();
        } else if (view.isColorPanelVisible()) {
            closeColorPanel();
        } else if (view.isSizePanelVisible()) {
            closeSizePanel();
        } else {
            // Tool codes: 0 page list, 1 rotate, 2 draw, 3 image, 4 text. These match the tryClose
            // and close calls made for each.
            switch (editorTool) {
                case 0:
                    if (unsavedPdfChanges) {
                        // Ask before leaving the editor with unsaved changes
                        if (dialogManager == null) {
                            createDialogManager();
                        }
                        DialogManager manager = dialogManager;
                        MainActivity activity = view.getActivityView();
                        // Any dialog already shown is dismissed before manager.dialog is replaced,
                        // so the old one is not left on screen unreachable.
                        manager.dismissDialog();
                        ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(LayoutInflater.from(activity));
                        manager.dialog = new Dialog(activity, ru.quavilio.imagetopdfconverter.R.style.Theme_Dialog);
                        manager.dialog.setContentView(binding.getRoot());
                        binding.confirmButton.setOnClickListener(new ConfirmClickListener(manager, activity, binding, 0));
                        ((TextView) binding.cancelButton).setOnClickListener(new DialogClickListener(manager, activity, binding, 2));
                        manager.showDialog(activity);
                    } else {
                        showProjectFiles();
                        closeRalvaLor();
                    }
                    break;
                case 1:
                    tryCloseRotateTool();
                    break;
                case 2:
                    tryCloseDrawTool();
                    break;
                case 3:
                    tryCloseImageTool();
                    break;
                case 4:
                    // While editing existing text, back only hides the input. New text, or no
                    // input at all, goes through tryCloseTextTool.
                    if (view.isTextInputVisible()) {
                        if (view.isNewText()) {
                            tryCloseTextTool();
                        } else {
                            hideTextInput();
                        }
                    } else {
                        tryCloseTextTool();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void closeProjectOrExit() {
        if (!isViewAttached()) {
            return;
        }
        // With no projects left, the app goes to screen 5, where back finishes the activity.
        if (AppConfig.getInstance().projects.size() == 0) {
            if (isViewAttached()) {
                setScreen(5);
            }
        } else {
            currentProject = null;
            showProjects();
        }
    }

    @Override
    public final void selectListViewMode() {
        if (!isViewAttached()) {
            return;
        }
        viewMode = 0;
        view.showTab(currentTab, 0);
    }

    @Override
    public final void resetProjectPages() {
        if (isViewAttached() && currentProject != null) {
            pageAdapter.reset();
            showProjectFiles();
            updateProjectInfo();
        }
    }

    public final void closeCamera() {
        if (!isViewAttached()) {
            return;
        }
        // Order matters: the torch is switched off while the camera handle is still held, and
        // unbindAll releases the camera before the references are dropped.
        capturedPaths.clear();
        CameraHandle cameraHandle = camera;
        if (cameraHandle != null) {
            cameraHandle.getCameraControl().enableTorch(false);
            camera = null;
        }
        if (imageCapture != null) {
            imageCapture = null;
        }
        ProcessCameraProvider provider = cameraProvider;
        if (provider != null) {
            provider.unbindAll();
            cameraProvider = null;
        }
        // Deletes everything in the app's Pictures folder. This includes photos from this session
        // that were never imported, because they live only there.
        FileUtils.deleteFiles(view.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        // Resets the thumbnail and counter to "0" for the next session.
        view.setLastPhoto(null, String.valueOf(0));
        view.closeCameraScreen();
        view.hideCameraGrid();
        MainActivityView activityView = view;
        activityView.setGridIcon(VectorIcon.create(activityView.getActivityView().getResources(), ru.quavilio.imagetopdfconverter.R.drawable.ic_grid_on,
                view.getActivityView().getTheme()));
    }

    @Override
    public final void selectGridLayout() {
        if (!isViewAttached()) {
            return;
        }
        layoutMode = 2;
        view.setLayoutMode(2);
    }

    @Override
    public final void toggleWhiteMargins() {
        if (isViewAttached() && currentProject != null) {
            PdfConvertSettings settings = convertSettings;
            // Only the conversion settings change here; the project's own margin flag is left as
            // it was.
            settings.setWithWhiteMargins(!settings.isWithWhiteMargins());
            view.setWhiteMarginsChecked(convertSettings.isWithWhiteMargins());
        }
    }

    @Override
    public final void closeProjectScreen() {
        if (!isViewAttached()) {
            return;
        }
        currentProject = null;
        showProjects();
    }

    public final void resetImageSelection() {
        if (!isViewAttached()) {
            return;
        }
        ImageAdapter images = imageAdapter;
        images.selectedItems.clear();
        images.items.clear();
        images.lastSelected = null;
        images.notifyDataSetChanged();
        FolderAdapter folders = folderAdapter;
        folders.folders.clear();
        // Folder position 0 is the "all images" entry, which matches the title set below.
        folders.selectedPosition = 0;
        folders.notifyDataSetChanged();
        SelectedImageAdapter selectedImages = selectedImageAdapter;
        selectedImages.items.clear();
        selectedImages.notifyDataSetChanged();
        AlbumAdapter albums = albumAdapter;
        albums.items.clear();
        albums.selected = null;
        albums.notifyDataSetChanged();
        view.clearImageSelection();
        view.hideFolderList();
        view.setImportEnabled(false);
        view.hideSelectionToolbar();
        MainActivityView activityView = view;
        activityView.setImageSelectionTitle(activityView.getActivityView().getString(ru.quavilio.imagetopdfconverter.R.string.image_selection));
        MainActivityView folderView = view;
        folderView.setFolderTitle(folderView.getActivityView().getString(ru.quavilio.imagetopdfconverter.R.string.all_images));
        MainActivityView importView = view;
        importView.setImportButtonText(importView.getActivityView().getString(ru.quavilio.imagetopdfconverter.R.string.import_button, Integer.valueOf(0)));
    }

    @Override
    public final void applyEditorText() {
        if (isViewAttached() && currentProject != null) {
            Editable editable = view.getEditorText();
            if (editable == null) {
                return;
            }
            String text = editable.toString();
            // Empty input keeps the text box open and only shows a toast. Nothing is added to the
            // page.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(view.getAppContext(), ru.quavilio.imagetopdfconverter.R.string.err_empty_text, 0).show();
                return;
            }
            view.addTextToPage(text);
            hideTextInput();
            textChanged = true;
        }
    }

    @Override
    public final void selectAllFiles() {
        if (isViewAttached() && currentProject != null) {
            if (view.isSelectAllVisible()) {
                view.setAllSelected(true);
            }
            // The count shown is read from the adapter after checkAllFiles, so it reflects the new
            // selection.
            checkAllFiles();
            MainActivityView activityView = view;
            activityView.setSelectedCountText(activityView.getActivityView().getString(ru.quavilio.imagetopdfconverter.R.string.selected_items, Integer.valueOf(projectFilesAdapter.getSelectedCount())));
            view.showSelectionToolbar();
        }
    }

    @Override
    public final void deselectAllFiles() {
        if (isViewAttached() && currentProject != null) {
            if (view.isSelectAllVisible()) {
                view.setAllSelected(false);
            }
            uncheckAllFiles();
        }
    }

    public final void closeRalvaLor() {
        if (!isViewAttached()) {
            return;
        }
        unsavedPdfChanges = false;
        pdfPagesChanged = false;
        editorFiles.clear();
        selectedEditorFiles.clear();
        RalvaLorAdapter editorAdapter = ralvaLorAdapter;
        // Adapters get fresh lists rather than cleared ones. editorFiles itself is cleared above.
        editorAdapter.items = new ArrayList<>();
        editorAdapter.notifyDataSetChanged();
        PdfEditorPreviewAdapter previewAdapter = ralvaLorPreviewAdapter;
        previewAdapter.items = new ArrayList<>();
        // -1 marks no selected preview page.
        previewAdapter.selectedId = -1L;
        previewAdapter.notifyDataSetChanged();
        // Resetting to -1 means back handling no longer treats the editor as open.
        editorTool = -1;
        view.hideRalvaLorTools();
        view.clearRalvaLorPages();
        view.hideRalvaLor();
        view.resetRalvaLorToolbar();
        view.showProjectScreen();
    }

    @Override
    public final void importImages() {
        // Without storage permission this does nothing here; the picker opens only when the check
        // passes.
        if (isViewAttached() && currentProject != null && StoragePermissions.check(view.getHostActivity())) {
            openImagePicker();
        }
    }

    @Override
    public final void closePageList() {
        if (!isViewAttached()) {
            return;
        }
        pageAdapter.reset();
        // Return screen 3 leads back to the project's files. Anything else drops the current
        // project and shows the projects list.
        if (returnScreen != 3) {
            currentProject = null;
            showProjects();
        } else {
            showProjectFiles();
        }
        // Cleared so a later page-list visit does not reuse this target.
        returnScreen = -1;
    }

    @Override
    public final void showPage(int position) {
        if (!isViewAttached()) {
            return;
        }
        view.setCurrentPage(position);
    }

    public final void closeImageEditor() {
        if (!isViewAttached()) {
            return;
        }
        imageEditorChanged = false;
        // Loader threads are cancelled and dropped so a late result cannot land in the closed
        // editor.
        LoadImageThread previewThread = loadPreviewThread;
        if (previewThread != null) {
            previewThread.cancel();
            loadPreviewThread = null;
        }
        LoadImageThread imageThread = loadImageThread;
        if (imageThread != null) {
            imageThread.cancel();
            loadImageThread = null;
        }
        FilterAdapter filters = filterAdapter;
        filters.previewBitmap = null;
        filters.selectedPosition = 0;
        filters.notifyDataSetChanged();
        view.setImageEditorPreview(null);
        view.hideImageEditor();
        tuneOptions = null;
        currentEditorFile = null;
    }

    @Override
    public final void showNextImage() {
        if (!isViewAttached()) {
            return;
        }
        int next = view.getFullscreenPosition() + 1;
        // Stops at the last image with no wrap-around.
        if (next < fullscreenImageAdapter.getItemCount()) {
            view.setFullscreenPosition(next, true);
        }
    }

    @Override
    public final void openRotateTool() {
        if (!isViewAttached()) {
            return;
        }
        int tool = editorTool;
        // Reopening rotate while it is already active is a no-op, so rotation in progress is not
        // reset.
        if (tool == 1) {
            return;
        }
        boolean handled = false;
        if (tool != 0) {
            if (tool != 2) {
                if (tool != 3) {
                    if (tool == 4) {
                        // A true result from a tryClose call stops the switch and leaves the
                        // current tool open. Tool 0 needs no closing.
                        handled = tryCloseTextTool();
                    }
                } else {
                    handled = tryCloseImageTool();
                }
            } else {
                handled = tryCloseDrawTool();
            }
        }
        if (handled) {
            return;
        }
        // closeRotateTool nulls currentEditorFile, so it must run before the page is chosen below,
        // never after.
        closeRotateTool();
        setEditorTool(1);
        int position = view.getCurrentEditorPage();
        // Throws if the current pager position is outside editorFiles.
        currentEditorFile = editorFiles.get(position);
        loadEditorPage(null);
    }

    @Override
    public final void showSaturationTune() {
        if (!isViewAttached()) {
            return;
        }
        ImageEditorFile file = getSelectedImageEditorFile();
        if (file == null) {
            return;
        }
        view.setTuneTitle("Saturation");
        // Saturation is shown on a 0–100 style scale by truncating: 1.0 gives 100, 0.355 gives 35.
        int progress = (int) (file.getSaturation() * 100.0F);
        view.setTuneProgress(progress);
        view.setTuneValue(String.valueOf(file.getSaturation()));
    }

    public final void closeDrawTool() {
        if (!isViewAttached()) {
            return;
        }
        drawingChanged = false;
        view.hideDrawTool();
        // A small blank 64x64 bitmap replaces the drawing layer, discarding the strokes.
        view.setDrawBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        // Drawing colour resets to the first entry (0).
        selectDrawColor(0);
        currentEditorFile = null;
    }

    @Override
    public final void hideImageSelectionHint() {
        if (!isViewAttached()) {
            return;
        }
        view.dismissImageSelectionHint();
        AppConfig config = AppConfig.getInstance();
        config.showImageSelectionHint = false;
        // Stored in preferences as well as in memory so the hint stays hidden after a restart.
        config.putBoolean("PREF_SHOW_HINT_IMAGE_SELECTION", false);
    }

    @Override
    public final void onBackPressed() {
        // Back is ignored while loading or converting, so those operations cannot be left
        // half-way.
        if (isViewAttached() && !view.isLoading() && !view.isConverting()) {
            // Open panels take the back press first; the screen is left only when none was open.
            if (dismissOpenPanels()) {
                return;
            }
            // Screen codes map to close handlers; 5 is the empty start screen, where back exits,
            // and 10 is the PDF editor.
            switch (currentScreen) {
                case 0:
                    closeProjectsScreen();
                    break;
                case 1:
                    closeImageSelectionScreen();
                    break;
                case 2:
                    closeImageEditorScreen();
                    break;
                case 3:
                    closeCropScreen();
                    break;
                case 4:
                    closeProjectScreen();
                    break;
                case 5:
                    if (!isViewAttached()) {
                        break;
                    }
                    YandexMetrica.reportEvent("User closed application");
                    view.getHostActivity().finish();
                    break;
                case 6:
                    closeFullscreenImage();
                    break;
                case 7:
                    closeCameraScreen();
                    break;
                case 8:
                    closeFolderScreen();
                    break;
                case 9:
                    closeSettingsScreen();
                    break;
                case 10:
                    onRalvaLorBack();
                    break;
                case 11:
                    closePageList();
                    break;
                default:
                    break;
            }
        }
    }

    public final void closeRotateTool() {
        if (!isViewAttached()) {
            return;
        }
        rotationChanged = false;
        rotation = 0;
        // Rendered with locale digits and a degree sign, e.g. "0°".
        view.setRotationText(String.format(Locale.getDefault(), "%d\u00b0", Integer.valueOf(rotation)));
        view.hideRotateTool();
        view.resetRotation();
        currentEditorFile = null;
    }

    @Override
    public final void closeColorPanel() {
        if (!isViewAttached()) {
            return;
        }
        view.hideColorPanel();
        view.showEditorToolbar();
    }

    @Override
    public final void selectFoldersTab() {
        if (!isViewAttached()) {
            return;
        }
        currentTab = 3;
        view.showTab(3, viewMode);
    }

    @Override
    public final void onConversionFinished() {
        if (!isViewAttached()) {
            return;
        }
        converting = false;
        // Skipping the interstitial opens the converted file directly, without the result screen.
        if (skipInterstitial) {
            openConvertedFile();
            return;
        }
        // Set before any ad path so that later ad callbacks know they follow a conversion.
        interstitialStep = 0;
        if (isViewAttached()) {
            if (!AppConfig.getInstance().premium) {
                AdmobAds ads = this.admobAds;
                if (ads != null) {
                    if (!AppConfig.getInstance().premium && ads.interstitialAd != null) {
                        AdmobAds interstitialAds = this.admobAds;
                        MainActivity activity = view.getHostActivity();
                        if (AppConfig.getInstance().premium || interstitialAds.interstitialAd == null) {
                            return;
                        }
                        // When an ad is shown or loading, this method does not show the conversion
                        // result itself.
                        AdmobAds.log("Interstitial showed");
                        interstitialAds.interstitialAd.show(activity);
                        return;
                    }
                    // No ad ready yet: load one and give up after a timeout
                    view.showAdLoading();
                    this.admobAds.loadInterstitial(view.getHostActivity());
                    // 10000 ms gives the interstitial ten seconds to load before the timeout
                    // runnable runs.
                    mainHandler.postDelayed(adTimeoutRunnable, 10000L);
                    return;
                }
            }
            // Reached for premium users or when no ads object exists; the result is shown with no
            // ad.
            showConversionResult();
        }
    }

    public final void closeTextTool() {
        if (!isViewAttached()) {
            return;
        }
        // Resets the change flag so the next text session starts clean.
        textChanged = false;
        view.hideTextTool();
        view.clearTextInput();
        // Cleared last, matching the other close methods, so no tool keeps a page reference after
        // closing.
        currentEditorFile = null;
    }
}
