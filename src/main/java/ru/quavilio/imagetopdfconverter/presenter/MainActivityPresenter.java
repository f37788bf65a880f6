package ru.quavilio.imagetopdfconverter.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;
import androidx.appcompat.widget.o1_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o_2;

import app.tasks.LocaleTaskRunnable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

import activity.MainActivity;
import app.dialog.actions.PanelAnimations;
import camera.CameraHandle;
import camera.CaptureUseCase;
import app.pdf.ui.MainActivityView;
import app.pdf.ui.ToolbarView;
import listener.HelperListener;

import source.ImageSource;

import holder.PresenterHolder;
import ads.AdsCallback;
import config.AppConfig;
import ru.quavilio.imagetopdfconverter.abstracts.BasePresenter;
import ru.quavilio.imagetopdfconverter.ads.AdmobAds;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.model.PdfConvertSettings;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;
import ru.quavilio.imagetopdfconverter.model.TuneOptions;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorFilterThread;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorPaintThread;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorRotateThread;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorTextThread;
import ru.quavilio.imagetopdfconverter.thread.CreateImageEditorFilesThread;
import ru.quavilio.imagetopdfconverter.thread.CreateRalvaLorFilesThread;
import ru.quavilio.imagetopdfconverter.thread.CreateProjectFilesThread;
import ru.quavilio.imagetopdfconverter.thread.CropEditorImagesThread;
import ru.quavilio.imagetopdfconverter.thread.CropPhotosThread;
import ru.quavilio.imagetopdfconverter.thread.GeneratePdfThread;
import ru.quavilio.imagetopdfconverter.thread.GetImagesThread;
import ru.quavilio.imagetopdfconverter.thread.LoadCacheImageThread;
import ru.quavilio.imagetopdfconverter.thread.LoadImageThread;
import ru.quavilio.imagetopdfconverter.thread.SaveRalvaLorFilesThread;

/**
 * Presenter of the main screen.
 */
public class MainActivityPresenter extends BasePresenter<MainActivityView> implements ToolbarView {

    /**
     * Cancelled through mainHandler as soon as an interstitial loads or closes, so it cannot act
     * after the ad has already been handled.
     */
    public final o1_2 adLoadingTimeout = new o1_2(this, 8);
    public PdfViewerAdapter previewState;
    public GetImagesThread imagesThread;
    public GeneratePdfThread generatePdfThread;
    public CreateProjectFilesThread createProjectThread;
    public CreateImageEditorFilesThread createImageEditorThread;
    public LoadCacheImageThread cacheImageThread;
    public LoadImageThread loadImageThread;
    public LoadImageThread loadPreviewThread;
    public CropPhotosThread cropPhotosThread;
    public CropEditorImagesThread cropEditorImagesThread;
    public CreateRalvaLorFilesThread createRalvaLorFilesThread;
    public ApplyRalvaLorFilterThread applyFilterThread;
    public ApplyRalvaLorPaintThread paintThread;
    public ApplyRalvaLorRotateThread rotateThread;
    public ApplyRalvaLorTextThread applyTextThread;
    public ImageSource bitmapCache;
    public DialogManager dialogManager;
    public PopupWindow popupWindow;
    public PdfConvertSettings convertSettings;
    public CaptureUseCase imageCapture;
    public CameraHandle cameraControl;
    public androidx.camera.lifecycle.d_2 cameraProvider;
    public PanelAnimations animationHelper;
    public TuneOptions tuneOptions;
    public ProjectAdapter projectStore;
    public ImageAdapter imageSelection;
    public FolderAdapter bitmapLoader;
    public SelectedImageAdapter selectedImages;
    public FullscreenImageAdapter imageStore;
    public ImageEditorAdapter imageEditorFiles;
    public ProjectDetailsAdapter fileAdapter;
    public CropImageAdapter cropImageAdapter;
    public SaveRalvaLorFilesThread saveRalvaLorFilesThread;
    public RalvaLorAdapter pageCounter;
    public PreviewAdapter editorFileAdapter;
    public FilterAdapter brushColorHandler;
    public FilterAdapter adjustModel;
    public int selectedPosition = -1;
    public int currentPosition = -1;
    public int pageMode = 1;
    public int lastAction = -1;
    public int outputMode = 1;
    public int pendingAction = -1;
    public int cropMode = -1;
    public int editorIndex = -1;
    public int pendingAction2 = -1;
    public int contrastLevel = 0;
    public int rotation = 0;
    public PdfProject currentProject = null;
    public boolean adShown = false;
    public boolean rotationChanged = false;
    public boolean gridVisible = false;
    public boolean filtersChanged = false;
    public boolean cropChanged = false;
    public boolean filterChanged = false;
    public boolean keepEditorOpen = false;
    public boolean selectionMode = false;
    public final ArrayList selectedFiles = new ArrayList<>();
    public final ArrayList editorFiles = new ArrayList<>();
    public final ArrayList capturedPaths = new ArrayList<>();
    public RalvaLorFile currentEditorFile = null;
    /**
     * Bound to the main looper, so adLoadingTimeout can be cancelled from the ad callbacks on the
     * same handler it is removed from.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public AdmobAds admobAds = null;
    public boolean pendingAction3 = false;
    /**
     * -1 means no step is waiting for an interstitial. onInterstitialLoaded then only hides the
     * loading state and shows nothing.
     */
    public int interstitialStep = -1;

