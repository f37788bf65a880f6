package ru.quavilio.imagetopdfconverter.presenter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.o1_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.actions.HideOnEndListener;
import app.dialog.actions.HolderClickListener;
import app.dialog.actions.PanelAnimations;
import app.dialog.actions.ProjectClickListener;
import app.adapter.CropImageAdapter;
import app.adapter.FilterAdapter;
import app.adapter.FullscreenImageAdapter;
import app.adapter.ImageAdapter;
import app.adapter.ImageEditorAdapter;
import app.adapter.ProjectAdapter;
import app.adapter.ProjectDetailsAdapter;
import app.adapter.SelectedImageAdapter;
import advertising.AdsCallback;
import app.billing.BillingManager;
import billing.PurchaseListener;
import callbacks.PresenterCallback;
import camera.CameraHelper;
import clicks.PresenterActionListener;
import clicks.PresenterClickListener;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.card.MaterialCardView;
import com.yandex.metrica.YandexMetrica;

import app.binding.TextViewHolder;
import drawables.DrawableHolder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import mvp.MainActivityV;
import mvp.ToolbarV;
import prefs.AppConfig;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.abstracts.BasePresenter;
import ru.quavilio.imagetopdfconverter.ads.AdmobAds;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.CropImage;
import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.model.PdfConvertSettings;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.TuneOptions;
import ru.quavilio.imagetopdfconverter.rotate.HorizontalProgressWheelView;
import support.BillingConnection;
import support.ViewHelper;
import tasks.TaskRunnable;
import app.pdf.ui.MainActivityView;
import app.imaging.UiUtils;

public class MainActivityPresenter extends BasePresenter<MainActivityV> implements ToolbarV {
    public DialogManager dialogManager;

    public ProjectDetailsAdapter fileAdapter;
    public ImageAdapter imageSelection;
    public SelectedImageAdapter selectedImages;
    public FullscreenImageAdapter imageStore;
    public ProjectAdapter projectStore;
    public ImageEditorAdapter imageEditorFiles;
    public CropImageAdapter cropImageAdapter;
    public FilterAdapter adjustModel;

    public PdfConvertSettings convertSettings;
    public TuneOptions tuneOptions;
    public PanelAnimations animationHelper;

    /**
     * -1 until the first switchScreen call, so the first switch has nothing to hide.
     */
    public int selectedPosition = -1;
    public int currentPosition = -1;
    /**
     * -1 means no pending screen; see openPendingScreen.
     */
    public int lastAction = -1;
    public int cropMode = -1;
    public int editorTool = -1;
    /**
     * Degrees, set back to 0 by resetEditorTool case 1.
     */
    public int rotation = 0;

    public PdfProject currentProject = null;
    public boolean keepEditorOpen = false;
    public boolean adShown = false;
    public boolean gridVisible = false;
    public boolean filtersChanged = false;
    public boolean rotationChanged = false;
    public boolean cropChanged = false;
    public boolean filterChanged = false;
    public boolean selectionMode = false;

    public final ArrayList<String> capturedPaths = new ArrayList<>();
    public final ArrayList<RalvaLorFile> editorFiles = new ArrayList<>();
    public RalvaLorFile currentEditorFile = null;

    public CameraHelper cameraControl;
    public AdmobAds admobAds = null;

    /**
     * Billing can report a purchase off the UI thread, so the work is posted to the host
     * activity's UI thread. onViewResume also calls this directly for a purchase that arrived
     * while paused.
     */
    public final PurchaseListener helperListener = new PurchaseListener() {
        @Override
        public final void onPurchased() {
            if (!isViewAttached()) return;
            view.getHostActivity().runOnUiThread(new TaskRunnable(this, 7));
        }
    };

    public final DialogManager.Callback dialogCallback = new DialogManager.Callback() {};

    public final PresenterCallback clickListener = new PresenterCallback(this, 3);
    public final HorizontalProgressWheelView.a_2 progressListener = new HorizontalProgressWheelView.a_2() {};
    public final o1_2 actionListener = new o1_2(this, 8);

