package ru.quavilio.imagetopdfconverter.presenter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.mvp.MvpActivity;
import app.adapter.CropImageAdapter;
import app.adapter.FilterAdapter;
import app.adapter.ImageEditorAdapter;
import app.adapter.RalvaLorAdapter;
import app.adapter.ProjectAdapter;
import app.adapter.ProjectDetailsAdapter;
import app.adapter.SelectedImageAdapter;
import config.AppConfig;
import databinding.DiscardDialogBinding;
import app.binding.RenameDialogBinding;
import image.ImageSource;
import listener.CancelClickListener;
import listener.CloseClickListener;
import listener.ConfirmClickListener;
import listener.DismissClickListener;
import listener.EditTextFocusTask;
import listener.FileRenameClickListener;
import listener.FileRenameDismissListener;
import listener.NegativeClickListener;
import listener.PositiveClickListener;
import listener.ProjectRenameClickListener;
import listener.ProjectRenameDismissListener;
import logging.AppLogger;
import app.pdf.ui.MainActivityView;
import app.pdf.ui.ToolbarView;
import state.SharedState;
import app.dialog.actions.FocusSelectTask;
import app.imaging.UiUtils;

import java.util.ArrayList;
import java.util.Locale;

import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.abstracts.BasePresenter;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.CropImage;
import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorFilterThread;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorPaintThread;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorRotateThread;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorTextThread;
import ru.quavilio.imagetopdfconverter.thread.CreateImageEditorFilesThread;
import ru.quavilio.imagetopdfconverter.thread.CreateRalvaLorFilesThread;
import ru.quavilio.imagetopdfconverter.thread.CropPhotosThread;
import ru.quavilio.imagetopdfconverter.thread.GetImagesThread;
import ru.quavilio.imagetopdfconverter.thread.LoadCacheImageThread;
import ru.quavilio.imagetopdfconverter.thread.SaveRalvaLorFilesThread;

/**
 * Presenter behind the main activity. Almost every public entry returns at once when no view is
 * attached. Each worker field holds at most one job: the old job is released before a new one is
 * created.
 */
public class MainActivityPresenter extends BasePresenter<MainActivityView> implements ToolbarView {

    // Thread
    public GetImagesThread imagesThread;
    public CreateImageEditorFilesThread createImageEditorThread;
    public LoadCacheImageThread cacheImageThread;
    public CreateRalvaLorFilesThread ralvaLorFilesThread;
    public ApplyRalvaLorTextThread applyTextThread;
    public ApplyRalvaLorRotateThread rotateThread;
    public ApplyRalvaLorPaintThread paintThread;
    public SaveRalvaLorFilesThread saveRalvaLorFilesThread;
    public ApplyRalvaLorFilterThread applyFilterThread;

    // Adapter
    public SelectedImageAdapter selectedImages;
    public ImageEditorAdapter imageEditorFiles;
    public CropImageAdapter cropImageAdapter;
    public ProjectDetailsAdapter fileAdapter;
    public RalvaLorAdapter pageCounter;
    public FilterAdapter brushColorHandler;
    public FilterAdapter adjustModel;
    public ProjectAdapter projectStore;
    public DialogManager dialogManager;

    public ImageSource bitmapCache;

    // Current sort type
    public int currentPosition = -1;

    // Current sort order
    public int pageMode = 1;

    // Current project
    public PdfProject currentProject = null;

    // Current screen
    public int selectedPosition = -1;
    public int lastAction = -1;

    public int outputMode = 1;
    // Pending PDF editor action: 1 rotate, 2 paint, 3 filter, 4 text, otherwise save
    public int pendingAction2 = -1;
    public boolean rotationChanged = false;
    public boolean filterChanged = false;
    public boolean selectionMode = false;

    public final ArrayList editorFiles = new ArrayList();
    public final ArrayList selectedFiles = new ArrayList();

    // Current PDF editor file
    public RalvaLorFile currentEditorFile = null;

