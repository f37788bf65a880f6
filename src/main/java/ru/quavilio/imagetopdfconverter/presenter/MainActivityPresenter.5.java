package ru.quavilio.imagetopdfconverter.presenter;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import app.dialog.actions.ButtonClickAnimator;
import actions.DialogCancelListener;
import app.dialog.actions.PanelAnimations;
import actions.RestoreFilesClickListener;
import app.dialog.actions.ShowAndEnableListener;
import app.dialog.actions.ShowOnStartListener;
import app.adapter.CropImageAdapter;
import adapter.DialogCancelClickListener;
import adapter.DialogOkClickListener;
import app.adapter.FilterAdapter;
import app.adapter.FolderAdapter;
import app.adapter.FullscreenImageAdapter;
import app.adapter.ImageAdapter;
import app.adapter.ImageEditorAdapter;
import app.adapter.OptionClickListener;
import app.adapter.RalvaLorAdapter;
import app.adapter.PdfViewerAdapter;
import app.adapter.PreviewAdapter;
import app.adapter.ProjectAdapter;
import app.adapter.ProjectDetailsAdapter;
import app.adapter.SelectedImageAdapter;
import analytics.EventLog;
import banner.BannerCallback;
import billing.BillingListener;
import app.billing.BillingManager;
import brush.BrushSettings;
import cache.ImageSource;
import ui.click.MainPresenterCallback;
import ui.click.PresenterDialogClickListener;
import common.BillingConnection;
import common.ViewUtils;
import app.pdf.ui.MainActivityView;
import app.pdf.ui.ToolbarView;
import databinding.DialogMessageBinding;
import listeners.ActionClickListener;
import app.dialog.actions.ActionClickListener2;
import logging.LogEntry;
import app.mvp.MvpActivity;
import palette.PaletteColors;
import prefs.AppConfig;
import app.tasks.LocaleTaskRunnable;
import app.touch.TouchHandler;
import app.imaging.UiUtils;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.imageview.ShapeableImageView;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.abstracts.BasePresenter;
import ru.quavilio.imagetopdfconverter.ads.AdmobAds;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.model.PdfConvertSettings;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.TuneOptions;
import ru.quavilio.imagetopdfconverter.rotate.HorizontalProgressWheelView;

public class MainActivityPresenter extends BasePresenter<MainActivityView> implements ToolbarView {

    public PdfViewerAdapter previewState;
    public ImageSource bitmapCache;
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
    public ProjectDetailsAdapter fileAdapter;
    public CropImageAdapter cropImageAdapter;
    public RalvaLorAdapter pageCounter;
    public PreviewAdapter editorFileAdapter;
    public FilterAdapter brushColorHandler;
    public FilterAdapter adjustModel;
    public int selectedPosition = -1;
    /**
     * Kept in 0..359 by rotateBy.
     */
    public int rotation = 0;
    public PdfProject selectedProject = null;
    public boolean projectEdited = false;
    public boolean skipNextSelection = false;
    public boolean rotationChanged = false;
    public final ArrayList capturedPaths = new ArrayList<>();
    public AdmobAds admobAds = null;
    public final BillingListener billingListener = new BillingListener() {
        public final void onBillingUpdated() {
            if (!isViewAttached()) {
                return;
            }
            // runOnUiThread makes the view work happen on the UI thread whichever thread calls
            // onBillingUpdated.
            view.getHostActivity().runOnUiThread(new LocaleTaskRunnable(this, 7));
        }
    };
    public final CleanableEditText.TextListener thumbnailListener = new CleanableEditText.TextListener() {};
    public final ImageAdapter.Listener helperListener = new ImageAdapter.Listener() {};
    public final ActionClickListener rootListener = new ActionClickListener(this, 5);
    public final FolderAdapter.Listener bitmapListener = new FolderAdapter.Listener() {};
    public final CropImageAdapter.Listener fileRestoreListener = new CropImageAdapter.Listener() {};
    public final ActionClickListener2 clickListener = new ActionClickListener2(this, 3);
    public final HorizontalProgressWheelView.ScrollingListener progressListener =
            new HorizontalProgressWheelView.ScrollingListener() {};

