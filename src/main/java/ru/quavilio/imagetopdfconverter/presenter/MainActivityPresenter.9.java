package ru.quavilio.imagetopdfconverter.presenter;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.constraintlayout.widget.ConstraintLayout;

import activity.BaseActivity;
import app.adapter.CropImageAdapter;
import app.adapter.FilterAdapter;
import app.adapter.FullscreenImageAdapter;
import app.adapter.ImageEditorAdapter;
import adapter.PageAdapter;
import app.adapter.RalvaLorAdapter;
import app.adapter.PreviewAdapter;
import app.adapter.ProjectAdapter;
import app.adapter.ProjectDetailsAdapter;
import binding.ExitDialogBinding;
import app.binding.RenameDialogBinding;
import ui.click.OrientationClickListener;
import ui.click.PdfActionClickListener;
import ui.click.PortraitClickListener;
import ui.click.QualityClickListener;
import com.google.android.material.card.MaterialCardView;
import config.AppConfig;
import app.pdf.ui.MainActivityView;
import app.pdf.ui.ToolbarView;
import dialog.CancelClickListener;
import dialog.CropImageRenameClickListener;
import app.dialog.actions.DialogDismissListener;
import app.dialog.actions.EditorFileClickListener;
import dialog.ExitCancelClickListener;
import dialog.ExitConfirmClickListener;
import app.dialog.actions.FocusSelectTask;
import app.dialog.actions.PanelAnimations;
import dialog.RenameCancelClickListener;
import dialog.RenameDismissListener;
import java.util.ArrayList;
import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.abstracts.BasePresenter;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.CropImage;
import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.model.PdfConvertSettings;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;
import ru.quavilio.imagetopdfconverter.model.TuneOptions;
import ru.quavilio.imagetopdfconverter.thread.CreateProjectFilesThread;
import ru.quavilio.imagetopdfconverter.thread.CropEditorImagesThread;
import ru.quavilio.imagetopdfconverter.thread.CropPhotosThread;
import ru.quavilio.imagetopdfconverter.thread.GeneratePdfThread;
import ru.quavilio.imagetopdfconverter.thread.GetImagesThread;
import ru.quavilio.imagetopdfconverter.thread.LoadImageThread;
import ru.quavilio.imagetopdfconverter.thread.SaveRalvaLorFilesThread;
import tasks.CameraProviderCallback;
import tasks.PresenterHolder;
import app.imaging.UiUtils;
import x.i1_2;
import x.v_2;

/**
 * Presenter for the main activity. It holds the current screen, the sort and editor modes, and the
 * worker threads. Almost every entry point returns at once when no view is attached.
 */
public class MainActivityPresenter extends BasePresenter<MainActivityView> implements ToolbarView {
    public GeneratePdfThread generatePdfThread;
    public LoadImageThread loadImageThread;
    public CropPhotosThread cropPhotosThread;
    public CropEditorImagesThread cropEditorImagesThread;
    public DialogManager dialogManager;
    public PopupWindow popupWindow;
    public PdfConvertSettings convertSettings;
    public PanelAnimations animationHelper;
    public TuneOptions tuneOptions;
    public ProjectAdapter projectStore;
    public RalvaLorAdapter pageCounter;
    public ImageEditorAdapter imageEditorFiles;
    public ProjectDetailsAdapter fileAdapter;
    public CropImageAdapter cropImageAdapter;
    public SaveRalvaLorFilesThread saveRalvaLorFilesThread;
    public PreviewAdapter editorFileAdapter;
    public FullscreenImageAdapter imageStore;
    public FilterAdapter adjustModel;
    public FilterAdapter brushColorHandler;
    public int currentScreen = -1;
    public int sortType = -1;
    public int sortOrder = 1;
    public int returnScreen = -1;
    public int cropMode = -1;
    public int editorMode = -1;
    public PdfProject currentProject = null;
    public boolean adShown = false;
    public final ArrayList editorFiles = new ArrayList<>();
    public RalvaLorFile currentEditorFile = null;
    public final GeneratePdfThread.Listener generatePdfListener = new GeneratePdfThread.Listener() {};
    public final GetImagesThread.Listener getImagesListener = new GetImagesThread.Listener() {};
    public final CreateProjectFilesThread.Listener createProjectFilesListener = new CreateProjectFilesThread.Listener() {};
    public final PageAdapter.Listener pageListener = new PageAdapter.Listener() {};
    public final PresenterHolder rootListener = new PresenterHolder(this, 5);
    public final CropEditorImagesThread.Listener cropEditorListener = new CropEditorImagesThread.Listener() {};
    public final CropPhotosThread.Listener cropPhotosListener = new CropPhotosThread.Listener() {};