    public final CreateImageEditorFilesThread.Callback editorFilesCallback = new CreateImageEditorFilesThread.Callback() {
    };
    public final ApplyRalvaLorTextThread.Callback ralvaLorTextCallback = new ApplyRalvaLorTextThread.Callback() {
    };
    public final ApplyRalvaLorRotateThread.Callback rotateApplyCallback = new ApplyRalvaLorRotateThread.Callback() {
    };
    public final ApplyRalvaLorPaintThread.Callback paintApplyCallback = new ApplyRalvaLorPaintThread.Callback() {
    };
    public final SaveRalvaLorFilesThread.Callback savePdfFilesCallback = new SaveRalvaLorFilesThread.Callback() {
    };
    public final ApplyRalvaLorFilterThread.Callback filterApplyCallback = new ApplyRalvaLorFilterThread.Callback() {
    };
    public final CropPhotosThread.Callback cropPhotosCallback = new CropPhotosThread.Callback() {
    };


    /**
     * Requires a current editor file. The paint layer is read from the view when the job starts.
     */
    public final void applyPaint() {
        if (!isViewAttached()) return;
        if (currentEditorFile == null) return;
        if (paintThread != null) paintThread.release();
        paintThread = new ApplyRalvaLorPaintThread(view.getActivityView(), App.sharedState, App.appLogger, paintApplyCallback);
        paintThread.start(currentEditorFile, view.getPaintLayer());
    }
    
    @Override
    public final void showFirstTab() {
        if (!isViewAttached()) return;
        currentPosition = 0;
        view.updateSortSelection(currentPosition, pageMode);
    }
    
    @Override
    public final void onPageChanged(int position) {
        if (!isViewAttached()) return;
        String pageIndex = (position + 1) + " / " + pageCounter.getItemCount(); // 1/10, 2/10, ...
        // editorFiles must stay index-aligned with pageCounter. A position outside the list throws
        // IndexOutOfBoundsException.
        RalvaLorFile item = (RalvaLorFile) editorFiles.get(position);
        view.setRalvaLorPageCounter(pageIndex);
        view.setRalvaLorFileName(item.getFilename());
    }
    
    @Override
    public final void showRenameDialog() {
        if (!isViewAttached()) return;
        if (currentProject == null) return;
        // The popup belonging to the current screen (0 or 3) is closed first, so it does not stay
        // under the dialog.
        if (selectedPosition == 0 && view.isProjectsPopupShown()) {
            view.closeProjectsPopup(false);
        } else if (selectedPosition == 3 && view.isProjectPopupShown()) {
            view.closeProjectPopup(false);
        }
        if (dialogManager == null) createDialogManager();
        DialogManager manager = dialogManager;
        MvpActivity activity = view.getActivityView();
        PdfProject project = currentProject;
        // The manager keeps one dialog reference, so any open dialog is dismissed before the field
        // is overwritten.
        manager.dismissDialog();
        RenameDialogBinding binding = RenameDialogBinding.inflate(LayoutInflater.from(activity));
        manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
        manager.dialog.setContentView((ConstraintLayout) binding.root);
        ((CleanableEditText) binding.editText).setText(project.getName());
        ((CleanableEditText) binding.editText).post(new FocusSelectTask(binding, 8));
        binding.buttonCancel.setOnClickListener(new CancelClickListener(manager, activity, binding, 1));
        binding.buttonOk.setOnClickListener(new ProjectRenameClickListener(activity, binding, manager, project));
        manager.showDialog(activity);
        // Attached to the dialog created just above, so each new dialog gets its own listener.
        manager.dialog.setOnDismissListener(new ProjectRenameDismissListener(manager, binding));
    }
    
    /**
     * Returns true when a confirm dialog was shown and the caller has to wait. Returns false when
     * editor mode 0 was restored right away. Only an unsaved rotation on the current file triggers
     * the dialog.
     */
    public final boolean confirmDiscardEditor() {
        if (!isViewAttached()) return false;
        if (currentEditorFile != null && rotationChanged) {
            if (dialogManager == null) createDialogManager();
            DialogManager manager = dialogManager;
            MvpActivity activity = view.getActivityView();
            manager.dismissDialog();
            DiscardDialogBinding binding = DiscardDialogBinding.inflate(LayoutInflater.from(activity));
            manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
            manager.dialog.setContentView(binding.getRoot());
            binding.buttonCancel.setOnClickListener(new NegativeClickListener(manager, activity, binding, 2));
            ((TextView) binding.buttonConfirm).setOnClickListener(new PositiveClickListener(manager, activity, binding, 1));
            manager.showDialog(activity);
            return true;
        } else {
            resetRotation();
            switchEditorMode(0);
            showRalvaLorFileName();
            return false;
        }
    }
    