    public final HelperListener helperListener = new HelperListener() {
        public final void onReady() {
            if (!isViewAttached()) {
                return;
            }
            // Hopped onto the UI thread so the task touches views only there. It is skipped
            // entirely once the view is detached.
            view.getHostActivity().runOnUiThread(new LocaleTaskRunnable(this, 7));
        }
    };

    public final CleanableEditText.ClearListener editTextListener = new CleanableEditText.ClearListener() {};

    public final CreateImageEditorFilesThread.ImageListener editorFilesListener =
            new CreateImageEditorFilesThread.ImageListener() {};

    public final GeneratePdfThread.Callback generatePdfListener = new GeneratePdfThread.Callback() {};

    public final GetImagesThread.Callback getImagesListener = new GetImagesThread.Callback() {};

    public final CreateProjectFilesThread.Callback projectFilesListener = new CreateProjectFilesThread.Callback() {};

    public final ImageAdapter.ImageListener imageLoaderListener = new ImageAdapter.ImageListener() {};

    public final PresenterHolder presenterHolder = new PresenterHolder(this, 5);

    public final AdsCallback adsCallback = new AdsCallback() {
        public final void onInitialized() {
            if (!isViewAttached() || admobAds == null) {
                return;
            }
            AdmobAds ads = admobAds;
            MainActivity activity = view.getHostActivity();
            // Loads requested before initialization are only flagged. Each flag is cleared after
            // its load, so a repeated onInitialized does not load again.
            if (ads.pendingBannerLoad) {
                ads.loadBanner();
                ads.pendingBannerLoad = false;
            }
            if (ads.pendingInterstitialLoad) {
                ads.loadInterstitial(activity);
                ads.pendingInterstitialLoad = false;
            }
        }

        public final void onInterstitialClosed() {
            if (!isViewAttached()) {
                return;
            }
            // Cancel the pending timeout first, or it could fire after the ad has closed.
            mainHandler.removeCallbacks(adLoadingTimeout);
            view.hideAdLoading();
            onInterstitialFinished();
        }

        public final void onInterstitialLoaded() {
            if (!isViewAttached()) {
                return;
            }
            mainHandler.removeCallbacks(adLoadingTimeout);
            view.hideAdLoading();
            // An ad that arrives while no step is waiting is kept loaded but not shown.
            if (interstitialStep == -1) {
                return;
            }
            AdmobAds ads = admobAds;
            // When the ad is shown, onInterstitialFinished waits for onInterstitialClosed. For
            // premium users, or when no ad object exists, the flow continues at once so the
            // waiting step never stalls.
            if (ads != null && !AppConfig.getInstance().premium && ads.interstitialAd != null) {
                MainActivity activity = view.getHostActivity();
                if (!AppConfig.getInstance().premium && ads.interstitialAd != null) {
                    AdmobAds.log("Interstitial showed");
                    ads.interstitialAd.show(activity);
                }
            } else {
                onInterstitialFinished();
            }
        }

        public final void onInterstitialLoadRequested() {
            if (!isViewAttached() || admobAds == null) {
                return;
            }
            admobAds.loadInterstitial(view.getHostActivity());
        }

        public final void onAdsLoadRequested() {
            if (!isViewAttached() || admobAds == null) {
                return;
            }
            admobAds.loadAds(view.getHostActivity());
        }
    };