    @Override
    public final void openProjectPdf() {
        if (!isViewAttached()) return;
        if (currentProject != null) {
            if (currentProject.isPdfExists()) {
                UiUtils.openPdf(view.getActivityView(), currentProject.getPdfPath());
            }
            // Opening the PDF from the project list (screen 0) drops currentProject. From any
            // other screen the project stays selected.
            if (selectedPosition == 0) {
                currentProject = null;
            }
        }
    }

    @Override
    public final void showNextCropImage() {
        if (!isViewAttached()) return;
        // Stays on the last page instead of moving past the adapter's item count.
        int nextPage = view.getCropPagerPosition() + 1;
        if (nextPage < cropImageAdapter.getItemCount()) {
            view.setCropPagerPosition(nextPage, true);
        }
    }

    public final void openImageCropper() {
        if (!isViewAttached()) return;
        // cropMode records the screen the cropper was opened from. It must be read before
        // switchScreen(8) overwrites selectedPosition.
        cropMode = selectedPosition;
        switchScreen(8);
    }

    @Override
    public final void hidePanel(ViewGroup overlay) {
        if (!isViewAttached()) return;
        if (isViewAttached()) {
            PanelAnimations animations = animationHelper;
            // Throws NullPointerException right away if animationHelper is unset.
            animations.getClass();
            overlay.clearAnimation();
            Animation anim = animations.hideAnimation;
            // The Animation object is shared, so each call replaces its listener. Only the overlay
            // passed last gets the end callback.
            anim.setAnimationListener(new HideOnEndListener(overlay));
            overlay.startAnimation(anim);
        }
    }

    @Override
    public final void openPendingScreen() {
        if (!isViewAttached()) return;
        if (lastAction != 0) {
            // lastAction 0 reopens the project list and 9 opens settings. Any other value is only
            // cleared.
            if (lastAction == 9 && isViewAttached()) {
                switchScreen(9);
            }
        } else {
            openProjectList();
        }
        // Cleared in every case, so a pending screen is opened at most once.
        lastAction = -1;
    }