    @Override
    public final void showRenameEditorFileDialog() {
        if (!isViewAttached()) {
            return;
        }
        int position = view.getEditorPosition();
        // The view's editor position indexes editorFiles directly, so it must be in range.
        RalvaLorFile file = (RalvaLorFile) editorFiles.get(position);
        if (dialogManager == null) {
            createDialogManager();
        }
        DialogManager manager = dialogManager;
        BaseActivity activity = view.getActivity();
        // The dialog edits a copy, so typing does not touch the listed file. The OK listener gets
        // the copy together with its position.
        RalvaLorFile fileCopy = RalvaLorFile.copy(file);
        // Any open dialog is dismissed before manager.dialog is replaced.
        manager.dismissDialog();
        RenameDialogBinding binding = RenameDialogBinding.inflate(LayoutInflater.from(activity));
        (manager.dialog = new Dialog(activity, R.style.Theme_Dialog))
                .setContentView((ConstraintLayout) binding.root);
        ((CleanableEditText) binding.nameEdit).setText(fileCopy.getFilename());
        ((CleanableEditText) binding.nameEdit).post(new FocusSelectTask(binding, 1));
        binding.cancelButton.setOnClickListener(new CancelClickListener(manager, activity, binding, 1));
        binding.okButton.setOnClickListener(new EditorFileClickListener(manager, activity, binding, fileCopy, position, 1));
        manager.show(activity);
        manager.dialog.setOnDismissListener(new DialogDismissListener(manager, binding, 1));
    }

    @Override
    public final void toggleDrawer() {
        if (!isViewAttached()) {
            return;
        }
        if (view.isDrawerOpen()) {
            view.closeDrawer(true);
        } else {
            view.openDrawer();
        }
    }

    @Override
    public final void showSortOptions() {
        if (!isViewAttached()) {
            return;
        }
        // Project sort options are offered only on screen 0.
        view.setProjectSortOptions(currentScreen == 0);
        int screen = currentScreen;
        // Screen 0 reads the sort from the project adapter. Screen 3 reads it from the open
        // project, or falls back to -1 and 1 when there is none. Other screens reuse the last
        // values.
        if (screen == 0) {
            ProjectAdapter adapter = projectStore;
            sortType = adapter.sortType;
            sortOrder = adapter.sortOrder;
        } else if (screen == 3) {
            PdfProject project = currentProject;
            if (project != null) {
                sortType = project.getSortType();
                sortOrder = currentProject.getSortOrder();
            } else {
                sortType = -1;
                sortOrder = 1;
            }
        }
        view.showSortDialog(sortType, sortOrder);
    }

    /**
     * Clears the project file list and its modes. firstLoad is set back to true so the next load
     * counts as a first load.
     */
    public final void resetProjectFiles() {
        if (!isViewAttached()) {
            return;
        }
        ProjectDetailsAdapter adapter = fileAdapter;
        adapter.selectionMode = false;
        adapter.editMode = false;
        adapter.firstLoad = true;
        adapter.selectedFiles.clear();
        adapter.files = new ArrayList<>();
        adapter.notifyDataSetChanged();
        view.hideFileSelectionMenu();
        view.showAddButton();
    }