    public final FolderAdapter.FolderListener bitmapListener = new FolderAdapter.FolderListener() {};

    public final DialogManager.Callback dialogListener = new DialogManager.Callback() {};

    public final o_2 projectDetailsTouchHelper = new o_2(new o_2.d_2() {

        // Restores the scale and alpha that f sets while dragging, so a dropped item does not stay
        // enlarged and faded.
        @Override
        public final void a(RecyclerView recyclerView, RecyclerView.b0_2 viewHolder) {
            super.a(recyclerView, viewHolder);
            viewHolder.a.setAlpha(1.0f);
            viewHolder.a.setScaleY(1.0f);
            viewHolder.a.setScaleX(1.0f);
        }

        @Override
        public final boolean e(RecyclerView.b0_2 from, RecyclerView.b0_2 to) {
            // The "add image" cell can't be moved and nothing can be dropped on it.
            if (from instanceof ProjectDetailsAdapter.AddImageViewHolder
                    || to instanceof ProjectDetailsAdapter.AddImageViewHolder) {
                return false;
            }

            // Moving by adjacent swaps shifts every item in between by one. For example, fromPos 1
            // and toPos 4 swap (1,2), (2,3), (3,4). The dragged item ends at 4 and the old items
            // 2..4 move to 1..3.
            int fromPos = from.c();
            int toPos = to.c();
            ProjectDetailsAdapter adapter = fileAdapter;
            int distance = Math.abs(toPos - fromPos);
            if (fromPos < toPos) {
                for (int i = fromPos; i < toPos; i++) {
                    List<ProjectFile> files = adapter.files;
                    Collections.swap(files, i, i + 1);
                }
            } else {
                for (int i = fromPos; i > toPos; i--) {
                    List<ProjectFile> files = adapter.files;
                    Collections.swap(files, i, i - 1);
                }
            }
            adapter.a.c(fromPos, toPos);
            // Starting at the smaller index with distance + 1 items covers both endpoints and
            // everything between. In the example above that is positions 1..4, four items, so each
            // is rebound with its new position.
            adapter.h(Math.min(fromPos, toPos), distance + 1, "UPDATE_POSITION");

            // Any drag marks the project as manually sorted, so its order is taken from this list
            // from now on.
            PdfProject project = currentProject;
            if (project != null) {
                project.setManualSort(true);
            }

            return true;
        }

        @Override
        public final void f(RecyclerView.b0_2 viewHolder, int actionState) {
            // 2 = dragging
            if (actionState == 2 && viewHolder != null) {
                viewHolder.a.setScaleY(1.1f);
                viewHolder.a.setScaleX(1.1f);
                viewHolder.a.setAlpha(0.7f);
            }
        }

        // Drag in all four directions, no swipe.
        @Override
        public final int b() {
            return 983055;
        }

        @Override
        public final void g() {
        }

    });

