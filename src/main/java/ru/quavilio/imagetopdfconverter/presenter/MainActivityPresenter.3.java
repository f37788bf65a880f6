package ru.quavilio.imagetopdfconverter.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import app.adapter.CropImageAdapter;
import adapter.DialogButtonClickListener;
import app.adapter.FilterAdapter;
import app.adapter.FullscreenImageAdapter;
import app.adapter.ImageEditorAdapter;
import app.adapter.PdfViewerAdapter;
import app.adapter.ProjectAdapter;
import app.adapter.ProjectDetailsAdapter;
import app.billing.BillingManager;
import config.AppConfig;
import databinding.DialogConfirmBinding;
import databinding.DialogMessageBinding;
import dialog.ActionClickListener;
import dialog.ConfirmClickListener;
import app.dialog.actions.DialogOptionClickListener;
import app.dialog.actions.OptionClickListener;
import mvp.MainActivityPresenterInterface;
import app.pdf.ui.MainActivityView;
import share.ShareIntents;
import ui.BaseActivity;
import app.imaging.BitmapUtils;
import app.imaging.StoragePermissions;
import app.imaging.UiUtils;

import java.util.ArrayList;
import java.util.List;

import ru.quavilio.imagetopdfconverter.App;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.abstracts.BasePresenter;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.CropImage;
import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.model.PdfConvertSettings;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;
import ru.quavilio.imagetopdfconverter.model.TuneOptions;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorFilterThread;
import ru.quavilio.imagetopdfconverter.thread.CreateImageEditorFilesThread;
import ru.quavilio.imagetopdfconverter.thread.CreateRalvaLorFilesThread;
import ru.quavilio.imagetopdfconverter.thread.CreateProjectFilesThread;
import ru.quavilio.imagetopdfconverter.thread.CropEditorImagesThread;
import ru.quavilio.imagetopdfconverter.thread.CropPhotosThread;
import ru.quavilio.imagetopdfconverter.thread.LoadCacheImageThread;
import ru.quavilio.imagetopdfconverter.thread.LoadImageThread;

