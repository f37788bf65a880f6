/*
 * Runs the main activity's whole flow as a set of numbered screens (switchScreen codes 0 to 11): a
 * project list, image selection from storage or the camera, an image editor, a cropper, project
 * details, a page editor (RalvaLor, reported to analytics as the PDF editor), a PDF viewer, a pro
 * purchase window and settings. Taps from the view, results from the background jobs, ad events
 * and billing updates all arrive here and change adapters, flags and the view. The return-screen
 * fields, currentProject and the editor change flags decide where back and close lead, so each
 * must be set before the screen switch that reads it. onViewCreate must run before the other entry
 * points, because it builds the adapters, animations, dialog manager and ads object that they use
 * without null checks.
 */
package ru.quavilio.imagetopdfconverter.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.core.TorchState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewbinding.ViewBindings;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.common.util.concurrent.ListenableFuture;
import com.yandex.metrica.YandexMetrica;
import app.adapter.CropImageAdapter;
import app.adapter.FilterAdapter;
import app.adapter.FolderAdapter;
import app.adapter.FolderComparator;
import app.adapter.FullscreenImageAdapter;
import app.adapter.ImageAdapter;
import app.adapter.ImageEditorAdapter;
import app.adapter.PdfViewerAdapter;
import app.adapter.PreviewAdapter;
import app.adapter.ProjectAdapter;
import app.adapter.ProjectDetailsAdapter;
import app.adapter.RalvaLorAdapter;
import app.adapter.SelectedImageAdapter;
import app.billing.BillingManager;
import app.binding.RenameDialogBinding;
import cache.ImageCache;
import config.AppConfig;
import app.dialog.actions.ActionClickListener;
import app.dialog.actions.DialogButtonClickListener;
import app.dialog.actions.ButtonClickAnimator;
import app.dialog.actions.DialogDismissListener;
import app.dialog.actions.DialogOptionClickListener;
import app.dialog.actions.EditorFileClickListener;
import app.dialog.actions.FocusSelectTask;
import app.dialog.actions.HideOnEndListener;
import app.dialog.actions.HolderClickListener;
import app.dialog.actions.ItemActionClickListener;
import app.dialog.actions.ListClickListener;
import app.dialog.actions.ListSortClickListener;
import app.dialog.actions.OptionClickListener;
import app.dialog.actions.PanelAnimations;
import app.dialog.actions.ProjectClickListener;
import app.dialog.actions.ShowAndEnableListener;
import app.dialog.actions.ShowOnStartListener;
import app.image.ImageSource;
import app.imaging.BitmapUtils;
import app.imaging.FileUtils;
import app.imaging.StoragePermissions;
import app.imaging.UiUtils;
import app.listener.PresenterHolder;
import app.log.EventLog;
import app.mvp.MvpActivity;
import app.pdf.ui.MainActivityView;
import app.pdf.ui.ToolbarView;
import app.ralvalor.text.TextItem;
import app.ralvalor.text.TextListener;
import app.tasks.LocaleTaskRunnable;
import app.touch.TouchHandler;
import binding.ExitDialogBinding;
import brush.BrushSettings;
import callback.PresenterCallback;
import databinding.ConfirmDialogBinding;
import databinding.DebugDialogBinding;
import databinding.DialogConfirmBinding;
import databinding.DialogMessageBinding;
import databinding.DiscardDialogBinding;
import logging.LogEntry;
import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.abstracts.BasePresenter;
import ru.quavilio.imagetopdfconverter.ads.AdmobAds;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.CropImage;
import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.model.ImageFolder;
import ru.quavilio.imagetopdfconverter.model.PdfConvertSettings;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.model.TuneOptions;
import ru.quavilio.imagetopdfconverter.rotate.HorizontalProgressWheelView;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorFilterThread;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorPaintThread;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorRotateThread;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorTextThread;
import ru.quavilio.imagetopdfconverter.thread.CreateImageEditorFilesThread;
import ru.quavilio.imagetopdfconverter.thread.CreateProjectFilesThread;
import ru.quavilio.imagetopdfconverter.thread.CreateRalvaLorFilesThread;
import ru.quavilio.imagetopdfconverter.thread.CropEditorImagesThread;
import ru.quavilio.imagetopdfconverter.thread.CropPhotosThread;
import ru.quavilio.imagetopdfconverter.thread.GeneratePdfThread;
import ru.quavilio.imagetopdfconverter.thread.GetImagesThread;
import ru.quavilio.imagetopdfconverter.thread.LoadCacheImageThread;
import ru.quavilio.imagetopdfconverter.thread.LoadImageThread;
import ru.quavilio.imagetopdfconverter.thread.SaveRalvaLorFilesThread;
import settings.AppSettings;
import app.dialog.actions.HideAndEnableListener;
import app.dialog.actions.ToggleVisibilityListener;
import ui.click.MainPresenterCallback;
import ui.click.OrientationClickListener;
import ui.click.PdfActionClickListener;
import ui.click.PortraitClickListener;
import ui.click.PresenterDialogClickListener;
import ui.click.QualityClickListener;
import listener.ProjectRenameClickListener;
import listener.BindingClickListener;
import ui.ProSwitchListener;


/**
 * Presenter for the main activity. It holds the current screen, the sort and editor modes, and the
 * worker threads. Almost every entry point returns at once when no view is attached.
 * Each worker field holds at most one job: the old job is released before a new one is
 * created.
 */
public class MainActivityPresenter extends BasePresenter<MainActivityView> implements ToolbarView {

    /**
     * Cancelled through mainHandler as soon as an interstitial loads or closes, so it cannot act
     * after the ad has already been handled.
     * Posted with a 10000 ms delay when no interstitial ad is ready after a conversion; it is the
     * fallback for an ad that never loads.
     */
    public final Runnable adLoadingTimeout = () -> this.adsCallback.onInterstitialFailed();
    /**
     * Set up by openPdfViewer with the page size, margin and scale worked out for currentProject.
     * It is reset when the viewer closes, when a project with a PDF is opened from its row, and by
     * resetProjectPages.
     */
    public PdfViewerAdapter pdfViewerAdapter;
    /**
     * Scans the device's images for the selection screen. loadImages releases any scan it already
     * holds before starting a new one, and createImageEditorFiles releases and clears it before
     * the picked images are turned into editor files.
     */
    public GetImagesThread imagesThread;
    /**
     * The conversion job for currentProject, started by generatePdf with generatePdfListener. Only
     * the newest job is kept; an older one is released when a new conversion begins.
     */
    public GeneratePdfThread generatePdfThread;
    /**
     * Writes pages into a project's folder. createProjectFiles hands it the image editor's files
     * and duplicateProject hands it the pages of the project being copied; both report through
     * createProjectFilesListener.
     */
    public CreateProjectFilesThread createProjectThread;
    /**
     * Turns the images picked on the selection screen into image editor files. Their ids start
     * after the open project's last file id, or at 0 when no project is open.
     */
    public CreateImageEditorFilesThread createImageEditorThread;
    /**
     * Loads the image editor's current page through bitmapCache for the filter previews.
     * cacheImageCallback.onFinished releases it and sets the field to null.
     */
    public LoadCacheImageThread cacheImageThread;
    /**
     * Loads a small thumbnail, a sixth of the screen, of the page being filtered in the PDF editor
     * so every filter cell can preview it. filterThumbnailCallback and closeFilterTool release it.
     */
    public LoadImageThread filterThumbnailThread;
    /**
     * Loads a half-screen preview of currentRalvaLorFile. previewLoadCallback chooses where the
     * bitmap goes from editorMode and clears this field when the load ends.
     */
    public LoadImageThread loadPreviewThread;
    /**
     * Crop job for camera photos, used only when the cropper was opened from the camera
     * (cropperReturnScreen 7).
     */
    public CropPhotosThread cropPhotosThread;
    /**
     * Crop job that works on image editor pages (cropperReturnScreen 2) or PDF editor pages (10);
     * CropEditorCallback closes the cropper when it ends.
     */
    public CropEditorImagesThread cropEditorImagesThread;
    /**
     * Prepares the PDF editor's working files from the current project's files; openRalvaLor
     * starts it.
     */
    public CreateRalvaLorFilesThread createRalvaLorFilesThread;
    /**
     * The four apply jobs each write one kind of edit into currentRalvaLorFile: filter and tune
     * here, then paint, rotation and text. applyCurrentEdit picks one from editorMode, and each
     * starter releases the job of its own kind before making a new one.
     */
    public ApplyRalvaLorFilterThread applyFilterThread;
    public ApplyRalvaLorPaintThread paintThread;
    public ApplyRalvaLorRotateThread rotateThread;
    public ApplyRalvaLorTextThread applyTextThread;
    /**
     * Bitmap memory cache shared by the image grid, folder list, picked-image strip and the image
     * editor's cache loads. onViewCreate sizes it to an eighth of the heap limit in kilobytes, and
     * onViewDestroy evicts everything in it.
     */
    public ImageSource bitmapCache;
    /**
     * Shows one dialog at a time: every dialog builder below calls dismissDialog before it sets a
     * new Dialog. It is made in onViewCreate and made again lazily wherever it is found null.
     */
    public DialogManager dialogManager;
    /**
     * The drop-down that showPopupMenu last opened. dismissPopup closes it and sets it to null
     * before another popup opens and when the view pauses.
     */
    public PopupWindow popupWindow;
    /**
     * Working copy of the conversion options shown in the settings panel. prepareConversion fills
     * it from the project; savePdfSettings and generatePdf write it back to the project.
     */
    public PdfConvertSettings convertSettings;
    /**
     * The CameraX capture use case, camera and provider are set together by CameraProviderCallback
     * once the provider is ready and cleared by releaseCamera. takePhoto shows an error toast
     * while imageCapture is null, and toggleFlashlight does nothing while camera is null.
     */
    public ImageCapture imageCapture;
    public Camera camera;
    public ProcessCameraProvider cameraProvider;
    /**
     * Holds the shared Animation objects for panels, overlays, sort and folder arrows and the
     * shutter. One object serves every view it is started on, so each show or hide call sets that
     * object's listener again.
     */
    public PanelAnimations animationHelper;
    /**
     * Brightness, contrast and saturation being adjusted. In the image editor it is a copy of the
     * current page's options made by openTunePanel; in the PDF editor's filter mode openFilterTool
     * starts it fresh. While it is null the adjustment handlers return at once.
     */
    public TuneOptions tuneOptions;
    /**
     * projects is the visible list, which the search filter rebuilds; selectedProjects holds every
     * loaded project and is the source the filter copies from. Selection in this adapter is kept
     * by project id in selectedIds.
     */
    public ProjectAdapter projectAdapter;
    /**
     * allImages holds every image the scan has found; images holds those of the chosen folder. The
     * grid shows images after a header row at adapter position 0, so list index i is adapter
     * position i + 1.
     */
    public ImageAdapter imageAdapter;
    /**
     * Folder list headed by the default "all images" entry, with per-folder counts that addImage
     * keeps up to date.
     */
    public FolderAdapter folderAdapter;
    /**
     * The picked images in import order. The user can drag to reorder them through
     * selectedImagesTouchHelper.
     */
    public SelectedImageAdapter selectedImageAdapter;
    /**
     * Pager over the images of one folder. addImage updates it only while the fullscreen view is
     * visible.
     */
    public FullscreenImageAdapter fullscreenAdapter;
    /**
     * editFiles are the image editor's pages. The view's image editor position indexes this list
     * directly in the rotate, tune and filter methods.
     */
    public ImageEditorAdapter imageEditorAdapter;
    /**
     * Pages of the current project on the details screen. It has a selection mode keyed by file
     * id, a sort mode for dragging, and an add-image cell that is hidden in both modes.
     */
    public ProjectDetailsAdapter fileAdapter;
    /**
     * Pages loaded into the cropper. Each opener clears it and then fills cropItems before showing
     * page 0.
     */
    public CropImageAdapter cropImageAdapter;
    public SaveRalvaLorFilesThread saveRalvaLorFilesThread;
    /**
     * Page pager and thumbnail strip of the PDF editor. The strip marks its selected page by file
     * id in selectedId, with -1 meaning no selection.
     */
    public RalvaLorAdapter ralvaLorAdapter;
    public PreviewAdapter ralvaLorPreviewAdapter;
    /**
     * imageFilterAdapter serves the image editor and ralvaLorFilterAdapter the PDF editor's filter
     * mode. Each has its own listener, and each holds the preview bitmap that its filter cells
     * draw.
     */
    public FilterAdapter imageFilterAdapter;
    public FilterAdapter ralvaLorFilterAdapter;
    /**
     * Screen code used by switchScreen: 0 project list, 1 image selection, 2 image editor, 3
     * project details, 4 convert result, 5 welcome, 6 pro window, 7 camera, 8 cropper, 9 settings,
     * 10 PDF editor, 11 PDF viewer. It is -1 until the first switch, and then nothing is hidden.
     */
    public int currentScreen = -1;
    // Current sort type
    public int sortType = -1;
    // Current sort order
    public int sortOrder = 1;
    /**
     * The screen shown before the pro window opened, stored by loadPrices. openPendingScreen acts
     * on 0 and 9 and then sets it back to -1.
     */
    public int proReturnScreen = -1;
    /**
     * The plan chosen on the pro window: 0 weekly, 1 yearly, 2 one-time, as purchaseSubscription
     * maps them. loadPrices and showThirdTab set 1, selectListLayout sets 0 and selectGridLayout
     * sets 2.
     */
    public int outputMode = 1;
    /**
     * The screen the camera was opened from. leaveCamera only tells 5 apart from every other value
     * and then sets it to -1.
     */
    public int cameraReturnScreen = -1;
    /**
     * The screen the cropper was opened from. 2 (image editor), 7 (camera) and 10 (PDF editor)
     * pick both the crop job in cropSelectedImages and the screen that closeImageCropper returns
     * to.
     */
    public int cropperReturnScreen = -1;
    /**
     * The screen the PDF viewer was opened from. closePdfViewer goes back to the project's files
     * for 3 and to the project list for any other value, then sets it to -1.
     */
    public int pdfViewerReturnScreen = -1;
    /**
     * One-shot target that resumePendingCapture reads; 0 reopens image selection. The value is set
     * back to -1 after each read.
     */
    public int pendingCaptureScreen = -1;
    /**
     * Counts calls to showDebugDialog. It goes back to 0 only after the debug dialog has opened,
     * so the next dialog again needs five calls.
     */
    public int debugTapCount = 0;
    /**
     * Degrees, set back to 0 by resetEditorTool case 1.
     * Kept in 0..359 by rotateBy.
     */
    public int rotation = 0;
    // Current project
    public PdfProject currentProject = null;
    /**
     * Set true when the image selection is closed by onCloseRequested and false when it is left
     * with back.
     */
    public boolean imagesNeedReload = false;
    /**
     * rotationChanged, pagesChanged, filtersChanged, paintChanged and textAdded record unsaved
     * edits in the PDF editor. The confirmDiscard methods show a dialog only when the flag for
     * their tool is set, and onRalvaLorBack checks pagesChanged before leaving the page list.
     */
    public boolean rotationChanged = false;
    public boolean pagesChanged = false;
    public boolean filtersChanged = false;
    public boolean paintChanged = false;
    public boolean textAdded = false;
    /**
     * Cleared when back closes the image editor's tune panel in handleBackPressed.
     */
    public boolean keepEditorOpen = false;
    /**
     * Set by a drag in the PDF editor strip and passed to the save job with the pages.
     * closeRalvaLor clears it.
     */
    public boolean pagesReordered = false;
    /**
     * Pages removed in the PDF editor. They go to SaveRalvaLorFilesThread with the remaining
     * pages, and closeRalvaLor empties the list.
     */
    public final ArrayList deletedPages = new ArrayList<>();
    /**
     * Working pages of the PDF editor. The pager position indexes this list directly, so it must
     * stay in the same order and size as the pages the pager shows.
     */
    public final ArrayList<RalvaLorFile> ralvaLorFiles = new ArrayList<>();
    /**
     * Absolute paths of the photos taken in this camera session, in capture order. closeCamera
     * clears it and the cropper opens on these paths.
     */
    public final ArrayList<String> capturedPaths = new ArrayList<>();
    // Current PDF editor file
    public RalvaLorFile currentRalvaLorFile = null;
    /**
     * Handler on the main looper. It is used for the interstitial timeout, so removeCallbacks on
     * this same handler can cancel the pending post.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in onViewCreate only for users without premium, and its ads are destroyed when pro
     * is activated. Every use of this field checks it for null first.
     */
    public AdmobAds admobAds = null;
    /**
     * Set by resumePendingCapture just before it reopens image selection.
     */
    public boolean captureResumed = false;
    /**
     * The step waiting for an interstitial: 0 after a conversion, -1 when nothing waits.
     * resumePendingOpen reads it and clears it.
     */
    public int interstitialStep = -1;

    /**
     * Installed as BillingManager's listener by onViewCreate and onViewResume when that slot is
     * empty, and removed by onViewPause.
     */
    public final ShowAdListener billingListener = new ShowAdListener();

    /**
     * The billing listener kept in BillingManager.listener. It is told when a verified unlimited
     * purchase is found.
     */
    public final class ShowAdListener {
        /**
         * Lets code that holds only this listener reach the outer presenter.
         */
        public final MainActivityPresenter presenter = MainActivityPresenter.this;

        /**
         * Runs LocaleTaskRunnable task 7 through runOnUiThread, which runs it at once when already
         * on the UI thread and posts it otherwise. Nothing runs while no view is attached.
         */
        public final void onBillingUpdated() {
            if (!isViewAttached()) {
                return;
            }
            view.getHostActivity().runOnUiThread(new LocaleTaskRunnable(this, 7));
        }
    }

    public final CleanableEditTextListener searchListener = new CleanableEditTextListener();

    public final GeneratePdfCallback generatePdfListener = new GeneratePdfCallback();

    public final GetImagesCallback getImagesListener = new GetImagesCallback();

    public final ImageLoaderListener imageLoaderListener = new ImageLoaderListener();

    public final AdsPresenterCallback adsCallback = new AdsPresenterCallback();

    /**
     * Ad events from AdmobAds, kept in AdmobAds.presenterCallback while the view is resumed.
     */
    public final class AdsPresenterCallback {
        /**
         * Lets code that holds only this callback reach the outer presenter.
         */
        public final MainActivityPresenter presenter = MainActivityPresenter.this;

        /**
         * Runs the banner and interstitial loads that were asked for before the ads SDK finished
         * initialising. Each request flag is cleared after its load, so each queued request runs
         * once.
         */
        public final void onInitialized() {
            if (!isViewAttached() || admobAds == null) {
                return;
            }
            AdmobAds ads = admobAds;
            MvpActivity activity = view.getHostActivity();
            if (ads.bannerLoadRequested) {
                ads.loadBanner();
                ads.bannerLoadRequested = false;
            }
            if (ads.interstitialLoadRequested) {
                ads.loadInterstitialAd(activity);
                ads.interstitialLoadRequested = false;
            }
        }

        /**
         * Reached when the ad fails to load and also through the timeout runnable. The timeout is
         * removed first so it cannot fire a second time; then the waiting step goes on without an
         * ad.
         */
        public final void onInterstitialFailed() {
            if (!isViewAttached()) {
                return;
            }
            mainHandler.removeCallbacks(adLoadingTimeout);
            view.hideProgress();
            resumePendingOpen();
        }

        /**
         * The timeout is cancelled and the progress hidden in every case. With no step waiting
         * (interstitialStep -1), a late ad is not shown.
         */
        public final void onInterstitialLoaded() {
            if (!isViewAttached()) {
                return;
            }
            mainHandler.removeCallbacks(adLoadingTimeout);
            view.hideProgress();
            if (interstitialStep == -1) {
                return;
            }
            AdmobAds ads = admobAds;
            // When the ad is shown, resumePendingOpen waits for the ad to be dismissed. For
            // premium users, or when no ad object exists, the flow continues at once so the
            // waiting step never stalls.
            if (ads != null && !AppConfig.getInstance().premium && ads.interstitialAd != null) {
                MvpActivity activity = view.getHostActivity();
                if (!AppConfig.getInstance().premium && ads.interstitialAd != null) {
                    AdmobAds.debugLog("Interstitial showed");
                    ads.interstitialAd.show(activity);
                }
            } else {
                resumePendingOpen();
            }
        }

        /**
         * Loads a new interstitial for the host activity when the ads object asks for one.
         */
        public final void onInterstitialLoadRequested() {
            if (!isViewAttached() || admobAds == null) {
                return;
            }
            admobAds.loadInterstitialAd(view.getHostActivity());
        }

        /**
         * Removes any banner already in the layout before adding the new one, so only one banner
         * view is attached.
         */
        public final void onBannerCreated(AdView banner) {
            if (!isViewAttached()) {
                return;
            }
            view.removeAdsBanner();
            view.addAdsBanner(banner);
        }

        /**
         * Starts ads SDK initialisation for the host activity when the ads object asks for it.
         */
        public final void onAdsLoadRequested() {
            if (!isViewAttached() || admobAds == null) {
                return;
            }
            admobAds.initialize(view.getHostActivity());
        }
    }

    /**
     * Listener handed to the FolderAdapter in onViewCreate.
     */
    public final BitmapLoaderListener folderListener = new BitmapLoaderListener();

    /**
     * Drag-to-reorder for the project details pages. Every accepted drop marks the open project as
     * manually sorted.
     */
    public final ItemTouchHelper projectDetailsTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        // Restores the scale and alpha that onSelectedChanged sets while dragging, so a dropped item does not stay
        // enlarged and faded.
        @Override
        public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setAlpha(1.0f);
            viewHolder.itemView.setScaleY(1.0f);
            viewHolder.itemView.setScaleX(1.0f);
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            // The "add image" cell can't be moved and nothing can be dropped on it.
            if (from instanceof ProjectDetailsAdapter.AddImageViewHolder
                    || to instanceof ProjectDetailsAdapter.AddImageViewHolder) {
                return false;
            }

            // Swapping neighbours step by step moves one item and shifts the rest by one place.
            // Moving from 1 to 4 swaps (1,2), (2,3), (3,4), so the item ends at 4 and the old
            // items 2..4 move to 1..3.
            int fromPos = from.getAdapterPosition();
            int toPos = to.getAdapterPosition();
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
            // UPDATE_POSITION refreshes distance + 1 rows starting at the smaller position, so
            // every row between the two ends shows its new place; a move from 1 to 4 refreshes
            // rows 1 to 4.
            adapter.notifyItemMoved(fromPos, toPos);
            adapter.notifyItemRangeChanged(Math.min(fromPos, toPos), distance + 1, "UPDATE_POSITION");

            // With no project open, only the list order changes.
            PdfProject project = currentProject;
            if (project != null) {
                project.setManualSort(true);
            }