    @Override
    public final void showProFeatureDialog() {
        if (!isViewAttached()) return;
        if (dialogManager == null) createDialogManager();
        dialogManager.showProFeatureDialog(view.getActivityView(), R.string.pro_feature_pdf_editor_title, R.string.pro_feature_pdf_editor_desc);
    }
    
    @Override
    public final void openEditorForSelected() {
        if (!isViewAttached()) return;
        int position = view.getImageEditorPosition();
        ImageEditorFile item = imageEditorFiles.getFile(position);
        if (item == null) return;

        // The cropper screen is opened and emptied, then filled with one image that carries the
        // file's filter and rotation.
        openCropperScreen();
        cropImageAdapter.clearItems();

        ArrayList items = new ArrayList();
        items.add(new CropImage(item.getPath(), item.getFilter(), item.getRotation()));
        cropImageAdapter.items.addAll(items);
        cropImageAdapter.notifyDataSetChanged();
        
        view.setCropperTitle(view.getActivityView().getString(R.string.editor));
        // The single item sits at index 0, so selection and the position both point at it.
        view.setCropperPosition(0, false);
        
        onCropImageSelected(0);
        updateGridLayout();
    }
    
    @Override
    public final void createImageEditorFiles() {
        if (!isViewAttached()) return;
        // The list is copied, so later changes to the selection do not reach the job. An empty
        // selection shows a toast and starts nothing.
        ArrayList images = new ArrayList(selectedImages.items);
        if (images.size() == 0) {
            Toast.makeText(view.getAppContext(), R.string.err_empty_selected_images, Toast.LENGTH_SHORT).show();
            return;
        }

        if (createImageEditorThread != null) {
            createImageEditorThread.release();
        }
        // New file ids continue after the project's last id: lastFileId 41 gives 42 for the first
        // new file. With no current project they start at 0.
        long startFileId = currentProject != null ? currentProject.getLastFileId() + 1L : 0L;
        // The images job is released and its reference dropped before the editor-files job starts.
        if (imagesThread != null) {
            imagesThread.release();
            imagesThread = null;
        }
        createImageEditorThread = new CreateImageEditorFilesThread(view.getActivityView(), App.sharedState, App.appLogger, editorFilesCallback);
        createImageEditorThread.configure(startFileId, images);
    }
    
    public final void applyRotate() {
        if (!isViewAttached()) return;
        if (currentEditorFile == null) return;
        if (rotateThread != null) rotateThread.release();
        rotateThread = new ApplyRalvaLorRotateThread(view.getActivityView(), App.sharedState, App.appLogger, rotateApplyCallback);
        // The angle and flip flags are read from the view at the moment of the call.
        rotateThread.configure(currentEditorFile, view.getRotateAngle(), view.getRotateFlipX(), view.getRotateFlipY());
    }
    
    @Override
    public final void openSettings() {
        if (!isViewAttached()) return;
        view.openSettings();
    }
    
    @Override
    public final void applyTune(int progress, Object tuneName) {
        if (!isViewAttached()) return;
        int position = view.getImageEditorPosition();
        String tune = (String) tuneName;
        // Progress is scaled by 100, so 150 becomes 1.5. tuneName must be a non-null String. Names
        // other than the three below are ignored.
        float value = progress / 100f;

        switch (tune) {
        case "Brightness":
            ((ImageEditorFile) imageEditorFiles.items.get(position)).setBrightness(value);
            imageEditorFiles.notifyItemChanged(position, "UPDATE_ITEM_TUNE");
            view.setTuneValue(String.valueOf(value));
            break;
        case "Contrast":
            ((ImageEditorFile) imageEditorFiles.items.get(position)).setContrast(value);
            imageEditorFiles.notifyItemChanged(position, "UPDATE_ITEM_TUNE");
            view.setTuneValue(String.valueOf(value));
            break;
        case "Saturation":
            ((ImageEditorFile) imageEditorFiles.items.get(position)).setSaturation(value);
            imageEditorFiles.notifyItemChanged(position, "UPDATE_ITEM_TUNE");
            view.setTuneValue(String.valueOf(value));
            break;
        }
    }
    