    @Override
    public final void cropSelectedImages() {
        if (!isViewAttached()) {
            return;
        }
        // The crop thread gets its own copy of the list, so later changes to the adapter's list do
        // not change the batch being cropped. The CropImage objects themselves are still shared.
        ArrayList images = new ArrayList<>(cropImageAdapter.items);
        int mode = cropMode;
        // Mode 7 runs CropPhotosThread. Modes 2 and 10 run CropEditorImagesThread, and only mode
        // 10 passes true. Any other mode does nothing.
        if (mode != 2) {
            if (mode == 7) {
                CropPhotosThread thread = cropPhotosThread;
                // Any running crop job is cancelled before the field is overwritten, so the old
                // thread is not left running with no reference to it.
                if (thread != null) {
                    thread.cancel();
                }
                (cropPhotosThread = new CropPhotosThread(view.getActivity(), App.sharedState, App.appLogger, cropPhotosListener))
                        .start(images);
                return;
            }
            if (mode != 10) {
                return;
            }
        }
        // This is reached only for mode 2 or 10, because the mode 7 branch has already returned.
        CropEditorImagesThread thread = cropEditorImagesThread;
        if (thread != null) {
            thread.cancel();
        }
        (cropEditorImagesThread = new CropEditorImagesThread(view.getActivity(), App.sharedState, App.appLogger, cropEditorListener))
                .start(images, cropMode == 10);
    }

    @Override
    public final void showPreviousPage() {
        if (!isViewAttached()) {
            return;
        }
        int position = view.getCropPosition();
        // Does nothing on the first page.
        if (position > 0) {
            view.scrollCropTo(position - 1, true);
        }
    }

    @Override
    public final void openProjectPdf() {
        if (isViewAttached()) {
            PdfProject project = currentProject;
            if (project != null && project.isPdfExists()) {
                UiUtils.openPdf(view.getActivity(), currentProject.getPdfPath());
            }
        }
    }

    /**
     * Returns to screen 5 if the camera was opened from there, otherwise to screen 1. returnScreen
     * is then reset, so a later close goes to screen 1 unless it is set again.
     */
    public final void closeCamera() {
        if (!isViewAttached()) {
            return;
        }
        releaseFlashlight();
        if (returnScreen == 5) {
            if (isViewAttached()) {
                switchScreen(5);
            }
        } else if (isViewAttached()) {
            switchScreen(1);
        }
        returnScreen = -1;
    }

    @Override
    public final void enableFlashlight() {
        if (!isViewAttached()) {
            return;
        }
        // Any flashlight already held is released first, so this call starts from a released state
        // each time.
        releaseFlashlight();
        BaseActivity activity = view.getActivity();
        // Throws NullPointerException here if getActivity returned null, before any CameraX work
        // starts.
        activity.getClass();
        // Creates the CameraX instance once and reuses its initialisation future afterwards.
        ProcessCameraProvider provider = ProcessCameraProvider.f;
        p0.b_2.d_2 cameraXFuture;
        // Holding the lock means concurrent callers either create the future or read the one
        // already stored, never both.
        synchronized (provider.a) {
            cameraXFuture = provider.b;
            if (cameraXFuture == null) {
                v_2 cameraX = new v_2(activity);
                cameraXFuture = p0.b_2.a(new i1_2(2, provider, cameraX));
                provider.b = cameraXFuture;
            }
        }
        c0.d_2 providerFuture = c0.f_2.h(cameraXFuture, new w.b_2(activity, 2), androidx.activity.m_2.j());
        providerFuture.a(new CameraProviderCallback(9, this, providerFuture), a1.a_2.d(view.getActivity()));
        j2.i_2 icon = j2.i_2.a(view.getActivity().getResources(), R.drawable.ic_flashlight_on,
                view.getActivity().getTheme());
        view.setFlashIcon(icon);
    }