    @Override
    public final void showGroupAnimated(ViewGroup group) {
        if (!isViewAttached()) {
            return;
        }
        if (isViewAttached()) {
            PanelAnimations animations = animationHelper;
            // clearAnimation cancels a running show, so a repeated call restarts it. The animation
            // object is shared, so setting a listener replaces the one from the previous target.
            group.clearAnimation();
            group.setVisibility(View.INVISIBLE);
            animations.groupShowAnimation.setAnimationListener(new ShowOnStartListener(group));
            group.startAnimation(animations.groupShowAnimation);
        }
    }

    @Override
    public final void onProjectMenuClick() {
        if (isViewAttached() && selectedProject != null) {
            if (selectedPosition == 0 && view.isProjectViewOpen()) {
                view.closeProjectView(false);
            }
            // The dialog manager may still be null, so it is created on demand before use.
            if (dialogManager == null)
                createDialogManager();
            dialogManager.showProjectOptions(view.getActivityView(), selectedProject);
        }
    }

    @Override
    public final void onCameraBack() {
        if (!isViewAttached())
            return;

        // With no captured paths no save dialog is shown, and the pending action finishes at once.
        if (capturedPaths.size() != 0) {
            if (dialogManager == null)
                createDialogManager();
            DialogManager manager = dialogManager;
            MvpActivity activity = view.getActivityView();
            // Dismisses whatever dialog is open before manager.dialog is replaced by the new one.
            manager.dismiss();
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_save_camera, null, false);
            // missingId is moved to each view's ID before that view is looked up. So if the layout
            // lacks one of cancel, ok, message or title, the exception below names the first one
            // missing.
            int missingId = R.id.tvDialogCancel;
            TextView tvDialogCancel = (TextView) ViewUtils.findChildViewById(dialogView, R.id.tvDialogCancel);
            if (tvDialogCancel != null) {
                missingId = R.id.tvDialogOk;
                TextView tvDialogOk = (TextView) ViewUtils.findChildViewById(dialogView, R.id.tvDialogOk);
                if (tvDialogOk != null) {
                    missingId = R.id.tvMessage;
                    if ((TextView) ViewUtils.findChildViewById(dialogView, R.id.tvMessage) != null) {
                        missingId = R.id.tvTitle;
                        if ((TextView) ViewUtils.findChildViewById(dialogView, R.id.tvTitle) != null) {
                            ConstraintLayout layout = (ConstraintLayout) dialogView;
                            (manager.dialog = new Dialog(activity, R.style.Theme_Dialog)).setContentView(layout);
                            tvDialogCancel.setOnClickListener(new DialogCancelClickListener(1, manager, activity));
                            tvDialogOk.setOnClickListener(new DialogOkClickListener(1, manager, activity));
                            manager.show(activity);
                            return;
                        }
                    }
                }
            }
            // Reached only when a required view is absent from the inflated layout. This throws
            // instead of showing a half-built dialog.
            String resourceName = dialogView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        finishPendingAction();
    }

    /**
     * Accepts any positive or negative delta. rotationChanged is set on the first call and is
     * never cleared in this method.
     */
    public final void rotateBy(int rotation) {
        if (!isViewAttached())
            return;

        if (!rotationChanged)
            rotationChanged = true;

        this.rotation += rotation;

        // Java's % keeps the sign of the left operand, so a negative total needs the +360 below.
        // For example, 0 + (-90) gives -90, which becomes 270, and 300 + 150 = 450 gives 90. The
        // result is always in 0..359.
        this.rotation %= 360;
        if (this.rotation < 0)
            this.rotation += 360;

        view.setRotationPreview(this.rotation);

        // Uses the default locale for digits, for example "270°".
        final String text = String.format(Locale.getDefault(), "%d°", this.rotation);
        view.setRotationText(text);
    }