    public final o_2 selectedImagesTouchHelper =
            new o_2(new o_2.d_2() {

                @Override
                public final void a(RecyclerView recyclerView, RecyclerView.b0_2 viewHolder) {
                    super.a(recyclerView, viewHolder);
                    viewHolder.a.setAlpha(1.0f);
                    viewHolder.a.setScaleY(1.0f);
                    viewHolder.a.setScaleX(1.0f);
                }

                @Override
                public final boolean e(RecyclerView.b0_2 from, RecyclerView.b0_2 to) {
                    // Same adjacent-swap reorder as the project list, applied to adapter.images.
                    // Here there is no fixed cell to exclude.
                    int fromPos = from.c();
                    int toPos = to.c();
                    SelectedImageAdapter adapter = selectedImages;
                    int distance = Math.abs(toPos - fromPos);
                    if (fromPos < toPos) {
                        for (int i = fromPos; i < toPos; i++) {
                            ArrayList images = adapter.images;
                            Collections.swap(images, i, i + 1);
                        }
                    } else {
                        for (int i = fromPos; i > toPos; i--) {
                            ArrayList images = adapter.images;
                            Collections.swap(images, i, i - 1);
                        }
                    }
                    adapter.a.c(fromPos, toPos);
                    // Rebinds positions min(fromPos, toPos) through max(fromPos, toPos),
                    // inclusive.
                    adapter.h(Math.min(fromPos, toPos), distance + 1, "UPDATE_POSITION");
                    return true;
                }

                @Override
                public final void f(RecyclerView.b0_2 viewHolder, int actionState) {
                    if (actionState == 2 && viewHolder != null) {
                        viewHolder.a.setScaleY(1.1f);
                        viewHolder.a.setScaleX(1.1f);
                        viewHolder.a.setAlpha(0.7f);
                    }
                }

                // Horizontal drag only, no swipe.
                @Override
                public final int b() {
                    return 786444;
                }

                @Override
                public final void g() {}
            });

    public final o_2 editorFilesTouchHelper =
            new o_2(new o_2.d_2() {

                @Override
                public final void a(RecyclerView recyclerView, RecyclerView.b0_2 viewHolder) {
                    super.a(recyclerView, viewHolder);
                    viewHolder.a.setAlpha(1.0f);
                    viewHolder.a.setScaleY(1.0f);
                    viewHolder.a.setScaleX(1.0f);
                }

                @Override
                public final boolean e(RecyclerView.b0_2 from, RecyclerView.b0_2 to) {
                    // Reorders the presenter's own editorFiles list, not a list held by an
                    // adapter.
                    int fromPos = from.c();
                    int toPos = to.c();
                    int distance = Math.abs(toPos - fromPos);
                    if (fromPos < toPos) {
                        for (int i = fromPos; i < toPos; i++) {
                            Collections.swap(editorFiles, i, i + 1);
                        }
                    } else {
                        for (int i = fromPos; i > toPos; i--) {
                            Collections.swap(editorFiles, i, i - 1);
                        }
                    }
                    editorFileAdapter.a.c(fromPos, toPos);
                    editorFileAdapter.h(Math.min(fromPos, toPos), distance + 1, "UPDATE_POSITION");
                    // The move is reported to both editorFileAdapter and pageCounter. Only
                    // editorFileAdapter gets the position-range refresh.
                    pageCounter.a.c(fromPos, toPos);
                    // After any move, gridVisible and selectionMode are both true. Nothing in this
                    // callback sets them back.
                    if (!gridVisible) {
                        gridVisible = true;
                    }
                    if (!selectionMode) {
                        selectionMode = true;
                    }
                    return true;
                }

                @Override
                public final void f(RecyclerView.b0_2 viewHolder, int actionState) {
                    if (actionState == 2 && viewHolder != null) {
                        viewHolder.a.setScaleY(1.1f);
                        viewHolder.a.setScaleX(1.1f);
                        viewHolder.a.setAlpha(0.7f);
                    }
                }

                // Horizontal drag only, no swipe.
                @Override
                public final int b() {
                    return 786444;
                }

                @Override
                public final void g() {}
            });