    /**
     * Mirrors onViewResume. It detaches the dialog, billing and ad callbacks so none of them
     * reaches this presenter while paused.
     */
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
                AdmobAds.logEvent("Helper listener detached");
                ads.presenterCallback = null;
            }
        }
        // The open project is written back and the state saved only while the project details
        // screen (3) is showing.
        if (currentProject != null
                && selectedPosition == 3) {
            projectStore.updateProject(currentProject);
            AppConfig.getInstance().saveState();
        }
        // Editor files are stored as JSON only on the image editor screen (2) with at least one
        // file. An empty list leaves any earlier saved value under this key unchanged.
        if (selectedPosition == 2
                && imageEditorFiles.getItemCount() > 0
                && isViewAttached()) {
            AppConfig appConfig = AppConfig.getInstance();
            String json = ViewHelper.toJson(imageEditorFiles.items);
            appConfig.preferences.edit().putString("PREF_TEMP_IMAGE_EDITOR_FILES", json).apply();
        }
        dismissPopup();
    }

    public final void showAddTextPanel() {
        if (!isViewAttached()) return;
        view.resetEditorPanels();
        view.hideEditorPages();
        view.showTextOptions();
        view.hideEditorMenu();
        view.showTextDoneButton();
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, unlike the fixed 200dp height used by
        // showRalvaLorPanel.
        view.setEditorPanelHeight(-2);
        view.setEditorTitle(view.getActivityView().getString(R.string.add_text));
    }

    @Override
    public final void showContrastTune() {
        if (!isViewAttached()) return;
        ImageEditorFile currentEditorFile = getCurrentEditorFile();
        if (currentEditorFile == null) return;
        view.setTuneTitle("Contrast");
        // Progress is the contrast scaled by 100 and truncated, e.g. 1.25 → 125, 0.999 → 99. The
        // text below shows the unscaled float.
        int _contr = (int) (currentEditorFile.getContrast() * 100.0f);
        view.setTuneProgress(_contr);
        view.setTuneValue(String.valueOf(currentEditorFile.getContrast()));
    }

    @Override
    public final void showRemoveProjectFilesDialog() {
        if (!isViewAttached() || currentProject == null) return;
        if (dialogManager == null) {
            createDialogManager();
        }
        DialogManager dialog_manager = dialogManager;
        MainActivityView activity_view = view.getActivityView();
        // Any dialog already shown by the manager is dismissed before its dialog field is
        // replaced.
        dialog_manager.dismiss();
        View inflate_result = LayoutInflater.from(activity_view)
                .inflate(R.layout.dialog_remove_project_files, null, false);
        // id follows the view currently being looked up, so the exception names the first missing
        // one. The lookup order is cancel, ok, message, title.
        int id = R.id.tvDialogCancel;
        TextView tv_cancel = (TextView) ViewHelper.findChildViewById(inflate_result, R.id.tvDialogCancel);
        if (tv_cancel != null) {
            id = R.id.tvDialogOk;
            TextView tv_ok = (TextView) ViewHelper.findChildViewById(inflate_result, R.id.tvDialogOk);
            if (tv_ok != null) {
                id = R.id.tvMessage;
                TextView tv_message = (TextView) ViewHelper.findChildViewById(inflate_result, R.id.tvMessage);
                if (tv_message != null) {
                    id = R.id.tvTitle;
                    TextView tv_title = (TextView) ViewHelper.findChildViewById(inflate_result, R.id.tvTitle);
                    if (tv_title != null) {
                        TextViewHolder root_view = new TextViewHolder((ConstraintLayout) inflate_result,
                                tv_cancel, tv_ok, tv_message, tv_title, 0);
                        dialog_manager.dialog = new Dialog(activity_view, R.style.Theme_Dialog);
                        dialog_manager.dialog.setContentView(root_view.getRoot());
                        tv_cancel.setOnClickListener(new HolderClickListener(dialog_manager, activity_view, root_view, 0));
                        tv_ok.setOnClickListener(new ProjectClickListener(dialog_manager, activity_view, root_view, 1));
                        dialog_manager.show(activity_view);
                        return;
                    }
                }
            }
        }
        // Reached only when one of the required views is absent from the inflated layout.
        String missing_id = inflate_result.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missing_id);
    }

    @Override
    public final void onViewResume() {
        if (dialogManager != null)
            dialogManager.callback = dialogCallback;

        BillingManager billingManager = BillingManager.getInstance(view.getAppContext());
        PurchaseListener listener = helperListener;
        // An already registered listener is left in place; helperListener is only installed when
        // the slot is empty. onViewPause clears it again.
        if (billingManager.listener == null)
            billingManager.listener = listener;
        // A purchase that completed while no listener was registered is delivered here once. The
        // flag is cleared after the callback, so the next resume does not repeat it.
        if (billingManager.pendingPurchase) {
            ((PurchaseListener) billingManager.listener).onPurchased();
            billingManager.pendingPurchase = false;
        }

        BillingManager connectionManager = BillingManager.getInstance(view.getAppContext());
        Context context = view.getAppContext();
        // The billing connection is created only on the first resume. Later resumes re-query
        // purchases only once the connection reports connected.
        if (connectionManager.client == null) {
            // A null application context is rejected before any connection is built.
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            (connectionManager.client = new BillingConnection(true, context, connectionManager))
                    .startConnection(connectionManager);
        } else if (connectionManager.connected) {
            connectionManager.queryPurchases();
        }
        if (isViewAttached()) {
            AdmobAds ads = admobAds;
            if (ads != null) {
                AdsCallback callback = this.adsCallback;
                AdmobAds.logEvent("Helper listener attached");
                ads.presenterCallback = callback;
            }
        }
    }

    public final void showRalvaLorPanel() {
        if (!isViewAttached()) return;
        view.resetEditorPanels();
        view.showEditorPages();
        view.hideTextOptions();
        view.showEditorMenu();
        view.hideTextDoneButton();
        view.setEditorPanelHeight(UiUtils.dpToPx(200));
        view.setEditorTitle(view.getActivityView().getString(R.string.pdf_editor_edit));
    }

    @Override
    public final void closeSecondaryPanel() {
        if (!isViewAttached()) return;
        view.hideSecondaryPanel();
        view.showMainPanel();
    }

    @Override
    public final void openTunePanel() {
        if (!isViewAttached()) return;
        ImageEditorFile currentEditorFile = getCurrentEditorFile();
        if (currentEditorFile == null) return;
        // Replaced on every open. resetEditorTool case 3 clears this same object.
        tuneOptions = TuneOptions
                .copy(currentEditorFile.getTuneOptions());
        view.showTunePanel();
        showContrastTune();
    }

    public final void openProjectDetails() {
        if (!isViewAttached()) return;
        switchScreen(3);
    }

    @Override
    public final void enableManualSorting() {
        if (!isViewAttached() || currentProject == null) return;
        // Any running action mode is finished before sort mode starts, and selection mode is
        // turned off below.
        if (view.isActionModeActive()) {
            view.finishActionMode(true);
        }
        ProjectDetailsAdapter adapter = fileAdapter;
        adapter.sortMode = true;
        // The payload lets rows rebind only their sort state. The range covers every item in the
        // adapter.
        adapter.notifyItemRangeChanged(0, adapter.items.size(), "UPDATE_SORT_MODE");
        fileAdapter.setSelectionMode(false);
        view.showMessage(view.getActivityView().getString(R.string.long_press_manual_sorting));
        view.showSortControls();
        view.hideAddButton();
        view.hideConvertButton();
    }

    @Override
    public final void showPdfViewerMenu(View popupMenu) {
        if (!isViewAttached() || currentProject == null) return;
        dismissPopup();
        View inflate_result = LayoutInflater.from(view.getActivityView())
                .inflate(R.layout.popup_pdf_viewer, null, false);
        // Same pattern as the remove-files dialog: id names the first missing button, open before
        // remove.
        int id = R.id.btnOpen;
        View btn_open = (LinearLayout) ViewHelper.findChildViewById(inflate_result, R.id.btnOpen);
        if (btn_open != null) {
            id = R.id.btnRemove;
            View btn_remove = (LinearLayout) ViewHelper.findChildViewById(inflate_result, R.id.btnRemove);
            if (btn_remove != null) {
                MaterialCardView materialCardView = (MaterialCardView) inflate_result;
                btn_open.setOnClickListener(new PresenterClickListener(this, 0));
                btn_remove.setOnClickListener(new PresenterActionListener(this, 1));
                showPopupMenu(materialCardView, popupMenu);
                return;
            }
        }
        String missing_id = inflate_result.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missing_id);
    }

    public final void openProjectList() {
        if (!isViewAttached()) return;
        switchScreen(0);
    }

    @Override
    public final void animateIcon(AppCompatImageView imageView) {
        if (!isViewAttached()) return;
        PanelAnimations animations = animationHelper;
        // Throws NullPointerException right away if animationHelper is unset.
        animations.getClass();
        imageView.clearAnimation();
        imageView.startAnimation(animations.iconAnimation);
    }

    @Override
    public final void openCropperWithCapturedImages() {
        if (!isViewAttached()) return;
        // Switch to the cropper first, so cropMode captures the screen shown before the cropper.
        openImageCropper();
        // The adapter is emptied before the captured paths are added, so earlier crop items never
        // remain.
        cropImageAdapter.clear();
        ArrayList<CropImage> crop_items = new ArrayList<>();
        Iterator<String> iterator = capturedPaths.iterator();
        while (iterator.hasNext())
            crop_items.add(new CropImage(iterator.next()));
        CropImageAdapter adapter = cropImageAdapter;
        adapter.items.addAll(crop_items);
        adapter.notifyDataSetChanged();
        view.setCropperTitle(view.getActivityView().getString(R.string.editor));
        // Jump to the first page without animation, then select it.
        view.setCropPagerPosition(0, false);
        onCropImageSelected(0);
        updateGridLayout();
    }

    public final void deselectImage(Image image) {
        image.setSelected(false);
        SelectedImageAdapter selected_images_adapter = selectedImages;

        // The contains check keeps notifyItemRemoved from being called with -1. The index is read
        // before removal, so it is the removed row's position.
        if (selected_images_adapter.items.contains(image)) {
            int position = selected_images_adapter.items.indexOf(image);
            selected_images_adapter.items.remove(image);
            selected_images_adapter.notifyItemRemoved(position);
        }

        if (isViewAttached()) {
            if (selectedImages.getItemCount() == 0) {
                view.hideImportButton();
                view.hideSelectedImages();
            }

            // The label uses the count after removal, e.g. 3 selected becomes 2.
            view.setImportButtonText(view.getActivityView().getString(R.string.import_button, selectedImages.getItemCount()));
        }

        // Both adapters are refreshed even when the view is detached.
        imageSelection.updateImage(image);
        imageStore.updateImage(image);
    }

    @Override
    public final void toggleGrid() {
        if (!isViewAttached()) return;
        if (view.isGridVisible()) {
            view.hideGrid();
            view.setGridIcon(DrawableHolder.getDrawable(view.getActivityView()
                    .getResources(), R.drawable.ic_grid_on, view.getActivityView().getTheme()));
        } else {
            view.showGrid();
            view.setGridIcon(DrawableHolder.getDrawable(view.getActivityView()
                    .getResources(), R.drawable.ic_grid_off, view.getActivityView().getTheme()));
        }
    }

    @Override
    public final void onCloseRequested() {
        if (!isViewAttached()) return;
        // adShown is set before the data reset and before the screen finishes.
        adShown = true;
        resetAllData();
        UiUtils.hideKeyboard(view.getActivityView());
        finishScreen();
    }

    @Override
    public final void rotateCropImage() {
        if (!isViewAttached()) return;
        int position = view.getCropPagerPosition();
        CropImageAdapter crop_image_adapter = cropImageAdapter;
        // The pager position is used as an index directly. A position outside items throws
        // IndexOutOfBoundsException.
        CropImage crop_items = (CropImage) crop_image_adapter.items.get(position);
        // Rotation cycles 0 → 90 → 180 → 270 → 0. Crop points are cleared on every turn.
        if (crop_items.getRotation() == 270) {
            crop_items.setRotation(0);
        } else {
            crop_items.setRotation(crop_items.getRotation() + 90);
        }
        crop_items.clearCropPoints();
        crop_image_adapter.notifyItemChanged(position, "UPDATE_ITEM_IMAGE");
    }

    public final void showRalvaLorTitle() {
        if (!isViewAttached()) return;
        int position = view.getRalvaLorPosition();
        // Throws IndexOutOfBoundsException if the pager position is outside editorFiles.
        RalvaLorFile pdf_item = editorFiles.get(position);
        view.setEditorTitle(pdf_item.getFilename());
    }

    @Override
    public final boolean collapseOpenPanel() {
        if (!isViewAttached()) return false;
        if (view.isBottomSheetExpanded()) {
            view.collapseBottomSheet(true);
            return true;
        }
        return false;
    }

    @Override
    public final void onCropChanged() {
        if (!isViewAttached()) return;
        // The flag is set once per edit and cleared only by resetEditorTool case 2.
        if (currentEditorFile != null && !cropChanged) {
            cropChanged = true;
        }
    }

    @Override
    public final void resetEditorTool() {
        if (!isViewAttached()) return;
        if (currentEditorFile == null) return;
        // editorTool values: 1 rotation, 2 crop, 3 filters and tune, 4 added text. Other values
        // reset nothing.
        switch (editorTool) {
            case 1:
                if (!isViewAttached()) return;
                if (currentEditorFile == null) return;
                rotationChanged = false;
                view.resetRotationView();
                rotation = 0;
                view.setRotationProgress(0);
                // With rotation reset, the text reads "0°".
                view.setRotationText(String.format(Locale.getDefault(), "%d°", rotation));
                break;
            case 2:
                if (!isViewAttached()) return;
                if (currentEditorFile == null) return;
                cropChanged = false;
                view.resetCropView();
                break;
            case 3:
                if (!isViewAttached()) return;
                if (currentEditorFile == null) return;
                filtersChanged = false;
                adjustModel.setSelectedFilter(null);
                // tuneOptions is created on first reset and cleared in place afterwards.
                if (tuneOptions == null) {
                    tuneOptions = new TuneOptions();
                } else {
                    tuneOptions.clear();
                }
                applyFilter(null);
                break;
            case 4:
                if (!isViewAttached()) return;
                if (currentEditorFile == null) return;
                filterChanged = false;
                view.removeAddedText();
                showAddTextPanel();
                break;
            default:
                break;
        }
    }

    public final void updateAutoScanButton(CropImage crop_items) {
        if (!isViewAttached()) return;
        DrawableHolder drawable;
        String message;
        // The button offers the opposite mode: with auto scan on it shows the "without trimming"
        // action.
        if (crop_items.isAutoScan()) {
            drawable = DrawableHolder.getDrawable(view.getActivityView()
                    .getResources(), R.drawable.ic_without_cut, view.getActivityView().getTheme());
            message = view.getActivityView().getString(R.string.without_trimming);
        } else {
            drawable = DrawableHolder.getDrawable(view.getActivityView()
                    .getResources(), R.drawable.ic_cut, view.getActivityView().getTheme());
            message = view.getActivityView().getString(R.string.orientation_automatic);
        }
        view.setAutoScanButton(drawable, message);
    }

    @Override
    public final void showPreviousViewerPage() {
        if (!isViewAttached()) return;
        int position = view.getViewerPosition();
        // Stays on the first page instead of going below 0.
        if (position > 0) {
            view.setViewerPosition(position - 1, true);
        }
    }

    @Override
    public final void resetOpacity() {
        if (!isViewAttached()) return;
        setOpacityLevel(0);
    }

    @Override
    public final boolean handleBackPressed() {
        if (!isViewAttached()) return false;
        if (view.isFilterPanelOpen()) {
            view.closeFilterPanel(true);
            return true;
        }
        if (view.isTunePanelOpen()) {
            view.closeTunePanel(true);
            // Closing the tune panel by back also drops the keep-open flag.
            keepEditorOpen = false;
            return true;
        }
        return false;
    }

    public final void onProActivated() {
        if (!isViewAttached()) return;
        // The preference is written and the toast shown only on the first activation. The later
        // steps run on every call.
        if (!AppConfig.getInstance().proActivated) {
            AppConfig appConfig = AppConfig.getInstance();
            appConfig.proActivated = true;
            appConfig.putBoolean("PREF_PRO_ACTIVATED", true);
            Toast
                    .makeText(view.getAppContext(), R.string.pro_version_activated, Toast.LENGTH_LONG).show();
        }
        setSelectionMode(true);
        if (isViewAttached()) {
            view.hideAds();
            AdmobAds ads = admobAds;
            if (ads != null) {
                // The ad callback is detached before the banner is paused and the ads destroyed.
                AdmobAds.logEvent("Helper listener detached");
                ads.presenterCallback = null;
                AdmobAds pausedAds = admobAds;
                pausedAds.getClass();
                AdmobAds.logEvent("onPause");
                BaseAdView adView_ = pausedAds.bannerView;
                if (adView_ != null) {
                    adView_.pause();
                }
                admobAds.destroy();
            }
        }
        // Continues to the screen that was requested before the purchase.
        openPendingScreen();
    }

    // Hides the current screen, then shows the requested one.
    public final void switchScreen(int position) {
        if (!isViewAttached()) return;
        switch (selectedPosition) {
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
        // selectedPosition already holds the new screen when view.onScreenChanged() runs.
        selectedPosition = position;
        view.onScreenChanged();
        switch (selectedPosition) {
            case 0:
                view.showProjectList();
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
                view.showProjectDetails();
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
                // The pro window and the camera also hide the banner. No branch here shows it
                // again.
                view.hideBanner();
                break;
            case 7:
                view.showCamera();
                YandexMetrica.reportEvent("User opened camera");
                view.hideBanner();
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
}