            return true;
        }

        @Override
        public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Lifts the dragged row by scaling it to 110% and fading it to 70% opacity.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                viewHolder.itemView.setScaleY(1.1f);
                viewHolder.itemView.setScaleX(1.1f);
                viewHolder.itemView.setAlpha(0.7f);
            }
        }

        // Drag in all four directions, no swipe.
        @Override
        public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return 983055;
        }

        // Left empty, because the movement flags allow no swipe.
        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

    });

    /**
     * Reorders the strip of picked images, which is the order they are imported in. Unlike the
     * details helper, it sets no project flag.
     */
    public final ItemTouchHelper selectedImagesTouchHelper =
            new ItemTouchHelper(new ItemTouchHelper.Callback() {

                @Override
                public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    viewHolder.itemView.setAlpha(1.0f);
                    viewHolder.itemView.setScaleY(1.0f);
                    viewHolder.itemView.setScaleX(1.0f);
                }

                @Override
                public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                    // Same neighbour-swap and range refresh as the project details helper, applied
                    // to the picked images' item list.
                    int fromPos = from.getAdapterPosition();
                    int toPos = to.getAdapterPosition();
                    SelectedImageAdapter adapter = selectedImageAdapter;
                    int distance = Math.abs(toPos - fromPos);
                    if (fromPos < toPos) {
                        for (int i = fromPos; i < toPos; i++) {
                            ArrayList images = adapter.items;
                            Collections.swap(images, i, i + 1);
                        }
                    } else {
                        for (int i = fromPos; i > toPos; i--) {
                            ArrayList images = adapter.items;
                            Collections.swap(images, i, i - 1);
                        }
                    }
                    adapter.notifyItemMoved(fromPos, toPos);
                    adapter.notifyItemRangeChanged(Math.min(fromPos, toPos), distance + 1, "UPDATE_POSITION");
                    return true;
                }

                @Override
                public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                        viewHolder.itemView.setScaleY(1.1f);
                        viewHolder.itemView.setScaleX(1.1f);
                        viewHolder.itemView.setAlpha(0.7f);
                    }
                }

                // Horizontal drag only, no swipe.
                @Override
                public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    return 786444;
                }

                @Override
                public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}
            });

    /**
     * Reorders the PDF editor's page strip and marks the pages as changed and reordered, so
     * leaving the editor asks first and the save job learns of the new order.
     */
    public final ItemTouchHelper ralvaLorFilesTouchHelper =
            new ItemTouchHelper(new ItemTouchHelper.Callback() {

                @Override
                public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    viewHolder.itemView.setAlpha(1.0f);
                    viewHolder.itemView.setScaleY(1.0f);
                    viewHolder.itemView.setScaleX(1.0f);
                }

                @Override
                public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                    // Reorders the presenter's own ralvaLorFiles list, not a list held by an
                    // adapter.
                    int fromPos = from.getAdapterPosition();
                    int toPos = to.getAdapterPosition();
                    int distance = Math.abs(toPos - fromPos);
                    if (fromPos < toPos) {
                        for (int i = fromPos; i < toPos; i++) {
                            Collections.swap(ralvaLorFiles, i, i + 1);
                        }
                    } else {
                        for (int i = fromPos; i > toPos; i--) {
                            Collections.swap(ralvaLorFiles, i, i - 1);
                        }
                    }
                    ralvaLorPreviewAdapter.notifyItemMoved(fromPos, toPos);
                    ralvaLorPreviewAdapter.notifyItemRangeChanged(Math.min(fromPos, toPos), distance + 1, "UPDATE_POSITION");
                    // The move is reported to both ralvaLorPreviewAdapter and ralvaLorAdapter. Only
                    // ralvaLorPreviewAdapter gets the position-range refresh.
                    ralvaLorAdapter.notifyItemMoved(fromPos, toPos);
                    // After any move, pagesChanged and pagesReordered are both true. Nothing in this
                    // callback sets them back.
                    if (!pagesChanged) {
                        pagesChanged = true;
                    }
                    if (!pagesReordered) {
                        pagesReordered = true;
                    }
                    return true;
                }

                @Override
                public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                        viewHolder.itemView.setScaleY(1.1f);
                        viewHolder.itemView.setScaleX(1.1f);
                        viewHolder.itemView.setAlpha(0.7f);
                    }
                }

                // Horizontal drag only, no swipe.
                @Override
                public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    return 786444;
                }

                @Override
                public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}
            });

    /**
     * Passed to the ProjectDetailsAdapter in onViewCreate.
     */
    public final ItemActionCallback itemActionCallback = new ItemActionCallback();

    /**
     * Listener of the project details list: the adapter's rows hand their clicks to it.
     */
    public final class ItemActionCallback implements ProjectDetailsAdapter.ItemActionListener {
        /**
         * Lets code that holds only this callback reach the outer presenter.
         */
        public final MainActivityPresenter presenter = MainActivityPresenter.this;

        /**
         * The first selected file switches the list into selection mode; later calls only add to
         * the selection. A file that is not in the list still refreshes the count title and the
         * toolbar.
         */
        public final void onItemSelected(ProjectFile file) {
            if (!isViewAttached()) return;

            if (!fileAdapter.selectionMode) {
                enterFileSelectionMode();
            }

            ProjectDetailsAdapter adapter = fileAdapter;
            if (adapter.files.contains(file)) {
                int pos = adapter.files.indexOf(file);
                // Selection is stored by file id, so the count shown below comes from
                // selectedFiles rather than from list positions.
                adapter.selectedFiles.put(file.getId(), Boolean.TRUE);
                adapter.notifyItemChanged(pos, "UPDATE_SELECTION");
            }

            view.setProjectTitle(
                    view.getActivityView().getString(
                            R.string.selected_items,
                            Integer.valueOf(fileAdapter.getSelectedCount())
                    )
            );

            view.showSelectionToolbar();
        }
    }

    /**
     * Passed to the ProjectAdapter in onViewCreate.
     */
    public final ImageListCallback projectListener = new ImageListCallback();

    /**
     * Listener of the project list: the adapter's rows hand their clicks to it.
     */
    public final class ImageListCallback implements ProjectAdapter.ProjectListener {
        /**
         * Lets code that holds only this callback reach the outer presenter.
         */
        public final MainActivityPresenter presenter = MainActivityPresenter.this;

        /**
         * Entering selection mode redraws every row with UPDATE_SELECTION_MODE, so each row shows
         * its selection control, and swaps the search button for the selection bar. The title then
         * counts selectedIds.
         */
        public final void onProjectSelect(PdfProject pdfProject) {
            if (!isViewAttached()) return;

            if (!projectAdapter.selectionMode) {
                projectAdapter.selectionMode = true;

                projectAdapter.notifyItemRangeChanged(
                        0,
                        projectAdapter.projects.size(),
                        "UPDATE_SELECTION_MODE"
                );

                view.showProjectSelectionBar();
                view.hideSearchButton();
            }

            if (projectAdapter.projects.contains(pdfProject)) {
                int pos = projectAdapter.projects.indexOf(pdfProject);
                projectAdapter.selectedIds.put(pdfProject.getId(), Boolean.TRUE);

                projectAdapter.notifyItemChanged(pos, "UPDATE_SELECTION");
            }

            view.setSelectionTitle(
                    view.getActivityView().getString(
                            R.string.selected_items,
                            Integer.valueOf(projectAdapter.selectedIds.size())
                    )
            );

            view.showSelectAllButton();
        }
    }

    /**
     * Filter strip listener of the PDF editor's filter mode.
     */
    public final FilterAdapter.FilterListener ralvaLorFilterListener = new FilterAdapter.FilterListener() {
        @Override
        public final void onAdjustSelected() {
            if (!isViewAttached()) return;
            view.openAdjustPanel();
        }

        @Override
        public final void onFilterSelected(String filterType) {
            // Picking a filter marks the page as changed and only reloads the preview with that
            // filter; the page file changes when applyFilter runs.
            if (!isViewAttached()) return;
            filtersChanged = true;
            ralvaLorFilterAdapter.selectFilter(filterType);
            loadPreviewImage(filterType);
        }
    };

    /**
     * Filter strip listener of the image editor. A filter choice is stored on the current page at
     * once rather than through a background job.
     */
    public final FilterAdapter.FilterListener imageFilterListener = new FilterAdapter.FilterListener() {
        @Override
        public final void onAdjustSelected() {
            if (!isViewAttached()) return;
            openTunePanel();
        }

        @Override
        public final void onFilterSelected(String filterType) {
            if (!isViewAttached()) return;
            imageFilterAdapter.selectFilter(filterType);

            // pos must be a valid index into imageEditorAdapter.editFiles. The file at that index is
            // changed in place.
            int pos = view.getImageEditorPosition();
            ImageEditorAdapter adapter = imageEditorAdapter;
            ImageEditorFile file = (ImageEditorFile) adapter.editFiles.get(pos);

            // A new filter resets the manual adjustments.
            file.setFilter(filterType);
            file.setContrast(1.0f);
            file.setBrightness(1.0f);
            file.setSaturation(1.0f);

            adapter.notifyItemChanged(pos);
        }
    };

    public final CropEditorCallback cropEditorListener =
            new CropEditorCallback();

    public final CreatePdfCallback ralvaLorListener =
            new CreatePdfCallback();

    public final TextApplyCallback ralvaLorTextCallback =
            new TextApplyCallback();

    public final RotateApplyCallback rotateApplyCallback =
            new RotateApplyCallback();

    public final ApplyPaintCallback paintApplyCallback =
            new ApplyPaintCallback();

    public final SaveFilesCallback savePdfFilesCallback =
            new SaveFilesCallback();

    public final ApplyFilterCallback filterListener =
            new ApplyFilterCallback();

    public final CropCallback cropPhotosListener = new CropCallback();

    /**
     * Receives the half-screen preview that loadPreviewImage starts.
     */
    public final LoadImageThread.Callback previewLoadCallback = new LoadImageThread.Callback() {
        @Override
        public final void onStart() {
            // Shows the loading state only while a view is attached.
            if (!isViewAttached()) return;
            view.showImageLoading();
        }

        @Override
        public final void onLoaded(Bitmap bitmap) {
            if (!isViewAttached()) return;
            view.hideImageLoading();

            // editorMode picks the target: 1 image preview, 2 project preview, 3 tune preview,
            // 4 slide preview. Any other value only hides the loading state and drops the bitmap.
            switch (editorMode) {
                case 1:
                    view.showImagePreview(bitmap);
                    break;
                case 2:
                    // Paint and tune work on the page image at its full size, which text mode may
                    // have left wrapped around a bitmap that is gone.
                    view.setSlidePreviewSize(0, 0);
                    view.setDrawBitmap(bitmap);
                    break;
                case 3:
                    view.setSlidePreviewSize(0, 0);
                    view.showTunePreview(bitmap);
                    if (tuneOptions != null) {
                        view.updateAdjustmentPreview(tuneOptions.getBrightness(), tuneOptions.getSaturation(), tuneOptions.getContrast());
                    }
                    break;
                case 4:
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();

                    // Landscape images fill the width, portrait ones the height.
                    view.setSlidePreviewSize(height < width ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                            height < width ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
                    view.showSlidePreview(bitmap);
                    break;
            }
        }

        // Releases the finished loader and sets the field to null, so closeFilterTool's null check
        // skips it and the next loadPreviewImage starts a new loader.
        @Override
        public final void onFinished() {
            LoadImageThread thread = loadPreviewThread;
            if (thread != null) {
                thread.release();
                loadPreviewThread = null;
            }
        }

        @Override
        public final void onError() {
            // Hides the loading state; whatever preview was shown before stays in place.
            view.hideImageLoading();
        }
    };

    /**
     * Receives the filter-strip thumbnail of the PDF editor page that openFilterTool loads.
     */
    public final LoadImageThread.Callback filterThumbnailCallback = new LoadImageThread.Callback() {
        /**
         * Updates the filter preview bitmap in the adapter
         * and refreshes its items.
         */
        @Override
        public final void onLoaded(Bitmap previewBitmap) {
            if (!isViewAttached()) return;
            FilterAdapter adapter = ralvaLorFilterAdapter;
            adapter.previewBitmap = previewBitmap;
            // UPDATE_IMAGE redraws every filter cell with the new thumbnail, one payload for the
            // adapter's whole filters list.
            adapter.notifyItemRangeChanged(0, adapter.filters.size(), "UPDATE_IMAGE");
        }

        /**
         * Releases the loading thread.
         */
        @Override
        public final void onFinished() {
            // This callback owns filterThumbnailThread, not loadPreviewThread. Clearing it lets the next
            // adjust preview start a new thread.
            LoadImageThread thread = filterThumbnailThread;
            if (thread != null) {
                thread.release();
                filterThumbnailThread = null;
            }
        }

        // Start and error need no action for the thumbnail.
        @Override
        public final void onStart() {
        }

        @Override
        public final void onError() {
        }
    };

    public int textMode = -1;

    // Pending PDF editor action: 1 rotate, 2 paint, 3 filter, 4 text, otherwise save
    public int editorMode = -1;

    public boolean processing = false;

    /**
     * Handed to dialogManager by createDialogManager. onViewResume attaches it again, and
     * onViewPause and onViewDestroy detach it.
     */
    public final MainActivityPresenterCallback dialogCallback = new MainActivityPresenterCallback(this);

    /**
     * Passed to each LoadCacheImageThread that loadCachedImage starts.
     */
    public final CacheImageCallback cacheImageCallback = new CacheImageCallback();

    /**
     * Receives the filter preview of the image editor's current image.
     */
    public final class CacheImageCallback implements LoadCacheImageThread.Callback {

        /**
         * Gives every filter cell of the image editor the current page as its preview, then
         * redraws them all with UPDATE_IMAGE.
         */
        @Override
        public final void onLoaded(Bitmap bmp) {
            if (!isViewAttached()) return;
            FilterAdapter adapter = imageFilterAdapter;
            adapter.previewBitmap = bmp;
            adapter.notifyItemRangeChanged(0, adapter.filters.size(), "UPDATE_IMAGE");
        }

        /**
         * Releases the finished loader and sets the field to null, so the next loadCachedImage
         * starts a new one.
         */
        @Override
        public final void onFinished() {
            LoadCacheImageThread thread = cacheImageThread;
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
    }

    /**
     * Passed to the CropImageAdapter in onViewCreate.
     */
    public final FileRestoreListener cropListener = new FileRestoreListener();

    /**
     * Passed to the PDF editor's PreviewAdapter in onViewCreate.
     */
    public final PresenterCallback previewSelectionListener = new PresenterCallback(this, 3);

    /**
     * Passed to the view in onViewCreate through setTextViewerListener.
     */
    public final TextViewerListener textViewerListener = new TextViewerListener();

    /**
     * Listener of the PDF editor's text viewer.
     */
    public final class TextViewerListener implements TextListener {
        /**
         * Lets code that holds only this listener reach the outer presenter.
         */
        public final MainActivityPresenter presenter = MainActivityPresenter.this;

        @Override
        public final void onItemAdded(TextItem item) {
            // Touches no view, so it runs even without an attached view; the flag makes leaving
            // text mode ask before the added text is discarded.
            textAdded = true;
        }

        @Override
        public final void onTextSelected(TextItem item) {
            // Moves the colour and size controls to the tapped text's values.
            if (!isViewAttached()) return;
            view.clearTextSelection();
            view.selectTextColor(item.textColor);

            // The text size is divided by scaledDensity to give the sp value the size control
            // expects: 48 at a scaled density of 3 shows 16, and the int cast drops any fraction,
            // so 50 at 3 shows 16.
            Context context = view.getActivityView();
            float textSize = item.textSize;
            float scale = context.getResources().getDisplayMetrics().scaledDensity;
            float finalTextSize = textSize / scale;
            view.setTextSizeSp((int) finalTextSize);
        }
    }

    /**
     * Passed to the view as the rotation wheel's listener in onViewCreate.
     */
    public final ProgressWheelListener progressListener = new ProgressWheelListener();

    public final CreateProjectFilesCallback createProjectFilesListener =
            new CreateProjectFilesCallback();

    /**
     * Passed to each CreateImageEditorFilesThread that createImageEditorFiles starts.
     */
    public final CopyImagesCallback editorFilesCallback = new CopyImagesCallback();

    public boolean projectEdited = false;

    public boolean skipNextSelection = false;

    /**
     * Passed to the SelectedImageAdapter in onViewCreate.
     */
    public final PresenterHolder selectedImageListener = new PresenterHolder(this, 5);

    /**
     * Cleared, together with re-enabling the confirm button, when a conversion finishes.
     */
    public boolean converting = false;

    /**
     * When set, a finished conversion opens the PDF at once, with no ad and no result screen.
     */
    public boolean skipInterstitial = false;

    /**
     * Set by prepareConversion when the user asked to share. A finished conversion then shares the
     * PDF instead of showing the result, and openPdfViewer returns to an open viewer instead of
     * opening it anew.
     */
    public boolean shareAfterCreate = false;

    /**
     * Tapping flips the image between picked and not picked through selectImage or removeImage,
     * which also update the strip, the grid and the pager.
     */
    public static void toggleImageAt(MainActivityPresenter presenter, int position) {
        // Позиция 0 занята заголовком списка
        if (position != 0) {
            Image image = (Image) presenter.imageAdapter.images.get(position - 1);
            if (!image.isSelected()) {
                presenter.selectImage(image);
            } else {
                presenter.removeImage(image);
            }
        }
    }

    /**
     * Called for each image a scan finds; first puts it at the top. The master list, then the
     * visible list for the chosen folder, then the folder counts, then the fullscreen pager (while
     * shown) are updated in that order.
     */
    public static void addImage(MainActivityPresenter presenter, Image image, boolean first) {
        ImageAdapter adapter = presenter.imageAdapter;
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
            ImageFolder selected = adapter.folder;
            if (selected == null
                    || selected.isDefault()
                    || adapter.folder.getTitle().equals(image.getFolder())) {
                // Выбранная папка не установлена либо папка по умолчанию либо равна папке файла
                if (first) {
                    adapter.images.add(0, image);
                    // The new first image sits at list index 0, which is adapter position 1 behind
                    // the header.
                    adapter.notifyItemInserted(1);
                } else {
                    adapter.images.add(image);
                    // The last list index, size - 1, is adapter position size behind the header.
                    adapter.notifyItemInserted(adapter.images.size());
                }
            }
        }

        // The list updates above need no view; the folder list, the hint and the titles below do.
        if (!presenter.isViewAttached()) return;

        FolderAdapter folders = presenter.folderAdapter;
        Context context = presenter.view.getActivityView();
        if (folders.folders.size() == 0) {
            // Добавление категории все изображения
            ImageFolder folder = new ImageFolder(context.getString(R.string.all_images), image.getUri(), true);
            folders.folders.add(folder);
            folders.notifyItemInserted(0);
        }

        // The loop counts the image in the default folder and in its own folder, and stops once
        // its own folder is found; notifyItemChanged(0) assumes the default folder is at position
        // 0. With folders [All, Camera] and a Camera image, both counts grow by one.
        boolean isExist = false;
        for (int i = 0; i < folders.folders.size(); i++) {
            ImageFolder folder = (ImageFolder) folders.folders.get(i);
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

        // A folder seen for the first time is added with a count of 1, the list is sorted with
        // FolderComparator, and the insert is reported at the folder's index after sorting.
        if (!isExist) {
            // Добавление категории
            ImageFolder folder = new ImageFolder(image.getFolder(), image.getUri(), false);
            folder.addItem();
            folders.folders.add(folder);
            Collections.sort(folders.folders, new FolderComparator());
            folders.notifyItemInserted(folders.folders.indexOf(folder));
        }

        // Обновляем список изображений
        presenter.view.hideImageSelectionPermission();

        // The pager list is only kept up to date while it is visible.
        if (!presenter.view.isFullscreenImagesVisible()) return;
        FullscreenImageAdapter fullscreen = presenter.fullscreenAdapter;
        if (!fullscreen.images.contains(image)) {
            // Проверяем путь выбранной папки
            ImageFolder selected = fullscreen.folder;
            if (selected == null
                    || selected.isDefault()
                    || fullscreen.folder.getTitle().equals(image.getFolder())) {
                // Выбранная папка не установлена либо папка по умолчанию либо равна папке файла
                if (first) {
                    fullscreen.images.add(0, image);
                    fullscreen.notifyItemInserted(0);
                } else {
                    fullscreen.images.add(image);
                    // Unlike the grid, the pager has no header row, so the last index is size - 1.
                    fullscreen.notifyItemInserted(fullscreen.images.size() - 1);
                }
            }
        }

        // The counter shows the 1-based pager position over the new total, for example "3 / 12".
        String title = presenter.view.getFullscreenPosition() + 1 + " / " + presenter.fullscreenAdapter.getItemCount();
        presenter.view.setImageSelectionTitle(title);
    }

    /**
     * Clears the crop pages and returns to the screen in cropperReturnScreen: the image editor
     * reloads its current page, the camera closes through leaveCamera, and the PDF editor
     * refreshes its page title and strip selection. Any other value switches nothing but still
     * resets the field.
     */
    public static void closeImageCropper(MainActivityPresenter presenter) {
        if (presenter.isViewAttached()) {
            presenter.cropImageAdapter.clearItems();
            int returnScreen = presenter.cropperReturnScreen;
            if (returnScreen == 2) {
                if (presenter.isViewAttached()) {
                    presenter.switchScreen(2);
                }
                presenter.loadCachedImage(presenter.view.getImageEditorPosition());
            } else if (returnScreen == 7) {
                presenter.leaveCamera();
            } else if (returnScreen == 10) {
                if (presenter.isViewAttached()) {
                    presenter.switchScreen(10);
                }
                int position = presenter.view.getPagePosition();
                presenter.onPageChanged(position);
                presenter.selectEditorFile(position);
            }
            presenter.cropperReturnScreen = -1;
        }
    }

    /**
     * Deletes each page file, then the project's folder, then the made PDF, and finally drops the
     * project from the adapter. File.delete removes a folder only when it is empty, so the pages
     * go first; the delete results are not checked.
     */
    public static void deleteProject(MainActivityPresenter presenter, PdfProject project) {
        if (presenter.isViewAttached()) {
            Context context = presenter.view.getActivityView();
            long id = project.getId();
            List<ProjectFile> files = project.getFiles();
            File projectsDir = new File(context.getFilesDir(), "PDF Projects");
            // If the projects folder neither exists nor can be made, the page files and folder are
            // left in place.
            if (!projectsDir.exists() && !projectsDir.mkdirs()) {
                projectsDir = null;
            }
            if (projectsDir != null) {
                for (ProjectFile projectFile : files) {
                    new File(projectFile.getPath()).delete();
                }
                new File(projectsDir, String.valueOf(id)).delete();
            }
            if (project.isPdfExists()) {
                Context pdfContext = presenter.view.getActivityView();
                String pdfPath = project.getPdfPath();
                File pdfDir = new File(pdfContext.getFilesDir(), "PDF Files");
                // The PDF is deleted only when the PDF folder exists or can be made.
                if (pdfDir.exists() || pdfDir.mkdirs()) {
                    new File(pdfPath).delete();
                }
            }
            presenter.projectAdapter.removeProject(project);
        }
    }

    /**
     * Replaces the image editor's pages with files, switches to the editor and shows the first
     * page with its counter, title and filter previews. The page buttons appear only for two or
     * more pages.
     */
    public static void openEditorWithFiles(MainActivityPresenter presenter, List files) {
        if (presenter.isViewAttached()) {
            presenter.resetImageSelection();
            if (presenter.isViewAttached()) {
                presenter.switchScreen(2);
            }
            ImageEditorAdapter adapter = presenter.imageEditorAdapter;
            adapter.editFiles.clear();
            adapter.notifyDataSetChanged();
            ImageEditorAdapter editorAdapter = presenter.imageEditorAdapter;
            editorAdapter.editFiles.addAll(files);
            editorAdapter.notifyDataSetChanged();
            MainActivityView activityView = presenter.view;
            activityView.setImageEditorTitle(activityView.getActivityView().getString(R.string.editor));
            presenter.view.setEditorPosition(0, false);
            presenter.loadCachedImage(0);
            presenter.updateImageEditorPageButtons();
        }
    }

    /**
     * Fills each orientation option's selected state from convertSettings. The three options use
     * task 0 of OrientationClickListener, PortraitClickListener and QualityClickListener;
     * showQualityPopup uses task 1 of the same classes. id follows the lookup order, so a missing
     * view throws naming the first one absent.
     */
    @Override
    public final void showOrientationPopup(LinearLayout layout) {
        if (!isViewAttached()) return;
        if (layout == null) return;

        // Closes any earlier popup first, so at most one is open.
        dismissPopup();

        View popupView = LayoutInflater.from(view.getActivityView())
                .inflate(R.layout.popup_orientation_settings, null, false);
        int id = R.id.orientationAutomatic;
        LinearLayout orientationAutomatic = (LinearLayout) ViewBindings.findChildViewById(popupView, R.id.orientationAutomatic);
        if (orientationAutomatic != null) {
            id = R.id.orientationLandscape;
            LinearLayout orientationLandscape = (LinearLayout) ViewBindings.findChildViewById(popupView,
                    R.id.orientationLandscape);
            if (orientationLandscape != null) {
                id = R.id.orientationPortrait;
                LinearLayout orientationPortrait = (LinearLayout) ViewBindings.findChildViewById(popupView,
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

    /**
     * Back on the image selection screen.
     */
    public final void onImageSelectionBack() {
        if (!isViewAttached()) return;
        // Back handling goes in priority order: an open overlay first, then the folder list, the
        // hint, the fullscreen pager, and finally leaving the current screen.
        if (collapseOpenPanel()) return;

        if (view.isFoldersPanelVisible()) {
            view.hideFoldersPanel(true);
        } else if (view.isImageSelectionHintVisible()) {
            hideImageSelectionHint();
        } else if (view.isFullscreenImagesVisible()) {
            // Leaving the fullscreen pager empties its list and folder and restores the grid's
            // title; the grid itself is kept.
            FullscreenImageAdapter adapter = fullscreenAdapter;
            adapter.images.clear();
            adapter.folder = null;
            adapter.notifyDataSetChanged();
            view.hideSelectionBar();
            view.setImageSelectionTitle(view.getActivityView().getString(R.string.image_selection));
        } else {
            // Leaving the selection clears the reload flag, then every selection list, before
            // returning to the open project or the start screen.
            imagesNeedReload = false;
            resetImageSelection();
            // Возвращаемся к деталям проекта если проект открыт
            if (currentProject != null) {
                openProjectDetails();
            } else {
                showStartScreen();
            }
        }
    }

    @Override
    public final void onBrightnessSelected() {
        if (!isViewAttached()) return;
        if (tuneOptions == null) return;
        // Установка заголовка
        view.selectRalvaLorAdjustment("Brightness");
        //Получаем значения для установки прогресса регулятора
        int progress = (int) (100.0f * tuneOptions.getBrightness());
        view.setProgressValue(progress);
        String value = String.valueOf(tuneOptions.getBrightness());
        view.setAdjustmentValue(value);
    }

    /**
     * Returns null when no view is attached or when the adapter has no file at the view's
     * position.
     */
    public final ImageEditorFile getCurrentImageEditorFile() {
        if (!isViewAttached()) return null;
        int position = view.getImageEditorPosition();
        return imageEditorAdapter.getFile(position);
    }

    @Override
    public final void onRotateClicked() {
        // Each tap turns the preview another 90 degrees, wrapping from 270 back to 0 through
        // rotateBy. Without a current page nothing happens.
        if (!isViewAttached()) return;
        if (currentRalvaLorFile == null) return;
        rotateBy(90);
    }

    @Override
    public final void openPaintTool() {
        if (!isViewAttached()) return;
        int mode = editorMode;
        if (mode == 2) return;
        boolean cancelled = false;
        if (mode == 1) {
            cancelled = confirmDiscardRotation();
        } else if (mode == 3) {
            cancelled = confirmDiscardFilters();
        } else if (mode == 4) {
            cancelled = confirmDiscardText();
        }
        if (cancelled) return;

        // closePaintTool clears currentRalvaLorFile, so it must run before the page is taken from
        // the pager position; the preview then loads with no filter.
        closePaintTool();
        switchEditorMode(2);

        int position = view.getPagePosition();
        currentRalvaLorFile = ralvaLorFiles.get(position);
        loadPreviewImage(null);
    }

    @Override
    public final void onSelectAllClicked() {
        if (!isViewAttached()) return;
        // In the fullscreen pager the button takes or drops only the image shown.
        if (view.isFullscreenImagesVisible()) {
            toggleImageSelection();
            return;
        }
        // Все изображения уже выбраны (без учета заголовка) - снимаем выделение
        if (selectedImageAdapter.getItemCount() >= imageAdapter.getItemCount() - 1) {
            // The grid counts the header as one item, so with 10 images it reports 11, and 10 or
            // more picked images counts as all picked.
            if (isViewAttached()) {
                ImageAdapter adapter = imageAdapter;
                // i is incremented before notifyItemChanged, so list index i is reported as
                // adapter position i + 1, past the header.
                int i = 0;
                while (i < adapter.images.size()) {
                    ((Image) adapter.images.get(i)).setSelected(false);
                    i++;
                    adapter.notifyItemChanged(i, "UPDATE_SELECTION");
                }
                // The strip is emptied and each image is redrawn in the pager too, then the import
                // button hides and its count resets.
                ArrayList images = imageAdapter.images;
                SelectedImageAdapter selected = selectedImageAdapter;
                selected.items.clear();
                selected.notifyDataSetChanged();
                FullscreenImageAdapter fullscreen = fullscreenAdapter;
                for (Image image : (ArrayList<Image>) images) {
                    fullscreen.updateImage(image);
                }
                view.setImageSelected(false);
                view.hideImportButton();
                view.setImportButtonText(view.getActivityView()
                        .getString(R.string.import_button, Integer.valueOf(selectedImageAdapter.getItemCount())));
            }
        } else if (isViewAttached()) {
            // Marks every visible image, adds each one to the strip, and redraws them in the grid
            // and pager before showing the import button with the new count.
            ImageAdapter adapter = imageAdapter;
            int i = 0;
            while (i < adapter.images.size()) {
                ((Image) adapter.images.get(i)).setSelected(true);
                i++;
                adapter.notifyItemChanged(i, "UPDATE_SELECTION");
            }
            ArrayList images = imageAdapter.images;
            SelectedImageAdapter selected = selectedImageAdapter;
            for (Image image : (ArrayList<Image>) images) {
                selected.addImage(image);
            }
            FullscreenImageAdapter fullscreen = fullscreenAdapter;
            Iterator iterator = images.iterator();
            while (iterator.hasNext()) {
                fullscreen.updateImage((Image) iterator.next());
            }
            view.setImageSelected(true);
            view.showImportButton();
            view.setImportButtonText(view.getActivityView()
                    .getString(R.string.import_button, Integer.valueOf(selectedImageAdapter.getItemCount())));
        }
    }

    /**
     * Ties the manager to the view's lifecycle owner and gives it dialogCallback. Every dialog
     * method calls this when dialogManager is null.
     */
    public final void createDialogManager() {
        if (!isViewAttached()) return;
        dialogManager = new DialogManager(view.getLifecycleOwner());
        dialogManager.callback = dialogCallback;
    }

    @Override
    public final void animateFoldersArrowUp(AppCompatImageView imageView) {
        if (!isViewAttached()) return;
        PanelAnimations animations = this.animationHelper;
        // Clearing first restarts the show animation when it is still running.
        imageView.clearAnimation();
        imageView.startAnimation(animations.arrowUp);
    }

    @Override
    public final void onContrastSelected() {
        if (!isViewAttached()) return;
        if (tuneOptions == null) return;
        // Установка заголовка
        view.selectRalvaLorAdjustment("Contrast");
        //Получаем значения для установки прогресса регулятора
        int progress = (int) (100.0f * tuneOptions.getContrast());
        view.setProgressValue(progress);
        String value = String.valueOf(tuneOptions.getContrast());
        view.setAdjustmentValue(value);
    }

    @Override
    public final void selectPreviousEditorFile() {
        if (!isViewAttached()) return;
        int position = view.getPagePosition();
        if (position > 0) {
            int previous = position - 1;
            view.scrollToPage(previous, true);
            selectEditorFile(previous);
        }
    }

    public final void loadImages() {
        // A scan already held is released before a new one replaces it, so only the newest scan is
        // kept in the field.
        if (!isViewAttached()) return;
        GetImagesThread thread = imagesThread;
        if (thread != null) {
            thread.release();
        }
        imagesThread = new GetImagesThread(view.getActivityView(), App.executor, App.handler, getImagesListener);
        imagesThread.submit();
    }

    @Override
    public final void showRemoveProjectsDialog() {
        if (!isViewAttached()) return;

        if (dialogManager == null) {
            createDialogManager();
        }
        DialogManager manager = dialogManager;
        MvpActivity activity = view.getActivityView();
        manager.dismissDialog();
        View dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_remove_projects, null, false);
        int id = R.id.tvDialogCancel;
        TextView tvDialogCancel = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDialogCancel);
        if (tvDialogCancel != null) {
            id = R.id.tvDialogOk;
            TextView tvDialogOk = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDialogOk);
            if (tvDialogOk != null) {
                id = R.id.tvMessage;
                TextView tvMessage = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvMessage);
                if (tvMessage != null) {
                    id = R.id.tvTitle;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvTitle);
                    if (tvTitle != null) {
                        ConstraintLayout layout = (ConstraintLayout) dialogView;
                        DialogMessageBinding binding =
                                new DialogMessageBinding(layout, tvDialogCancel, tvDialogOk, tvMessage, tvTitle);
                        (manager.dialog = new Dialog(activity, R.style.Theme_Dialog))
                                .setContentView(layout);
                        tvDialogCancel.setOnClickListener(new DialogButtonClickListener(manager, activity, binding, 2));
                        tvDialogOk.setOnClickListener(new DialogButtonClickListener(manager, activity, binding, 3));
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
    public final void openTextTool() {
        if (!isViewAttached()) return;
        int mode = editorMode;
        if (mode == 4) return;
        boolean cancelled = false;
        if (mode == 1) {
            cancelled = confirmDiscardRotation();
        } else if (mode == 2) {
            cancelled = confirmDiscardPaint();
        } else if (mode == 3) {
            cancelled = confirmDiscardFilters();
        }
        if (cancelled) return;

        switchEditorMode(4);
        showAddTextPanel();

        int position = view.getPagePosition();
        currentRalvaLorFile = ralvaLorFiles.get(position);
        loadPreviewImage(null);
    }

    @Override
    public final void showRemoveEditorDialog() {
        if (!isViewAttached()) return;

        if (dialogManager == null) {
            createDialogManager();
        }

        DialogManager manager = dialogManager;
        MvpActivity activity = view.getActivityView();
        manager.dismissDialog();
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_remove_editor, null, false);

        // Resolve the dialog views; the first one that is missing is reported
        int missingId = R.id.tvDialogCancel;
        TextView tvCancel = (TextView) ViewBindings.findChildViewById(root, R.id.tvDialogCancel);
        if (tvCancel != null) {
            missingId = R.id.tvDialogOk;
            TextView tvOk = (TextView) ViewBindings.findChildViewById(root, R.id.tvDialogOk);
            if (tvOk != null) {
                missingId = R.id.tvMessage;
                TextView tvMessage = (TextView) ViewBindings.findChildViewById(root, R.id.tvMessage);
                if (tvMessage != null) {
                    missingId = R.id.tvTitle;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tvTitle);
                    if (tvTitle != null) {
                        DialogMessageBinding binding = new DialogMessageBinding((ConstraintLayout) root,
                                tvCancel, tvOk, tvMessage, tvTitle);
                        manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
                        manager.dialog.setContentView(binding.getRoot());
                        tvCancel.setOnClickListener(new ProjectClickListener(manager, activity, binding, 0));
                        tvOk.setOnClickListener(new ProjectClickListener(manager, activity, binding, 2));
                        manager.showDialog(activity);
                        return;
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Decodes currentRalvaLorFile at half the screen size with the given filter (null for none)
     * and hands the bitmap to previewLoadCallback. A newer call releases the older loader. Nothing
     * loads without a current page.
     */
    public final void loadPreviewImage(String imageFilter) {
        if (isViewAttached() && currentRalvaLorFile != null) {
            if (loadPreviewThread != null) {
                loadPreviewThread.release();
            }

            loadPreviewThread = new LoadImageThread(view.getActivityView(),
                    App.executor,
                    App.handler);
            loadPreviewThread.loadFromPath(currentRalvaLorFile.getPath(),
                    imageFilter,
                    0,
                    UiUtils.getScreenWidth() / 2,
                    UiUtils.getScreenHeight() / 2,
                    previewLoadCallback);
        }
    }

    @Override
    public final void sharePdf() {
        if (isViewAttached()) {
            if (currentProject != null && currentProject.isPdfExists()) {
                UiUtils.sharePdf(view.getActivityView(), currentProject.getPdfPath());
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        if (isViewAttached() && position != -1) {
            boolean selected = false;
            if (position != -1) {
                try {
                    selected = ((Image) fullscreenAdapter.images.get(position)).isSelected();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            view.setImageSelected(selected);
            String title = (position + 1) + " / " + fullscreenAdapter.getItemCount();
            view.setImageSelectionTitle(title);
        }
    }

    @Override
    public final void createProjectFiles() {
        if (!isViewAttached()) return;

        ArrayList items = new ArrayList<>(imageEditorAdapter.editFiles);

        if (currentProject == null) {
            createProject();
        }

        if (createProjectThread != null) {
            createProjectThread.release();
        }

        createProjectThread = new CreateProjectFilesThread(view.getActivityView(),
                App.executor,
                App.handler,
                createProjectFilesListener);
        createProjectThread.startProcessing(currentProject.getId(), false, items);
    }

    public final void openPdfViewer() {
        // The viewer page box comes from the largest width and the largest height over all pages:
        // pages of 1000x1500 and 1200x800 give 1200x1500.
        if (!isViewAttached()) return;
        if (currentProject != null) {
            pdfViewerAdapter.project = currentProject;
            int width = 0;
            int height = 0;
            for (ProjectFile projectFile : currentProject.getFiles()) {
                Size size = BitmapUtils.getImageSize(projectFile.getPath());
                if (width < size.getWidth()) {
                    width = size.getWidth();
                }
                if (height < size.getHeight()) {
                    height = size.getHeight();
                }
            }

            int orientationType = pdfViewerAdapter.project.getOrientationType();
            // The box is swapped unless type 1 has it wider than tall or type 2 taller than wide.
            // With 1200x1500, type 2 keeps it and type 1 swaps it to 1500x1200.
            if (!(orientationType == 1 && height < width ||
                    orientationType == 2 && width < height)) {
                int temp = width;
                //noinspection SuspiciousNameCombination
                width = height;
                height = temp;
            }

            // pageSize is the screen width by screen width times width / height: a 1200x1500 box
            // on a 1080 px screen gives a ratio of 0.8 and a size of 1080x864.
            float aspectRatio = width / (float) height;
            int screenWidth = UiUtils.getScreenWidth();
            pdfViewerAdapter.pageSize = new Size(screenWidth, (int) (screenWidth * aspectRatio));
            if (pdfViewerAdapter.project.isWithWhiteMargins()) {
                // White margins take 10% of the page width, so 108 px on a 1080 px page; without
                // margins the margin is 0.
                pdfViewerAdapter.margin = pdfViewerAdapter.pageSize.getWidth() * 10 / 100;
            } else {
                pdfViewerAdapter.margin = 0;
            }

            // Quality type 1 maps to 0.75, 2 to 0.6, 3 to 0.2; any other value uses 1.
            switch (pdfViewerAdapter.project.getImageQualityType()) {
                case 1:
                    pdfViewerAdapter.scale = 0.75f;
                    break;

                case 2:
                    pdfViewerAdapter.scale = 0.6f;
                    break;

                case 3:
                    pdfViewerAdapter.scale = 0.2f;
                    break;

                default:
                    pdfViewerAdapter.scale = 1;
                    break;
            }
            view.setPdfViewerTitle(currentProject.getName());

            // pdfViewerReturnScreen is set in savePdfSettings before this method runs; 3 returns to an
            // already open viewer instead of opening a new one, as does a PDF made to be shared.
            if (pdfViewerReturnScreen == 3 || shareAfterCreate) {
                view.returnToPdfViewer();
            } else {
                view.showPdfViewer();
            }
        }
    }

    @Override
    public final void purchaseSubscription() {
        if (!isViewAttached()) return;
        if (outputMode == -1) return;

        String skuId;
        switch (outputMode) {
            case 0:
                skuId = "sub_unlimited_weekly";
                break;

            case 1:
                skuId = "sub_unlimited_yearly";
                break;

            case 2:
                skuId = "unlimited_one_time";
                break;

            default:
                skuId = "";
                break;
        }

        if (TextUtils.isEmpty(skuId)) return;

        // With debugPurchases on, billing is not contacted. Pro still needs a verified purchase,
        // so only the entitlements are checked again.
        if (AppConfig.getInstance().debugPurchases) {
            activatePro();
            return;
        }

        BillingManager billingManager = BillingManager.getInstance(view.getAppContext());
        MvpActivity activity = view.getHostActivity();
        BillingClient billingClient = billingManager.billingClient;
        // The purchase is dropped when there is no client or it is not ready.
        if (billingClient == null || !billingClient.isReady()) return;

        ProductDetails productDetails = null;
        // The first non-null product whose id equals the chosen id is used; if none matches,
        // nothing is launched.
        for (ProductDetails item : (ArrayList<ProductDetails>) billingManager.skuDetails) {
            if (item != null && item.getProductId().equals(skuId)) {
                productDetails = item;
                break;
            }
        }
        if (productDetails == null) return;

        BillingFlowParams billingFlowParams;

        if (productDetails.getProductType().equals("subs")) {
            List subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
            if (subscriptionOfferDetails == null) return;
            // Only the first subscription offer's token is used for the purchase.
            String offerToken = ((ProductDetails.SubscriptionOfferDetails) subscriptionOfferDetails.get(0)).getOfferToken();

            ArrayList productDetailsParamsList = new ArrayList<>();
            BillingFlowParams.ProductDetailsParams.Builder paramsBuilder =
                    BillingFlowParams.ProductDetailsParams.newBuilder();
            paramsBuilder.setProductDetails(productDetails);
            paramsBuilder.setOfferToken(offerToken);
            productDetailsParamsList.add(paramsBuilder.build());
            BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
            flowBuilder.setProductDetailsParamsList(new ArrayList<>(productDetailsParamsList));
            billingFlowParams = flowBuilder.build();
        } else {
            // Products that are not "subs" are launched without an offer token, and only when
            // they have a one-time offer.
            if (productDetails.getOneTimePurchaseOfferDetails() == null) return;

            ArrayList productDetailsParamsList = new ArrayList<>();
            BillingFlowParams.ProductDetailsParams.Builder paramsBuilder =
                    BillingFlowParams.ProductDetailsParams.newBuilder();
            paramsBuilder.setProductDetails(productDetails);
            productDetailsParamsList.add(paramsBuilder.build());
            BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
            flowBuilder.setProductDetailsParamsList(new ArrayList<>(productDetailsParamsList));
            billingFlowParams = flowBuilder.build();
        }

        // The purchase result does not come back here; this method only launches the store's flow.
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    @Override
    public final void openRalvaLor() {
        if (!isViewAttached() || currentProject == null) return;

        if (createRalvaLorFilesThread != null) createRalvaLorFilesThread.release();
        createRalvaLorFilesThread = new CreateRalvaLorFilesThread(view.getActivityView(), App.executor, App.handler, ralvaLorListener);
        createRalvaLorFilesThread.configure(0, currentProject.getFiles());
    }

    public final void refreshFileList() {
        // Shows the project's files and puts its name in both titles. The reorder hint appears
        // while the stored hint setting is on and the hint is not already shown.
        if (isViewAttached()) {
            if (currentProject != null) {
                fileAdapter.files = currentProject.getFiles();
                fileAdapter.notifyDataSetChanged();
                view.setProjectTitle(currentProject.getName());
                view.setProjectOptionsTitle(currentProject.getName());
                if (isViewAttached() && AppConfig.getInstance().showHintProjectDetails && !view.isReorderHintVisible()) {
                    view.showReorderHint();
                }
            }
        }
    }

    @Override
    public final void closeTunePanel() {
        if (!isViewAttached()) return;

        view.hideTunePanel();
        tuneOptions = null;
    }

    @Override
    public final void animateHint(int startX, int endX, AppCompatImageView pointerView, AppCompatImageView tapView) {
        if (!isViewAttached()) return;
        int padding = UiUtils.dpToPx(30);
        // Both ends are measured from 30% of the screen width plus 30 dp. Example: 1080 px screen
        // (324 px) and 90 px padding give endX = 800 -> 566 and startX = 500 -> 266; the pointer moves
        // from 266 to 566.
        int endDelta = (int) (endX - UiUtils.getScreenWidth() * 0.3f) + padding;
        int startDelta = (int) (startX - UiUtils.getScreenWidth() * 0.3f) + padding;
        // Both hint animations wait 1 s, then run 1 s and restart without end; the tap mark grows
        // from nothing around its centre while the pointer slides.
        Animation hintAnim = new TranslateAnimation(startDelta, endDelta, 0, 0);
        hintAnim.setInterpolator(new LinearInterpolator());
        hintAnim.setRepeatMode(Animation.RESTART);
        hintAnim.setRepeatCount(Animation.INFINITE);
        hintAnim.setStartOffset(1000);
        hintAnim.setDuration(1000);
        pointerView.startAnimation(hintAnim);

        Animation hintTouch = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        hintTouch.setInterpolator(new LinearInterpolator());
        hintTouch.setRepeatMode(Animation.RESTART);
        hintTouch.setRepeatCount(Animation.INFINITE);
        hintTouch.setStartOffset(1000);
        hintTouch.setDuration(1000);
        tapView.startAnimation(hintTouch);
    }

    @Override
    public final void shareApp() {
        if (!isViewAttached()) return;
        Context context = view.getHostActivity();
        String shareBody = context.getString(R.string.share_text)
                + " http://play.google.com/store/apps/details?id=ru.quavilio.imagetopdfconverter";
        try {
            Intent sharingIntent = new Intent().setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
            sharingIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            // Report the calling activity if the context wraps one
            Activity activity = null;
            for (Context current = context; current instanceof ContextWrapper;
                    current = ((ContextWrapper) current).getBaseContext()) {
                if (current instanceof Activity) {
                    activity = (Activity) current;
                    break;
                }
            }
            if (activity != null) {
                ComponentName componentName = activity.getComponentName();
                sharingIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                sharingIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
            }

            sharingIntent.putExtra(Intent.EXTRA_TEXT, (CharSequence) shareBody);
            sharingIntent.setType("text/plain");
            CharSequence chooserTitle = context.getText(R.string.share_via);
            sharingIntent.setAction(Intent.ACTION_SEND);
            // EXTRA_STREAM is removed so only the text is shared.
            sharingIntent.removeExtra(Intent.EXTRA_STREAM);

            context.startActivity(Intent.createChooser(sharingIntent, chooserTitle));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the address a string resource holds (terms, privacy policy, store page) in the app
     * that views it; with no such app nothing happens.
     */
    @Override
    public final void openLink(int addressRes) {
        if (!isViewAttached()) return;
        Context context = view.getActivityView();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(addressRes))));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true after it has put up a confirm dialog because the page's filters changed; the
     * caller must then stop and leave the rest to the dialog's buttons. Otherwise it closes the
     * filter tool, returns to mode 0 and restores the page title at once.
     */
    public final boolean confirmDiscardFilters() {
        if (!isViewAttached()) return false;
        if (currentRalvaLorFile != null && filtersChanged) {
            if (dialogManager == null) {
                createDialogManager();
            }

            DialogManager manager = dialogManager;
            MvpActivity activity = view.getActivityView();
            manager.dismissDialog();
            DialogConfirmBinding binding = DialogConfirmBinding.inflate(LayoutInflater.from(activity));
            manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
            manager.dialog.setContentView(binding.getRoot());
            binding.btnCancel.setOnClickListener(new ActionClickListener(manager, activity, binding, 1));
            binding.btnOk.setOnClickListener(new OptionClickListener(manager, activity, binding, 1));
            manager.showDialog(activity);
            return true;
        }
        closeFilterTool();
        switchEditorMode(0);
        showRalvaLorFileName();
        return false;
    }

    @Override
    public final void onSaveClicked() {
        if (isViewAttached()) {
            // An existing PDF is shared at once; otherwise it is made first.
            if (currentProject != null && currentProject.isPdfExists()) {
                sharePdf();
            } else if (currentProject != null) {
                prepareConversion(currentProject, true);
            }
        }
    }

    @Override
    public final void onExportClicked() {
        if (!isViewAttached()) return;
        if (currentProject != null && StoragePermissions.ensureStoragePermission(view.getHostActivity())) {
            generatePdf();
        }
    }

    @Override
    public final void onCropImageSelected(int position) {
        if (!isViewAttached()) return;
        String title = (position + 1) + " / " + cropImageAdapter.getItemCount();
        CropImage item = cropImageAdapter.getItem(position);
        if (item == null) return;
        view.setCropPageCounter(title);
        view.setCropperTitle(item.getFilename());
        updateAutoScanButton(item);
    }

    @Override
    public final void applyFilter() {
        if (!isViewAttached() || currentRalvaLorFile == null) return;

        if (applyFilterThread != null) {
            applyFilterThread.release();
        }
        applyFilterThread = new ApplyRalvaLorFilterThread(view.getActivityView(),
                App.executor,
                App.handler,
                filterListener);
        // The filter name is the entry at ralvaLorFilterAdapter.selectedIndex; tuneOptions may be null after
        // closeTunePanel.
        applyFilterThread.start(currentRalvaLorFile,
                (String) ralvaLorFilterAdapter.filters.get(ralvaLorFilterAdapter.selectedIndex),
                tuneOptions);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!isViewAttached()) return;

        if (grantResults.length > 0 && permissions.length == grantResults.length) {
            boolean granted = true;
            for (int i = 0; i < permissions.length; i++) {
                switch (permissions[i]) {
                    case Manifest.permission.READ_MEDIA_IMAGES:
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(view.getAppContext(),
                                    R.string.err_permission_storage_not_granted,
                                    Toast.LENGTH_SHORT).show();
                            granted = false;
                        }
                        break;

                    case Manifest.permission.CAMERA:
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(view.getAppContext(),
                                    R.string.err_permission_camera_not_granted,
                                    Toast.LENGTH_SHORT).show();
                            granted = false;
                        }
                        break;
                }
            }

            // Without access to the images the image selection offers the permission panel.
            if (!granted && requestCode == 1001) view.showImageSelectionPermission();
            if (!granted) return;

            switch (requestCode) {
                case 1001:
                    loadImages();
                    break;

                case 1002:
                    if (isViewAttached()) {
                        // The current screen is kept in cameraReturnScreen before switching screens
                        // so the camera knows which screen to go back to.
                        cameraReturnScreen = currentScreen;
                        switchScreen(7);
                    }
                    break;

                // Request code 1003 also leads to generatePdf, the same step onExportClicked runs
                // when permission is already held.
                case 1003:
                    generatePdf();
                    break;
            }
        } else {
            Toast.makeText(view.getAppContext(),
                    R.string.permission_not_granted,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void sortByCreated() {
        if (!isViewAttached()) return;
        sortType = 2;
        view.selectSortOptions(sortType, sortOrder);
    }

    @Override
    public final void savePdfSettings() {
        if (isViewAttached() && currentProject != null) {
            view.hideConvertSettingsPanel(true);

            Editable titleText = view.getProjectTitleText();
            if (titleText != null) {
                convertSettings.setTitle(titleText.toString());
            }

            currentProject.setImageQualityType(convertSettings.getImageQualityType());
            currentProject.setOrientationType(convertSettings.getOrientationType());
            currentProject.setWithWhiteMargins(convertSettings.isWithWhiteMargins());
            projectAdapter.updateProject(currentProject);

            if (convertSettings.getTitle() != null) {
                String title = convertSettings.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    if (!currentProject.getName().equals(title)) {
                        currentProject.renameTo(view.getActivityView(), title);
                        // saveProject(false) refreshes titles and the sorted list; the config is
                        // saved once just below.
                        saveProject(false);
                    }
                }
            }
            AppConfig.getInstance().save();
            if (isViewAttached()) {
                // pdfViewerReturnScreen must be set before openPdfViewer, which uses it to choose between
                // returning to and opening the viewer.
                pdfViewerReturnScreen = currentScreen;
                switchScreen(11);
            }

            openPdfViewer();
        }
    }

    /**
     * Same contract as confirmDiscardFilters, but for paint changes: true means a dialog is waiting,
     * false means the paint changes were already dropped.
     */
    public final boolean confirmDiscardPaint() {
        if (!isViewAttached()) return false;

        if (currentRalvaLorFile != null && paintChanged) {
            if (dialogManager == null) {
                createDialogManager();
            }

            DialogManager manager = dialogManager;
            MvpActivity activity = view.getActivityView();
            manager.dismissDialog();
            DialogConfirmBinding binding = DialogConfirmBinding.inflate(LayoutInflater.from(activity));
            manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
            manager.dialog.setContentView(binding.getRoot());
            binding.btnCancel.setOnClickListener(new ActionClickListener(manager, activity, binding, 3));
            binding.btnOk.setOnClickListener(new DialogOptionClickListener(manager, activity, binding, 0));
            manager.showDialog(activity);
            return true;
        }

        closePaintTool();
        switchEditorMode(0);
        showRalvaLorFileName();
        return false;
    }

    @Override
    public final void setKeyboardVisible(View target, boolean visible) {
        if (!isViewAttached()) return;

        if (visible) {
            UiUtils.showKeyboard(target);
        } else {
            UiUtils.hideKeyboard(target);
        }
    }

    @Override
    public final void onCreatePdfClicked() {
        if (isViewAttached()) {
            // The convert settings panel opens filled from the project, and only when a project exists.
            if (currentProject != null) {
                prepareConversion(currentProject, false);
            }
        }
    }

    public final void applyPaint() {
        // Sends the view's paint layer and the current page to a new paint job; paintApplyCallback
        // gets its result.
        if (!isViewAttached()) return;
        if (currentRalvaLorFile == null) return;
        if (paintThread != null) paintThread.release();
        paintThread = new ApplyRalvaLorPaintThread(view.getActivityView(), App.executor, App.handler, paintApplyCallback);
        paintThread.start(currentRalvaLorFile, view.getPaintLayer());
    }

    @Override
    public final void sortByName() {
        if (!isViewAttached()) return;
        sortType = 0;
        view.selectSortOptions(sortType, sortOrder);
    }

    @Override
    public final void onPageChanged(int position) {
        if (!isViewAttached()) return;
        String pageIndex = (position + 1) + " / " + ralvaLorAdapter.getItemCount(); // 1/10, 2/10, ...
        // ralvaLorFiles must stay index-aligned with ralvaLorAdapter. A position outside the list throws
        // IndexOutOfBoundsException.
        RalvaLorFile item = ralvaLorFiles.get(position);
        view.setRalvaLorPageCounter(pageIndex);
        view.setEditorTitle(item.getFilename());
    }

    @Override
    public final void showRenameDialog() {
        if (!isViewAttached()) return;
        if (currentProject == null) return;
        if (currentScreen == 0 && view.isProjectMenuVisible()) {
            view.hideProjectMenu(false);
        } else if (currentScreen == 3 && view.isProjectPopupShown()) {
            view.closeProjectPopup(false);
        }
        if (dialogManager == null) createDialogManager();
        DialogManager manager = dialogManager;
        MvpActivity activity = view.getActivityView();
        PdfProject project = currentProject;
        manager.dismissDialog();
        RenameDialogBinding binding = RenameDialogBinding.inflate(LayoutInflater.from(activity));
        manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
        manager.dialog.setContentView((ConstraintLayout) binding.rootView);
        ((CleanableEditText) binding.filenameInput).setText(project.getName());
        ((CleanableEditText) binding.filenameInput).post(new FocusSelectTask(binding, 8));
        binding.cancelButton.setOnClickListener(new ItemActionClickListener(manager, activity, binding, 1));
        binding.okButton.setOnClickListener(new ProjectRenameClickListener(activity, binding, manager, project));
        manager.showDialog(activity);
        manager.dialog.setOnDismissListener(new DialogDismissListener(manager, binding, 1));
    }

    public final boolean confirmDiscardRotation() {
        // Same contract as confirmDiscardFilters, keyed on rotationChanged and using the discard
        // dialog layout.
        if (!isViewAttached()) return false;
        if (currentRalvaLorFile != null && rotationChanged) {
            if (dialogManager == null) createDialogManager();
            DialogManager manager = dialogManager;
            MvpActivity activity = view.getActivityView();
            manager.dismissDialog();
            DiscardDialogBinding binding = DiscardDialogBinding.inflate(LayoutInflater.from(activity));
            manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
            manager.dialog.setContentView(binding.getRoot());
            binding.buttonCancel.setOnClickListener(new ActionClickListener(manager, activity, binding, 2));
            binding.buttonConfirm.setOnClickListener(new DialogOptionClickListener(manager, activity, binding, 1));
            manager.showDialog(activity);
            return true;
        } else {
            closeRotateTool();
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
    public final void cropEditorImage() {
        if (!isViewAttached()) return;
        int position = view.getImageEditorPosition();
        ImageEditorFile item = imageEditorAdapter.getFile(position);
        if (item == null) return;

        openImageCropper();
        cropImageAdapter.clearItems();

        ArrayList items = new ArrayList();
        items.add(new CropImage(item.getPath(), item.getFilter(), item.getRotation()));
        cropImageAdapter.cropItems.addAll(items);
        cropImageAdapter.notifyDataSetChanged();
        
        view.setCropperTitle(view.getActivityView().getString(R.string.editor));
        view.setCropPagerPosition(0, false);
        
        onCropImageSelected(0);
        updateCropPageButtons();
    }

    @Override
    public final void createImageEditorFiles() {
        if (!isViewAttached()) return;
        ArrayList images = new ArrayList(selectedImageAdapter.items);
        if (images.size() == 0) {
            Toast.makeText(view.getAppContext(), R.string.err_empty_selected_images, Toast.LENGTH_SHORT).show();
            return;
        }

        if (createImageEditorThread != null) {
            createImageEditorThread.release();
        }
        long startFileId = currentProject != null ? currentProject.getLastFileId() + 1L : 0L;
        if (imagesThread != null) {
            imagesThread.release();
            imagesThread = null;
        }
        createImageEditorThread = new CreateImageEditorFilesThread(view.getActivityView(), App.executor, App.handler, editorFilesCallback);
        createImageEditorThread.configure(startFileId, images);
    }

    public final void applyRotate() {
        // Sends the view's crop rectangle, angle and flip state with the current page to a new
        // rotate job.
        if (!isViewAttached()) return;
        if (currentRalvaLorFile == null) return;
        if (rotateThread != null) rotateThread.release();
        rotateThread = new ApplyRalvaLorRotateThread(view.getActivityView(), App.executor, App.handler, rotateApplyCallback);
        rotateThread.configure(currentRalvaLorFile, view.getImageNewRect(), view.getRotateAngle(), view.isImageFlipped());
    }

    @Override
    public final void openSettings() {
        if (!isViewAttached()) return;
        view.showSettings();
    }

    @Override
    public final void applyTune(int progress, Object tuneName) {
        if (!isViewAttached()) return;
        int position = view.getImageEditorPosition();
        String tune = (String) tuneName;
        float value = progress / 100f;

        switch (tune) {
        case "Brightness":
            ((ImageEditorFile) imageEditorAdapter.editFiles.get(position)).setBrightness(value);
            imageEditorAdapter.notifyItemChanged(position, "UPDATE_ITEM_TUNE");
            view.setTuneValue(String.valueOf(value));
            break;
        case "Contrast":
            ((ImageEditorFile) imageEditorAdapter.editFiles.get(position)).setContrast(value);
            imageEditorAdapter.notifyItemChanged(position, "UPDATE_ITEM_TUNE");
            view.setTuneValue(String.valueOf(value));
            break;
        case "Saturation":
            ((ImageEditorFile) imageEditorAdapter.editFiles.get(position)).setSaturation(value);
            imageEditorAdapter.notifyItemChanged(position, "UPDATE_ITEM_TUNE");
            view.setTuneValue(String.valueOf(value));
            break;
        }
    }

    @Override
    public final void openSettingsScreen() {
        if (!isViewAttached()) return;
        switchScreen(9);
    }

    @Override
    public final void savePdfFiles() {
        if (!isViewAttached()) return;
        if (currentProject == null) return;
        if (saveRalvaLorFilesThread != null) saveRalvaLorFilesThread.release();
        saveRalvaLorFilesThread = new SaveRalvaLorFilesThread(
                view.getActivityView(), App.executor, App.handler, savePdfFilesCallback);
        // The deleted pages and the reordered flag go with the job, together with the project
        // files and the editor files.
        saveRalvaLorFilesThread.setFiles(currentProject.getFiles(), ralvaLorFiles, deletedPages, pagesReordered);
    }

    @Override
    public final void applyCurrentEdit() {
        if (!isViewAttached()) return;
        switch (editorMode) {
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
        String pageIndex = (position + 1) + " / " + imageEditorAdapter.getItemCount();
        ImageEditorFile item = imageEditorAdapter.getFile(position);
        if (item == null) return;
        view.setImageEditorPageCounter(pageIndex);
        view.setImageEditorTitle(item.getFileName());
        imageFilterAdapter.selectFilter(item.getFilter());
        if (cacheImageThread != null) cacheImageThread.release();
        ImageCache executor = App.executor;
        AppSettings handler = App.handler;
        MvpActivity activity = view.getActivityView();
        cacheImageThread = new LoadCacheImageThread(activity, executor, handler);
        cacheImageThread.loadFromPath(item.getPath(), bitmapCache, cacheImageCallback);
    }

    @Override
    public final void sortByModified() {
        if (!isViewAttached()) return;
        sortType = 1;
        view.selectSortOptions(sortType, sortOrder);
    }

    public final boolean confirmDiscardText() {
        if (!isViewAttached()) return false;
        // Same flow as confirmDiscardRotation, but gated on textAdded. With nothing pending it
        // resets text editing before returning to mode 0.
        if (currentRalvaLorFile != null && textAdded) {
            if (dialogManager == null) createDialogManager();
            DialogManager manager = dialogManager;
            MvpActivity activity = view.getActivityView();
            manager.dismissDialog();
            DiscardDialogBinding binding = DiscardDialogBinding.inflate(LayoutInflater.from(activity));
            manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
            manager.dialog.setContentView(binding.getRoot());
            binding.buttonCancel.setOnClickListener(new ActionClickListener(manager, activity, binding, 0));
            binding.buttonConfirm.setOnClickListener(new OptionClickListener(manager, activity, binding, 0));
            manager.showDialog(activity);
            return true;
        } else {
            closeTextTool();
            switchEditorMode(0);
            showRalvaLorFileName();
            return false;
        }
    }

    /**
     * Back on the project details screen.
     */
    public final void closeProjectDetails() {
        if (!isViewAttached()) return;
        if (view.isReorderHintVisible()) {
            dismissHintProjectDetails();
        } else if (view.isProjectPopupShown()) {
            view.closeProjectPopup(true);
        } else if (fileAdapter.selectionMode) {
            exitFileSelectionMode();
        } else if (fileAdapter.sortMode) {
            // Leaving sort mode reverses enableManualSorting: rows redraw, and the add cell, add
            // button and actions come back.
            fileAdapter.sortMode = false;
            fileAdapter.notifyItemRangeChanged(0, fileAdapter.files.size(), "UPDATE_SORT_MODE");
            fileAdapter.setAddButtonVisible(true);
            view.setProjectTitle(currentProject.getName());
            view.showAddButton();
            view.showProjectDetailsActions();
            view.hideSortModeControls();
        } else {
            // The project is stored before currentProject is cleared, so its edits are in the
            // saved config.
            projectAdapter.updateProject(currentProject);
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
        Intent intent = new Intent(Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", "support@mail.example", null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
        intent.putExtra(Intent.EXTRA_SUBJECT, "Image to PDF Converter feedback");
        String packageName = context.getPackageName();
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
        // The two-argument Html.fromHtml is used from API 24; older systems use the one-argument
        // form.
        intent.putExtra(Intent.EXTRA_TEXT,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(text));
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
        view.setPriceLoading(outputMode);
    }

    public final void applyText() {
        // finishTextEditing runs before getTextBitmap, so the bitmap is taken only after editing
        // ends.
        if (!isViewAttached()) return;
        if (currentRalvaLorFile == null) return;

        view.finishTextEditing();
        Bitmap textBitmap = view.getTextBitmap();

        if (applyTextThread != null) applyTextThread.release();
        applyTextThread = new ApplyRalvaLorTextThread(view.getActivityView(), App.executor, App.handler, ralvaLorTextCallback);
        applyTextThread.configure(currentRalvaLorFile, textBitmap);
    }

    @Override
    public final void animateShowHints(int x, int width, AppCompatImageView handView, AppCompatImageView targetView) {
        if (!isViewAttached()) return;
        int padding = UiUtils.dpToPx(10);
        // The hand slides right by width and ends padding past x. With
        // x 300, width 100 and padding p, it moves from 200+p to 300+p.
        TranslateAnimation translateAnimation = new TranslateAnimation(x - width + padding, x + padding, 0.0F, 0.0F);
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
    public final void saveSortChanges() {
        if (!isViewAttached()) return;
        view.hideSortOptionsPanel(true);

        switch (currentScreen) {
        case 0:
            projectAdapter.sortType = sortType;
            projectAdapter.sortOrder = sortOrder;
            projectAdapter.sortProjects();
            projectAdapter.notifyDataSetChanged();
            AppConfig.getInstance().preferences.edit().putInt("PREF_PROJECT_FILES_SORT_TYPE", sortType)
                    .putInt("PREF_PROJECT_FILES_SORT_ORDER", sortOrder).apply();
            break;
        case 3:
            if (currentProject == null) return;
            currentProject.updateSort(sortType, sortOrder);
            fileAdapter.notifyDataSetChanged();
            break;
        }
    }

    @Override
    public final void rotateCropImageLeft() {
        if (!isViewAttached()) return;
        int position = view.getCropPosition();
        ArrayList items = cropImageAdapter.cropItems;
        CropImage item = (CropImage) items.get(position);
        if (item.getRotation() == 0) item.setRotation(270); else item.setRotation(item.getRotation() - 90);
        item.clearCropPoints();
        cropImageAdapter.notifyItemChanged(position, "UPDATE_ITEM_IMAGE");
    }

    /**
     * Does not check for a view, so callers must have one attached. It hides the add cell and
     * project actions and enables the selection actions.
     */
    public final void enterFileSelectionMode() {
        fileAdapter.selectionMode = true;
        fileAdapter.notifyItemRangeChanged(0, fileAdapter.files.size(), "UPDATE_SELECTION_MODE");
        fileAdapter.setAddButtonVisible(false);
        view.showSelectionToolbar();
        view.hideProjectDetailsActions();
        view.enableSelectionActions();
    }

    @Override
    public final void showProjects() {
        if (!isViewAttached()) return;
        openProjectList();
    }

    @Override
    public final void animateHideHints(int x, int width, AppCompatImageView handView, AppCompatImageView targetView) {
        if (!isViewAttached()) return;
        int padding = UiUtils.dpToPx(10);
        // Mirror of animateShowHints: padding is subtracted, so the slide ends padding before
        // x.
        TranslateAnimation translateAnimation = new TranslateAnimation(x - width - padding, x - padding, 0.0F, 0.0F);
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
        ImageEditorFile item = imageEditorAdapter.getFile(position);
        if (item == null) return;
        if (dialogManager == null) createDialogManager();
        DialogManager manager = dialogManager;
        MvpActivity activity = view.getActivityView();
        ImageEditorFile fileCopy = ImageEditorFile.copy(item);
        manager.dismissDialog();
        RenameDialogBinding binding = RenameDialogBinding.inflate(LayoutInflater.from(activity));
        manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
        manager.dialog.setContentView((ConstraintLayout) binding.rootView);
        ((CleanableEditText) binding.filenameInput).setText(fileCopy.getFileName());
        ((CleanableEditText) binding.filenameInput).post(new FocusSelectTask(binding, 0));
        binding.cancelButton.setOnClickListener(new ItemActionClickListener(manager, activity, binding, 0));
        binding.okButton.setOnClickListener(new EditorFileClickListener(manager, activity, binding, fileCopy, position, 0));
        manager.showDialog(activity);
        manager.dialog.setOnDismissListener(new DialogDismissListener(manager, binding, 0));
    }

    @Override
    public final void onShareClick() {
        // Shares the image the editor shows.
        ImageEditorFile file = getCurrentImageEditorFile();
        if (file != null) view.showShareDialog(file.getPath());
    }

    public final void saveProject(boolean saveConfig) {
        // Puts the project's name in all four titles. In the visible list it also re-sorts, since
        // a new name may move the project.
        if (!isViewAttached()) return;
        if (currentProject == null) return;
        view.setImageEditorTitle(currentProject.getName());
        view.setProjectTitle(currentProject.getName());
        view.setEditorTitle(currentProject.getName());
        view.setPdfViewerTitle(currentProject.getName());
        ProjectAdapter adapter = projectAdapter;
        PdfProject project = currentProject;
        if (adapter.selectedProjects.contains(project)) {
            ArrayList allProjects = adapter.selectedProjects;
            allProjects.set(allProjects.indexOf(project), project);
        }
        if (adapter.projects.contains(project)) {
            int index = adapter.projects.indexOf(project);
            adapter.projects.set(index, project);
            adapter.sortProjects();
            adapter.notifyDataSetChanged();
        }
        if (saveConfig) AppConfig.getInstance().save();
    }

    @Override
    public final void showPanel(ViewGroup group) {
        if (!isViewAttached()) {
            return;
        }
        if (isViewAttached()) {
            PanelAnimations animations = animationHelper;
            group.clearAnimation();
            group.setVisibility(View.INVISIBLE);
            animations.showPanel.setAnimationListener(new ShowOnStartListener(group));
            group.startAnimation(animations.showPanel);
        }
    }

    @Override
    public final void onProjectMenuClick() {
        if (isViewAttached() && currentProject != null) {
            if (currentScreen == 0 && view.isProjectMenuVisible()) {
                view.hideProjectMenu(false);
            }
            if (dialogManager == null)
                createDialogManager();
            dialogManager.showRemoveProjectDialog(view.getActivityView(), currentProject);
        }
    }

    @Override
    public final void onCameraBack() {
        if (!isViewAttached())
            return;

        // With no captured paths no save dialog is shown, and the camera is left at once.
        if (capturedPaths.size() != 0) {
            if (dialogManager == null)
                createDialogManager();
            DialogManager manager = dialogManager;
            MvpActivity activity = view.getActivityView();
            manager.dismissDialog();
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_save_camera, null, false);
            int missingId = R.id.tvDialogCancel;
            TextView tvDialogCancel = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDialogCancel);
            if (tvDialogCancel != null) {
                missingId = R.id.tvDialogOk;
                TextView tvDialogOk = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDialogOk);
                if (tvDialogOk != null) {
                    missingId = R.id.tvMessage;
                    if ((TextView) ViewBindings.findChildViewById(dialogView, R.id.tvMessage) != null) {
                        missingId = R.id.tvTitle;
                        if ((TextView) ViewBindings.findChildViewById(dialogView, R.id.tvTitle) != null) {
                            ConstraintLayout layout = (ConstraintLayout) dialogView;
                            (manager.dialog = new Dialog(activity, R.style.Theme_Dialog)).setContentView(layout);
                            // Both buttons get listeners with a null binding, since this dialog is
                            // built without one.
                            tvDialogCancel.setOnClickListener(new DialogButtonClickListener(manager, activity, null, 2));
                            tvDialogOk.setOnClickListener(new ItemActionClickListener(manager, activity, null, 3));
                            manager.showDialog(activity);
                            return;
                        }
                    }
                }
            }
            String resourceName = dialogView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        leaveCamera();
    }

    @Override
    public final void rotateBy(int degrees) {
        if (!isViewAttached())
            return;

        if (!rotationChanged)
            rotationChanged = true;

        this.rotation += degrees;

        this.rotation %= 360;
        if (this.rotation < 0)
            this.rotation += 360;

        view.setRotationPreview(this.rotation);

        final String text = String.format(Locale.getDefault(), "%d°", this.rotation);
        view.setRotationText(text);
    }

    @Override
    public final void showOverlay(View target) {
        if (!isViewAttached()) {
            return;
        }
        if (isViewAttached()) {
            PanelAnimations animations = animationHelper;
            target.clearAnimation();
            target.setVisibility(View.INVISIBLE);
            animations.showPanelBackground.setAnimationListener(new ShowAndEnableListener(target));
            target.startAnimation(animations.showPanelBackground);
        }
    }

    @Override
    public final void onRalvaLorHintClosed() {
        if (!isViewAttached()) {
            return;
        }
        view.hideEditorHint();
        AppConfig config = AppConfig.getInstance();
        config.showRalvaLorHint = false;
        config.putBoolean("PREF_SHOW_HINT_PDF_EDITOR", false);
    }

    @Override
    public final void onViewCreate() {
        if (!isViewAttached())
            return;

        // The returned animator is not kept; getInstance is called for its own setup with the
        // activity.
        ButtonClickAnimator.getInstance(view.getActivityView());

        if (isViewAttached()) {
            // Рисование карандашом
            BrushSettings brushSettings = view.getBrushSettings();
            brushSettings.color = AppConfig.getInstance()
                    .paintColor;
            brushSettings.brushes.get(brushSettings.brushIndex)
                    .setColor(brushSettings.color);
            // The saved paint colour is set on the active brush before the brush settings are
            // applied.
            brushSettings.apply();
        }

        view.setTextColorPreview(
                AppConfig.getInstance().textColor
        );

        view.setTextInputColor(AppConfig.getInstance().textColor);

        // convertSettings and the dialog manager exist before any screen is shown.
        convertSettings = new PdfConvertSettings(view.getActivityView());
        createDialogManager();

        // maxMemory is in bytes; dividing by 1024 gives kilobytes and by 8 an eighth, so a 256 MB
        // limit gives 32768.
        bitmapCache = new ImageSource((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);

        if (isViewAttached()) {
            // Every adapter is built here with bitmapCache or its listener, and the view receives
            // each one below.
            imageFilterAdapter = new FilterAdapter(imageFilterListener);
            ralvaLorFilterAdapter = new FilterAdapter(ralvaLorFilterListener);
            pdfViewerAdapter = new PdfViewerAdapter();
            imageAdapter = new ImageAdapter(bitmapCache, imageLoaderListener);
            folderAdapter = new FolderAdapter(bitmapCache, folderListener);
            selectedImageAdapter = new SelectedImageAdapter(bitmapCache, selectedImageListener);
            fullscreenAdapter = new FullscreenImageAdapter();
            imageEditorAdapter = new ImageEditorAdapter();
            fileAdapter = new ProjectDetailsAdapter(itemActionCallback);
            cropImageAdapter = new CropImageAdapter(cropListener);
            ralvaLorAdapter = new RalvaLorAdapter();
            ralvaLorPreviewAdapter = new PreviewAdapter(previewSelectionListener);

            // Загружаем проекты
            projectAdapter = new ProjectAdapter(projectListener);
            // Stored projects go into both lists without duplicates and are then sorted once.
            ArrayList<PdfProject> storedProjects = AppConfig.getInstance().projects;
            for (PdfProject project : storedProjects) {
                if (!projectAdapter.selectedProjects.contains(project))
                    projectAdapter.selectedProjects.add(project);
                if (!projectAdapter.projects.contains(project))
                    projectAdapter.projects.add(project);
            }
            projectAdapter.sortProjects();
            projectAdapter.notifyDataSetChanged();
            view.setImageFilterAdapter(imageFilterAdapter);
            view.setPdfViewerAdapter(pdfViewerAdapter);
            view.setAdjustAdapter(ralvaLorFilterAdapter);
            view.setProjectAdapter(projectAdapter);
            view.setImageAdapter(imageAdapter);
            view.setFolderAdapter(folderAdapter);
            view.setFullscreenAdapter(fullscreenAdapter);
            view.setSelectedImageAdapter(selectedImageAdapter);
            view.setImageEditorAdapter(imageEditorAdapter);
            view.setProjectDetailsAdapter(fileAdapter);
            view.setCropImageAdapter(cropImageAdapter);
            view.setRalvaLorAdapter(ralvaLorAdapter);
            view.setPreviewAdapter(ralvaLorPreviewAdapter);
            // The PDF editor strip helper, the details helper and the picked-images helper go to
            // the editor, result and crop setters in that order.
            view.setEditorItemHelper(ralvaLorFilesTouchHelper);
            view.setResultItemHelper(projectDetailsTouchHelper);
            view.setCropItemHelper(selectedImagesTouchHelper);
            view.setTouchHandler(new TouchHandler(view.getActivityView(), new MainPresenterCallback(this)));
        }

        view.setTextViewerListener(textViewerListener);
        view.setSearchListener(searchListener);
        // Project selection is reset before the first screen shows.
        exitProjectSelectionMode();
        // showPanel and showOverlay read animationHelper, which is assigned only
        // here. Calling them before onViewCreate would fail on null.
        animationHelper = new PanelAnimations(view.getActivityView());
        showStartScreen();

        // Offer to restore image editor files that are still on disk
        restoreDialog:
        {
            if (isViewAttached()) {
                // The stored JSON is written by onViewPause while the image editor has pages.
                // Entries whose file no longer exists are dropped, and the dialog appears only if
                // some are left.
                final String json = AppConfig.getInstance().preferences.getString("PREF_TEMP_IMAGE_EDITOR_FILES", "");
                final List<ImageEditorFile> imageEditorFileList;

                if (TextUtils.isEmpty(json)) {
                    imageEditorFileList = new ArrayList<>();
                } else {
                    imageEditorFileList = ImageEditorFile.parseImageEditorFiles(json);
                }

                Iterator<ImageEditorFile> iterator = imageEditorFileList.iterator();
                while (iterator.hasNext()) {
                    ImageEditorFile editorFile = iterator.next();
                    if (!new File(editorFile.getPath()).exists()) {
                        iterator.remove();
                    }
                }

                if (imageEditorFileList.size() > 0) {
                    if (dialogManager == null)
                        createDialogManager();
                    DialogManager manager = dialogManager;
                    MvpActivity activity = view.getActivityView();
                    manager.dismissDialog();
                    View dialogView = LayoutInflater.from(activity)
                            .inflate(R.layout.dialog_restoring_files, null, false);
                    int missingId = R.id.tvDialogCancel;
                    TextView tvDialogCancel = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDialogCancel);
                    if (tvDialogCancel != null) {
                        missingId = R.id.tvDialogOk;
                        TextView tvDialogOk = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDialogOk);
                        if (tvDialogOk != null) {
                            missingId = R.id.tvMessage;
                            TextView tvMessage = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvMessage);
                            if (tvMessage != null) {
                                missingId = R.id.tvTitle;
                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvTitle);
                                if (tvTitle != null) {
                                    DialogMessageBinding binding = new DialogMessageBinding((ConstraintLayout) dialogView,
                                            tvDialogCancel, tvDialogOk, tvMessage, tvTitle);
                                    (manager.dialog = new Dialog(activity, R.style.Theme_Dialog))
                                            .setContentView(binding.getRoot());
                                    tvDialogCancel.setOnClickListener(new DialogButtonClickListener(manager, activity, binding, 1));
                                    // ListClickListener gets the surviving list of files to
                                    // restore.
                                    tvDialogOk.setOnClickListener(
                                            new ListClickListener(manager, activity, binding, imageEditorFileList));
                                    manager.showDialog(activity);
                                    break restoreDialog;
                                }
                            }
                        }
                    }
                    String resourceName = dialogView.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
        }

        // Each swatch is a 24x24 bitmap filled with its colour inside a 48 dp cell with 4 dp
        // margins; the colour is also the cell's tag. Paint swatches use OptionClickListener task
        // 2, text swatches PresenterDialogClickListener task 0.
        if (isViewAttached()) {
            for (int color : PaletteColors.paintColors) {
                if (isViewAttached()) {
                    View wrapper = LayoutInflater.from(view.getActivityView()).inflate(
                            R.layout.brush_color_icon, null, false);
                    wrapper.setId(ViewCompat.generateViewId());
                    wrapper.setTag(color);

                    final ShapeableImageView imageView = wrapper.findViewById(R.id.ivColor);
                    Bitmap sampleBitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(sampleBitmap);
                    canvas.drawColor(color);
                    if (sampleBitmap != null && !sampleBitmap.isRecycled()) {
                        imageView.setImageBitmap(sampleBitmap);
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            UiUtils.dpToPx(48), UiUtils.dpToPx(48)
                    );
                    layoutParams.setMargins(UiUtils.dpToPx(4), UiUtils.dpToPx(4), UiUtils.dpToPx(4), UiUtils.dpToPx(4));
                    wrapper.setLayoutParams(layoutParams);
                    wrapper.setOnClickListener(new app.adapter.OptionClickListener(this, 2));

                    view.addRalvaLorPaintColorToPalette(wrapper);
                }
            }
            int brushColor = AppConfig.getInstance().paintColor;
            // Marks the saved paint colour as chosen once all swatches are in.
            view.selectPaintColor(brushColor);
        }

        if (isViewAttached()) {
            for (int color : PaletteColors.textColors) {
                if (isViewAttached()) {
                    View wrapper = LayoutInflater.from(view.getActivityView()).inflate(
                            R.layout.brush_color_icon, null, false);
                    wrapper.setId(ViewCompat.generateViewId());
                    wrapper.setTag(color);

                    final ShapeableImageView imageView = wrapper.findViewById(R.id.ivColor);
                    Bitmap sampleBitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(sampleBitmap);
                    canvas.drawColor(color);
                    if (sampleBitmap != null && !sampleBitmap.isRecycled()) {
                        imageView.setImageBitmap(sampleBitmap);
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            UiUtils.dpToPx(48), UiUtils.dpToPx(48)
                    );
                    layoutParams.setMargins(UiUtils.dpToPx(4), UiUtils.dpToPx(4), UiUtils.dpToPx(4), UiUtils.dpToPx(4));
                    wrapper.setLayoutParams(layoutParams);
                    wrapper.setOnClickListener(new PresenterDialogClickListener(this, 0));

                    view.addRalvaLorTextColorToPalette(wrapper);
                }
            }
            view.selectTextColor(AppConfig.getInstance().textColor);
        }

        view.setProgressWheelListener(progressListener);

        // The pro badge hides when premium is on.
        setProBadgeHidden(AppConfig.getInstance().premium);

        // Ads are set up only for users without premium.
        if (isViewAttached() && !AppConfig.getInstance().premium) {
            AdmobAds ads = this.admobAds = new AdmobAds(view.getLifecycleOwner());
            MvpActivity activity = view.getHostActivity();
            // A WebView used from a secondary process needs its own data directory
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                    String processName = null;
                    // The current process name is found by matching this process's pid in the
                    // running process list.
                    for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
                        if (procInfo.pid == android.os.Process.myPid()) {
                            processName = procInfo.processName;
                            break;
                        }
                    }

                    // The main process, named after the package, keeps the default WebView
                    // directory.
                    if (!activity.getPackageName().equals(processName)) {
                        WebView.setDataDirectorySuffix(processName + ".webview");
                    }
                } catch (Exception e) {
                    // Failures are printed and, when the event log is on, added to its entries
                    // under its lock.
                    e.printStackTrace();
                    if (e.getMessage() != null) {
                        EventLog log = EventLog.getInstance();
                        String message = e.getMessage();
                        if (log.enabled) {
                            synchronized (log.entries) {
                                LogEntry entry = new LogEntry(3, message);
                                log.entries.add(entry);
                            }
                        }
                    }
                }
            }
            ads.initialize(activity);

            AdmobAds admob = this.admobAds;
            MvpActivity hostActivity = view.getHostActivity();
            if (!AppConfig.getInstance().premium) {
                // An earlier banner is destroyed and emptied before a new one replaces it.
                AdView oldBanner = admob.bannerView;
                if (oldBanner != null) {
                    oldBanner.destroy();
                    admob.bannerView.removeAllViews();
                    admob.bannerView = null;
                }
                admob.bannerView = new AdView(hostActivity);
                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                // The adaptive banner takes the screen width in dp, widthPixels / density: 1080 /
                // 2.75 gives 392.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(hostActivity,
                        (int) (displayMetrics.widthPixels / displayMetrics.density));
                admob.bannerView.setAdSize(adSize);
                admob.bannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                admob.bannerView.setAdListener(admob.bannerListener);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                admob.bannerView.setLayoutParams(params);
                // The banner starts GONE.
                admob.bannerView.setVisibility(View.GONE);
                AdmobAds.debugLog("Banner created");
                // Without a callback yet (onViewResume attaches it), bannerPending marks the
                // banner to be handed over later.
                AdsPresenterCallback callback = admob.presenterCallback;
                if (callback != null) {
                    callback.onBannerCreated(admob.bannerView);
                } else {
                    admob.bannerPending = true;
                }
            }
        }
        if (isViewAttached() && !AppConfig.getInstance().premium)
            if (admobAds != null)
                admobAds.loadBanner();

        if (isViewAttached()) {
            Context context = view.getAppContext();
            // The billing singleton is made with the application context if none exists yet.
            if (BillingManager.instance == null) {
                BillingManager.instance = new BillingManager(context);
            }
            BillingManager billingManager = BillingManager.getInstance(view.getAppContext());
            ShowAdListener listener = this.billingListener;
            if (billingManager.listener == null) {
                billingManager.listener = listener;
            }
            // An activation found while no listener was set is delivered now, and only once.
            if (billingManager.hasPendingActivation) {
                billingManager.listener.onBillingUpdated();
                billingManager.hasPendingActivation = false;
            }
        }

        // The log menu shows only while the event log is on.
        if (EventLog.getInstance().enabled) {
            view.showLogMenu();
        } else {
            view.hideLogMenu();
        }

        YandexMetrica.reportEvent("Application started");
    }

    public final void selectImage(Image file) {
        // The first pick shows the import button and the strip. The strip scrolls to its new last
        // item, and the grid and pager redraw the image.
        if (selectedImageAdapter.getItemCount() == 0 && isViewAttached()) {
            view.showImportButton();
            view.showSelectedImages();
        }

        file.setSelected(true);
        selectedImageAdapter.addImage(file);

        if (isViewAttached())
            view.scrollSelectedImagesTo(
                    selectedImageAdapter.getItemCount() - 1
            );

        imageAdapter.updateImage(file);

        fullscreenAdapter.updateImage(file);

        if (!isViewAttached())
            return;

        view.setImportButtonText(
                view.getActivityView().getString(R.string.import_button, selectedImageAdapter.getItemCount())
        );
    }

    /**
     * Back on the project list.
     */
    public final void closeProjectsScreen() {
        if (!isViewAttached())
            return;

        // Back closes the project view first, then clears and closes the search, then leaves
        // selection mode, and only after that finishes the activity.
        if (view.isProjectMenuVisible()) {
            currentProject = null;
            view.hideProjectMenu(true);
        } else if (view.isSearchVisible()) {
            view.clearSearchText();
            view.hideSearchLayout();
        } else {
            if (projectAdapter.selectionMode) {
                exitProjectSelectionMode();
            } else {
                currentProject = null;
                YandexMetrica.reportEvent("User closed application");
                view.getHostActivity()
                        .finish();
            }
        }
    }

    @Override
    public final void onSaturationSelected() {
        if (isViewAttached() && tuneOptions != null) {
            view.selectRalvaLorAdjustment("Saturation");
            int value = (int) (tuneOptions.getSaturation() * 100);
            view.setProgressValue(value);
            view.setAdjustmentValue(String.valueOf(tuneOptions.getSaturation()));
        }
    }

    @Override
    public final void onViewDestroy() {
        onViewPause();

        if (dialogManager != null)
            dialogManager.callback = null;

        BillingManager billingManager = BillingManager.getInstance(view.getAppContext());
        BillingClient billingClient = billingManager.billingClient;
        if (billingClient != null && billingClient.isReady()) {
            billingManager.billingClient.endConnection();
            billingManager.billingClient = null;
        }

        if (isViewAttached()) {
            view.release();
            view.removeAdsBanner();
        }

        LruCache cache = bitmapCache;
        if (cache != null)
            cache.evictAll();
    }

    /**
     * brushIndex is used directly as an index into brushes and must be a valid index. Switching brushes
     * keeps the current colour.
     */
    @Override
    public final void selectBrush(int brushIndex)
    {
        if (!isViewAttached())
            return;

        final BrushSettings brush = view.getBrushSettings();
        brush.brushIndex = brushIndex;
        brush.brushes.get(brush.brushIndex)
                .setColor(brush.color);
        brush.apply();

        // The size is shown as size times 100: 0.25 sets progress 25.
        final int sizeValue = (int) (brush.brushes.get(brush.brushIndex).size * 100);
        view.setBrushSizeProgress(sizeValue);

        // Index 0 is the brush; any other index is treated as the eraser.
        if (brushIndex == 0) {
            view.selectBrushButton();
        } else {
            view.selectEraserButton();
        }
    }

    @Override
    public final void openProjectPdf() {
        if (!isViewAttached()) return;
        if (currentProject != null) {
            if (currentProject.isPdfExists()) {
                UiUtils.openPdf(view.getActivityView(), currentProject.getPdfPath());
            }
            if (currentScreen == 0) {
                currentProject = null;
            }
        }
    }

    @Override
    public final void showNextCropImage() {
        if (!isViewAttached()) return;
        int nextPage = view.getCropPosition() + 1;
        if (nextPage < cropImageAdapter.getItemCount()) {
            view.setCropPagerPosition(nextPage, true);
        }
    }

    public final void openImageCropper() {
        if (!isViewAttached()) return;
        // cropperReturnScreen records the screen the cropper was opened from. It must be read before
        // switchScreen(8) overwrites currentScreen.
        cropperReturnScreen = currentScreen;
        switchScreen(8);
    }

    @Override
    public final void hidePanel(ViewGroup panel) {
        if (!isViewAttached()) return;
        if (isViewAttached()) {
            PanelAnimations animations = animationHelper;
            panel.clearAnimation();
            Animation anim = animations.hidePanel;
            // The Animation object is shared, so each call replaces its listener. Only the panel
            // passed last gets the end callback.
            anim.setAnimationListener(new HideOnEndListener(panel));
            panel.startAnimation(anim);
        }
    }

    @Override
    public final void openPendingScreen() {
        if (!isViewAttached()) return;
        if (proReturnScreen != 0) {
            // proReturnScreen 0 reopens the project list and 9 opens settings. Any other value is only
            // cleared.
            if (proReturnScreen == 9 && isViewAttached()) {
                switchScreen(9);
            }
        } else {
            openProjectList();
        }
        proReturnScreen = -1;
    }

    @Override
    public final void onViewPause() {
        if (dialogManager != null) {
            dialogManager.callback = null;
        }
        BillingManager billingManager = BillingManager.getInstance(view.getAppContext());
        billingManager.listener = null;
        if (isViewAttached()) {
            AdmobAds ads = admobAds;
            if (ads != null) {
                AdmobAds.debugLog("Helper listener detached");
                ads.presenterCallback = null;
            }
        }
        if (currentProject != null
                && currentScreen == 3) {
            projectAdapter.updateProject(currentProject);
            AppConfig.getInstance().save();
        }
        if (currentScreen == 2
                && imageEditorAdapter.getItemCount() > 0
                && isViewAttached()) {
            AppConfig appConfig = AppConfig.getInstance();
            String json = ImageEditorFile.toJson(imageEditorAdapter.editFiles);
            appConfig.preferences.edit().putString("PREF_TEMP_IMAGE_EDITOR_FILES", json).apply();
        }
        dismissPopup();
    }

    @Override
    public final void showAddTextPanel() {
        if (!isViewAttached()) return;
        view.hideEditorPages();
        view.showTextPanel();
        view.hideEditorMenu();
        view.showTextDoneButton();
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, unlike the fixed 200dp height used by
        // showRalvaLorPanel.
        view.setEditorPanelHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setEditorTitle(view.getActivityView().getString(R.string.add_text));
    }

    @Override
    public final void showContrastTune() {
        if (!isViewAttached()) return;
        ImageEditorFile file = getCurrentImageEditorFile();
        if (file == null) return;
        view.setTuneTitle("Contrast");
        int contrast = (int) (file.getContrast() * 100.0f);
        view.setTuneProgress(contrast);
        view.setTuneValue(String.valueOf(file.getContrast()));
    }

    @Override
    public final void showRemoveProjectFilesDialog() {
        if (!isViewAttached() || currentProject == null) return;
        if (dialogManager == null) {
            createDialogManager();
        }
        DialogManager manager = dialogManager;
        MvpActivity activity = view.getActivityView();
        manager.dismissDialog();
        View dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_remove_project_files, null, false);
        // missingId follows the view currently being looked up, so the exception names the first missing
        // one. The lookup order is cancel, ok, message, title.
        int missingId = R.id.tvDialogCancel;
        TextView tvDialogCancel = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDialogCancel);
        if (tvDialogCancel != null) {
            missingId = R.id.tvDialogOk;
            TextView tvDialogOk = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDialogOk);
            if (tvDialogOk != null) {
                missingId = R.id.tvMessage;
                TextView tvMessage = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvMessage);
                if (tvMessage != null) {
                    missingId = R.id.tvTitle;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvTitle);
                    if (tvTitle != null) {
                        DialogMessageBinding binding = new DialogMessageBinding((ConstraintLayout) dialogView,
                                tvDialogCancel, tvDialogOk, tvMessage, tvTitle);
                        manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
                        manager.dialog.setContentView(binding.getRoot());
                        tvDialogCancel.setOnClickListener(new HolderClickListener(manager, activity, binding, 0));
                        tvDialogOk.setOnClickListener(new ProjectClickListener(manager, activity, binding, 1));
                        manager.showDialog(activity);
                        return;
                    }
                }
            }
        }
        String resourceName = dialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override
    public final void onViewResume() {
        if (dialogManager != null)
            dialogManager.callback = dialogCallback;

        BillingManager billingManager = BillingManager.getInstance(view.getAppContext());
        ShowAdListener listener = billingListener;
        // An already registered listener is left in place; billingListener is only installed when
        // the slot is empty. onViewPause clears it again.
        if (billingManager.listener == null)
            billingManager.listener = listener;
        if (billingManager.hasPendingActivation) {
            billingManager.listener.onBillingUpdated();
            billingManager.hasPendingActivation = false;
        }

        // Builds and connects a billing client when none exists, on the first resume or after
        // onViewDestroy. An existing, connected client queries purchases again.
        BillingManager connectionManager = BillingManager.getInstance(view.getAppContext());
        Context context = view.getAppContext();
        if (connectionManager.billingClient == null) {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            (connectionManager.billingClient = BillingClient.newBuilder(context).setListener(connectionManager)
                    .enablePendingPurchases().build()).startConnection(connectionManager);
        } else if (connectionManager.connected) {
            connectionManager.queryPurchases();
        }
        if (isViewAttached()) {
            AdmobAds ads = admobAds;
            if (ads != null) {
                AdsPresenterCallback callback = this.adsCallback;
                AdmobAds.debugLog("Helper listener attached");
                ads.presenterCallback = callback;
            }
        }
    }

    public final void showRalvaLorPanel() {
        // The reverse of showAddTextPanel: pages and menu come back, the text panel goes, and the
        // panel height is a fixed 200 dp.
        if (!isViewAttached()) return;
        view.showEditorPages();
        view.hideTextPanel();
        view.showEditorMenu();
        view.hideTextDoneButton();
        view.setEditorPanelHeight(UiUtils.dpToPx(200));
        view.setEditorTitle(view.getActivityView().getString(R.string.pdf_editor_edit));
    }

    @Override
    public final void closeTextRemoveLayout() {
        if (!isViewAttached()) return;
        view.hideTextRemoveLayout();
        view.showPageControls();
    }

    @Override
    public final void openTunePanel() {
        if (!isViewAttached()) return;
        ImageEditorFile file = getCurrentImageEditorFile();
        if (file == null) return;
        tuneOptions = TuneOptions
                .copy(file.getTuneOptions());
        view.showTunePanel();
        showContrastTune();
    }

    public final void openProjectDetails() {
        // Switches to project details (screen 3).
        if (!isViewAttached()) return;
        switchScreen(3);
    }

    @Override
    public final void enableManualSorting() {
        if (!isViewAttached() || currentProject == null) return;
        // Sorting ends any file selection: an open selection menu closes and selection mode is
        // turned off.
        if (view.isActionModeActive()) {
            view.hideFileSelectionMenu();
        }
        ProjectDetailsAdapter adapter = fileAdapter;
        adapter.sortMode = true;
        adapter.notifyItemRangeChanged(0, adapter.files.size(), "UPDATE_SORT_MODE");
        fileAdapter.selectionMode = false;
        // The add card leaves while sorting; leaving sort mode brings it back.
        fileAdapter.setAddButtonVisible(false);
        view.showMessage(view.getActivityView().getString(R.string.long_press_manual_sorting));
        view.showSortControls();
        view.hideAddButton();
        view.hideProjectDetailsActions();
    }

    @Override
    public final void showPdfViewerMenu(View anchor) {
        if (!isViewAttached() || currentProject == null) return;
        dismissPopup();
        View popupView = LayoutInflater.from(view.getActivityView())
                .inflate(R.layout.popup_pdf_viewer, null, false);
        // Same pattern as the remove-files dialog: missingId names the first missing button, open before
        // remove.
        int missingId = R.id.btnOpen;
        View btnOpen = (LinearLayout) ViewBindings.findChildViewById(popupView, R.id.btnOpen);
        if (btnOpen != null) {
            missingId = R.id.btnRemove;
            View btnRemove = (LinearLayout) ViewBindings.findChildViewById(popupView, R.id.btnRemove);
            if (btnRemove != null) {
                MaterialCardView materialCardView = (MaterialCardView) popupView;
                btnOpen.setOnClickListener(new PdfActionClickListener(this, 0));
                btnRemove.setOnClickListener(new PresenterDialogClickListener(this, 1));
                showPopupMenu(materialCardView, anchor);
                return;
            }
        }
        String resourceName = popupView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    public final void openProjectList() {
        // Switches to the project list (screen 0).
        if (!isViewAttached()) return;
        switchScreen(0);
    }

    @Override
    public final void animateSortArrowUp(AppCompatImageView imageView) {
        if (!isViewAttached()) return;
        PanelAnimations animations = animationHelper;
        imageView.clearAnimation();
        imageView.startAnimation(animations.arrowUp);
    }

    @Override
    public final void openCropperWithCapturedImages() {
        if (!isViewAttached()) return;
        // Switch to the cropper first, so cropperReturnScreen captures the screen shown before the cropper.
        openImageCropper();
        cropImageAdapter.clearItems();
        ArrayList<CropImage> cropItems = new ArrayList<>();
        Iterator<String> iterator = capturedPaths.iterator();
        while (iterator.hasNext())
            cropItems.add(new CropImage(iterator.next()));
        CropImageAdapter adapter = cropImageAdapter;
        adapter.cropItems.addAll(cropItems);
        adapter.notifyDataSetChanged();
        view.setCropperTitle(view.getActivityView().getString(R.string.editor));
        view.setCropPagerPosition(0, false);
        onCropImageSelected(0);
        updateCropPageButtons();
    }

    public final void removeImage(Image image) {
        // Deselects the image and removes it from the strip; when the last one is gone, the import
        // button and the strip hide. The grid and pager redraw it.
        image.setSelected(false);
        SelectedImageAdapter adapter = selectedImageAdapter;

        if (adapter.items.contains(image)) {
            int position = adapter.items.indexOf(image);
            adapter.items.remove(image);
            adapter.notifyItemRemoved(position);
        }

        if (isViewAttached()) {
            if (selectedImageAdapter.getItemCount() == 0) {
                view.hideImportButton();
                view.hideSelectedImages();
            }

            view.setImportButtonText(view.getActivityView().getString(R.string.import_button, selectedImageAdapter.getItemCount()));
        }

        imageAdapter.updateImage(image);
        fullscreenAdapter.updateImage(image);
    }

    @Override
    public final void toggleGrid() {
        if (!isViewAttached()) return;
        if (view.isGridVisible()) {
            view.hideGrid();
            view.setGridIcon(ResourcesCompat.getDrawable(view.getActivityView()
                    .getResources(), R.drawable.ic_grid_on, view.getActivityView().getTheme()));
        } else {
            view.showGrid();
            view.setGridIcon(ResourcesCompat.getDrawable(view.getActivityView()
                    .getResources(), R.drawable.ic_grid_off, view.getActivityView().getTheme()));
        }
    }

    @Override
    public final void onCloseRequested() {
        if (!isViewAttached()) return;
        // imagesNeedReload is set before the data reset and before the screen finishes.
        imagesNeedReload = true;
        resetImageSelection();
        UiUtils.hideKeyboard(view.getActivityView().getWindow().getDecorView());
        showStartScreen();
    }

    @Override
    public final void rotateCropImage() {
        if (!isViewAttached()) return;
        int position = view.getCropPosition();
        CropImageAdapter adapter = cropImageAdapter;
        CropImage image = (CropImage) adapter.cropItems.get(position);
        if (image.getRotation() == 270) {
            image.setRotation(0);
        } else {
            image.setRotation(image.getRotation() + 90);
        }
        image.clearCropPoints();
        adapter.notifyItemChanged(position, "UPDATE_ITEM_IMAGE");
    }

    public final void showRalvaLorFileName() {
        if (!isViewAttached()) return;
        int position = view.getPagePosition();
        // Throws IndexOutOfBoundsException if the pager position is outside ralvaLorFiles.
        RalvaLorFile file = ralvaLorFiles.get(position);
        view.setEditorTitle(file.getFilename());
    }

    @Override
    public final boolean collapseOpenPanel() {
        // The panel is the PDF viewer's: on other screens it is not seen.
        if (!isViewAttached() || currentScreen != 11) return false;
        if (view.isBottomSheetExpanded()) {
            view.collapseBottomSheet(true);
            return true;
        }
        return false;
    }

    @Override
    public final void onPaintChanged() {
        if (!isViewAttached()) return;
        if (currentRalvaLorFile != null && !paintChanged) {
            paintChanged = true;
        }
    }

    @Override
    public final void resetEditorTool() {
        if (!isViewAttached()) return;
        if (currentRalvaLorFile == null) return;
        // editorMode values: 1 rotation, 2 paint, 3 filters and tune, 4 added text. Other values
        // reset nothing.
        switch (editorMode) {
            case 1:
                if (!isViewAttached()) return;
                if (currentRalvaLorFile == null) return;
                rotationChanged = false;
                view.resetRotation();
                rotation = 0;
                view.setRotationPreview(0);
                view.setRotationText(String.format(Locale.getDefault(), "%d°", rotation));
                break;
            case 2:
                if (!isViewAttached()) return;
                if (currentRalvaLorFile == null) return;
                paintChanged = false;
                break;
            case 3:
                if (!isViewAttached()) return;
                if (currentRalvaLorFile == null) return;
                filtersChanged = false;
                // Filter mode reset clears the chosen filter and adjustments and reloads the
                // unfiltered preview.
                ralvaLorFilterAdapter.selectFilter(null);
                if (tuneOptions == null) {
                    tuneOptions = new TuneOptions();
                } else {
                    tuneOptions.clear();
                }
                loadPreviewImage(null);
                break;
            case 4:
                if (!isViewAttached()) return;
                if (currentRalvaLorFile == null) return;
                textAdded = false;
                view.removeAddedText();
                showAddTextPanel();
                break;
            default:
                break;
        }
    }

    public final void updateAutoScanButton(CropImage image) {
        // The button shows the action a tap would switch to: with auto-scan on it offers working
        // without trimming.
        if (!isViewAttached()) return;
        Drawable drawable;
        String message;
        if (image.isAutoScan()) {
            drawable = ResourcesCompat.getDrawable(view.getActivityView()
                    .getResources(), R.drawable.ic_without_cut, view.getActivityView().getTheme());
            message = view.getActivityView().getString(R.string.without_trimming);
        } else {
            drawable = ResourcesCompat.getDrawable(view.getActivityView()
                    .getResources(), R.drawable.ic_cut, view.getActivityView().getTheme());
            message = view.getActivityView().getString(R.string.orientation_automatic);
        }
        view.setAutoScanButton(drawable, message);
    }

    @Override
    public final void showPreviousViewerPage() {
        if (!isViewAttached()) return;
        int position = view.getViewerPosition();
        if (position > 0) {
            view.setViewerPosition(position - 1, true);
        }
    }

    @Override
    public final boolean handleBackPressed() {
        // The filter and tune panels are the image editor's: on other screens they are not seen.
        if (!isViewAttached() || currentScreen != 2) return false;
        if (view.isFilterPanelOpen()) {
            view.closeFilterPanel(true);
            return true;
        }
        if (view.isTunePanelVisible()) {
            view.hideTunePanel();
            keepEditorOpen = false;
            return true;
        }
        return false;
    }

    /**
     * The first activation stores the flag and shows a toast; later calls only refresh the view.
     * Ads stop: the callback is detached, the banner paused and the ads destroyed, then any screen
     * waiting on pro opens.
     */
    public final void onProActivated() {
        if (!isViewAttached()) return;
        if (!AppConfig.getInstance().proActivated) {
            AppConfig appConfig = AppConfig.getInstance();
            appConfig.proActivated = true;
            appConfig.putBoolean("PREF_PRO_ACTIVATED", true);
            Toast
                    .makeText(view.getAppContext(), R.string.pro_version_activated, Toast.LENGTH_LONG).show();
        }
        setProBadgeHidden(true);
        if (isViewAttached()) {
            view.hideProBanner();
            AdmobAds ads = admobAds;
            if (ads != null) {
                AdmobAds.debugLog("Helper listener detached");
                ads.presenterCallback = null;
                AdmobAds pausedAds = admobAds;
                AdmobAds.debugLog("onPause");
                AdView bannerView = pausedAds.bannerView;
                if (bannerView != null) {
                    bannerView.pause();
                }
                admobAds.destroyAds();
            }
        }
        openPendingScreen();
    }

    // Hides the current screen, then shows the requested one.
    public final void switchScreen(int position) {
        if (!isViewAttached()) return;
        // Hides the outgoing screen; at -1 nothing is hidden.
        switch (currentScreen) {
            case 0:
                view.hideProjectList();
                YandexMetrica.reportEvent("User closed project list");
                break;
            case 1:
                view.hideImageSelection();
                YandexMetrica.reportEvent("User closed image selection");
                break;
            case 2:
                view.hideImageEditor();
                YandexMetrica.reportEvent("User closed image editor");
                break;
            case 3:
                view.hideProjectDetails();
                YandexMetrica.reportEvent("User closed project details");
                break;
            case 4:
                view.hideConvertResult();
                YandexMetrica.reportEvent("User closed convert result");
                break;
            case 5:
                view.hideWelcomeScreen();
                YandexMetrica.reportEvent("User closed welcome screen");
                break;
            case 6:
                view.hideProWindow();
                YandexMetrica.reportEvent("User closed pro window");
                break;
            case 7:
                view.hideCamera();
                YandexMetrica.reportEvent("User closed camera");
                break;
            case 8:
                view.hideImageCropper();
                YandexMetrica.reportEvent("User closed image cropper");
                break;
            case 9:
                view.hideSettings();
                YandexMetrica.reportEvent("User closed settings");
                break;
            case 10:
                view.hideRalvaLor();
                YandexMetrica.reportEvent("User closed pdf editor");
                break;
            case 11:
                view.hidePdfViewer();
                YandexMetrica.reportEvent("User closed pdf viewer");
                break;
        }
        // currentScreen already holds the new screen when view.onScreenChanged() runs.
        currentScreen = position;
        view.onScreenChanged();
        // Every screen shows the banner unless ads are removed; the pro window, the camera and the
        // PDF editor hide it.
        if (!AppConfig.getInstance().premium) view.showAdsBanner();
        switch (currentScreen) {
            case 0:
                view.showProjectsScreen();
                YandexMetrica.reportEvent("User opened project list");
                break;
            case 1:
                view.showImageSelection();
                YandexMetrica.reportEvent("User opened image selection");
                break;
            case 2:
                view.showImageEditor();
                YandexMetrica.reportEvent("User opened image editor");
                break;
            case 3:
                view.showProjectScreen();
                YandexMetrica.reportEvent("User opened project details");
                break;
            case 4:
                view.showConvertResult();
                YandexMetrica.reportEvent("User opened convert result");
                break;
            case 5:
                view.showWelcomeScreen();
                YandexMetrica.reportEvent("User opened welcome screen");
                break;
            case 6:
                view.showProWindow();
                YandexMetrica.reportEvent("User opened pro window");
                view.hideProBanner();
                break;
            case 7:
                view.showCamera();
                YandexMetrica.reportEvent("User opened camera");
                view.hideProBanner();
                break;
            case 8:
                view.showImageCropper();
                YandexMetrica.reportEvent("User opened image cropper");
                break;
            case 9:
                view.showSettings();
                YandexMetrica.reportEvent("User opened settings");
                break;
            case 10:
                view.showRalvaLor();
                YandexMetrica.reportEvent("User opened pdf editor");
                view.hideProBanner();
                break;
            case 11:
                view.showPdfViewer();
                YandexMetrica.reportEvent("User opened pdf viewer");
                break;
        }
    }

    @Override
    public final void onMoreClick() {
        if (!isViewAttached()) return;
        view.showMoreMenu();
    }

    @Override
    public final void loadPrices() {

        if (!isViewAttached()) {
            return;
        }
        // The current screen is stored in proReturnScreen before the current screen changes to 6.
        proReturnScreen = currentScreen;

        if ( !isViewAttached()) return;
        
        switchScreen(6);
        outputMode = 1;
        view.setPriceLoading(1);
        BillingManager billingManager = BillingManager.getInstance(view.getAppContext());
        Context context = view.getActivityView();
        // Default prices, replaced by the store's prices where they are loaded
        String[] price = {context.getString(R.string.dollar_0_99),
                context.getString(R.string.dollar_9_99),
                context.getString(R.string.dollar_19_99)};
        // The loop runs over a copy of the product list, so changes to the product list
        // during the loop do not affect it.
        for (ProductDetails product : new ArrayList<ProductDetails>(billingManager.skuDetails)) {
            if (product == null) {
                continue;
            }
            String productId = product.getProductId();
            if (productId.equals("sub_unlimited_weekly")) {
                List offers = product.getSubscriptionOfferDetails();
                if (offers != null) {
                    // Only the first offer's first pricing phase is shown.
                    price[0] = ((ProductDetails.SubscriptionOfferDetails) offers.get(0))
                            .getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                }
            }
            if (productId.equals("sub_unlimited_yearly")) {
                List offers = product.getSubscriptionOfferDetails();
                if (offers != null) {
                    price[1] = ((ProductDetails.SubscriptionOfferDetails) offers.get(0))
                            .getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                }
            }
            if (productId.equals("unlimited_one_time")) {
                ProductDetails.OneTimePurchaseOfferDetails offer = product.getOneTimePurchaseOfferDetails();
                if (offer != null) {
                    price[2] = offer.getFormattedPrice();
                }
            }
        }
        view.setWeeklyPrice(price[0]);
        view.setYearlyPrice(price[1]);
        view.setOneTimePrice(price[2]);
    }

    @Override
    public final void openImageSelection() {

        if (!isViewAttached()) {
            return;
        }

        if ( isViewAttached() ) {
            switchScreen(1);
        }
        resetImageSelection();
        UiUtils.clearTempFiles(view.getActivityView());

        // PERMISSION ALREADY GRANTED
        if (StoragePermissions.ensureImagesPermission(view.getHostActivity())) loadImages();
    }

    public final void switchEditorMode(int mode) {

        if (!isViewAttached()) {
            return;
        }

        switch (editorMode) {
            case 0:
                view.closeMainEditor();
                view.hideEditorPages();
                YandexMetrica.reportEvent("User closed pdf editor main");
                break;
            case 1:
                view.hideRotatePanel();
                YandexMetrica.reportEvent("User closed pdf editor rotate");
                break;
            case 2:
                view.hidePaintPanel();
                YandexMetrica.reportEvent("User closed pdf editor paint");
                break;
            case 3:
                view.closeFilterEditor();
                YandexMetrica.reportEvent("User closed pdf editor filters");
                break;
            case 4:
                view.hideTextPanel();
                YandexMetrica.reportEvent("User closed pdf editor text");
                break;
        }

        editorMode = mode;

        switch (editorMode) {
            case 0:
                view.openMainEditor();
                view.hideAddButton();
                view.hideProBanner();
                view.showEditorCancel();
                view.showEditorMenu();
                view.showPageControls();
                view.showEditorPages();
                view.showMainToolbar();
                YandexMetrica.reportEvent("User opened pdf editor main");
                break;
            case 1:
                view.showRotatePanel();
                view.hideEditorMenu();
                view.hideAddButton();
                view.hideProBanner();
                view.hidePageControls();
                view.setEditorTitle(view.getActivityView().getString(R.string.pdf_editor_edit));
                view.showEditorCancel();
                view.showEditorMenu();
                view.hideEditorMenu();
                YandexMetrica.reportEvent("User opened pdf editor rotate");
                break;
            case 2:
                view.showPaintPanel();
                view.hideEditorMenu();
                view.hideProBanner();
                view.hidePageControls();
                view.setEditorTitle(view.getActivityView().getString(R.string.pdf_editor_edit));
                view.showEditorCancel();
                view.showEditorMenu();
                view.hideEditorMenu();
                YandexMetrica.reportEvent("User opened pdf editor paint");
                break;
            case 3:
                view.openFilterEditor();
                view.hideEditorMenu();
                view.hideAddButton();
                view.hideProBanner();
                view.hidePageControls();
                view.setEditorTitle(view.getActivityView().getString(R.string.pdf_editor_edit));
                view.showEditorCancel();
                view.showEditorCancel();
                view.hideEditorMenu();
                YandexMetrica.reportEvent("User opened pdf editor filters");
                break;
            case 4:
                view.showTextPanel();
                view.hideEditorMenu();
                view.hideAddButton();
                view.hideProBanner();
                view.showEditorCancel();
                view.showEditorTitle();
                YandexMetrica.reportEvent("User opened pdf editor text");
                break;
        }
    }

    @Override
    public final void sortAscending() {

        if (!isViewAttached()) {
            return;
        }

        sortOrder = 1;
        view.selectSortOptions(sortType, 1);
    }

    @Override
    public final void showRemoveDialog() {

        if (!isViewAttached()) {
            return;
        }

        if (dialogManager == null) createDialogManager();

        DialogManager manager = dialogManager;
        MvpActivity activity = view.getActivityView();
        manager.dismissDialog();
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_remove_scan, null, false);
        // Every required view of the layout has to be present
        int missingId = R.id.tvDialogCancel;
        View cancelButton = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDialogCancel);
        if (cancelButton != null) {
            missingId = R.id.tvDialogOk;
            View okButton = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDialogOk);
            if (okButton != null) {
                missingId = R.id.tvMessage;
                if ((TextView) ViewBindings.findChildViewById(dialogView, R.id.tvMessage) != null) {
                    missingId = R.id.tvTitle;
                    if ((TextView) ViewBindings.findChildViewById(dialogView, R.id.tvTitle) != null) {
                        ConstraintLayout layout = (ConstraintLayout) dialogView;
                        (manager.dialog = new Dialog(activity, R.style.Theme_Dialog)).setContentView(layout);
                        cancelButton.setOnClickListener(new DialogButtonClickListener(manager, activity, null, 2));
                        okButton.setOnClickListener(new ItemActionClickListener(manager, activity, null, 3));
                        manager.showDialog(activity);
                        return;
                    }
                }
            }
        }
        String resourceName = dialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void showDebugDialog() {

        if (!isViewAttached()) {
            return;
        }

        // The debug dialog opens on the fifth call
        debugTapCount++;

        if (debugTapCount < 5) return;

        if (dialogManager == null) createDialogManager();

        DialogManager manager = dialogManager;
        MvpActivity activity = view.getActivityView();
        manager.dismissDialog();
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_debug, null, false);
        // Every required view of the layout has to be present
        int missingId = R.id.switchDebugAds;
        SwitchCompat adsSwitch = (SwitchCompat) ViewBindings.findChildViewById(dialogView, R.id.switchDebugAds);
        if (adsSwitch != null) {
            missingId = R.id.switchDebugLogger;
            SwitchCompat loggerSwitch = (SwitchCompat) ViewBindings.findChildViewById(dialogView, R.id.switchDebugLogger);
            if (loggerSwitch != null) {
                missingId = R.id.switchDebugPro;
                SwitchCompat proSwitch = (SwitchCompat) ViewBindings.findChildViewById(dialogView, R.id.switchDebugPro);
                if (proSwitch != null) {
                    missingId = R.id.tvDialogCancel;
                    TextView cancelButton = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDialogCancel);
                    if (cancelButton != null) {
                        missingId = R.id.tvTitle;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvTitle);
                        if (titleView != null) {
                            DebugDialogBinding binding = new DebugDialogBinding((ConstraintLayout) dialogView,
                                    adsSwitch, loggerSwitch, proSwitch, cancelButton, titleView);
                            (manager.dialog = new Dialog(activity, R.style.Theme_Dialog))
                                    .setContentView(binding.getRoot());
                            // The switches start from the stored debug settings; each click
                            // listener receives the dialog's binding or manager.
                            cancelButton.setOnClickListener(new PresenterDialogClickListener(manager, 2));
                            adsSwitch.setChecked(AppConfig.getInstance().debugAds);
                            proSwitch.setChecked(AppConfig.getInstance().debugPro);
                            loggerSwitch.setChecked(AppConfig.getInstance().debugLogger);
                            adsSwitch.setOnClickListener(new BindingClickListener(binding, 2));
                            proSwitch.setOnClickListener(new ProSwitchListener(manager, binding));
                            loggerSwitch.setOnClickListener(new app.adapter.OptionClickListener(manager, 1));
                            manager.showDialog(activity);

                            debugTapCount = 0;
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = dialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void showPopupMenu(MaterialCardView card, View anchor) {

        card.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        popupWindow = new PopupWindow(card, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setHeight(card.getMeasuredHeight());
        popupWindow.setWidth(card.getMeasuredWidth());
        popupWindow.setElevation(UiUtils.dpToPx(4));

        popupWindow.showAsDropDown(anchor);
    }

    public final void setProBadgeHidden(boolean hidden) {

        if ( !isViewAttached()) {
            return;
        }

        if (hidden) {
            view.hideProBadge();
        } else {
            view.showProBadge();
        }
    }

    @Override
    public final void openProject() {
        // Nothing opens when no project is set. The row menu's Edit opens the project as a tap on
        // its row does: a made PDF in the viewer, else its pages.
        if (isViewAttached() && currentProject != null) {
            view.hideProjectMenu(false);
            clearProjectSelection();
            if (currentProject.isPdfExists()) {
                pdfViewerAdapter.reset();
                pdfViewerReturnScreen = currentScreen;
                switchScreen(11);
                openPdfViewer();
            } else {
                showProjectFiles();
                view.showProjectDetailsActions();
            }
        }
    }

    @Override
    public final void enterProjectSelectionMode() {

        if ( !isViewAttached()) {
            return;
        }
        projectAdapter.selectionMode = true;
        projectAdapter.notifyItemRangeChanged(0, projectAdapter.projects.size(), "UPDATE_SELECTION_MODE");

        view.showProjectSelectionBar();
        view.showSelectAllButton();
        view.setSelectionTitle(view.getActivityView().getString(R.string.selected_items, projectAdapter.selectedIds.size()));
        view.hideProjectFab();
    }

    @Override
    public final void requestCameraPermission() {

        if ( !isViewAttached()) {
            return;
        }
        MvpActivity mainView = view.getHostActivity();

        boolean granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? ContextCompat.checkSelfPermission(mainView, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                : ContextCompat.checkSelfPermission(mainView, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mainView, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        // PERMISSION NOT GRANTED
        if (!granted) {

            ActivityCompat.requestPermissions(mainView, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? new String[]{Manifest.permission.CAMERA}
                    : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1002);
        }

        // PERMISSION GRANTED
        if (granted && isViewAttached()) {
            cameraReturnScreen = currentScreen;
            switchScreen(7);
        }
    }

    @Override
    public final void hideOverlay(View overlay) {

        if (!isViewAttached()) {
            return;
        }

        if ( isViewAttached() ) {
            // Clearing first stops any animation still running on the overlay before the new one
            // starts.
            overlay.clearAnimation();
            // The shared animation gets a new listener for this overlay each time, replacing the
            // listener of any earlier overlay.
            animationHelper.hidePanelBackground.setAnimationListener(new HideAndEnableListener(overlay));
            overlay.startAnimation(animationHelper.hidePanelBackground);
        }
    }

    @Override
    public final void onAdjustmentChanged(int progress, Object adjustmentName) {

        if (!isViewAttached() || tuneOptions == null) {
            return;
        }

        filtersChanged = true;

        float value = progress / 100f;

        // adjustmentName has to be a String, or the cast throws ClassCastException; an unknown key changes no
        // option but still marks the filters changed and redraws the preview.
        switch ((String) adjustmentName) {
            case "Brightness":
                tuneOptions.setBrightness(value);
                view.setAdjustmentValue(String.valueOf(value));
                break;

            case "Contrast":
                tuneOptions.setContrast(value);
                view.setAdjustmentValue(String.valueOf(value));
                break;

            case "Saturation":
                tuneOptions.setSaturation(value);
                view.setAdjustmentValue(String.valueOf(value));
                break;
        }

        view.updateAdjustmentPreview(tuneOptions.getBrightness(), tuneOptions.getSaturation(), tuneOptions.getContrast());
    }

    @Override
    public final void updateCropPageButtons() {

        if (!isViewAttached()) {
            return;
        }

        // The buttons are shown only with more than one item; zero or one item hides the buttons.
        int buttonMode = (cropImageAdapter.getItemCount() > 1) ? 2 : 1;

        if (buttonMode == 2) {
            view.showCropPageButtons();
        } else {
            view.hideCropPageButtons();
        }
    }

    @Override
    public final void markEditorChanged() {

        if (!isViewAttached()) {
            return;
        }

        if (currentRalvaLorFile != null) {
            if (!rotationChanged) {
                rotationChanged = true;
            }
            view.showMainToolbar();
        }
    }

    @Override
    public final void toggleImageSelection() {

        if ( !isViewAttached()) {
            return;
        }
        int index = view.getFullscreenPosition();
        Image image = null;
        if (fullscreenAdapter.images.size() != 0) {
            try {
                image = (Image) fullscreenAdapter.images.get(index);
            } catch (ArrayIndexOutOfBoundsException exception) {
                exception.printStackTrace();
            }
        }
        if (image == null) return;
        if (image.isSelected()) {
            removeImage(image);
        } else {
            selectImage(image);
        }

        view.setImageSelected(image.isSelected());
    }

    @Override
    public final void showProAdsDialog() {

        if (!isViewAttached()) {
            return;
        }

        if (dialogManager == null) createDialogManager();

        dialogManager.showProFeatureDialog(view.getActivityView(),
                R.string.pro_feature_disable_ads_title,
                R.string.pro_feature_disable_ads_desc);
    }

    public final void updateImageEditorPageButtons() {

        if (!isViewAttached()) {
            return;
        }

        // As in updateCropPageButtons, the buttons show from two items.
        int buttonMode = (imageEditorAdapter.getItemCount() > 1) ? 2 : 1;

        if (buttonMode == 2) {
            view.showImageEditorPageButtons();
        } else {
            view.hideImageEditorPageButtons();
        }
    }

    @Override
    public final void closePreview() {

        if (!isViewAttached()) {
            return;
        }

        view.hideSelectionBar();
        view.setImageSelectionTitle(view.getActivityView().getString(R.string.image_selection));
    }

    @Override
    public final void hideImagePanel() {

        if (!isViewAttached()) {
            return;
        }

        view.hideTunePanel();
    }

    @Override
    public final void toggleSelectAllProjects() {

        if ( !isViewAttached()) {
            return;
        }
        if (projectAdapter.selectedIds.size() == projectAdapter.getItemCount()) {
            projectAdapter.selectedIds.clear();
            projectAdapter.notifyItemRangeChanged(0, projectAdapter.projects.size(), "UPDATE_SELECTION");
            view.hideProjectFab();
        } else {
            projectAdapter.selectedIds.clear();
            for (PdfProject item : (ArrayList<PdfProject>) projectAdapter.projects) {
                projectAdapter.selectedIds.put(item.getId(), Boolean.TRUE);
            }
            projectAdapter.notifyItemRangeChanged(0, projectAdapter.projects.size(), "UPDATE_SELECTION");
            view.showSelectAllButton();
        }
        view.setSelectionTitle(view.getActivityView().getString(R.string.selected_items, projectAdapter.selectedIds.size()));
    }

    /**
     * Shares the PDFs of the selected projects in one chooser; selected projects without a PDF
     * are left out.
     */
    @Override
    public final void shareProjects() {
        if (!isViewAttached()) return;
        Context context = view.getActivityView();
        ArrayList<Uri> uris = new ArrayList<>();
        for (PdfProject project : (ArrayList<PdfProject>) projectAdapter.projects) {
            if (Boolean.TRUE.equals(projectAdapter.selectedIds.get(project.getId())) && project.isPdfExists()) {
                // Each PDF goes through the app's FileProvider, so receivers get content URIs that
                // the read grant flag opens to them.
                uris.add(androidx.core.content.FileProvider.getUriForFile(context,
                        "ru.quavilio.imagetopdfconverter.fileprovider", new File(project.getPdfPath())));
            }
        }
        if (uris.isEmpty()) {
            Toast.makeText(context, R.string.err_no_pdf_to_share, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("application/pdf")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_with)));
    }

    /**
     * Makes one new project holding copies of the selected projects' pages, in the list's order.
     */
    @Override
    public final void mergeProjects() {
        if (!isViewAttached()) return;
        ArrayList<ProjectFile> pages = new ArrayList<>();
        for (PdfProject project : (ArrayList<PdfProject>) projectAdapter.projects) {
            if (Boolean.TRUE.equals(projectAdapter.selectedIds.get(project.getId()))) pages.addAll(project.getFiles());
        }
        if (pages.isEmpty()) return;
        // createProject makes the new project current, and its id names the folder the copies go
        // into.
        createProject();
        File dir = new File(view.getActivityView().getFilesDir(), "PDF Projects/" + currentProject.getId());
        dir.mkdirs();
        ArrayList<ProjectFile> copies = new ArrayList<>();
        for (ProjectFile page : pages) {
            // Copies are named with a running number before the page's name, such as "1 scan.jpg"
            // and "2 scan.jpg", so pages with the same name do not collide.
            File copy = new File(dir, (copies.size() + 1) + " " + page.getFileName());
            FileUtils.copyFile(page.getPath(), copy.getPath());
            // The new file's id is its 1-based place, read from copies.size() + 1 before the add.
            copies.add(new ProjectFile(copies.size() + 1, copy.getAbsolutePath(), System.currentTimeMillis()));
        }
        // The merged project is flagged manually sorted, as a dragged project is.
        currentProject.setManualSort(true);
        currentProject.addFiles(copies);
        saveProject(true);
        exitProjectSelectionMode();
    }

    public final void resumePendingCapture() {

        if (!isViewAttached()) {
            return;
        }

        if (pendingCaptureScreen == 0) {
            // captureResumed is set before openImageSelection runs, so the flag is already true while
            // it runs.
            captureResumed = true;
            openImageSelection();
        }
        // pendingCaptureScreen is used once: it is reset to -1 whether or not a capture was resumed.
        pendingCaptureScreen = -1;
    }

    @Override
    public final void selectEditorFile(int position) {

        if (!isViewAttached()) {
            return;
        }

        // position indexes ralvaLorFiles, while the adapter rows are matched by id, so the two lists
        // may differ in order.
        RalvaLorFile file = ralvaLorFiles.get(position);
        long id = file.getId();

        // Redraw the previously selected file, then the newly selected one
        if (ralvaLorPreviewAdapter.selectedId != -1L) {
            for (int i = 0; i < ralvaLorPreviewAdapter.files.size(); i++) {
                if (ralvaLorPreviewAdapter.files.get(i).getId() == ralvaLorPreviewAdapter.selectedId) {
                    ralvaLorPreviewAdapter.notifyItemChanged(i, "UPDATE_SELECTION");
                }
            }
        }
        ralvaLorPreviewAdapter.selectedId = id;
        for (int i = 0; i < ralvaLorPreviewAdapter.files.size(); i++) {
            if (ralvaLorPreviewAdapter.files.get(i).getId() == ralvaLorPreviewAdapter.selectedId) {
                ralvaLorPreviewAdapter.notifyItemChanged(i, "UPDATE_SELECTION");
            }
        }

        view.showEditorFile(position);
    }

    @Override
    public final void animateSortArrowDown(AppCompatImageView imageView) {

        if (!isViewAttached()) {
            return;
        }

        imageView.clearAnimation();
        imageView.startAnimation(animationHelper.arrowDown);
    }

    @Override
    public final void takePhoto() {
        if (!isViewAttached()) {
            return;
        }
        if (imageCapture == null) {
            Toast.makeText(this.view.getAppContext(), R.string.err_take_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        Context context = this.view.getActivityView();
        String prefix = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())
                + "_";
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = null;
        try {
            file = File.createTempFile(prefix, ".jpg", externalFilesDir);
        } catch (IOException e) {}
        if (file == null) {
            Toast.makeText(this.view.getAppContext(), R.string.err_take_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        String photoPath = file.getAbsolutePath();
        ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(file).build();
        imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(this.view.getActivityView()), new ImageCapture.OnImageSavedCallback() {
            @Override
            public final void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                if (!isViewAttached()) {
                    return;
                }
                capturedPaths.add(photoPath);
                if (!view.isPhotoCounterVisible()) {
                    view.showPhotoCounter();
                }
                // Thumbnail of the last photo at an eighth of the screen size
                Bitmap bitmap = BitmapUtils.decodeSampledFile(0, UiUtils.getScreenWidth() / 8, photoPath, UiUtils.getScreenHeight() / 8);
                // The counter caps at "99+": 120 photos show "99+".
                String count = capturedPaths.size() > 99 ? "99+"
                        : String.valueOf(capturedPaths.size());
                view.setLastPhoto(bitmap, count);
            }

            @Override
            public final void onError(ImageCaptureException exception) {
                if (!isViewAttached()) {
                    return;
                }
                Toast.makeText(view.getAppContext(),
                        R.string.err_take_photo, Toast.LENGTH_SHORT).show();
            }
        });
        PanelAnimations animations = this.animationHelper;
        View shutterView = this.view.getShutterView();
        shutterView.clearAnimation();
        shutterView.setVisibility(View.INVISIBLE);
        animations.cameraClick.setAnimationListener(new ToggleVisibilityListener(shutterView));
        shutterView.startAnimation(animations.cameraClick);
        new MediaActionSound().play(MediaActionSound.SHUTTER_CLICK);
    }

    public final void showPageMenu() {
        // Page buttons show only with two or more pages.
        if (!isViewAttached()) {
            return;
        }
        if (ralvaLorFiles.size() > 1) {
            view.showEditorPageButtons();
        } else {
            view.hideEditorPageButtons();
        }
    }

    @Override
    public final void toggleFlashlight() {
        if (isViewAttached()) {
            Camera cameraHandle = camera;
            if (cameraHandle != null) {
                boolean hasFlash = cameraHandle.getCameraInfo().hasFlashUnit();
                if (!hasFlash) {
                    Toast.makeText(view.getAppContext(), R.string.err_flash_not_found, Toast.LENGTH_SHORT).show();
                    return;
                }
                LiveData torchState = camera.getCameraInfo().getTorchState();
                if (torchState.getValue() == null) {
                    Toast.makeText(view.getAppContext(), R.string.err_flash_not_found, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Torch state 0 means off, so switch it on
                boolean switchOn = ((Integer) torchState.getValue()).intValue() == TorchState.OFF;
                camera.getCameraControl().enableTorch(switchOn);
                // The state is read before the request, which takes effect later on the camera's
                // thread; as when the camera opens, the icon offers the next switch: on yields the
                // "off" icon.
                Drawable icon = !switchOn
                        ? VectorDrawableCompat.create(view.getActivityView().getResources(),
                        R.drawable.ic_flashlight_on, view.getActivityView().getTheme())
                        : VectorDrawableCompat.create(view.getActivityView().getResources(),
                        R.drawable.ic_flashlight_off, view.getActivityView().getTheme());
                view.setFlashlightIcon(icon);
            }
        }
    }

    @Override
    public final void reloadProject() {
        if (isViewAttached() && currentProject != null) {
            if (currentScreen == 0) {
                if (view.isProjectMenuVisible()) {
                    view.hideProjectMenu(false);
                }
                view.hideProjectsEmptyView();
            }
            showProjectFiles();
        }
    }

    @Override
    public final void selectListLayout() {
        if (!isViewAttached()) {
            return;
        }
        outputMode = 0;
        view.setPriceLoading(0);
    }

    public final void prepareConversion(PdfProject project, boolean share) {
        // An empty project stops with a toast; otherwise the settings panel opens filled from the
        // project.
        if (isViewAttached() && project != null) {
            if (project.getFilesCount() == 0) {
                Toast.makeText(view.getAppContext(), R.string.err_add_images_to_convert, Toast.LENGTH_SHORT).show();
                return;
            }
            convertSettings.setTitle(project.getName());
            convertSettings.setOrientation(view.getActivityView(), project.getOrientationType());
            convertSettings.setImageQuality(view.getActivityView(), project.getImageQualityType());
            convertSettings.setWithWhiteMargins(project.isWithWhiteMargins());
            view.showConvertSettingsPanel();
            view.showConvertSettings(convertSettings);
            // With share, the PDF is shared once the conversion has made it.
            if (share) {
                shareAfterCreate = true;
            }
            view.showConvertButton();
        }
    }

    @Override
    public final void cropEditorPage() {
        if (!isViewAttached()) {
            return;
        }
        int position = view.getPagePosition();
        RalvaLorFile file = ralvaLorFiles.get(position);
        cropImageAdapter.clearItems();
        ArrayList<CropImage> list = new ArrayList<>();
        list.add(new CropImage(file.getPath()));
        CropImageAdapter adapter = cropImageAdapter;
        adapter.cropItems.addAll(list);
        adapter.notifyDataSetChanged();
        view.setCropperTitle(view.getActivityView().getString(R.string.editor));
        view.setCropPagerPosition(0, false);
        onCropImageSelected(0);
        openImageCropper();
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
        if (view.isFontPanelVisible()) {
            closeFontPanel();
        } else if (view.isColorPanelVisible()) {
            closeColorPanel();
        } else if (view.isSizePanelVisible()) {
            closeSizePanel();
        } else {
            // Tool codes: 0 page list, 1 rotate, 2 draw, 3 image, 4 text. These match the confirm
            // and close calls made for each.
            switch (editorMode) {
                case 0:
                    // With page changes, the confirm dialog decides; without them, the editor
                    // closes back to the project's files.
                    if (pagesChanged) {
                        // Ask before leaving the editor with unsaved changes
                        if (dialogManager == null) {
                            createDialogManager();
                        }
                        DialogManager manager = dialogManager;
                        MvpActivity activity = view.getActivityView();
                        manager.dismissDialog();
                        ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(LayoutInflater.from(activity));
                        manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
                        manager.dialog.setContentView(binding.getRoot());
                        binding.confirmButton.setOnClickListener(new ItemActionClickListener(manager, activity, binding, 2));
                        binding.cancelButton.setOnClickListener(new DialogButtonClickListener(manager, activity, binding, 2));
                        manager.showDialog(activity);
                    } else {
                        showProjectFiles();
                        closeRalvaLor();
                    }
                    break;
                case 1:
                    confirmDiscardRotation();
                    break;
                case 2:
                    confirmDiscardPaint();
                    break;
                case 3:
                    confirmDiscardFilters();
                    break;
                case 4:
                    // While editing existing text, back only hides the input. New text, or no
                    // input at all, goes through confirmDiscardText.
                    if (view.isTextInputVisible()) {
                        if (view.isNewText()) {
                            confirmDiscardText();
                        } else {
                            view.hideTextInput();
                        }
                    } else {
                        confirmDiscardText();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void showStartScreen() {
        // With no stored projects the welcome screen shows; otherwise the list opens with no
        // project current.
        if (!isViewAttached()) {
            return;
        }
        if (AppConfig.getInstance().projects.size() == 0) {
            if (isViewAttached()) {
                switchScreen(5);
            }
        } else {
            currentProject = null;
            showProjects();
        }
    }

    @Override
    public final void sortDescending() {
        if (!isViewAttached()) {
            return;
        }
        sortOrder = 0;
        view.selectSortOptions(sortType, 0);
    }

    @Override
    public final void resetProjectPages() {
        if (isViewAttached() && currentProject != null) {
            pdfViewerAdapter.reset();
            showProjectFiles();
        }
    }

    public final void closeCamera() {
        // Deletes the app's whole external Pictures folder, which is where takePhoto writes each
        // photo, and resets the camera screen.
        if (!isViewAttached()) {
            return;
        }
        capturedPaths.clear();
        releaseCamera();
        FileUtils.deleteRecursively(view.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        view.setLastPhoto(null, String.valueOf(0));
        view.hideCamera();
        view.hidePhotoCounter();
        view.hideGrid();
        view.setGridIcon(VectorDrawableCompat.create(view.getActivityView().getResources(), R.drawable.ic_grid_on,
                view.getActivityView().getTheme()));
    }

    /**
     * Switches the torch off and releases the camera, its use cases and the provider.
     */
    public final void releaseCamera() {
        Camera cameraHandle = camera;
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
    }

    @Override
    public final void selectGridLayout() {
        if (!isViewAttached()) {
            return;
        }
        outputMode = 2;
        view.setPriceLoading(2);
    }

    @Override
    public final void toggleWhiteMargins() {
        if (isViewAttached() && currentProject != null) {
            PdfConvertSettings settings = convertSettings;
            settings.setWithWhiteMargins(!settings.isWithWhiteMargins());
            view.setWhiteMarginsChecked(convertSettings.isWithWhiteMargins());
        }
    }

    @Override
    public final void closeConvertResult() {
        if (!isViewAttached()) {
            return;
        }
        // The result screen closes back to the converted project's pages.
        showProjectFiles();
    }

    public final void resetImageSelection() {
        // Empties every image-selection list and restores the titles and a zero count.
        if (!isViewAttached()) {
            return;
        }
        ImageAdapter images = imageAdapter;
        images.allImages.clear();
        images.images.clear();
        images.folder = null;
        images.notifyDataSetChanged();
        FolderAdapter folders = folderAdapter;
        folders.folders.clear();
        folders.selectedPosition = 0;
        folders.notifyDataSetChanged();
        SelectedImageAdapter selectedImageAdapter = this.selectedImageAdapter;
        selectedImageAdapter.items.clear();
        selectedImageAdapter.notifyDataSetChanged();
        FullscreenImageAdapter fullscreen = fullscreenAdapter;
        fullscreen.images.clear();
        fullscreen.folder = null;
        fullscreen.notifyDataSetChanged();
        view.hideFoldersPanel(false);
        view.hideImportButton();
        view.hideSelectionBar();
        view.setImageSelectionTitle(view.getActivityView().getString(R.string.image_selection));
        view.setFolderTitle(view.getActivityView().getString(R.string.all_images));
        view.setImportButtonText(view.getActivityView().getString(R.string.import_button, Integer.valueOf(0)));
    }

    @Override
    public final void applyEditorText() {
        if (isViewAttached() && currentProject != null) {
            Editable editable = view.getTextInput();
            if (editable == null) {
                return;
            }
            String text = editable.toString();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(view.getAppContext(), R.string.err_empty_text, Toast.LENGTH_SHORT).show();
                return;
            }
            view.addTextToPage(text);
            view.hideTextInput();
            textAdded = true;
        }
    }

    @Override
    public final void selectAllFiles() {
        if (isViewAttached() && currentProject != null) {
            if (view.isSelectAllVisible()) {
                view.setAllSelected(true);
            }
            checkAllFiles();
            view.setProjectTitle(view.getActivityView().getString(R.string.selected_items, Integer.valueOf(fileAdapter.getSelectedCount())));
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
        pagesChanged = false;
        pagesReordered = false;
        ralvaLorFiles.clear();
        deletedPages.clear();
        RalvaLorAdapter editorAdapter = ralvaLorAdapter;
        // Adapters get fresh lists rather than cleared ones. ralvaLorFiles itself is cleared above.
        editorAdapter.files = new ArrayList<>();
        editorAdapter.notifyDataSetChanged();
        PreviewAdapter previewAdapter = ralvaLorPreviewAdapter;
        previewAdapter.files = new ArrayList<>();
        previewAdapter.selectedId = -1L;
        previewAdapter.notifyDataSetChanged();
        // editorMode -1 means no mode, so the next switchEditorMode hides nothing.
        editorMode = -1;
        view.hideEditorMenu();
        view.clearRalvaLorPages();
        view.hideRalvaLor();
        view.showEditorTitle();
        view.showProjectScreen();
    }

    @Override
    public final void importImages() {
        if (isViewAttached() && currentProject != null && StoragePermissions.ensureImagesPermission(view.getHostActivity())) {
            openImageSelection();
        }
    }

    @Override
    public final void closePdfViewer() {
        if (!isViewAttached()) {
            return;
        }
        pdfViewerAdapter.reset();
        if (pdfViewerReturnScreen != 3) {
            currentProject = null;
            showProjects();
        } else {
            showProjectFiles();
        }
        pdfViewerReturnScreen = -1;
    }

    @Override
    public final void showPage(int position) {
        if (!isViewAttached()) {
            return;
        }
        view.scrollToPage(position, true);
    }

    public final void closeFilterTool() {
        // Stops both loaders, resets the filter strip to its first entry, and clears tuneOptions
        // and the current page.
        if (!isViewAttached()) {
            return;
        }
        filtersChanged = false;
        LoadImageThread previewThread = loadPreviewThread;
        if (previewThread != null) {
            previewThread.release();
            loadPreviewThread = null;
        }
        LoadImageThread imageThread = filterThumbnailThread;
        if (imageThread != null) {
            imageThread.release();
            filterThumbnailThread = null;
        }
        FilterAdapter filters = ralvaLorFilterAdapter;
        filters.previewBitmap = null;
        filters.selectedIndex = 0;
        filters.notifyDataSetChanged();
        view.hideImageEditor();
        tuneOptions = null;
        currentRalvaLorFile = null;
    }

    @Override
    public final void showNextImage() {
        if (!isViewAttached()) {
            return;
        }
        int next = view.getFullscreenPosition() + 1;
        if (next < fullscreenAdapter.getItemCount()) {
            view.setFullscreenPosition(next, true);
        }
    }

    @Override
    public final void openRotateTool() {
        if (!isViewAttached()) {
            return;
        }
        int tool = editorMode;
        if (tool == 1) {
            return;
        }
        boolean handled = false;
        if (tool != 0) {
            if (tool != 2) {
                if (tool != 3) {
                    if (tool == 4) {
                        // A true result from a confirm call stops the switch and leaves the
                        // current tool open. Tool 0 needs no closing.
                        handled = confirmDiscardText();
                    }
                } else {
                    handled = confirmDiscardFilters();
                }
            } else {
                handled = confirmDiscardPaint();
            }
        }
        if (handled) {
            return;
        }
        // closeRotateTool nulls currentRalvaLorFile, so it must run before the page is chosen below,
        // never after.
        closeRotateTool();
        switchEditorMode(1);
        int position = view.getPagePosition();
        // Throws if the current pager position is outside ralvaLorFiles.
        currentRalvaLorFile = ralvaLorFiles.get(position);
        view.setRotateImageSize(BitmapUtils.getImageSize(currentRalvaLorFile.getPath()));
        loadPreviewImage(null);
    }

    @Override
    public final void showSaturationTune() {
        if (!isViewAttached()) {
            return;
        }
        ImageEditorFile file = getCurrentImageEditorFile();
        if (file == null) {
            return;
        }
        view.setTuneTitle("Saturation");
        int progress = (int) (file.getSaturation() * 100.0F);
        view.setTuneProgress(progress);
        view.setTuneValue(String.valueOf(file.getSaturation()));
    }

    @Override
    public final void closePaintTool() {
        if (!isViewAttached()) {
            return;
        }
        paintChanged = false;
        view.hidePaintPanel();
        // A blank 64x64 bitmap replaces the drawing surface.
        view.setDrawBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        currentRalvaLorFile = null;
    }

    @Override
    public final void hideImageSelectionHint() {
        if (!isViewAttached()) {
            return;
        }
        view.hideImageSelectionHint();
        AppConfig config = AppConfig.getInstance();
        config.showImageSelectionHint = false;
        config.putBoolean("PREF_SHOW_HINT_IMAGE_SELECTION", false);
    }

    /**
     * Closes an open panel: the sort panel (projects list and project details), the image editor's
     * (screen 2) or the PDF viewer's (screen 11).
     */
    public final boolean dismissOpenPanels() {
        if (isViewAttached() && view.isSortOptionsPanelVisible()) {
            view.hideSortOptionsPanel(true);
            return true;
        }
        return handleBackPressed() || collapseOpenPanel();
    }

    @Override
    public final void onBackPressed() {
        // Back is ignored while loading or while the PDF editor hint shows, so neither one can be
        // left half-way.
        if (isViewAttached() && !view.isLoading() && !view.isEditorHintVisible()) {
            if (dismissOpenPanels()) {
                return;
            }
            // Screen codes follow switchScreen and map to close handlers; 5 is the welcome screen,
            // where back exits, and 10 is the PDF editor.
            switch (currentScreen) {
                case 0:
                    closeProjectsScreen();
                    break;
                case 1:
                    onImageSelectionBack();
                    break;
                case 2:
                    onImageEditorBack();
                    break;
                case 3:
                    closeProjectDetails();
                    break;
                case 4:
                    closeConvertResult();
                    break;
                case 5:
                    if (!isViewAttached()) {
                        break;
                    }
                    YandexMetrica.reportEvent("User closed application");
                    view.getHostActivity().finish();
                    break;
                case 6:
                    openPendingScreen();
                    break;
                case 7:
                    onCameraBack();
                    break;
                case 8:
                    closeImageCropper(this);
                    break;
                case 9:
                    showStartScreen();
                    break;
                case 10:
                    onRalvaLorBack();
                    break;
                case 11:
                    closePdfViewer();
                    break;
                default:
                    break;
            }
        }
    }

    public final void closeRotateTool() {
        // Resets the angle and its label, hides the panel and clears the current page.
        if (!isViewAttached()) {
            return;
        }
        rotationChanged = false;
        rotation = 0;
        view.setRotationText(String.format(Locale.getDefault(), "%d\u00b0", Integer.valueOf(rotation)));
        view.hideRotatePanel();
        view.resetRotation();
        currentRalvaLorFile = null;
    }

    public final void closeFontPanel() {
        // Font, size and colour panels each bring back the editor's cancel button when they close.
        if (!isViewAttached()) {
            return;
        }
        view.hideFontPanel();
        view.showEditorCancel();
    }

    public final void closeSizePanel() {
        if (!isViewAttached()) {
            return;
        }
        view.hideSizePanel();
        view.showEditorCancel();
    }

    @Override
    public final void closeColorPanel() {
        if (!isViewAttached()) {
            return;
        }
        view.hideColorPanel();
        view.showEditorCancel();
    }

    @Override
    public final void sortBySize() {
        if (!isViewAttached()) {
            return;
        }
        sortType = 3;
        view.selectSortOptions(3, sortOrder);
    }

    @Override
    public final void onConversionFinished() {
        if (!isViewAttached()) {
            return;
        }
        converting = false;
        view.setConfirmEnabled(true);
        // A conversion started to share the project ends in the share chooser, not the result.
        if (shareAfterCreate) {
            shareAfterCreate = false;
            view.hideConvertSettingsPanel(false);
            sharePdf();
            return;
        }
        if (skipInterstitial) {
            openConvertedFile();
            return;
        }
        // Step 0 waits for an ad; resumePendingOpen later shows the result.
        interstitialStep = 0;
        if (isViewAttached()) {
            if (!AppConfig.getInstance().premium) {
                AdmobAds ads = this.admobAds;
                if (ads != null) {
                    if (!AppConfig.getInstance().premium && ads.interstitialAd != null) {
                        AdmobAds interstitialAds = this.admobAds;
                        MvpActivity activity = view.getHostActivity();
                        if (AppConfig.getInstance().premium || interstitialAds.interstitialAd == null) {
                            return;
                        }
                        AdmobAds.debugLog("Interstitial showed");
                        interstitialAds.interstitialAd.show(activity);
                        return;
                    }
                    // No ad ready yet: load one and give up after a timeout
                    view.showProgress();
                    this.admobAds.loadInterstitialAd(view.getHostActivity());
                    mainHandler.postDelayed(adLoadingTimeout, 10000L);
                    return;
                }
            }
            // Users with premium, or with no ads object, see the result at once.
            showConversionResult();
        }
    }

    public final void closeTextTool() {
        // Discards added text, hides the panel and clears the input and the current page.
        if (!isViewAttached()) {
            return;
        }
        textAdded = false;
        view.removeAddedText();
        view.hideTextPanel();
        view.clearTextInput();
        currentRalvaLorFile = null;
    }

    @Override
    public final void showRenameEditorFileDialog() {
        if (!isViewAttached()) {
            return;
        }
        int position = view.getPagePosition();
        // The view's editor position indexes ralvaLorFiles directly, so it must be in range.
        RalvaLorFile file = ralvaLorFiles.get(position);
        if (dialogManager == null) {
            createDialogManager();
        }
        DialogManager manager = dialogManager;
        MvpActivity activity = view.getActivityView();
        RalvaLorFile fileCopy = RalvaLorFile.copy(file);
        manager.dismissDialog();
        RenameDialogBinding binding = RenameDialogBinding.inflate(LayoutInflater.from(activity));
        (manager.dialog = new Dialog(activity, R.style.Theme_Dialog))
                .setContentView((ConstraintLayout) binding.rootView);
        ((CleanableEditText) binding.filenameInput).setText(fileCopy.getFilename());
        ((CleanableEditText) binding.filenameInput).post(new FocusSelectTask(binding, 1));
        binding.cancelButton.setOnClickListener(new HolderClickListener(manager, activity, binding, 1));
        binding.okButton.setOnClickListener(new EditorFileClickListener(manager, activity, binding, fileCopy, position, 1));
        manager.showDialog(activity);
        manager.dialog.setOnDismissListener(new DialogDismissListener(manager, binding, 1));
    }

    @Override
    public final void toggleFoldersPanel() {
        if (!isViewAttached()) {
            return;
        }
        if (view.isFoldersPanelVisible()) {
            view.hideFoldersPanel(true);
        } else {
            view.showFoldersPanel();
        }
    }

    @Override
    public final void showSortOptions() {
        if (!isViewAttached()) {
            return;
        }
        view.showSortOptionsPanel(currentScreen == 0);
        int screen = currentScreen;
        if (screen == 0) {
            ProjectAdapter adapter = projectAdapter;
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
        view.selectSortOptions(sortType, sortOrder);
    }

    public final void clearProjectSelection() {
        // Resets the details list to an empty, normal list with the add cell, and closes the
        // selection menu.
        if (!isViewAttached()) {
            return;
        }
        ProjectDetailsAdapter adapter = fileAdapter;
        adapter.selectionMode = false;
        adapter.sortMode = false;
        adapter.hasAddButton = true;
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
        ArrayList images = new ArrayList<>(cropImageAdapter.cropItems);
        int mode = cropperReturnScreen;
        if (mode != 2) {
            if (mode == 7) {
                CropPhotosThread thread = cropPhotosThread;
                if (thread != null) {
                    thread.release();
                }
                (cropPhotosThread = new CropPhotosThread(view.getActivityView(), App.executor, App.handler, cropPhotosListener))
                        .startProcessing(images);
                return;
            }
            if (mode != 10) {
                return;
            }
        }
        CropEditorImagesThread thread = cropEditorImagesThread;
        if (thread != null) {
            thread.release();
        }
        (cropEditorImagesThread = new CropEditorImagesThread(view.getActivityView(), App.executor, App.handler, cropEditorListener))
                .startProcessing(images, cropperReturnScreen == 10);
    }

    @Override
    public final void showPreviousCropImage() {
        if (!isViewAttached()) {
            return;
        }
        int position = view.getCropPosition();
        if (position > 0) {
            view.setCropPagerPosition(position - 1, true);
        }
    }

    /**
     * Opens the converted PDF and keeps the project selected.
     */
    public final void openConvertedFile() {
        if (isViewAttached()) {
            PdfProject project = currentProject;
            if (project != null && project.isPdfExists()) {
                UiUtils.openPdf(view.getActivityView(), currentProject.getPdfPath());
            }
        }
    }

    /**
     * Leaves the camera: returns to screen 5 if the camera was opened from there, otherwise to
     * screen 1. cameraReturnScreen is then reset, so a later close goes to screen 1 unless it is set
     * again.
     */
    public final void leaveCamera() {
        if (!isViewAttached()) {
            return;
        }
        closeCamera();
        if (cameraReturnScreen == 5) {
            if (isViewAttached()) {
                switchScreen(5);
            }
        } else if (isViewAttached()) {
            switchScreen(1);
        }
        cameraReturnScreen = -1;
    }

    @Override
    public final void startCamera() {
        if (!isViewAttached()) {
            return;
        }
        // Any camera already held is released first, so this call starts from a released state
        // each time.
        releaseCamera();
        MvpActivity activity = view.getActivityView();
        // CameraX creates its provider once and hands the same future to later callers.
        ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(activity);
        // The listener runs on the main executor once the provider future completes.
        providerFuture.addListener(new CameraProviderCallback(providerFuture), ContextCompat.getMainExecutor(view.getActivityView()));
        Drawable icon = VectorDrawableCompat.create(view.getActivityView().getResources(), R.drawable.ic_flashlight_on,
                view.getActivityView().getTheme());
        view.setFlashlightIcon(icon);
    }

    @Override
    public final void showQualityPopup(LinearLayout parent) {
        if (isViewAttached() && parent != null) {
            dismissPopup();
            View content = LayoutInflater.from(view.getActivityView())
                    .inflate(R.layout.popup_image_quality_settings, null, false);
            int missingId = R.id.qualityHigh;
            TextView qualityHigh = (TextView) ViewBindings.findChildViewById(content, R.id.qualityHigh);
            if (qualityHigh != null) {
                missingId = R.id.qualityLow;
                TextView qualityLow = (TextView) ViewBindings.findChildViewById(content, R.id.qualityLow);
                if (qualityLow != null) {
                    missingId = R.id.qualityMedium;
                    TextView qualityMedium = (TextView) ViewBindings.findChildViewById(content, R.id.qualityMedium);
                    if (qualityMedium != null) {
                        missingId = R.id.qualityOriginal;
                        TextView qualityOriginal = (TextView) ViewBindings.findChildViewById(content, R.id.qualityOriginal);
                        if (qualityOriginal != null) {
                            MaterialCardView cardView = (MaterialCardView) content;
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
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @Override
    public final void openFilterTool() {
        if (!isViewAttached()) {
            return;
        }
        int mode = editorMode;
        if (mode == 3) {
            return;
        }
        // Leaving another editor mode may ask the user first; then nothing happens here.
        boolean discardAction = false;
        switch (mode) {
            case 1:
                discardAction = confirmDiscardRotation();
                break;
            case 2:
                discardAction = confirmDiscardPaint();
                break;
            case 4:
                discardAction = confirmDiscardText();
                break;
            default:
                break;
        }
        if (discardAction) {
            return;
        }
        // closeFilterTool clears currentRalvaLorFile and tuneOptions, so both are set again after
        // the switch.
        closeFilterTool();
        switchEditorMode(3);
        int pageIndex = view.getPagePosition();
        currentRalvaLorFile = ralvaLorFiles.get(pageIndex);
        tuneOptions = new TuneOptions();
        onContrastSelected();
        loadPreviewImage(null);
        // The thumbnail is a sixth of the screen and unfiltered; each filter cell applies its own
        // filter.
        LoadImageThread thread = filterThumbnailThread;
        if (thread != null) {
            thread.release();
        }
        (filterThumbnailThread = new LoadImageThread(view.getActivityView(), App.executor, App.handler))
                .loadFromPath(currentRalvaLorFile.getPath(), null, 0, UiUtils.getScreenWidth() / 6,
                        UiUtils.getScreenHeight() / 6, filterThumbnailCallback);
    }

    public final void dismissPopup() {
        // Dismiss errors are only printed; the field is cleared in any case.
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
        dialogManager.showProFeatureDialog(view.getActivityView(), R.string.pro_feature_pdf_filters_title,
                R.string.pro_feature_pdf_filters_desc);
    }

    @Override
    public final void selectNextEditorFile() {
        if (!isViewAttached()) {
            return;
        }
        int position = view.getPagePosition() + 1;
        if (position < ralvaLorFiles.size()) {
            view.scrollToPage(position, true);
            selectEditorFile(position);
        }
    }

    @Override
    public final void showCropDialog() {
        if (!isViewAttached()) {
            return;
        }
        int position = view.getCropPosition();
        CropImage cropImage = cropImageAdapter.getItem(position);
        if (cropImage == null) {
            return;
        }
        if (dialogManager == null) {
            createDialogManager();
        }
        DialogManager manager = dialogManager;
        MvpActivity activity = view.getActivityView();
        CropImage imageCopy = CropImage.copy(cropImage);
        manager.dismissDialog();
        RenameDialogBinding binding = RenameDialogBinding.inflate(LayoutInflater.from(activity));
        (manager.dialog = new Dialog(activity, R.style.Theme_Dialog))
                .setContentView((ConstraintLayout) binding.rootView);
        ((CleanableEditText) binding.filenameInput).setText(imageCopy.getFilename());
        ((CleanableEditText) binding.filenameInput).post(new FocusSelectTask(binding, 9));
        binding.cancelButton.setOnClickListener(new DialogButtonClickListener(manager, activity, binding, 2));
        binding.okButton.setOnClickListener(new EditorFileClickListener(manager, activity, binding, imageCopy, position, 2));
        manager.showDialog(activity);
        manager.dialog.setOnDismissListener(new DialogDismissListener(manager, binding, 1));
    }

    public final void exitFileSelectionMode() {
        // Does not check for a view, so callers must have one attached. Selection mode ends, every
        // row redraws, the add cell comes back and the project's name returns to the title.
        ProjectDetailsAdapter adapter = fileAdapter;
        adapter.selectionMode = false;
        adapter.notifyItemRangeChanged(0, adapter.files.size(), "UPDATE_SELECTION_MODE");
        adapter.selectedFiles.clear();
        adapter.notifyItemRangeChanged(0, adapter.files.size(), "UPDATE_SELECTION");
        // The add card comes back once selection mode ends.
        fileAdapter.setAddButtonVisible(true);
        view.showProjectDetailsActions();
        view.showAddButton();
        view.hideFileSelectionMenu();
        PdfProject project = currentProject;
        if (project != null) {
            view.setProjectTitle(project.getName());
        }
    }

    @Override
    public final void onImageEditorBack() {
        if (!isViewAttached()) {
            return;
        }
        // Back is handled in order: first an open tune panel, then an open project, then
        // unsaved editor images (which ask before exiting), and otherwise it just clears.
        if (view.isTunePanelVisible()) {
            if (isViewAttached()) {
                view.hideTunePanel();
                int selectedItem = view.getImageEditorPosition();
                TuneOptions options = tuneOptions;
                if (options != null) {
                    ImageEditorAdapter adapter = imageEditorAdapter;
                    ImageEditorFile file = (ImageEditorFile) adapter.editFiles.get(selectedItem);
                    if (!file.getTuneOptions().equals(options)) {
                        file.setTuneOptions(options);
                        adapter.notifyItemChanged(selectedItem, "UPDATE_ITEM_TUNE");
                    }
                    tuneOptions = null;
                }
            }
        } else if (currentProject != null) {
            openProjectDetails();
            UiUtils.clearTempFiles(view.getActivityView());
        } else if (imageEditorAdapter.getItemCount() > 0) {
            if (dialogManager == null) {
                createDialogManager();
            }
            DialogManager manager = dialogManager;
            MvpActivity activity = view.getActivityView();
            ArrayList images = imageEditorAdapter.editFiles;
            manager.dismissDialog();
            ExitDialogBinding binding = ExitDialogBinding.inflate(LayoutInflater.from(activity));
            (manager.dialog = new Dialog(activity, R.style.Theme_Dialog))
                    .setContentView(binding.getRoot());
            binding.cancelButton.setOnClickListener(new DialogButtonClickListener(manager, activity, binding, 2));
            binding.exitButton.setOnClickListener(new ListSortClickListener(manager, activity, binding, images));
            manager.showDialog(activity);
        } else {
            ImageEditorAdapter adapter = imageEditorAdapter;
            adapter.editFiles.clear();
            adapter.notifyDataSetChanged();
            showStartScreen();
        }
    }

    @Override
    public final void animateFoldersArrowDown(AppCompatImageView imageView) {
        if (!isViewAttached()) {
            return;
        }
        PanelAnimations animations = this.animationHelper;
        imageView.clearAnimation();
        imageView.startAnimation(animations.arrowDown);
    }

    @Override
    public final void rotateLeft() {
        if (!isViewAttached()) {
            return;
        }
        int position = view.getImageEditorPosition();
        ImageEditorAdapter adapter = imageEditorAdapter;
        ImageEditorFile file = (ImageEditorFile) adapter.editFiles.get(position);
        // Rotation wraps around within 0..270 degrees.
        if (file.getRotation() == 0) {
            file.setRotation(270);
        } else {
            file.setRotation(file.getRotation() - 90);
        }
        adapter.notifyItemChanged(position, "UPDATE_ITEM_IMAGE");
    }

    public final void exitProjectSelectionMode() {
        // Does not check for a view, so callers must have one attached. Selection mode ends, every
        // row redraws and the title becomes the files label.
        ProjectAdapter adapter = projectAdapter;
        adapter.selectionMode = false;
        adapter.notifyItemRangeChanged(0, adapter.projects.size(), "UPDATE_SELECTION_MODE");
        adapter.selectedIds.clear();
        adapter.notifyItemRangeChanged(0, adapter.projects.size(), "UPDATE_SELECTION");
        view.hideProjectSelectionMenu();
        view.showSearchButton();
        view.setSelectionTitle(view.getActivityView().getString(R.string.files));
    }

    @Override
    public final void rotateRight() {
        if (!isViewAttached()) {
            return;
        }
        int position = view.getImageEditorPosition();
        ImageEditorAdapter adapter = imageEditorAdapter;
        ImageEditorFile file = (ImageEditorFile) adapter.editFiles.get(position);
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
        CropImage image = (CropImage) adapter.cropItems.get(position);
        image.setAutoScan(!image.isAutoScan());
        adapter.notifyItemChanged(position, "UPDATE_ITEM_AUTO_SCAN");
        adapter.notifyItemChanged(position, "UPDATE_ITEM_IMAGE");
        CropImage cropImage = cropImageAdapter.getItem(position);
        if (cropImage == null) {
            return;
        }
        updateAutoScanButton(cropImage);
    }

    @Override
    public final void showBrightnessTune() {
        if (!isViewAttached()) {
            return;
        }
        ImageEditorFile file = getCurrentImageEditorFile();
        if (file == null) {
            return;
        }
        view.setTuneTitle("Brightness");
        int brightness = (int) (file.getBrightness() * 100.0F);
        view.setTuneProgress(brightness);
        view.setTuneValue(String.valueOf(file.getBrightness()));
    }

    public final void generatePdf() {
        // Disables the confirm button until onConversionFinished, applies the panel's settings and
        // name as savePdfSettings does, saves, then starts a new conversion job for the project.
        if (isViewAttached() && currentProject != null) {
            view.setConfirmEnabled(false);
            Editable text = view.getProjectTitleText();
            if (text != null) {
                convertSettings.setTitle(text.toString());
            }
            currentProject.setImageQualityType(convertSettings.getImageQualityType());
            currentProject.setOrientationType(convertSettings.getOrientationType());
            currentProject.setWithWhiteMargins(convertSettings.isWithWhiteMargins());
            projectAdapter.updateProject(currentProject);
            if (convertSettings.getTitle() != null) {
                String title = convertSettings.getTitle();
                if (!TextUtils.isEmpty(title) && !currentProject.getName().equals(title)) {
                    currentProject.renameTo(view.getActivityView(), title);
                    saveProject(false);
                }
            }
            AppConfig.getInstance().save();
            GeneratePdfThread thread = generatePdfThread;
            if (thread != null) {
                thread.release();
            }
            (generatePdfThread = new GeneratePdfThread(view.getActivityView(), App.executor, App.handler, generatePdfListener))
                    .setProject(currentProject);
        }
    }

    @Override
    public final void dismissHintProjectDetails() {
        if (!isViewAttached()) {
            return;
        }
        view.hideReorderHint();
        AppConfig config = AppConfig.getInstance();
        config.showHintProjectDetails = false;
        config.putBoolean("PREF_SHOW_HINT_PROJECT_DETAILS", false);
    }

    @Override
    public final void showEditorTool() {
        if (!isViewAttached()) {
            return;
        }
        switchEditorMode(4);
    }

    @Override
    public final void toggleSelectAllFiles() {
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
            if (fileAdapter.getSelectedCount() == 0) {
                view.disableSelectionActions();
            } else {
                view.enableSelectionActions();
            }
            view.setProjectTitle(view.getActivityView().getString(R.string.selected_items,
                    Integer.valueOf(fileAdapter.getSelectedCount())));
        }
    }

    /**
     * Shows the current project's files on the project details screen.
     */
    public final void showProjectFiles() {
        openProjectDetails();
        refreshFileList();
    }

    /**
     * Selects every file of the current project.
     */
    public final void checkAllFiles() {
        ProjectDetailsAdapter adapter = fileAdapter;
        adapter.selectedFiles.clear();
        for (ProjectFile file : adapter.files) {
            adapter.selectedFiles.put(file.getId(), Boolean.TRUE);
        }
        adapter.notifyItemRangeChanged(0, adapter.files.size(), "UPDATE_SELECTION");
    }

    /**
     * Clears the file selection of the current project.
     */
    public final void uncheckAllFiles() {
        fileAdapter.selectedFiles.clear();
        fileAdapter.notifyItemRangeChanged(0, fileAdapter.files.size(), "UPDATE_SELECTION");
    }

    /**
     * Pro follows the verified purchases only: the entitlement check calls onBillingUpdated back
     * when one of the unlimited products is bought.
     */
    public final void activatePro() {
        if (!isViewAttached()) return;
        BillingManager.getInstance(view.getAppContext()).refreshEntitlements();
    }

    /**
     * Continues the step that waited for an interstitial; step 0 is the end of a conversion.
     */
    public final void resumePendingOpen() {
        int step = interstitialStep;
        interstitialStep = -1;
        if (step == 0) showConversionResult();
    }

    /**
     * The result screen of a conversion: the PDF's file name over its first page.
     */
    public final void showConversionResult() {
        if (!isViewAttached() || currentProject == null) return;
        view.setConvertResultName(new File(currentProject.getPdfPath()).getName());
        // The first page's preview is decoded at half the screen size.
        view.setConvertResultImage(BitmapUtils.decodeSampledFile(0, UiUtils.getScreenWidth() / 2,
                currentProject.getPreview().getPath(), UiUtils.getScreenHeight() / 2));
        switchScreen(4);
    }

    /**
     * Copies the open project: a new project gets copies of its pages and its details open.
     */
    @Override
    public final void duplicateProject() {
        if (!isViewAttached() || currentProject == null) return;
        view.closeProjectPopup(true);
        ArrayList<ImageEditorFile> pages = new ArrayList<>();
        // Each page becomes an ImageEditorFile with its id, path and time, so the project files
        // job copies them as it copies editor pages.
        for (ProjectFile file : currentProject.getFiles()) pages.add(new ImageEditorFile(file.getId(), file.getPath(), file.getLastModified()));
        // createProject makes the copy the current project before the job takes its id.
        createProject();
        if (createProjectThread != null) createProjectThread.release();
        createProjectThread = new CreateProjectFilesThread(view.getActivityView(), App.executor, App.handler, createProjectFilesListener);
        createProjectThread.startProcessing(currentProject.getId(), false, pages);
    }

    public final void createProject() {
        // The new project becomes current and is added to the stored list and to both adapter
        // lists, then the config is saved at once.
        if (!isViewAttached()) {
            return;
        }
        currentProject = new PdfProject();
        AppConfig config = AppConfig.getInstance();
        PdfProject project = currentProject;
        config.projects.add(project);
        ProjectAdapter adapter = projectAdapter;
        PdfProject newProject = currentProject;
        if (!adapter.selectedProjects.contains(newProject)) {
            adapter.selectedProjects.add(newProject);
        }
        if (!adapter.projects.contains(newProject)) {
            adapter.projects.add(newProject);
            adapter.sortProjects();
            adapter.notifyDataSetChanged();
        }
        AppConfig.getInstance().save();
    }

    /**
     * Colour swatches of the PDF editor's paint and text palettes.
     */
    public static final class PaletteColors {
        public static final int[] paintColors = {Color.RED, Color.BLACK, Color.WHITE, Color.YELLOW, Color.GREEN,
                Color.CYAN, Color.BLUE, Color.MAGENTA, Color.GRAY};
        public static final int[] textColors = {Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN,
                Color.CYAN, Color.BLUE, Color.MAGENTA, Color.GRAY};
    }

    /**
     * Filters the project list by the text typed in its search field.
     */
    public final class CleanableEditTextListener implements CleanableEditText.ClearListener {

        @Override
        public final void onTextChanged(String query) {
            if (!isViewAttached()) return;
            // The visible list is rebuilt from all projects whose name contains the query, case
            // ignored; an empty query shows them all.
            projectAdapter.projects.clear();
            for (PdfProject project : (ArrayList<PdfProject>) projectAdapter.selectedProjects) {
                if (project.getName().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                    projectAdapter.projects.add(project);
                }
            }
            projectAdapter.sortProjects();
            projectAdapter.notifyDataSetChanged();
            if (projectAdapter.projects.isEmpty()) view.showProjectsEmptyView();
            else view.hideProjectsEmptyView();
        }
    }

    /**
     * Turns the rotation wheel's scroll into a rotation of the PDF editor page.
     */
    public final class ProgressWheelListener implements HorizontalProgressWheelView.ScrollingListener {

        @Override
        public final void onScroll(int delta) {
            rotateBy(delta);
        }
    }

    /**
     * Listener of the image selection grid.
     */
    public final class ImageLoaderListener implements ImageAdapter.ImageListener {
        /**
         * Lets code that holds only this listener reach the outer presenter.
         */
        public final MainActivityPresenter presenter = MainActivityPresenter.this;
    }

    /**
     * Listener of the image folder list.
     */
    public final class BitmapLoaderListener implements FolderAdapter.FolderListener {
        public final MainActivityPresenter presenter = MainActivityPresenter.this;
    }

    /**
     * Listener of the cropper pages.
     */
    public final class FileRestoreListener implements CropImageAdapter.CropCallback {
        public final MainActivityPresenter presenter = MainActivityPresenter.this;
    }

    /**
     * Listener given to each GeneratePdfThread that generatePdf starts.
     */
    public final class GeneratePdfCallback implements GeneratePdfThread.Callback {
        public final MainActivityPresenter presenter = MainActivityPresenter.this;
    }

    /**
     * Listener given to each GetImagesThread that loadImages starts.
     */
    public final class GetImagesCallback implements GetImagesThread.Callback {
        public final MainActivityPresenter presenter = MainActivityPresenter.this;
    }

    /**
     * Listener given to each CreateImageEditorFilesThread.
     */
    public final class CopyImagesCallback implements CreateImageEditorFilesThread.ImageListener {
        public final MainActivityPresenter presenter = MainActivityPresenter.this;
    }

    /**
     * Listener given to the page preparation job that openRalvaLor starts.
     */
    public final class CreatePdfCallback implements CreateRalvaLorFilesThread.PdfListener {
        public final MainActivityPresenter presenter = MainActivityPresenter.this;
    }

    /**
     * Listener for the text, rotate, paint, filter and save jobs of the PDF editor, one class
     * each.
     */
    public final class TextApplyCallback implements ApplyRalvaLorTextThread.TextListener {
        public final MainActivityPresenter presenter = MainActivityPresenter.this;
    }

    public final class RotateApplyCallback implements ApplyRalvaLorRotateThread.RotateListener {
        public final MainActivityPresenter presenter = MainActivityPresenter.this;
    }

    public final class ApplyPaintCallback implements ApplyRalvaLorPaintThread.PaintCallback {
        public final MainActivityPresenter presenter = MainActivityPresenter.this;
    }

    public final class ApplyFilterCallback implements ApplyRalvaLorFilterThread.FilterCallback {
        public final MainActivityPresenter presenter = MainActivityPresenter.this;
    }

    public final class SaveFilesCallback implements SaveRalvaLorFilesThread.Listener {
        public final MainActivityPresenter presenter = MainActivityPresenter.this;
    }

    /**
     * Binds the camera preview and photo capture once CameraX hands over its provider.
     */
    public final class CameraProviderCallback implements Runnable {
        public final ListenableFuture<ProcessCameraProvider> future;

        public CameraProviderCallback(ListenableFuture<ProcessCameraProvider> future) {
            this.future = future;
        }

        @Override
        public final void run() {
            if (!isViewAttached()) return;
            try {
                // future.get does not block here, because this runs only after the future has
                // completed.
                ProcessCameraProvider provider = future.get();
                Preview preview = new Preview.Builder().build();
                view.bindCameraPreview(preview);
                imageCapture = new ImageCapture.Builder().build();
                // unbindAll clears earlier use cases before the back camera is bound to the
                // activity's lifecycle.
                provider.unbindAll();
                camera = provider.bindToLifecycle(view.getHostActivity(), CameraSelector.DEFAULT_BACK_CAMERA,
                        preview, imageCapture);
                cameraProvider = provider;
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Told when the project files job starts and ends; PresenterTaskRunnable adds the written
     * files to the current project.
     */
    public final class CreateProjectFilesCallback implements CreateProjectFilesThread.Callback {
        public final MainActivityPresenter presenter = MainActivityPresenter.this;

        @Override
        public final void onStarted() {
            // Progress shows while the job runs and hides on both finish and failure.
            if (isViewAttached()) view.showProgress();
        }

        @Override
        public final void onFinished() {
            if (isViewAttached()) view.hideProgress();
        }

        @Override
        public final void onFailed() {
            if (isViewAttached()) view.hideProgress();
        }
    }

    /**
     * Told when the camera photos' crop job starts and ends; ThreadActionRunnable adds the
     * cropped photos to the image selection.
     */
    public final class CropCallback implements CropPhotosThread.Callback {
        public final MainActivityPresenter presenter = MainActivityPresenter.this;

        @Override
        public final void onStarted() {
            // Progress shows while the crop runs and hides when it ends.
            if (isViewAttached()) view.showProgress();
        }

        @Override
        public final void onFinished() {
            if (isViewAttached()) view.hideProgress();
        }
    }

    /**
     * Told when the images of the image editor or the PDF editor are cropped in place: the
     * cropper closes back to the screen it was opened from.
     */
    public final class CropEditorCallback implements CropEditorImagesThread.Callback {

        @Override
        public final void onStarted() {
            if (isViewAttached()) view.showProgress();
        }

        @Override
        public final void onFinished() {
            if (isViewAttached()) view.hideProgress();
            // The cropped files replace their sources, so the lists showing them load them again;
            // a cropped PDF editor page is an unsaved change.
            imageEditorAdapter.notifyDataSetChanged();
            ralvaLorAdapter.notifyDataSetChanged();
            ralvaLorPreviewAdapter.notifyDataSetChanged();
            if (cropperReturnScreen == 10) pagesChanged = true;
            // closeImageCropper resets cropperReturnScreen, so the PDF editor check just above
            // must run before it.
            closeImageCropper(MainActivityPresenter.this);
        }
    }
}