    public final ProjectDetailsAdapter.ItemActionListener itemActionCallback = new ProjectDetailsAdapter.ItemActionListener() {
        public final void onItemSelected(ProjectFile file) {
            // Selection only ever adds here. A file is marked TRUE and never unmarked, and it is
            // keyed by its id, so files sharing an id share one mark.
            if (!isViewAttached()) return;

            // The first long-pressed file switches the list into selection mode before the file
            // itself is marked.
            if (!fileAdapter.selectionMode) {
                enableFileSelectionMode();
            }

            ProjectDetailsAdapter adapter = fileAdapter;
            // A file no longer in adapter.files is not marked, but the title and menu are still
            // refreshed.
            if (adapter.files.contains(file)) {
                int pos = adapter.files.indexOf(file);
                adapter.selectedMap.put(file.getId(), Boolean.TRUE);
                adapter.f(pos, "UPDATE_SELECTION");
            }

            view.setFileSelectionTitle(
                    view.getActivityView().getString(
                            ru.quavilio.imagetopdfconverter.R.string.selected_items,
                            Integer.valueOf(fileAdapter.getSelectedCount())
                    )
            );

            view.updateFileSelectionMenu();
        }
    };

    public final ProjectAdapter.ProjectListener projectListener = new ProjectAdapter.ProjectListener() {

        public final void onProjectSelected(PdfProject pdfProject) {
            if (!isViewAttached()) return;

            // The first selection turns on selection mode and refreshes every project row with
            // UPDATE_SELECTION_MODE, so all rows redraw in selection style together.
            if (!projectStore.selectionMode) {
                projectStore.selectionMode = true;

                projectStore.h(
                        0,
                        projectStore.projects.size(),
                        "UPDATE_SELECTION_MODE"
                );

                view.showProjectSelectionBar();
                view.hideProjectActions();
            }

            if (projectStore.projects.contains(pdfProject)) {
                int pos = projectStore.projects.indexOf(pdfProject);
                projectStore.selectedMap.put(pdfProject.getId(), Boolean.TRUE);

                projectStore.f(pos, "UPDATE_SELECTION");
            }

            // The count is the size of selectedMap, so it counts every id that has an entry.
            view.setProjectSelectionTitle(
                    view.getActivityView().getString(
                            ru.quavilio.imagetopdfconverter.R.string.selected_items,
                            Integer.valueOf(projectStore.selectedMap.size())
                    )
            );

            view.updateProjectSelectionMenu();
        }
    };

    public final FilterAdapter.FilterListener adjustFilterListener = new FilterAdapter.FilterListener() {
        @Override
        public final void onAdjustSelected() {
            if (!isViewAttached()) return;
            view.openAdjustPanel();
        }

        @Override
        public final void onFilterSelected(String filterType) {
            if (!isViewAttached()) return;
            // Records that a filter changed before the preview reloads, so the change is known
            // even if the load is cancelled.
            filtersChanged = true;
            adjustModel.selectFilter(filterType);
            loadPreviewImage(filterType);
        }
    };

    public final FilterAdapter.FilterListener brushColorListener = new FilterAdapter.FilterListener() {
        @Override
        public final void onAdjustSelected() {
            if (!isViewAttached()) return;
            clearFilterSelection();
        }

        @Override
        public final void onFilterSelected(String filterType) {
            if (!isViewAttached()) return;
            brushColorHandler.selectFilter(filterType);

            // pos must be a valid index into imageEditorFiles.files. The file at that index is
            // changed in place.
            int pos = view.getCurrentEditorPosition();
            ImageEditorAdapter adapter = imageEditorFiles;
            ImageEditorFile file = (ImageEditorFile) adapter.files.get(pos);

            // A new filter resets the manual adjustments.
            file.setFilter(filterType);
            file.setContrast(1.0f);
            file.setBrightness(1.0f);
            file.setSaturation(1.0f);

            adapter.e(pos);
        }
    };

    public final CropEditorImagesThread.Callback cropEditorListener =
            new CropEditorImagesThread.Callback() {};