    @Override
    public final void showNextTab() {
        if (!isViewAttached()) return;
        if (!isViewAttached()) return;
        switchScreen(9);
    }
    
    public final void savePdfFiles() {
        if (!isViewAttached()) return;
        if (currentProject == null) return;
        if (saveRalvaLorFilesThread != null) saveRalvaLorFilesThread.release();
        saveRalvaLorFilesThread = new SaveRalvaLorFilesThread(
                view.getActivityView(), App.sharedState, App.appLogger, savePdfFilesCallback);
        // The selected files and the selection flag go with the job, together with the project
        // files and the editor files.
        saveRalvaLorFilesThread.setFiles(currentProject.getFiles(), editorFiles, selectedFiles, selectionMode);
    }
    
    @Override
    public final void applyCurrentEdit() {
        if (!isViewAttached()) return;
        // Any value other than 1 to 4, including the starting -1, saves the files.
        switch (pendingAction2) {
            case 1:
                applyRotate();
                break;
            case 2:
                applyPaint();
                break;
            case 3:
                applyFilter();
                break;
            case 4:
                applyText();
                break;
            default:
                savePdfFiles();
                break;
        }
    }
    
    @Override
    public final void loadCachedImage(int position) {
        if (!isViewAttached()) return;
        // Same zero-based to one-based page label as the PDF editor counter.
        String pageIndex = (position + 1) + " / " + imageEditorFiles.getItemCount();
        ImageEditorFile item = imageEditorFiles.getFile(position);
        if (item == null) return;
        view.setImageEditorPageCounter(pageIndex);
        view.setImageEditorFileName(item.getFileName());
        adjustModel.setCurrentFilter(item.getFilter());
        // Only one cache load is kept. The previous one is released, so a quick page change does
        // not leave two loads running.
        if (cacheImageThread != null) cacheImageThread.release();
        SharedState sharedState = App.sharedState;
        AppLogger appLogger = App.appLogger;
        MvpActivity activity = view.getActivityView();
        cacheImageThread = new LoadCacheImageThread(activity, sharedState, appLogger);
        cacheImageThread.loadFromPath(item.getPath(), bitmapCache, cacheImageCallback);
    }
    
    @Override
    public final void showSecondTab() {
        if (!isViewAttached()) return;
        currentPosition = 1;
        view.updateSortSelection(currentPosition, pageMode);
    }

    public final boolean confirmDiscardFilter() {
        if (!isViewAttached()) return false;
        // Same flow as confirmDiscardEditor, but gated on filterChanged. With nothing pending it
        // resets text editing before returning to mode 0.
        if (currentEditorFile != null && filterChanged) {
            if (dialogManager == null) createDialogManager();
            DialogManager manager = dialogManager;
            MvpActivity activity = view.getActivityView();
            manager.dismissDialog();
            DiscardDialogBinding binding = DiscardDialogBinding.inflate(LayoutInflater.from(activity));
            manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
            manager.dialog.setContentView(binding.getRoot());
            binding.buttonCancel.setOnClickListener(new DismissClickListener(manager, activity, binding, 0));
            ((TextView) binding.buttonConfirm).setOnClickListener(new ConfirmClickListener(manager, activity, binding, 0));
            manager.showDialog(activity);
            return true;
        } else {
            resetTextEditing();
            switchEditorMode(0);
            showRalvaLorFileName();
            return false;
        }
    }
    
    @Override
    public final void onBackPressed() {
        if (!isViewAttached()) return;
        // Each back press undoes one layer, in this order: hint, popup, selection, sort mode. Only
        // when none of these is active does the project close.
        if (view.isHintProjectDetailsShown()) {
            dismissHintProjectDetails();
        } else if (view.isProjectPopupShown()) {
            view.closeProjectPopup(true);
        } else if (fileAdapter.selectionMode) {
            exitProjectSelection();
        } else if (fileAdapter.sortMode) {
            fileAdapter.sortMode = false;
            fileAdapter.notifyItemRangeChanged(0, fileAdapter.files.size(), "UPDATE_SORT_MODE");
            fileAdapter.setAddButtonVisible(true);
            // Sort mode only exists inside a project, so currentProject is expected to be non-null
            // here.
            view.setProjectDetailsTitle(currentProject.getName());
            view.showProjectDetailsToolbar();
            view.showProjectDetailsActions();
            view.hideSortModeControls();
        } else {
            // The project is written back and the config saved while currentProject is still set.
            // Clearing it first would leave updateProject and the title with null.
            projectStore.updateProject(currentProject);
            AppConfig.getInstance().save();
            clearProjectSelection();
            currentProject = null;
            openProjectList();
        }
    }
    