    @Override
    public final void showViewAnimated(View target) {
        if (!isViewAttached()) {
            return;
        }
        if (isViewAttached()) {
            PanelAnimations animations = animationHelper;
            target.clearAnimation();
            target.setVisibility(View.INVISIBLE);
            animations.viewShowAnimation.setAnimationListener(new ShowAndEnableListener(target));
            target.startAnimation(animations.viewShowAnimation);
        }
    }

    @Override
    public final void onRalvaLorHintClosed() {
        if (!isViewAttached()) {
            return;
        }
        view.hideRalvaLorHint();
        AppConfig config = AppConfig.getInstance();
        config.showRalvaLorHint = false;
        // Both the in-memory flag and the stored preference are cleared, so the hint stays hidden
        // after a restart.
        config.putBoolean("PREF_SHOW_HINT_PDF_EDITOR", false);
    }

    @Override
    public final void onViewCreated() {
        if (!isViewAttached())
            return;

        // The returned instance is not used. The call only creates the animator for this activity.
        ButtonClickAnimator.getInstance(view.getActivityView());

        if (isViewAttached()) {
            // Рисование карандашом
            BrushSettings brushSettings = view.getBrushSettings();
            // Applies the saved brush colour to the currently indexed brush before the settings
            // are applied.
            brushSettings.color = AppConfig.getInstance()
                    .brushColor;
            brushSettings.brushes.get(brushSettings.brushIndex)
                    .setColor(brushSettings.color);
            brushSettings.apply();
        }

        view.setTextColorPreview(
                AppConfig.getInstance().textColor
        );

        view.setTextInputColor(AppConfig.getInstance().textColor);

        convertSettings = new PdfConvertSettings(view.getActivityView());
        // Created before the restore dialog below, which needs a dialog manager.
        createDialogManager();

        // The heap limit in KiB, divided by 8. For example, a 256 MiB limit gives 262144 / 8 =
        // 32768. The cast to int happens before the division by 8.
        bitmapCache = new ImageSource((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);

        if (isViewAttached()) {
            brushColorHandler = new FilterAdapter(brushToolListener);
            adjustModel = new FilterAdapter(adjustListener);
            previewState = new PdfViewerAdapter();
            imageSelection = new ImageAdapter(bitmapCache, helperListener);
            bitmapLoader = new FolderAdapter(bitmapCache, bitmapListener);
            selectedImages = new SelectedImageAdapter(bitmapCache, rootListener);
            imageStore = new FullscreenImageAdapter();
            imageEditorFiles = new ImageEditorAdapter();
            fileAdapter = new ProjectDetailsAdapter(projectDetailsListener);
            cropImageAdapter = new CropImageAdapter(fileRestoreListener);
            pageCounter = new RalvaLorAdapter();
            editorFileAdapter = new PreviewAdapter(clickListener);

            // Загружаем проекты
            projectStore = new ProjectAdapter(projectListener);
            ArrayList<PdfProject> storedProjects = AppConfig.getInstance().projects;
            // The contains checks keep each project, compared by equals, only once in each list,
            // even if the stored list repeats it.
            for (PdfProject project : storedProjects) {
                if (!projectStore.selectedProjects.contains(project))
                    projectStore.selectedProjects.add(project);
                if (!projectStore.projects.contains(project))
                    projectStore.projects.add(project);
            }
            // Sort before notifying, so the first draw already shows the sorted order.
            projectStore.sortProjects();
            projectStore.notifyDataSetChanged();
            view.setBrushToolsAdapter(brushColorHandler);
            view.setPdfViewerAdapter(previewState);
            view.setAdjustAdapter(adjustModel);
            view.setProjectAdapter(projectStore);
            view.setImageAdapter(imageSelection);
            view.setFolderAdapter(bitmapLoader);
            view.setFullscreenImageAdapter(imageStore);
            view.setSelectedImageAdapter(selectedImages);
            view.setImageEditorAdapter(imageEditorFiles);
            view.setProjectDetailsAdapter(fileAdapter);
            view.setCropImageAdapter(cropImageAdapter);
            view.setRalvaLorAdapter(pageCounter);
            view.setPreviewAdapter(editorFileAdapter);
            view.setEditorItemHelper(editorItemHelper);
            view.setResultItemHelper(resultItemHelper);
            view.setCropItemHelper(cropItemHelper);
            view.setTouchHandler(new TouchHandler(view.getActivityView(), new MainPresenterCallback(this)));
        }

        view.setFileNameListener(thumbnailListener);
        view.setupFileNameInput();
        exitSelectionMode();
        // showGroupAnimated and showViewAnimated read animationHelper, which is assigned only
        // here. Calling them before onViewCreated would fail on null.
        animationHelper = new PanelAnimations(view.getActivityView());
        clearProjectIfEmpty();

        // Offer to restore image editor files that are still on disk
        restoreDialog:
        {
            if (isViewAttached()) {
                final String json = AppConfig.getInstance().preferences.getString("PREF_TEMP_IMAGE_EDITOR_FILES", "");
                final List<ImageEditorFile> imageEditorFileList;

                // No saved JSON means an empty list, so no restore dialog is shown.
                if (TextUtils.isEmpty(json)) {
                    imageEditorFileList = new ArrayList<>();
                } else {
                    imageEditorFileList = ViewUtils.parseImageEditorFiles(json);
                }

                // Drops entries whose file no longer exists on disk. Only the remaining files are
                // passed to the restore listener, and the dialog appears only if at least one
                // remains.
                Iterator<ImageEditorFile> iterator = imageEditorFileList.iterator();
                while (iterator.hasNext()) {
                    ImageEditorFile obj = iterator.next();
                    if (!new File(obj.getPath()).exists()) {
                        iterator.remove();
                    }
                }

                if (imageEditorFileList.size() > 0) {
                    if (dialogManager == null)
                        createDialogManager();
                    DialogManager manager = dialogManager;
                    MvpActivity activity = view.getActivityView();
                    manager.dismiss();
                    View dialogView = LayoutInflater.from(activity)
                            .inflate(R.layout.dialog_restoring_files, null, false);
                    int missingId = R.id.tvDialogCancel;
                    TextView tvDialogCancel = (TextView) ViewUtils.findChildViewById(dialogView, R.id.tvDialogCancel);
                    if (tvDialogCancel != null) {
                        missingId = R.id.tvDialogOk;
                        TextView tvDialogOk = (TextView) ViewUtils.findChildViewById(dialogView, R.id.tvDialogOk);
                        if (tvDialogOk != null) {
                            missingId = R.id.tvMessage;
                            TextView tvMessage = (TextView) ViewUtils.findChildViewById(dialogView, R.id.tvMessage);
                            if (tvMessage != null) {
                                missingId = R.id.tvTitle;
                                TextView tvTitle = (TextView) ViewUtils.findChildViewById(dialogView, R.id.tvTitle);
                                if (tvTitle != null) {
                                    DialogMessageBinding binding = new DialogMessageBinding((ConstraintLayout) dialogView,
                                            tvDialogCancel, tvDialogOk, tvMessage, tvTitle, 1);
                                    (manager.dialog = new Dialog(activity, R.style.Theme_Dialog))
                                            .setContentView(binding.getRoot());
                                    tvDialogCancel.setOnClickListener(new DialogCancelListener(manager, activity, binding, 1));
                                    tvDialogOk.setOnClickListener(
                                            new RestoreFilesClickListener(manager, activity, binding, imageEditorFileList));
                                    manager.show(activity);
                                    // Leaves the block so the throw below is skipped. The throw
                                    // runs only when one of the four views is missing.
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

        if (isViewAttached()) {
            for (int color : PaletteColors.paintColors) {
                if (isViewAttached()) {
                    View wrapper = LayoutInflater.from(view.getActivityView()).inflate(
                            R.layout.brush_color_icon, null, false);
                    wrapper.setId(ViewCompat.generateViewId());
                    // The tag stores the swatch's colour and the generated ID keeps swatches
                    // distinct. Each 24x24 bitmap filled with that colour is shown in a 48 dp box
                    // with 4 dp margins.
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
                    wrapper.setOnClickListener(new OptionClickListener(this, 2));

                    view.addRalvaLorPaintColorToPalette(wrapper);
                }
            }
            int brushColor = AppConfig.getInstance().brushColor;
            // Runs after the loop, so every paint swatch is already in the palette when the saved
            // colour is selected.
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
            // Same order as for paint colours: select only after all text swatches have been
            // added.
            view.selectTextColor(AppConfig.getInstance().textColor);
        }

        view.setPagerListener(pagerListener);
        view.setProgressWheelListener(progressListener);

        setSelectionMode(AppConfig.getInstance().adsRemoved);

        if (isViewAttached() && !AppConfig.getInstance().adsRemoved) {
            AdmobAds ads = this.admobAds = new AdmobAds(view.getLifecycleOwner());
            MvpActivity activity = view.getHostActivity();
            // A WebView used from a secondary process needs its own data directory
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                    String myProc = null;
                    for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
                        if (procInfo.pid == android.os.Process.myPid()) {
                            myProc = procInfo.processName;
                            break;
                        }
                    }

                    // The main process, whose name equals the package name, keeps the default
                    // WebView directory. Only other processes get a suffix of their process name
                    // plus ".webview".
                    if (!activity.getPackageName().equals(myProc)) {
                        WebView.setDataDirectorySuffix(myProc + ".webview");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventLog.getInstance();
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
            ads.init(activity);

            AdmobAds admob = this.admobAds;
            MvpActivity hostActivity = view.getHostActivity();
            if (!AppConfig.getInstance().adsRemoved) {
                // Destroys and detaches any earlier banner before a new AdView replaces it, so a
                // repeated onViewCreated does not keep two banners.
                AdView oldBanner = admob.bannerView;
                if (oldBanner != null) {
                    oldBanner.destroy();
                    admob.bannerView.removeAllViews();
                    admob.bannerView = null;
                }
                admob.bannerView = new AdView(hostActivity);
                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(hostActivity,
                        (int) (displayMetrics.widthPixels / displayMetrics.density));
                admob.bannerView.setAdSize(adSize);
                admob.bannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                admob.bannerView.setAdListener(admob.adListener);
                // -2 is WRAP_CONTENT, gravity 17 is CENTER and visibility 8 is GONE, so the banner
                // starts centred and hidden.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.gravity = 17;
                admob.bannerView.setLayoutParams(params);
                admob.bannerView.setVisibility(8);
                AdmobAds.log("Banner created");
                // If no callback is registered yet, bannerPending records that a created banner
                // still has to be delivered.
                BannerCallback callback = admob.bannerCallback;
                if (callback != null) {
                    callback.onBannerCreated(admob.bannerView);
                } else {
                    admob.bannerPending = true;
                }
            }
        }
        // Loading is requested only after the banner above has been built, and never when ads are
        // removed.
        if (isViewAttached() && !AppConfig.getInstance().adsRemoved)
            if (admobAds != null)
                admobAds.loadBanner();

        if (isViewAttached()) {
            Context context = view.getAppContext();
            if (BillingManager.instance == null) {
                BillingManager.instance = new BillingManager(context);
            }
            BillingManager billingManager = BillingManager.getInstance(view.getAppContext());
            BillingListener listener = this.billingListener;
            // An existing billing listener is never replaced. This presenter's listener is set
            // only when none is present.
            if (billingManager.listener == null) {
                billingManager.listener = listener;
            }
            // An update that arrived before a listener existed is delivered once now and then
            // cleared.
            if (billingManager.pendingUpdate) {
                billingManager.listener.onBillingUpdated();
                billingManager.pendingUpdate = false;
            }
        }

        EventLog.getInstance();
        if (EventLog.getInstance().enabled) {
            view.showLogMenu();
        } else {
            view.hideLogMenu();
        }

        YandexMetrica.reportEvent("Application started");
    }

    public final void selectImage(Image file) {
        // The count is checked before adding, so only the first selected image hides the empty
        // state and shows the import panel.
        if (selectedImages.getItemCount() == 0 && isViewAttached()) {
            view.hideEmptyState();
            view.showImportPanel();
        }

        // The same Image object is marked selected and added to three adapters.
        file.setSelected(true);
        selectedImages.addImage(file);

        // Scrolls to the index of the image just added, which is the last one.
        if (isViewAttached())
            view.scrollSelectedImagesTo(
                    selectedImages.getItemCount() - 1
            );

        imageSelection.addImage(file);

        imageStore.addImage(file);

        if (!isViewAttached())
            return;

        view.setImportButtonText(
                view.getActivityView().getString(R.string.import_button, selectedImages.getItemCount())
        );
    }

    @Override
    public final void onBackPressed() {
        if (!isViewAttached())
            return;

        // Back closes the project view first, then leaves selection mode, and only after that
        // finishes the activity.
        if (view.isProjectViewOpen()) {
            selectedProject = null;
            view.closeProjectView(true);
        } else {
            if (projectStore.selectionMode) {
                exitSelectionMode();
            } else {
                selectedProject = null;
                YandexMetrica.reportEvent("User closed application");
                view.getHostActivity()
                        .finish();
            }
        }
    }

    @Override
    public final void onSaturationSelected() {
        if (isViewAttached() && tuneOptions != null) {
            view.setTuneTitle("Saturation");
            // The slider value is the saturation times 100, truncated. For example, 1.25 gives 125
            // and 0.999 gives 99. The text below shows the unscaled value.
            int value = (int) (tuneOptions.getSaturation() * 100);
            view.setTuneProgress(value);
            view.setTuneValue(String.valueOf(tuneOptions.getSaturation()));
        }
    }

    @Override
    public final void onViewDestroyed() {
        onViewPause();

        if (dialogManager != null)
            dialogManager.listener = null;

        BillingManager billingManager = BillingManager.getInstance(view.getAppContext());
        BillingConnection billingClient = billingManager.billingClient;
        // The connection is ended only when the client reports ready. The reference is cleared
        // afterwards.
        if (billingClient != null && billingClient.isReady()) {
            billingManager.billingClient.endConnection();
            billingManager.billingClient = null;
        }

        if (isViewAttached()) {
            view.release();
            view.removeAdsBanner();
        }

        // Releases every cached bitmap when the view goes away.
        LruCache cache = bitmapCache;
        if (cache != null)
            cache.evictAll();
    }

    /**
     * size is used directly as an index into brushes and must be a valid index. Switching brushes
     * keeps the current colour.
     */
    public final void selectBrush(int size)
    {
        if (!isViewAttached())
            return;

        final BrushSettings brush = view.getBrushSettings();
        brush.brushIndex = size;
        brush.brushes.get(brush.brushIndex)
                .setColor(brush.color);
        brush.apply();

        // The brush size times 100, truncated. For example, 0.35 gives 35.
        final int sizeValue = (int) (brush.brushes.get(brush.brushIndex).size * 100);
        view.setBrushSizeProgress(sizeValue);

        // Index 0 gets the default option panel, and every other index gets the general brush
        // options.
        if (size == 0) {
            view.showDefaultBrushOptions();
        } else {
            view.showBrushOptions();
        }
    }
}
