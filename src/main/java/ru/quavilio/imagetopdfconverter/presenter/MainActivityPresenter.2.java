package ru.quavilio.imagetopdfconverter.presenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.o1_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;

import app.adapter.CropImageAdapter;
import adapter.DialogButtonListener;
import app.adapter.FilterAdapter;
import app.adapter.FolderAdapter;
import app.adapter.FolderComparator;
import app.adapter.FullscreenImageAdapter;
import app.adapter.ImageAdapter;
import app.adapter.ImageEditorAdapter;
import adapter.PdfFilesAdapter;
import app.adapter.ProjectAdapter;
import app.adapter.SelectedImageAdapter;
import base.BaseActivity;
import ui.click.OrientationClickListener;
import ui.click.PortraitClickListener;
import ui.click.QualityClickListener;
import app.pdf.ui.MainActivityView;
import app.pdf.ui.ToolbarView;
import databinding.RemoveProjectsDialogBinding;
import listener.PresenterClickListener;
import app.ralvalor.text.TextItem;
import text.TextListener;
import ui.DialogActionListener;
import app.dialog.actions.PanelAnimations;
import util.ViewFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.abstracts.BasePresenter;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.model.ImageFolder;
import ru.quavilio.imagetopdfconverter.model.PdfConvertSettings;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;
import ru.quavilio.imagetopdfconverter.model.TuneOptions;
import ru.quavilio.imagetopdfconverter.rotate.HorizontalProgressWheelView;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorTextThread;
import ru.quavilio.imagetopdfconverter.thread.CreateProjectFilesThread;
import ru.quavilio.imagetopdfconverter.thread.GeneratePdfThread;
import ru.quavilio.imagetopdfconverter.thread.GetImagesThread;
import ru.quavilio.imagetopdfconverter.thread.LoadCacheImageThread;
import ru.quavilio.imagetopdfconverter.thread.SaveRalvaLorFilesThread;