public class MainActivityPresenter extends BasePresenter<MainActivityView> implements
        MainActivityPresenterInterface {

    public PdfViewerAdapter previewState;
    public CreateProjectFilesThread createProjectThread;
    public CreateImageEditorFilesThread createImageEditorFilesThread;
    public LoadCacheImageThread cacheImageThread;
    public LoadImageThread loadImageThread;
    public LoadImageThread loadPreviewThread;
    public CropPhotosThread cropPhotosThread;
    public CropEditorImagesThread cropEditorImagesThread;
    public ApplyRalvaLorFilterThread applyFilterThread;
    public DialogManager dialogManager;
    public PdfConvertSettings convertSettings;
    public TuneOptions tuneOptions;
    public ProjectAdapter projectStore;
    public FullscreenImageAdapter imageStore;
    public ImageEditorAdapter imageEditorFiles;
    public ProjectDetailsAdapter fileAdapter;
    public CropImageAdapter cropImageAdapter;
    public FilterAdapter adjustModel;

    public int selectedPosition = -1;
    public int currentPosition = -1;
    public int pageMode = 1;
    public int outputMode = 1;
    public int pendingAction = -1;
    public int editorIndex = -1;
    public PdfProject currentProject = null;
    public boolean filtersChanged = false;
    public boolean cropChanged = false;
    public RalvaLorFile currentEditorFile = null;

    public final CreateProjectFilesThread.Callback createProjectFilesListener =
            new CreateProjectFilesThread.Callback() {
            };

    public final CropEditorImagesThread.Callback cropEditorListener =
            new CropEditorImagesThread.Callback() {
            };

    public final CreateRalvaLorFilesThread.Callback createRalvaLorFilesListener =
            new CreateRalvaLorFilesThread.Callback() {
            };

    public final ApplyRalvaLorFilterThread.FilterCallback filterListener =
            new ApplyRalvaLorFilterThread.FilterCallback() {
            };

    @Override
    public final void showRemoveEditorDialog() {
        if (!isViewAttached()) return;

        if (dialogManager == null) {
            createDialogManager();
        }

        DialogManager manager = dialogManager;
        BaseActivity activity = view.getActivityView();
        // Any dialog the manager still holds is dismissed before a new one is assigned to
        // manager.dialog below.
        manager.onDismiss();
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
                                tvCancel, tvOk, tvMessage, tvTitle, 0);
                        manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
                        manager.dialog.setContentView(binding.getRoot());
                        tvCancel.setOnClickListener(new ActionClickListener(manager, activity, binding, 3));
                        tvOk.setOnClickListener(new DialogButtonClickListener(manager, activity, binding, 1));
                        manager.show(activity);
                        return;
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void loadPreviewImage(String imageFilter) {
        if (isViewAttached() && currentEditorFile != null) {
            // At most one preview loader is kept; the previous one is released before the field is
            // replaced.
            if (loadPreviewThread != null) {
                loadPreviewThread.release();
            }

            loadPreviewThread = new LoadImageThread(view.getActivityView(),
                    App.sharedState,
                    App.appLogger);
            // The preview is decoded at half the screen size in each dimension, e.g. 540 x 1170 on
            // a 1080 x 2340 screen.
            loadPreviewThread.loadFromPath(currentEditorFile.getPath(),
                    imageFilter,
                    0,
                    UiUtils.getScreenWidth() / 2,
                    UiUtils.getScreenHeight() / 2,
                    previewListener);
        }
    }

    @Override
    public final void openPdf() {
        if (isViewAttached()) {
            if (currentProject != null && currentProject.isPdfExists()) {
                UiUtils.sharePdf(view.getActivityView(), currentProject.getPdfPath());
            }
        }
    }

    @Override
    public final void onPageSelected(int i) {
        if (isViewAttached() && i != -1) {
            boolean selected = false;
            // Always true here because of the check above.
            if (i != -1) {
                try {
                    selected = ((Image) imageStore.images.get(i)).isSelected();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            view.setImageSelected(selected);
            // The counter is 1-based: position 0 of 12 items shows "1 / 12".
            String title = (i + 1) + " / " + imageStore.getItemCount();
            view.setPageCounter(title);
        }
    }

    @Override
    public final void createProjectFiles() {
        if (!isViewAttached()) return;

        // The editor files are copied into a new list before the thread starts, so later changes
        // to editFiles do not alter what this run processes.
        ArrayList items = new ArrayList<>(imageEditorFiles.editFiles);

        // This runs before getId() below, which dereferences currentProject.
        if (currentProject == null) {
            createProject();
        }

        if (createProjectThread != null) {
            createProjectThread.release();
        }

        createProjectThread = new CreateProjectFilesThread(view.getActivityView(),
                App.sharedState,
                App.appLogger,
                createProjectFilesListener);
        createProjectThread.startProcessing(currentProject.getId(), false, items);
    }

    public final void updateEditorSize() {
        if (!isViewAttached()) return;
        if (currentProject != null) {
            previewState.project = currentProject;
            int width = 0;
            int height = 0;
            // The largest width and largest height are taken separately and may come from
            // different files. With no files both stay 0, the ratio below is NaN and the page
            // height casts to 0.
            for (ProjectFile projectFile : currentProject.getFiles()) {
                Size size = BitmapUtils.getImageSize(projectFile.getPath());
                if (width < size.getWidth()) {
                    width = size.getWidth();
                }
                if (height < size.getHeight()) {
                    height = size.getHeight();
                }
            }

            int orientationType = previewState.project.getOrientationType();
            // Width and height are swapped unless orientation type 1 already has a landscape size
            // or type 2 a portrait one; any other type always swaps. Example: 1000 x 2000 with
            // type 1 becomes 2000 x 1000.
            if (!(orientationType == 1 && height < width ||
                    orientationType == 2 && width < height)) {
                int temp = width;
                //noinspection SuspiciousNameCombination
                width = height;
                height = temp;
            }

            // Continuing the example on a 1080 px wide screen: ratio 2000 / 1000 = 2.0, page size
            // 1080 x 2160, and with white margins the margin is 1080 * 10 / 100 = 108 px.
            float aspectRatio = width / (float) height;
            int screenWidth = UiUtils.getScreenWidth();
            previewState.pageSize = new Size(screenWidth, (int) (screenWidth * aspectRatio));
            if (previewState.project.isWithWhiteMargins()) {
                previewState.margin = previewState.pageSize.getWidth() * 10 / 100;
            } else {
                previewState.margin = 0;
            }

            // Quality type 1 maps to 7.5, 2 to 0.6, 3 to 0.2; any other value uses 1.
            switch (previewState.project.getImageQualityType()) {
                case 1:
                    previewState.scale = 7.5f;
                    break;

                case 2:
                    previewState.scale = 0.6f;
                    break;

                case 3:
                    previewState.scale = 0.2f;
                    break;

                default:
                    previewState.scale = 1;
                    break;
            }
            view.setPdfViewerTitle(currentProject.getName());

            // editorIndex is set in savePdfSettings before this method runs; 3 returns to an
            // already open viewer instead of opening a new one.
            if (editorIndex == 3) {
                view.returnToPdfViewer();
            } else {
                view.openPdfViewer();
            }
        }
    }

    @Override
    public final void onZoomChanged(int zoom) {
        if (!isViewAttached()) return;
        // The zoom arrives as a percentage: 150 becomes a factor of 1.5.
        view.getPdfView().setZoom(zoom / 100f);
    }

    @Override
    public final void purchaseSubscription() {
        if (!isViewAttached()) return;
        if (outputMode == -1) return;

        String skuId;
        // outputMode selects the product id: 0 weekly, 1 yearly, 2 one-time. Any other value gives
        // an empty id and the purchase stops.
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

        // With debugPurchases on, the id is recorded in the local purchase list and pro is
        // activated without contacting billing.
        if (AppConfig.getInstance().debugPurchases) {
            ArrayList ids = AppConfig.getInstance().getPurchases();
            ids.add(skuId);
            AppConfig.getInstance().setPurchases(ids);
            activatePro();
            return;
        }

        BillingManager billingManager = BillingManager.getInstance(view.getAppContext());
        BaseActivity activity = view.getHostActivity();
        BillingClient billingClient = billingManager.billingClient;
        // The purchase is dropped when there is no client or b() is false.
        if (billingClient == null || !billingClient.b()) return;

        ProductDetails productDetails = null;
        // The first non-null product whose c equals the chosen id is used; if none matches,
        // nothing is launched.
        for (ProductDetails item : (ArrayList<ProductDetails>) billingManager.productDetailsList) {
            if (item != null && item.c.equals(skuId)) {
                productDetails = item;
                break;
            }
        }
        if (productDetails == null) return;

        BillingFlowParams billingFlowParams;

        // Subscriptions need an offer token; only the first offer's token is passed to the flow.
        if (productDetails.d.equals("subs")) {
            List subscriptionOfferDetails = productDetails.h;
            if (subscriptionOfferDetails == null) return;
            String offerToken = ((ProductDetails.SubscriptionOfferDetails) subscriptionOfferDetails.get(0)).a;

            ArrayList productDetailsParamsList = new ArrayList<>();
            BillingFlowParams.ProductDetailsParams.Builder paramsBuilder =
                    new BillingFlowParams.ProductDetailsParams.Builder();
            paramsBuilder.setProductDetails(productDetails);
            paramsBuilder.b = offerToken;
            productDetailsParamsList.add(paramsBuilder.a());
            BillingFlowParams.Builder flowBuilder = new BillingFlowParams.Builder();
            flowBuilder.a = new ArrayList<>(productDetailsParamsList);
            billingFlowParams = flowBuilder.a();
        } else {
            // Products that are not "subs" are launched without an offer token, and only when a()
            // is non-null.
            if (productDetails.a() == null) return;

            ArrayList productDetailsParamsList = new ArrayList<>();
            BillingFlowParams.ProductDetailsParams.Builder paramsBuilder =
                    new BillingFlowParams.ProductDetailsParams.Builder();
            paramsBuilder.setProductDetails(productDetails);
            productDetailsParamsList.add(paramsBuilder.a());
            BillingFlowParams.Builder flowBuilder = new BillingFlowParams.Builder();
            flowBuilder.a = new ArrayList<>(productDetailsParamsList);
            billingFlowParams = flowBuilder.a();
        }

        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    @Override
    public final void openEditorScreen() {
        if (!isViewAttached()) return;

        view.openEditorScreen();
    }

    public final void refreshFileList() {
        if (isViewAttached()) {
            if (currentProject != null) {
                fileAdapter.files = currentProject.getFiles();
                fileAdapter.notifyDataSetChanged();
                view.setProjectTitle(currentProject.getName());
                view.setToolbarTitle(currentProject.getName());
                // The hint is shown only when hints are enabled in the config and it is not
                // already visible.
                if (isViewAttached() && AppConfig.getInstance().hintsEnabled && !view.isHintVisible()) {
                    view.showHint();
                }
            }
        }
    }

    @Override
    public final void onClose() {
        if (!isViewAttached()) return;

        view.hideTuneOptions();
        // Cleared so the next applyFilter call passes null tune options.
        tuneOptions = null;
    }

    @Override
    public final void animateHint(int x, int x1, AppCompatImageView viewX, AppCompatImageView ivTapRight) {
        if (!isViewAttached()) return;
        int padding = UiUtils.dpToPx(30);
        // Both ends are measured from 30% of the screen width plus 30 dp. Example: 1080 px screen
        // (324 px) and 90 px padding give x1 = 800 -> 566 and x = 500 -> 266; the pointer moves
        // from 266 to 566.
        int fromX = (int) (x1 - UiUtils.getScreenWidth() * 0.3f) + padding;
        int toX = (int) (x - UiUtils.getScreenWidth() * 0.3f) + padding;
        Animation hintAnim = new TranslateAnimation(toX, fromX, 0, 0);
        hintAnim.setInterpolator(new LinearInterpolator());
        hintAnim.setRepeatMode(Animation.RESTART);
        hintAnim.setRepeatCount(Animation.INFINITE);
        // Both animations share a 1 s offset and 1 s duration and repeat forever, so the pointer
        // and the tap ring stay in step.
        hintAnim.setStartOffset(1000);
        hintAnim.setDuration(1000);
        viewX.startAnimation(hintAnim);

        // The tap ring grows from nothing to full size around its own centre.
        Animation hintTouch = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        hintTouch.setInterpolator(new LinearInterpolator());
        hintTouch.setRepeatMode(Animation.RESTART);
        hintTouch.setRepeatCount(Animation.INFINITE);
        hintTouch.setStartOffset(1000);
        hintTouch.setDuration(1000);
        ivTapRight.startAnimation(hintTouch);
    }

    @Override
    public final void shareApp() {
        if (!isViewAttached()) return;
        Context context = view.getHostActivity();
        String shareBody = context.getString(R.string.share_text)
                + " http://play.google.com/store/apps/details?id=ru.quavilio.imagetopdfconverter";
        try {
            Intent sharingIntent = new Intent().setAction(Intent.ACTION_SEND);
            // The calling package and activity are put under both the androidx and the older
            // support-library keys, so receivers reading either key find them.
            sharingIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
            sharingIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            // Report the calling activity if the context wraps one
            Activity activity = null;
            // Walks down the ContextWrapper chain until an Activity is found; a context with no
            // Activity beneath it adds no calling-activity extras.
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
            sharingIntent.removeExtra(Intent.EXTRA_STREAM);
            ShareIntents.prepareShareIntent(sharingIntent);

            context.startActivity(Intent.createChooser(sharingIntent, chooserTitle));
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
        }
    }

    /**
     * Returns true when a confirmation dialog was shown and the dialog's listeners take over.
     * Returns false when there were no filter changes to confirm, after the changes were dropped
     * and the editor switched back to mode 0.
     */
    public final boolean confirmDiscardEdits() {
        if (!isViewAttached()) return false;
        if (currentEditorFile != null && filtersChanged) {
            if (dialogManager == null) {
                createDialogManager();
            }

            DialogManager manager = dialogManager;
            BaseActivity activity = view.getActivityView();
            manager.onDismiss();
            DialogConfirmBinding binding = DialogConfirmBinding.inflate(LayoutInflater.from(activity));
            manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
            manager.dialog.setContentView(binding.getRoot());
            binding.btnCancel.setOnClickListener(new DialogOptionClickListener(manager, activity, binding, 1));
            ((TextView) binding.btnOk).setOnClickListener(new OptionClickListener(manager, activity, binding, 1));
            manager.show(activity);
            return true;
        }
        discardFilterChanges();
        switchEditorMode(0);
        showRalvaLorFileName();
        return false;
    }

    @Override
    public final void onSaveClicked() {
        if (isViewAttached()) {
            if (currentProject != null) {
                applyProjectSettings(currentProject, true);
            }
        }
    }

    @Override
    public final void onExportClicked() {
        if (!isViewAttached()) return;
        if (currentProject != null && StoragePermissions.ensureStoragePermission(view.getHostActivity())) {
            saveProject();
        }
    }

    @Override
    public final void onCropImageSelected(int i) {
        if (!isViewAttached()) return;
        String title = (i + 1) + " / " + cropImageAdapter.getItemCount();
        CropImage item = cropImageAdapter.getItem(i);
        if (item == null) return;
        view.setCropPageCounter(title);
        view.setCropFileName(item.getFilename());
        updateTrimButton(item);
    }

    public final void applyFilter() {
        if (!isViewAttached() || currentEditorFile == null) return;

        if (applyFilterThread != null) {
            applyFilterThread.release();
        }
        applyFilterThread = new ApplyRalvaLorFilterThread(view.getActivityView(),
                App.sharedState,
                App.appLogger,
                filterListener);
        // The filter name is the entry at adjustModel.selectedIndex; tuneOptions may be null after
        // onClose.
        applyFilterThread.start(currentEditorFile,
                (String) adjustModel.filters.get(adjustModel.selectedIndex),
                tuneOptions);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!isViewAttached()) return;

        // An empty result array, as when the request is interrupted, or unequal array lengths show
        // the generic toast and run no action.
        if (grantResults.length > 0 && permissions.length == grantResults.length) {
            boolean granted = true;
            // Every storage and camera permission in the result must be granted; each denied one
            // shows its own toast, and permissions not listed here are ignored.
            for (int i = 0; i < permissions.length; i++) {
                switch (permissions[i]) {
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

            if (!granted) return;

            switch (requestCode) {
                case 1001:
                    loadImages();
                    break;

                case 1002:
                    if (isViewAttached()) {
                        // The selected position is kept in pendingAction before switching screens
                        // so the new screen knows which item to act on.
                        pendingAction = selectedPosition;
                        switchScreen(7);
                    }
                    break;

                // Request code 1003 also leads to saveProject, the same step onExportClicked runs
                // when permission is already held.
                case 1003:
                    saveProject();
                    break;
            }
        } else {
            Toast.makeText(view.getAppContext(),
                    R.string.permission_not_granted,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFilterTabSelected() {
        if (!isViewAttached()) return;
        currentPosition = 2;
        view.updateTabs(currentPosition, pageMode);
    }

    @Override
    public final void savePdfSettings() {
        if (isViewAttached() && currentProject != null) {
            view.setSettingsVisible(false);

            // The title typed in the view replaces the stored title before settings are copied to
            // the project.
            Editable titleText = view.getTitleText();
            if (titleText != null) {
                convertSettings.setTitle(titleText.toString());
            }

            currentProject.setImageQualityType(convertSettings.getImageQualityType());
            currentProject.setOrientationType(convertSettings.getOrientationType());
            currentProject.setWithWhiteMargins(convertSettings.isWithWhiteMargins());
            projectStore.updateProject(currentProject);

            if (convertSettings.getTitle() != null) {
                String title = convertSettings.getTitle();
                // The project is renamed only for a non-empty title that differs from its current
                // name; the project list is reloaded only in that case.
                if (!TextUtils.isEmpty(title)) {
                    if (!currentProject.getName().equals(title)) {
                        currentProject.renameTo(view.getActivityView(), title);
                        reloadProjects(false);
                    }
                }
            }
            AppConfig.getInstance().save();
            if (isViewAttached()) {
                // editorIndex must be set before updateEditorSize, which uses it to choose between
                // returning to and opening the viewer.
                editorIndex = selectedPosition;
                switchScreen(11);
            }

            updateEditorSize();
        }
    }

    /**
     * Same contract as confirmDiscardEdits, but for crop changes: true means a dialog is waiting,
     * false means the crop changes were already dropped.
     */
    public final boolean confirmExitWithoutSaving() {
        if (!isViewAttached()) return false;

        if (currentEditorFile != null && cropChanged) {
            if (dialogManager == null) {
                createDialogManager();
            }

            DialogManager manager = dialogManager;
            BaseActivity activity = view.getActivityView();
            manager.onDismiss();
            DialogConfirmBinding binding = DialogConfirmBinding.inflate(LayoutInflater.from(activity));
            manager.dialog = new Dialog(activity, R.style.Theme_Dialog);
            manager.dialog.setContentView(binding.getRoot());
            binding.btnCancel.setOnClickListener(new ActionClickListener(manager, activity, binding, 0));
            ((TextView) binding.btnOk).setOnClickListener(new ConfirmClickListener(manager, activity, binding, 0));
            manager.show(activity);
            return true;
        }

        discardCropChanges();
        switchEditorMode(0);
        showRalvaLorFileName();
        return false;
    }

    @Override
    public final void toggleViewVisibility(View target, boolean visible) {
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
            // The progress view is shown before createPdf starts, and only when a project exists.
            if (currentProject != null) {
                view.showCreatePdfProgress();
                createPdf();
            }
        }
    }
}