    public final CreateRalvaLorFilesThread.PdfListener ralvaLorListener =
            new CreateRalvaLorFilesThread.PdfListener() {};

    public final ApplyRalvaLorTextThread.TextListener ralvaLorTextCallback =
            new ApplyRalvaLorTextThread.TextListener() {};

    public final ApplyRalvaLorRotateThread.RotateListener rotateApplyCallback =
            new ApplyRalvaLorRotateThread.RotateListener() {};

    public final ApplyRalvaLorPaintThread.PaintCallback paintApplyCallback =
            new ApplyRalvaLorPaintThread.PaintCallback() {};

    public final SaveRalvaLorFilesThread.Listener savePdfFilesCallback =
            new SaveRalvaLorFilesThread.Listener() {};

    public final ApplyRalvaLorFilterThread.FilterCallback filterListener =
            new ApplyRalvaLorFilterThread.FilterCallback() {};

    public final CropPhotosThread.Callback cropPhotosListener = new CropPhotosThread.Callback() {};

    public final LoadImageThread.Callback loadBitmapCallback = new LoadImageThread.Callback() {
        @Override
        public final void onStart() {
            if (!isViewAttached()) return;
            view.showImageLoading();
        }

        @Override
        public final void onLoaded(Bitmap bitmap) {
            if (!isViewAttached()) return;
            view.hideImageLoading();

            // pendingAction2 picks the target: 1 image preview, 2 project preview, 3 tune preview,
            // 4 slide preview. Any other value only hides the loading state and drops the bitmap.
            switch (pendingAction2) {
                case 1:
                    view.showImagePreview(bitmap);
                    break;
                case 2:
                    view.showProjectPreview(bitmap);
                    break;
                case 3:
                    view.showTunePreview(bitmap);
                    // Tune values are restored only when tuneOptions exists. Otherwise the sliders
                    // keep whatever they showed.
                    if (tuneOptions != null) {
                        view.setTuneValues(tuneOptions.getBrightness(), tuneOptions.getSaturation(), tuneOptions.getContrast());
                    }
                    break;
                case 4:
                    // Only the aspect matters here. For example, 1200x800 is landscape and gives
                    // (-1, -2), while 800x1200 gives (-2, -1). A square image counts as portrait.
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();

                    // Landscape images fill the width, portrait ones the height.
                    view.setSlidePreviewSize(height < width ? -1 : -2, height < width ? -2 : -1);
                    view.showSlidePreview(bitmap);
                    break;
            }
        }

        @Override
        public final void onCancelled() {
            // Releases loadPreviewThread and clears the field, so the next preview load starts a
            // new thread.
            LoadImageThread thread = loadPreviewThread;
            if (thread != null) {
                thread.release();
                loadPreviewThread = null;
            }
        }

        @Override
        public final void onError() {
            view.hideImageLoading();
        }
    };

    public final LoadImageThread.Callback adjustPreviewCallback = new LoadImageThread.Callback() {
        /**
         * Updates the filter preview bitmap in the adapter
         * and refreshes its items.
         */
        @Override
        public final void onLoaded(Bitmap previewBitmap) {
            if (!isViewAttached()) return;
            FilterAdapter adapter = adjustModel;
            adapter.previewBitmap = previewBitmap;
            // Refreshes all filter items from 0 with the UPDATE_IMAGE payload, so every thumbnail
            // picks up the new bitmap.
            adapter.h(0, adapter.filters.size(), "UPDATE_IMAGE");
        }

        /**
         * Releases the loading thread.
         */
        @Override
        public final void onCancelled() {
            // This callback owns loadImageThread, not loadPreviewThread. Clearing it lets the next
            // adjust preview start a new thread.
            LoadImageThread thread = loadImageThread;
            if (thread != null) {
                thread.release();
                loadImageThread = null;
            }
        }

        @Override
        public final void onStart() {
        }

        @Override
        public final void onError() {
        }
    };

}