public class MainActivityPresenter extends BasePresenter<MainActivityView>
        implements ToolbarView {

    public PdfFilesAdapter pdfFilesAdapter;

    public GetImagesThread imagesThread;
    public GeneratePdfThread generatePdfThread;
    public CreateProjectFilesThread createProjectThread;
    public LoadCacheImageThread cacheImageThread;

    public DialogManager dialogManager;
    public PdfConvertSettings convertSettings;
    public PanelAnimations animationHelper;

    public TuneOptions tuneOptions;

    public ProjectAdapter projectStore;
    public ImageAdapter imageSelection;
    public FolderAdapter bitmapLoader;
    public SelectedImageAdapter selectedImages;
    public FullscreenImageAdapter imageStore;
    public ImageEditorAdapter imageEditorFiles;
    public CropImageAdapter cropImageAdapter;
    public FilterAdapter brushColorHandler;

    public int selectedPosition = -1;
    public int currentPosition = -1;
    public int pageMode = 1;
    public int lastAction = -1;
    public int outputMode = 1;
    public int cropMode = -1;
    /**
     * -1 means no pending action; see handlePendingAction.
     */
    public int pendingAction = -1;
    public int textMode = -1;
    public int editorMode = -1;
    public int rotation = 0;

    public PdfProject currentProject = null;

    public boolean adShown = false;
    public boolean processing = false;

    public final ArrayList editorFiles = new ArrayList<>();
    public RalvaLorFile currentEditorFile = null;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final GetImagesThread.Callback getImagesListener = new GetImagesThread.Callback() {};

    public final DialogManager.Callback dialogCallback = new DialogManager.Callback() {};

    public final ApplyRalvaLorTextThread.Listener ralvaLorTextCallback = new ApplyRalvaLorTextThread.Listener() {};

    public final SaveRalvaLorFilesThread.Listener savePdfFilesCallback = new SaveRalvaLorFilesThread.Listener() {};

    public final LoadCacheImageThread.Callback cacheImageCallback = new LoadCacheImageThread.Callback() {
        @Override
        public final void onLoaded(Bitmap bmp) {
            // A bitmap that arrives after the view is detached is dropped.
            if (!isViewAttached()) return;
            FilterAdapter adapter = brushColorHandler;
            adapter.previewBitmap = bmp;
            // The "UPDATE_IMAGE" payload lets every filter item rebind just its preview instead of
            // a full rebind.
            adapter.notifyItemRangeChanged(0, adapter.filters.size(), "UPDATE_IMAGE");
        }

        @Override
        public final void onCancelled() {
            LoadCacheImageThread thread = cacheImageThread;
            // Releasing and nulling the thread lets the next load create a fresh one.
            if (thread != null) {
                thread.release();
                cacheImageThread = null;
            }
        }

        @Override
        public final void onStart() {

        }

        @Override
        public final void onError() {
        }
    };

    public final CropImageAdapter.CropCallback fileRestoreListener = new CropImageAdapter.CropCallback() {};

    public final PresenterClickListener clickListener = new PresenterClickListener(this, 3);

    public final TextListener thumbnailListener = new TextListener() {
        @Override
        public final void onTextSelected(TextItem item) {
            if (!isViewAttached()) return;
            view.clearTextSelection();
            view.showTextColor(item.color);

            MainActivityView activityView = view;
            Context context = activityView.getActivityView();
            float textSize = item.textSize;
            float scale = context.getResources().getDisplayMetrics().scaledDensity;
            // Text size is stored in pixels; dividing by scaledDensity gives sp, e.g. 42 px at 3.0
            // gives 14 sp. The int cast truncates, so 14.9 becomes 14.
            float finalTextSize = textSize / scale;
            activityView.setTextSizeSp((int) finalTextSize);
        }
    };

    public final HorizontalProgressWheelView.ScrollingListener progressListener = new HorizontalProgressWheelView.ScrollingListener() {};

    public final o1_2 actionListener = new o1_2(this, 8);

    public static void toggleImageAt(MainActivityPresenter presenter, int position) {
        // Позиция 0 занята заголовком списка
        if (position != 0) {
            // Adapter position 0 is the list header, so image index is one less than the clicked
            // position; a click on the header does nothing.
            Image image = (Image) presenter.imageSelection.images.get(position - 1);
            if (!image.isSelected()) {
                presenter.selectImage(image);
            } else {
                presenter.removeImage(image);
            }
        }
    }

    public static void addImage(MainActivityPresenter presenter, Image image, boolean first) {
        ImageAdapter adapter = presenter.imageSelection;
        // Добавляем в общий список при проверки на наличие дублей
        if (!adapter.allImages.contains(image)) {
            if (first) {
                adapter.allImages.add(0, image);
            } else
                adapter.allImages.add(image);
        }

        // Добавление в отображаемый список изображений
        if (!adapter.images.contains(image)) {
            // Проверяем путь выбранной папки
            ImageFolder selected = adapter.selectedFolder;
            // The visible list only takes the image when no folder is chosen, the default folder
            // is chosen, or the folder title equals the image's folder.
            if (selected == null
                    || selected.isDefault()
                    || adapter.selectedFolder.getTitle().equals(image.getFolder())) {
                // Выбранная папка не установлена либо папка по умолчанию либо равна папке файла
                if (first) {
                    adapter.images.add(0, image);
                    // Inserting at list index 0 shows up at adapter position 1, because position 0
                    // is the header.
                    adapter.notifyItemInserted(1);
                } else {
                    adapter.images.add(image);
                    adapter.notifyItemInserted(adapter.images.size() + 1);
                }
            }
        }

        // The lists above are updated even without a view; folder counters, the folder list and
        // the fullscreen list are touched only while attached.
        if (!presenter.isViewAttached()) return;

        FolderAdapter folders = presenter.bitmapLoader;
        Context context = presenter.view.getActivityView();
        // The first image ever added also creates the default "all images" folder, using this
        // image's uri, before the counting loop below.
        if (folders.folders.size() == 0) {
            // Добавление категории все изображения
            ImageFolder folder = new ImageFolder(context.getString(R.string.all_images), image.getUri(), true);
            folders.folders.add(folder);
            folders.notifyItemInserted(0);
        }

        boolean isExist = false;
        for (int i = 0; i < folders.folders.size(); i++) {
            ImageFolder folder = (ImageFolder) folders.folders.get(i);
            // The default folder is counted for every image and always notified at position 0; the
            // loop stops at the first non-default folder whose title matches.
            if (folder.isDefault()) {
                // Обновляем счетчик
                folder.addItem();
                folders.notifyItemChanged(0, "UPDATE_COUNT");
            } else {
                if (folder.getTitle().equals(image.getFolder())) {
                    // Обновляем счетчик
                    folder.addItem();
                    folders.notifyItemChanged(i, "UPDATE_COUNT");
                    isExist = true;
                    break;
                }
            }
        }

        // No folder matched, so a new one starts with a count of 1; the list is re-sorted and the
        // insert is reported at the folder's sorted index.
        if (!isExist) {
            // Добавление категории
            ImageFolder folder = new ImageFolder(image.getFolder(), image.getUri(), false);
            folder.addItem();
            folders.folders.add(folder);
            Collections.sort(folders.folders, new FolderComparator());
            folders.notifyItemInserted(folders.folders.indexOf(folder));
        }

        // Обновляем список изображений
        presenter.view.refreshImageList();

        // The fullscreen list and subtitle are only kept in sync while the image selection screen
        // is showing.
        if (!presenter.view.isImageSelectionActive()) return;
        FullscreenImageAdapter fullscreen = presenter.imageStore;
        if (!fullscreen.images.contains(image)) {
            // Проверяем путь выбранной папки
            ImageFolder selected = fullscreen.selectedFolder;
            if (selected == null
                    || selected.isDefault()
                    || fullscreen.selectedFolder.getTitle().equals(image.getFolder())) {
                // Выбранная папка не установлена либо папка по умолчанию либо равна папке файла
                if (first) {
                    fullscreen.images.add(0, image);
                    // The fullscreen adapter has no header, so adapter positions equal list
                    // indices here (0 or size - 1).
                    fullscreen.notifyItemInserted(0);
                } else {
                    fullscreen.images.add(image);
                    fullscreen.notifyItemInserted(fullscreen.images.size() - 1);
                }
            }
        }

        // Subtitle is the 1-based current index over the total, e.g. index 2 of 10 images gives "3
        // / 10".
        String title = presenter.view.getCurrentIndex() + 1 + " / " + presenter.imageStore.getItemCount();
        presenter.view.setSubtitle(title);
    }

    public static void handlePendingAction(MainActivityPresenter presenter) {
        if (presenter.isViewAttached()) {
            // Crop items are cleared whatever the pending action is.
            presenter.cropImageAdapter.clearItems();
            int action = presenter.pendingAction;
            if (action == 2) {
                if (presenter.isViewAttached()) {
                    presenter.switchScreen(2);
                }
                presenter.loadCachedImage(presenter.view.getSelectedPosition());
            } else if (action == 7) {
                presenter.finishPendingAction();
            } else if (action == 10) {
                if (presenter.isViewAttached()) {
                    presenter.switchScreen(10);
                }
                int position = presenter.view.getPagePosition();
                presenter.onPageChanged(position);
                presenter.selectEditorFile(position);
            }
            // Reset after any value, including ones with no branch, so a pending action runs at
            // most once.
            presenter.pendingAction = -1;
        }
    }

    public static void deleteProject(MainActivityPresenter presenter, PdfProject project) {
        if (presenter.isViewAttached()) {
            Context context = presenter.view.getActivityView();
            long id = project.getId();
            List<ProjectFile> files = project.getFiles();
            File projectsDir = new File(context.getFilesDir(), "PDF Projects");
            // If the projects directory is missing and cannot be created, no project files are
            // deleted, though the project is still removed from the list below.
            if (!projectsDir.exists() && !projectsDir.mkdirs()) {
                projectsDir = null;
            }
            if (projectsDir != null) {
                for (ProjectFile projectFile : files) {
                    new File(projectFile.getPath()).delete();
                }
                // The project's directory is named by its id and is deleted after its files, since
                // a directory only deletes when empty. Delete results are ignored.
                new File(projectsDir, String.valueOf(id)).delete();
            }
            if (project.isPdfExists()) {
                Context pdfContext = presenter.view.getActivityView();
                String pdfPath = project.getPdfPath();
                File pdfDir = new File(pdfContext.getFilesDir(), "PDF Files");
                // The PDF is deleted only if the "PDF Files" directory exists or can be created;
                // its path comes from the project, not from this directory.
                if (pdfDir.exists() || pdfDir.mkdirs()) {
                    new File(pdfPath).delete();
                }
            }
            // Removal from the store happens even when file deletion was skipped or failed.
            presenter.projectStore.removeProject(project);
        }
    }

    public static void openEditorWithFiles(MainActivityPresenter presenter, List files) {
        if (presenter.isViewAttached()) {
            // All data is reset before the editor screen is shown.
            presenter.resetAllData();
            if (presenter.isViewAttached()) {
                presenter.switchScreen(2);
            }
            ImageEditorAdapter adapter = presenter.imageEditorFiles;
            // Editor files are replaced, not appended, and the editor opens on position 0.
            adapter.files.clear();
            adapter.notifyDataSetChanged();
            ImageEditorAdapter editorAdapter = presenter.imageEditorFiles;
            editorAdapter.files.addAll(files);
            editorAdapter.notifyDataSetChanged();
            MainActivityView activityView = presenter.view;
            activityView.setTitle(activityView.getActivityView().getString(R.string.editor));
            presenter.view.setEditorPosition(0, false);
            presenter.loadCachedImage(0);
            presenter.updateListColumns();
        }
    }

    @Override
    public final void showOrientationPopup(LinearLayout layout) {
        if (!isViewAttached()) return;
        if (layout == null) return;

        // Any open popup is dismissed before a new one is shown.
        dismissPopup();

        View popupView = LayoutInflater.from(view.getActivityView())
                .inflate(R.layout.popup_orientation_settings, null, false);
        int id = R.id.orientationAutomatic;
        LinearLayout orientationAutomatic = (LinearLayout) ViewFinder.findChildViewById(popupView, R.id.orientationAutomatic);
        // The id is advanced before each lookup so the exception below names the first view that
        // was not found.
        if (orientationAutomatic != null) {
            id = R.id.orientationLandscape;
            LinearLayout orientationLandscape = (LinearLayout) ViewFinder.findChildViewById(popupView,
                    R.id.orientationLandscape);
            if (orientationLandscape != null) {
                id = R.id.orientationPortrait;
                LinearLayout orientationPortrait = (LinearLayout) ViewFinder.findChildViewById(popupView,
                        R.id.orientationPortrait);
                if (orientationPortrait != null) {
                    MaterialCardView root = (MaterialCardView) popupView;
                    orientationAutomatic.setSelected(convertSettings.isOrientationAutomatic());
                    orientationPortrait.setSelected(convertSettings.isOrientationPortrait());
                    orientationLandscape.setSelected(convertSettings.isOrientationLandscape());
                    orientationAutomatic.setOnClickListener(new OrientationClickListener(this, 0));
                    orientationPortrait.setOnClickListener(new PortraitClickListener(this, 0));
                    orientationLandscape.setOnClickListener(new QualityClickListener(this, 0));
                    showPopupMenu(root, layout);
                    return;
                }
            }
        }
        String resourceName = popupView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void handleBack() {
        if (!isViewAttached()) return;
        // Back handling goes in priority order: an open overlay first, then editor, cropper, image
        // selection, and finally leaving the current screen.
        if (dismissTopOverlay()) return;

        if (view.isEditorOpen()) {
            cancelEditorMode();
        } else if (view.isCropperOpen()) {
            dismissImageHint();
        } else if (view.isImageSelectionActive()) {
            FullscreenImageAdapter adapter = imageStore;
            adapter.images.clear();
            // Leaving image selection also drops the folder filter so the next opening starts
            // unfiltered.
            adapter.selectedFolder = null;
            adapter.notifyDataSetChanged();
            view.hideSelectionBar();
            MainActivityView activityView = view;
            activityView.setSubtitle(activityView.getActivityView().getString(R.string.image_selection));
        } else {
            adShown = false;
            resetAllData();
            // Возвращаемся к деталям проекта если проект открыт
            if (currentProject != null) {
                openProjectDetails();
            } else {
                clearProjectIfEmpty();
            }
        }
    }

    @Override
    public final void onBrightnessSelected() {
        if (!isViewAttached()) return;
        if (tuneOptions == null) return;
        // Установка заголовка
        view.setToolbarTitle("Brightness");
        //Получаем значения для установки прогресса регулятора
        int progress = (int) (100.0f * tuneOptions.getBrightness());
        view.setProgressValue(progress);
        String value = String.valueOf(tuneOptions.getBrightness());
        view.setValueLabel(value);
    }

    public final ImageEditorFile getCurrentEditorFile() {
        // Returns null when no view is attached.
        if (!isViewAttached()) return null;
        int position = view.getSelectedPosition();
        return imageEditorFiles.getFile(position);
    }

    @Override
    public final void onRotateClicked() {
        if (!isViewAttached()) return;
        // Rotation applies only with an editor file chosen; each click turns it by 90 degrees.
        if (currentEditorFile == null) return;
        rotateBy(90);
    }

    @Override
    public final void openEditorFileFromSelection() {
        if (!isViewAttached()) return;
        int mode = editorMode;
        // Mode 2 is already active. Other modes each ask to confirm discarding their state; a true
        // result aborts the switch.
        if (mode == 2) return;
        boolean cancelled = false;
        if (mode == 1) {
            cancelled = confirmDiscardEditor();
        } else if (mode == 3) {
            cancelled = confirmDiscardFilter();
        } else if (mode == 4) {
            cancelled = confirmDiscardEdits();
        }
        if (cancelled) return;

        resetEditorState();
        switchEditorMode(2);

        int position = view.getPagePosition();
        // Throws IndexOutOfBoundsException if the page position is outside the editor file list.
        currentEditorFile = (RalvaLorFile) editorFiles.get(position);
        loadPreviewImage(null);
    }

    @Override
    public final void onSelectAllClicked() {
        if (!isViewAttached()) return;
        // Все изображения уже выбраны (без учета заголовка) - снимаем выделение
        if (selectedImages.getItemCount() >= imageSelection.getItemCount() - 1) {
            if (isViewAttached()) {
                ImageAdapter adapter = imageSelection;
                int i = 0;
                while (i < adapter.images.size()) {
                    ((Image) adapter.images.get(i)).setSelected(false);
                    i++;
                    // The counter is bumped before notifying, so the notified position is index +
                    // 1, skipping the header row.
                    adapter.notifyItemChanged(i, "UPDATE_SELECTION");
                }
                ArrayList images = imageSelection.images;
                SelectedImageAdapter selected = selectedImages;
                selected.images.clear();
                selected.notifyDataSetChanged();
                FullscreenImageAdapter fullscreen = imageStore;
                for (Image image : (ArrayList<Image>) images) {
                    fullscreen.refreshImage(image);
                }
                view.setSelectAllUnchecked();
                view.hideImportButton();
                MainActivityView activityView = view;
                activityView.setImportButtonText(activityView.getActivityView()
                        .getString(R.string.import_button, Integer.valueOf(selectedImages.getItemCount())));
            }
        } else if (isViewAttached()) {
            ImageAdapter adapter = imageSelection;
            int i = 0;
            while (i < adapter.images.size()) {
                ((Image) adapter.images.get(i)).setSelected(true);
                i++;
                // Same header offset as above: image at index i is row i + 1 in the adapter.
                adapter.notifyItemChanged(i, "UPDATE_SELECTION");
            }
            ArrayList images = imageSelection.images;
            SelectedImageAdapter selected = selectedImages;
            for (Image image : (ArrayList<Image>) images) {
                selected.addImage(image);
            }
            FullscreenImageAdapter fullscreen = imageStore;
            Iterator iterator = images.iterator();
            while (iterator.hasNext()) {
                fullscreen.refreshImage((Image) iterator.next());
            }
            view.setSelectAllChecked();
            view.showImportButton();
            MainActivityView activityView = view;
            activityView.setImportButtonText(activityView.getActivityView()
                    .getString(R.string.import_button, Integer.valueOf(selectedImages.getItemCount())));
        }
    }

    public final void createDialogManager() {
        if (!isViewAttached()) return;
        // Without an attached view, dialogManager stays null.
        dialogManager = new DialogManager(view.getLifecycleOwner());
        dialogManager.callback = dialogCallback;
    }

    @Override
    public final void startAnimation(AppCompatImageView view) {
        if (!isViewAttached()) return;
        PanelAnimations animations = this.animationHelper;
        // Clearing first restarts the show animation when it is still running. This parameter
        // hides the presenter's view field.
        view.clearAnimation();
        view.startAnimation(animations.showAnimation);
    }

    @Override
    public final void onContrastSelected() {
        if (!isViewAttached()) return;
        if (tuneOptions == null) return;
        // Установка заголовка
        view.setToolbarTitle("Contrast");
        //Получаем значения для установки прогресса регулятора
        int progress = (int) (100.0f * tuneOptions.getContrast());
        view.setProgressValue(progress);
        String value = String.valueOf(tuneOptions.getContrast());
        view.setValueLabel(value);
    }

    @Override
    public final void onPreviousPageClicked() {
        if (!isViewAttached()) return;
        int position = view.getPagePosition();
        // Does nothing on the first page; the scroll is animated and the matching editor file is
        // selected.
        if (position > 0) {
            MainActivityView activityView = view;
            int previous = position - 1;
            activityView.scrollToPage(previous, true);
            selectEditorFile(previous);
        }
    }

    public final void loadImages() {
        if (!isViewAttached()) return;
        GetImagesThread thread = imagesThread;
        // Any running image load is released first so only one loader posts results.
        if (thread != null) {
            thread.release();
        }
        imagesThread = new GetImagesThread(view.getActivityView(), App.executor, App.handler, getImagesListener);
        imagesThread.execute();
    }

    @Override
    public final void showRemoveProjectsDialog() {
        if (!isViewAttached()) return;

        // The manager is created lazily; the view is attached at this point, so creation cannot be
        // skipped.
        if (dialogManager == null) {
            createDialogManager();
        }
        DialogManager manager = dialogManager;
        BaseActivity activity = view.getActivityView();
        // Any dialog already shown is dismissed before the manager's dialog is replaced.
        manager.dismissDialog();
        View dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_remove_projects, null, false);
        int id = R.id.tvDialogCancel;
        // As in the orientation popup, the id tracks the lookup in progress so a missing view is
        // named in the exception.
        TextView tvDialogCancel = (TextView) ViewFinder.findChildViewById(dialogView, R.id.tvDialogCancel);
        if (tvDialogCancel != null) {
            id = R.id.tvDialogOk;
            TextView tvDialogOk = (TextView) ViewFinder.findChildViewById(dialogView, R.id.tvDialogOk);
            if (tvDialogOk != null) {
                id = R.id.tvMessage;
                TextView tvMessage = (TextView) ViewFinder.findChildViewById(dialogView, R.id.tvMessage);
                if (tvMessage != null) {
                    id = R.id.tvTitle;
                    TextView tvTitle = (TextView) ViewFinder.findChildViewById(dialogView, R.id.tvTitle);
                    if (tvTitle != null) {
                        ConstraintLayout layout = (ConstraintLayout) dialogView;
                        RemoveProjectsDialogBinding binding =
                                new RemoveProjectsDialogBinding(layout, tvDialogCancel, tvDialogOk, tvMessage, tvTitle);
                        (manager.dialog = new Dialog(activity, R.style.Theme_Dialog))
                                .setContentView(layout);
                        tvDialogCancel.setOnClickListener(new DialogButtonListener(manager, activity, binding, 2));
                        tvDialogOk.setOnClickListener(new DialogActionListener(manager, activity, binding, 3));
                        manager.showDialog(activity);
                        return;
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(dialogView.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void openEditorFileFromPreview() {
        if (!isViewAttached()) return;
        int mode = editorMode;
        // Mode 4 is already active; leaving modes 1, 2 or 3 needs confirmation first.
        if (mode == 4) return;
        boolean cancelled = false;
        if (mode == 1) {
            cancelled = confirmDiscardEditor();
        } else if (mode == 2) {
            cancelled = confirmExitWithoutSaving();
        } else if (mode == 3) {
            cancelled = confirmDiscardFilter();
        }
        if (cancelled) return;

        // Unlike the selection path, editor state is not reset here; text adding starts right
        // after the mode switch.
        switchEditorMode(4);
        startAddingText();

        int position = view.getPagePosition();
        currentEditorFile = (RalvaLorFile) editorFiles.get(position);
        loadPreviewImage(null);
    }
}