    @Override
    public final void showQualityPopup(LinearLayout parent) {
        if (isViewAttached() && parent != null) {
            dismissPopup();
            View content = LayoutInflater.from(view.getActivity())
                    .inflate(R.layout.popup_image_quality_settings, null, false);
            // missingId always names the view looked up last. If a lookup fails, the exception
            // reports the first missing ID in the order high, low, medium, original.
            int missingId = R.id.qualityHigh;
            TextView qualityHigh = (TextView) b3.e0_2.c(content, R.id.qualityHigh);
            if (qualityHigh != null) {
                missingId = R.id.qualityLow;
                TextView qualityLow = (TextView) b3.e0_2.c(content, R.id.qualityLow);
                if (qualityLow != null) {
                    missingId = R.id.qualityMedium;
                    TextView qualityMedium = (TextView) b3.e0_2.c(content, R.id.qualityMedium);
                    if (qualityMedium != null) {
                        missingId = R.id.qualityOriginal;
                        TextView qualityOriginal = (TextView) b3.e0_2.c(content, R.id.qualityOriginal);
                        if (qualityOriginal != null) {
                            MaterialCardView cardView = (MaterialCardView) content;
                            // Each option's selected state mirrors the current convert settings
                            // when the popup opens.
                            qualityOriginal.setSelected(convertSettings.isImageQualityOriginal());
                            qualityHigh.setSelected(convertSettings.isImageQualityHigh());
                            qualityMedium.setSelected(convertSettings.isImageQualityMedium());
                            qualityLow.setSelected(convertSettings.isImageQualityLow());
                            qualityOriginal.setOnClickListener(new OrientationClickListener(this, 1));
                            qualityHigh.setOnClickListener(new PortraitClickListener(this, 1));
                            qualityMedium.setOnClickListener(new QualityClickListener(this, 1));
                            qualityLow.setOnClickListener(new PdfActionClickListener(this, 1));
                            showPopupMenu(cardView, parent);
                            return;
                        }
                    }
                }
            }
            String resourceName = content.getResources().getResourceName(missingId);
            // The popup layout must contain all four quality views, or this throws.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @Override
    public final void loadImageForPreview() {
        if (!isViewAttached()) {
            return;
        }
        // Mode 3 is the mode this method switches to, so a repeat call while already in it does
        // nothing.
        int mode = editorMode;
        if (mode == 3) {
            return;
        }
        // Leaving another editor mode may ask the user first; then nothing happens here.
        boolean discardAction = false;
        switch (mode) {
            case 1:
                discardAction = confirmDiscardFilter();
                break;
            case 2:
                discardAction = confirmDiscardEditor();
                break;
            case 4:
                discardAction = confirmExitWithoutSaving();
                break;
            default:
                break;
        }
        if (discardAction) {
            return;
        }
        // Loaders are released and the mode is switched before the new file is chosen and loaded.
        releaseLoaders();
        switchEditorMode(3);
        int pageIndex = view.getEditorPosition();
        currentEditorFile = (RalvaLorFile) editorFiles.get(pageIndex);
        tuneOptions = new TuneOptions();
        onContrastSelected();
        loadPreviewImage(null);
        LoadImageThread thread = loadImageThread;
        if (thread != null) {
            thread.cancel();
        }
        (loadImageThread = new LoadImageThread(view.getActivity(), App.sharedState, App.appLogger))
                .load(currentEditorFile.getPath(), null, 0, UiUtils.getScreenWidth() / 6,
                        UiUtils.getScreenHeight() / 6, loadImageListener);
    }

    /**
     * Can be called when no popup exists. Exceptions from dismiss are printed and swallowed, and
     * the field is always cleared.
     */
    public final void dismissPopup() {
        PopupWindow popup = this.popupWindow;
        if (popup == null) {
            return;
        }
        try {
            if (popup.isShowing()) {
                this.popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.popupWindow = null;
    }

    @Override
    public final void showPdfFiltersProFeature() {
        if (!isViewAttached()) {
            return;
        }
        if (dialogManager == null) {
            createDialogManager();
        }
        dialogManager.showProFeatureDialog(view.getActivity(), R.string.pro_feature_pdf_filters_title,
                R.string.pro_feature_pdf_filters_desc);
    }

    @Override
    public final void selectNextEditorFile() {
        if (!isViewAttached()) {
            return;
        }
        // Does nothing on the last file.
        int position = view.getEditorPosition() + 1;
        if (position < editorFiles.size()) {
            view.scrollEditorTo(position, true);
            selectEditorFile(position);
        }
    }

    @Override
    public final void showCropDialog() {
        if (!isViewAttached()) {
            return;
        }
        int position = view.getCropPosition();
        // A null item means there is nothing to rename, so no dialog is built.
        CropImage cropImage = cropImageAdapter.getItem(position);
        if (cropImage == null) {
            return;
        }
        if (dialogManager == null) {
            createDialogManager();
        }
        DialogManager manager = dialogManager;
        BaseActivity activity = view.getActivity();
        // The dialog works on a copy of the crop image, handed to the OK listener with its
        // position.
        CropImage imageCopy = CropImage.copy(cropImage);
        manager.dismissDialog();
        RenameDialogBinding binding = RenameDialogBinding.inflate(LayoutInflater.from(activity));
        (manager.dialog = new Dialog(activity, R.style.Theme_Dialog))
                .setContentView((ConstraintLayout) binding.root);
        ((CleanableEditText) binding.nameEdit).setText(imageCopy.getFilename());
        ((CleanableEditText) binding.nameEdit).post(new androidx.activity.b_2(binding, 9));
        binding.cancelButton.setOnClickListener(new RenameCancelClickListener(manager, activity, binding, 2));
        binding.okButton.setOnClickListener(new CropImageRenameClickListener(position, activity, binding, manager, imageCopy));
        manager.show(activity);
        manager.dialog.setOnDismissListener(new RenameDismissListener(manager, binding));
    }

    public final void exitProjectSelection() {
        ProjectDetailsAdapter adapter = fileAdapter;
        adapter.selectionMode = false;
        // Selection mode and selection state are sent as two separate payload notifications. Bound
        // rows can refresh those parts without a full rebind.
        adapter.notifyItemRangeChanged(0, adapter.files.size(), "UPDATE_SELECTION_MODE");
        ProjectDetailsAdapter adapter2 = fileAdapter;
        adapter2.selectedFiles.clear();
        adapter2.notifyItemRangeChanged(0, adapter2.files.size(), "UPDATE_SELECTION");
        // Dragging is turned back on once selection mode ends.
        fileAdapter.setDragEnabled(true);
        view.showProjectToolbarMenu();
        view.showAddButton();
        view.hideFileSelectionMenu();
        PdfProject project = currentProject;
        if (project != null) {
            view.setProjectTitle(project.getName());
        }
    }

    @Override
    public final void handleConfirm() {
        if (!isViewAttached()) {
            return;
        }
        // Confirm is checked in order: first an open tune panel, then an open project, then
        // unsaved editor images (which ask before exiting), and otherwise it just clears.
        if (view.isTunePanelVisible()) {
            if (isViewAttached()) {
                view.hideTunePanel();
                int selectedItem = view.getImageEditorPosition();
                TuneOptions options = tuneOptions;
                if (options != null) {
                    ImageEditorAdapter adapter = imageEditorFiles;
                    ImageEditorFile file = (ImageEditorFile) adapter.items.get(selectedItem);
                    // The row is redrawn only when the options actually changed. The pending
                    // options are dropped either way.
                    if (!file.getTuneOptions().equals(options)) {
                        file.setTuneOptions(options);
                        adapter.notifyItemChanged(selectedItem, "UPDATE_ITEM_TUNE");
                    }
                    tuneOptions = null;
                }
            }
        } else if (currentProject != null) {
            openProjectDetails();
            // Temporary files are cleared after project details are opened.
            UiUtils.clearTempFiles(view.getActivity());
        } else if (imageEditorFiles.getItemCount() > 0) {
            if (dialogManager == null) {
                createDialogManager();
            }
            DialogManager manager = dialogManager;
            BaseActivity activity = view.getActivity();
            ArrayList images = imageEditorFiles.items;
            manager.dismissDialog();
            ExitDialogBinding binding = ExitDialogBinding.inflate(LayoutInflater.from(activity));
            (manager.dialog = new Dialog(activity, R.style.Theme_Dialog))
                    .setContentView(binding.getRoot());
            binding.cancelButton.setOnClickListener(new ExitCancelClickListener(manager, activity, binding, 1));
            ((TextView) binding.exitButton).setOnClickListener(new ExitConfirmClickListener(manager, activity, binding, images));
            manager.show(activity);
        } else {
            ImageEditorAdapter adapter = imageEditorFiles;
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            clearProjectIfEmpty();
        }
    }

    @Override
    public final void animateView(AppCompatImageView view) {
        if (!isViewAttached()) {
            return;
        }
        PanelAnimations animations = this.animationHelper;
        // Clearing first makes a repeated tap restart the click animation instead of being
        // ignored.
        view.clearAnimation();
        view.startAnimation(animations.clickAnimation);
    }

    @Override
    public final void rotateLeft() {
        if (!isViewAttached()) {
            return;
        }
        int position = view.getImageEditorPosition();
        ImageEditorAdapter adapter = imageEditorFiles;
        ImageEditorFile file = (ImageEditorFile) adapter.items.get(position);
        // Rotation wraps around within 0..270 degrees.
        if (file.getRotation() == 0) {
            file.setRotation(270);
        } else {
            file.setRotation(file.getRotation() - 90);
        }
        adapter.notifyItemChanged(position, "UPDATE_ITEM_IMAGE");
    }

    public final void exitSelectionMode() {
        ProjectAdapter adapter = projectStore;
        adapter.selectionMode = false;
        adapter.notifyItemRangeChanged(0, adapter.items.size(), "UPDATE_SELECTION_MODE");
        ProjectAdapter adapter2 = projectStore;
        adapter2.selectedFiles.clear();
        adapter2.notifyItemRangeChanged(0, adapter2.items.size(), "UPDATE_SELECTION");
        view.hideProjectSelectionMenu();
        view.showProjectsToolbarMenu();
        MainActivityView mainView = view;
        mainView.setToolbarTitle(mainView.getActivity().getString(R.string.files));
    }

    @Override
    public final void rotateRight() {
        if (!isViewAttached()) {
            return;
        }
        int position = view.getImageEditorPosition();
        ImageEditorAdapter adapter = imageEditorFiles;
        ImageEditorFile file = (ImageEditorFile) adapter.items.get(position);
        // Wraps 270 back to 0. For example, 180 becomes 270 and 270 becomes 0.
        if (file.getRotation() == 270) {
            file.setRotation(0);
        } else {
            file.setRotation(file.getRotation() + 90);
        }
        adapter.notifyItemChanged(position, "UPDATE_ITEM_IMAGE");
    }

    @Override
    public final void toggleAutoScan() {
        if (!isViewAttached()) {
            return;
        }
        int position = view.getCropPosition();
        CropImageAdapter adapter = cropImageAdapter;
        CropImage image = (CropImage) adapter.items.get(position);
        // After auto-scan is toggled, the crop image is reloaded so the change shows.
        image.setAutoScan(!image.isAutoScan());
        adapter.notifyItemChanged(position, "UPDATE_ITEM_AUTO_SCAN");
        CropImage cropImage = cropImageAdapter.getItem(position);
        if (cropImage == null) {
            return;
        }
        loadCropImage(cropImage);
    }

    @Override
    public final void adjustContrast() {
        if (!isViewAttached()) {
            return;
        }
        ImageEditorFile selectedFile = getCurrentEditorFile();
        if (selectedFile == null) {
            return;
        }
        view.setTuneTitle("Brightness");
        // Brightness is a float scaled by 100 for the progress bar, and the cast truncates. For
        // example, 0.5 gives 50 and 0.257 gives 25. The value label shows the unscaled float.
        int brightness = (int) (selectedFile.getBrightness() * 100.0F);
        view.setTuneProgress(brightness);
        view.setTuneValue(String.valueOf(selectedFile.getBrightness()));
    }

    public final void saveProject() {
        if (isViewAttached() && currentProject != null) {
            // Confirm is disabled before the save and PDF generation start.
            view.setConfirmEnabled(false);
            Editable text = view.getProjectTitleText();
            // With no title text, the title already in the settings is kept.
            if (text != null) {
                convertSettings.setTitle(text.toString());
            }
            currentProject.setImageQualityType(convertSettings.getImageQualityType());
            currentProject.setOrientationType(convertSettings.getOrientationType());
            currentProject.setWithWhiteMargins(convertSettings.isWithWhiteMargins());
            // Quality, orientation and margins are copied into the project before the adapter is
            // updated.
            projectStore.updateProject(currentProject);
            if (convertSettings.getTitle() != null) {
                String title = convertSettings.getTitle();
                // Renames only for a non-empty title that differs from the current name.
                if (!TextUtils.isEmpty(title) && !currentProject.getName().equals(title)) {
                    currentProject.renameTo(view.getActivity(), title);
                    refreshProjects(false);
                }
            }
            // Settings are saved before the PDF thread starts. Any earlier generation is cancelled
            // first.
            AppConfig.getInstance().save();
            GeneratePdfThread thread = generatePdfThread;
            if (thread != null) {
                thread.cancel();
            }
            (generatePdfThread = new GeneratePdfThread(view.getActivity(), App.sharedState, App.appLogger, generatePdfListener))
                    .start(currentProject);
        }
    }

    @Override
    public final void dismissHintProjectDetails() {
        if (!isViewAttached()) {
            return;
        }
        view.hideProjectDetailsHint();
        AppConfig config = AppConfig.getInstance();
        // The hint flag is changed in memory and also persisted, so the hint stays hidden after a
        // restart.
        config.showHintProjectDetails = false;
        config.putBoolean("PREF_SHOW_HINT_PROJECT_DETAILS", false);
    }

    @Override
    public final void showEditorTool() {
        if (!isViewAttached()) {
            return;
        }
        selectEditorTool(4);
    }

    @Override
    public final void toggleSelectAll() {
        if (isViewAttached() && currentProject != null) {
            ProjectDetailsAdapter adapter = fileAdapter;
            // Selects every file, or clears the selection when all are already selected.
            if (adapter.getSelectedCount() == adapter.files.size()) {
                adapter.selectedFiles.clear();
                adapter.notifyItemRangeChanged(0, adapter.files.size(), "UPDATE_SELECTION");
            } else {
                adapter.selectedFiles.clear();
                for (ProjectFile file : adapter.files) {
                    adapter.selectedFiles.put(file.getId(), Boolean.TRUE);
                }
                adapter.notifyItemRangeChanged(0, adapter.files.size(), "UPDATE_SELECTION");
            }
            // Selection actions are disabled only when nothing is selected.
            if (fileAdapter.getSelectedCount() == 0) {
                view.disableSelectionActions();
            } else {
                view.enableSelectionActions();
            }
            MainActivityView mainView = view;
            // The title shows the number of selected files, for example three selected gives the
            // selected_items text with 3.
            mainView.setProjectTitle(mainView.getActivity().getString(R.string.selected_items,
                    Integer.valueOf(fileAdapter.getSelectedCount())));
        }
    }

    public final void createProject() {
        if (!isViewAttached()) {
            return;
        }
        // A new project is always added to the config list. The adapter lists add it only if it is
        // not already there.
        currentProject = new PdfProject();
        AppConfig config = AppConfig.getInstance();
        PdfProject project = currentProject;
        config.projects.add(project);
        ProjectAdapter adapter = projectStore;
        PdfProject newProject = currentProject;
        if (!adapter.allProjects.contains(newProject)) {
            adapter.allProjects.add(newProject);
        }
        if (!adapter.items.contains(newProject)) {
            adapter.items.add(newProject);
            // The list is resorted and redrawn only when the project was actually added to the
            // visible items.
            adapter.sortProjects();
            adapter.notifyDataSetChanged();
        }
        // The project list is saved right after the project is added.
        AppConfig.getInstance().save();
    }
}