    @Override
    public final void sendFeedbackMail() {
        if (!isViewAttached()) return;
        Context context = view.getActivityView();
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", "support@mail.example", null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
        intent.putExtra(Intent.EXTRA_SUBJECT, "Image to PDF Converter feedback");
        String packageName = context.getPackageName();
        // The device and app details sit in small text below several blank lines, leaving room for
        // the user's message above.
        String text =
            "<br><br><br><br><br><small>" +
            "------------------------------------------------------------------------" +
            "<br> App ID: " + packageName +
            "<br>Manufacturer: " + Build.MANUFACTURER +
            " Model: " + Build.MODEL +
            "<br>Android version: " + Build.VERSION.RELEASE +
            " - " + Build.VERSION.SDK_INT +
            "<br>App version: 1.0.7" +
            " - " + 7 +
            "<br>Locale: " +
            Locale.getDefault() +
            " - " +
            Locale.getDefault().getDisplayLanguage() +
            "<br>" +
            "</small>";
        intent.putExtra(Intent.EXTRA_TEXT,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? androidx.appcompat.widget.f0_2.a(text)
                : Html.fromHtml(text));
        // On devices without a mail handler, a toast is shown and nothing is thrown.
        try {
            context.startActivity(Intent.createChooser(intent,
                context.getString(R.string.send_mail)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, R.string.err_no_mail, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public final void showThirdTab() {
        if (!isViewAttached()) return;
        outputMode = 1;
        view.setOutputMode(outputMode);
    }
    
    public final void applyText() {
        if (!isViewAttached()) return;
        if (currentEditorFile == null) return;

        // Text editing is finished before the bitmap is taken, so the bitmap includes the last
        // edit.
        view.finishTextEditing();
        Bitmap pdfView = view.getTextBitmap();

        if (applyTextThread != null) applyTextThread.release();
        applyTextThread = new ApplyRalvaLorTextThread(view.getActivityView(), App.sharedState, App.appLogger, ralvaLorTextCallback);
        applyTextThread.configure(currentEditorFile, pdfView);
    }
    
    @Override
    public final void animateShowHints(int scrollStep, int scrollSensitivity, AppCompatImageView handView, AppCompatImageView targetView) {
        if (!isViewAttached()) return;
        int padding = UiUtils.dpToPx(10);
        // The hand slides right by scrollSensitivity and ends padding past scrollStep. With
        // scrollStep 300, sensitivity 100 and padding p, it moves from 200+p to 300+p.
        TranslateAnimation translateAnimation = new TranslateAnimation(scrollStep - scrollSensitivity + padding, scrollStep + padding, 0.0F, 0.0F);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        // The animation waits 1000 ms, lasts 1000 ms, and repeats until the view's animation is
        // replaced or cleared.
        translateAnimation.setStartOffset(1000L);
        translateAnimation.setDuration(1000L);
        handView.startAnimation(translateAnimation);

        // The target grows from nothing to full size around its own centre, on the same timing as
        // the hand.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setStartOffset(1000L);
        scaleAnimation.setDuration(1000L);
        targetView.startAnimation(scaleAnimation);
    }
    
    @Override
    public final void saveSortChanges() {
        if (!isViewAttached()) return;
        view.setSortPanelShown(false);

        // Screen 0 re-sorts the project list. Screen 3 stores the sort on the current project. On
        // any other screen the panel is only hidden.
        switch (selectedPosition) {
        case 0:
            projectStore.sortType = currentPosition;
            projectStore.sortOrder = pageMode;
            projectStore.sortProjects();
            projectStore.notifyDataSetChanged();
            break;
        case 3:
            // With no project, the panel is still hidden but no sort is stored.
            if (currentProject == null) return;
            currentProject.updateSort(currentPosition, pageMode);
            fileAdapter.notifyDataSetChanged();
            break;
        }
    }
    
    @Override
    public final void rotateCropImage() {
        if (!isViewAttached()) return;
        int position = view.getCropperPosition();
        ArrayList items = cropImageAdapter.items;
        CropImage item = (CropImage) items.get(position);
        // Each press turns the image by -90 and wraps 0 to 270, giving the cycle 0, 270, 180, 90,
        // 0. Crop points are cleared on every turn.
        if (item.getRotation() == 0) item.setRotation(270); else item.setRotation(item.getRotation() - 90);
        item.clearCropPoints();
        cropImageAdapter.notifyItemChanged(position, "UPDATE_ITEM_IMAGE");
    }
    
    /**
     * This method does not check for an attached view, so callers must ensure one.
     */
    public final void enterSelectionMode() {
        fileAdapter.selectionMode = true;
        fileAdapter.notifyItemRangeChanged(0, fileAdapter.files.size(), "UPDATE_SELECTION_MODE");
        fileAdapter.setAddButtonVisible(false);
        view.showSelectionToolbar();
        view.hideProjectDetailsActions();
        view.showSelectionActions();
    }
    
    @Override
    public final void showProjects() {
        if (!isViewAttached()) return;
        openProjectList();
    }
    
    @Override
    public final void animateHideHints(int scrollStep, int scrollSensitivity, AppCompatImageView handView, AppCompatImageView targetView) {
        if (!isViewAttached()) return;
        int padding = UiUtils.dpToPx(10);
        // Mirror of animateShowHints: padding is subtracted, so the slide ends padding before
        // scrollStep.
        TranslateAnimation translateAnimation = new TranslateAnimation(scrollStep - scrollSensitivity - padding, scrollStep - padding, 0.0F, 0.0F);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setStartOffset(1000L);
        translateAnimation.setDuration(1000L);
        handView.startAnimation(translateAnimation);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setStartOffset(1000L);
        scaleAnimation.setDuration(1000L);
        targetView.startAnimation(scaleAnimation);
    }
    
    @Override
    public final void showEditFileDialog() {
        if (!isViewAttached()) return;
        int position = view.getImageEditorPosition();
        ImageEditorFile item = imageEditorFiles.getFile(position);
        if (item == null) return;
        if (dialogManager == null) createDialogManager();
        DialogManager manager = dialogManager;
        MvpActivity activity = view.getActivityView();
        // The dialog works on a copy, so typing in it does not touch the listed item directly. The
        // copy and its position are handed to the OK listener.
        ImageEditorFile fileCopy = ImageEditorFile.copy(item);
        manager.dismissDialog();
        RenameDialogBinding binding = RenameDialogBinding.inflate(LayoutInflater.from(activity));
        manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
        manager.dialog.setContentView((ConstraintLayout) binding.root);
        ((CleanableEditText) binding.editText).setText(fileCopy.getFileName());
        ((CleanableEditText) binding.editText).post(new EditTextFocusTask(binding, 0));
        binding.buttonCancel.setOnClickListener(new CloseClickListener(manager, activity, binding, 0));
        binding.buttonOk.setOnClickListener(new FileRenameClickListener(manager, activity, binding, fileCopy, position, 0));
        manager.showDialog(activity);
        manager.dialog.setOnDismissListener(new FileRenameDismissListener(manager, binding, 0));
    }
    
    public final void saveProject(boolean saveConfig) {
        if (!isViewAttached()) return;
        if (currentProject == null) return;
        view.setImageEditorTitle(currentProject.getName());
        view.setProjectDetailsTitle(currentProject.getName());
        view.setRalvaLorTitle(currentProject.getName());
        view.setPdfViewerTitle(currentProject.getName());
        ProjectAdapter store = projectStore;
        PdfProject project = currentProject;
        // indexOf and contains use equals, so if a different but equal instance is stored, it is
        // replaced by currentProject.
        if (store.allProjects.contains(project)) {
            ArrayList allProjects = store.allProjects;
            allProjects.set(allProjects.indexOf(project), project);
        }
        if (store.projects.contains(project)) {
            int index = store.projects.indexOf(project);
            store.projects.set(index, project);
            // The list is sorted again because the project was just written back and may now
            // belong in a different place.
            store.sortProjects();
            store.notifyDataSetChanged();
        }
        // Passing false lets a caller update the titles and lists but leave persisting the config
        // to a later step.
        if (saveConfig) AppConfig.getInstance().save();
    }
}
