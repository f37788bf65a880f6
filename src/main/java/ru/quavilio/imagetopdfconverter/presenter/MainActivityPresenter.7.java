package ru.quavilio.imagetopdfconverter.presenter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.yandex.metrica.YandexMetrica;

import app.adapter.CropImageAdapter;
import adapter.DialogActionListener;
import adapter.DialogConfirmListener;
import adapter.DialogSwitchListener;
import app.adapter.FullscreenImageAdapter;
import app.adapter.ImageEditorAdapter;
import app.adapter.PreviewAdapter;
import app.adapter.ProjectAdapter;
import app.mvp.MvpActivity;
import app.billing.BillingManager;
import config.AppConfig;
import content.PermissionCheck;
import app.pdf.ui.MainActivityView;
import app.pdf.ui.ToolbarView;
import databinding.DebugDialogBinding;
import dialog.DismissClickListener;
import java.util.ArrayList;
import java.util.List;
import listener.BindingClickListener;
import permission.PermissionRequester;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.abstracts.BasePresenter;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.Image;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.TuneOptions;
import support.StoreProduct;
import support.ViewFinder;
import ui.PanelAnimationListener;
import app.dialog.actions.PanelAnimations;
import ui.ProSwitchListener;
import app.imaging.StoragePermissions;
import app.imaging.UiUtils;

public class MainActivityPresenter extends BasePresenter<MainActivityView> implements ToolbarView {

    public DialogManager dialogManager;
    public PopupWindow popupWindow;
    public androidx.camera.lifecycle.d_2 cameraProvider;
    public PanelAnimations animationHelper;
    public TuneOptions tuneOptions;
    public ProjectAdapter projectStore;
    public FullscreenImageAdapter imageStore;
    public ImageEditorAdapter imageEditorFiles;
    public CropImageAdapter cropImageAdapter;
    public PreviewAdapter editorFileAdapter;
    public int selectedPosition = -1;
    public int currentPosition = -1;
    public int pageMode = 1;
    public int lastAction = -1;
    public int outputMode = 1;
    public int pendingAction = -1;
    public int cropMode = -1;
    public int editorIndex = -1;
    public int editorMode = -1;
    public int contrastLevel = 0;
    public PdfProject project = null;
    public boolean filtersChanged = false;
    public boolean rotationChanged = false;
    public final ArrayList capturedPaths = new ArrayList<>();
    public final ArrayList editorFiles = new ArrayList<>();
    public final ArrayList selectedFiles = new ArrayList<>();
    public RalvaLorFile selectedFile = null;
    public boolean pendingAction3 = false;
    public int pendingAction2 = -1;

    @Override
    public final void loadPrices() {

        if (!isViewAttached()) {
            return;
        }
        // The current selection is stored in lastAction before the page state changes to 6.
        lastAction = selectedPosition;

        if ( !isViewAttached()) return;
        
        setPageState(6);
        outputMode = 1;
        view.setPriceLoading(1);
        BillingManager billingManager = BillingManager.getInstance(view.getAppContext());
        Context context = view.getActivityView();
        // Default prices, replaced by the store's prices where they are loaded
        String[] price = {context.getString(R.string.dollar_0_99),
                context.getString(R.string.dollar_9_99),
                context.getString(R.string.dollar_19_99)};
        // The loop runs over a copy of the product list, so changes to billingManager.products
        // during the loop do not affect it.
        for (StoreProduct product : new ArrayList<>(billingManager.products)) {
            if (product == null) {
                continue;
            }
            String productId = product.productId;
            if (productId.equals("sub_unlimited_weekly")) {
                List offers = product.subscriptionOffers;
                if (offers != null) {
                    // This takes the first offer and its first price phase, so an empty offer or
                    // phase list throws IndexOutOfBoundsException.
                    price[0] = ((StoreProduct.PricePhase) ((StoreProduct.SubscriptionOffer) offers.get(0))
                            .pricing.phases.get(0)).formattedPrice;
                }
            }
            if (productId.equals("sub_unlimited_yearly")) {
                List offers = product.subscriptionOffers;
                if (offers != null) {
                    price[1] = ((StoreProduct.PricePhase) ((StoreProduct.SubscriptionOffer) offers.get(0))
                            .pricing.phases.get(0)).formattedPrice;
                }
            }
            if (productId.equals("unlimited_one_time")) {
                StoreProduct.OneTimeOffer offer = product.getOneTimeOffer();
                if (offer != null) {
                    price[2] = offer.formattedPrice;
                }
            }
        }
        // A product that is missing, or that has no offers, keeps its default price from the
        // array.
        view.setWeeklyPrice(price[0]);
        view.setYearlyPrice(price[1]);
        view.setOneTimePrice(price[2]);
    }

    public final void resumeCapture() {

        if (!isViewAttached()) {
            return;
        }

        if ( isViewAttached() ) {
            setPageState(1);
        }
        // All data is reset before the temporary files are cleared.
        resetAllData();
        UiUtils.clearTempFiles(view.getActivityView());

        // PERMISSION ALREADY GRANTED
        if (StoragePermissions.ensureImagesPermission(view.getHostActivity())) loadImages();
    }

    public final void switchEditorMode(int mode) {

        if (!isViewAttached()) {
            return;
        }

        // The old mode is closed first, while editorMode still holds it, and only then is the new
        // mode stored and opened.
        switch (editorMode) {
            case 0:
                view.closeMainEditor();
                YandexMetrica.reportEvent("User closed pdf editor main");
                break;
            case 1:
                view.closeRotateEditor();
                YandexMetrica.reportEvent("User closed pdf editor rotate");
                break;
            case 2:
                view.closePaintEditor();
                YandexMetrica.reportEvent("User closed pdf editor paint");
                break;
            case 3:
                view.closeFilterEditor();
                YandexMetrica.reportEvent("User closed pdf editor filters");
                break;
            case 4:
                view.closeTextEditor();
                YandexMetrica.reportEvent("User closed pdf editor text");
                break;
        }

        editorMode = mode;

        // Only modes 0 to 4 open anything; any other value, such as -1, closes the current editor
        // and leaves none open. Passing the current mode closes it and opens it again.
        switch (editorMode) {
            case 0:
                view.openMainEditor();
                view.showSubTabs();
                view.hideAddButton();
                view.hideProBanner();
                view.showEditorCancel();
                view.hideSubTabs();
                view.showEditorMenu();
                view.hideEditorMenu();
                view.showMainToolbar();
                YandexMetrica.reportEvent("User opened pdf editor main");
                break;
            case 1:
                view.openRotateEditor();
                view.hideEditorButtons();
                view.hideAddButton();
                view.hideProBanner();
                view.showEditorBack();
                view.setToolbarTitle(view.getActivityView().getString(R.string.pdf_editor_edit));
                view.showEditorCancel();
                view.showEditorMenu();
                view.hideEditorMenu();
                view.refreshToolbar();
                YandexMetrica.reportEvent("User opened pdf editor rotate");
                break;
            case 2:
                view.openPaintEditor();
                view.hideEditorButtons();
                view.showPaintToolbar();
                view.hideProBanner();
                view.showEditorBack();
                view.setToolbarTitle(view.getActivityView().getString(R.string.pdf_editor_edit));
                view.showEditorCancel();
                view.showEditorMenu();
                view.hideEditorMenu();
                view.refreshToolbar();
                YandexMetrica.reportEvent("User opened pdf editor paint");
                break;
            case 3:
                view.openFilterEditor();
                view.hideEditorButtons();
                view.hideAddButton();
                view.hideProBanner();
                view.showEditorBack();
                view.setToolbarTitle(view.getActivityView().getString(R.string.pdf_editor_edit));
                view.showEditorCancel();
                view.hideEditorTitle();
                view.hideEditorMenu();
                view.refreshToolbar();
                YandexMetrica.reportEvent("User opened pdf editor filters");
                break;
            case 4:
                view.openTextEditor();
                view.hideEditorButtons();
                view.hideAddButton();
                view.hideProBanner();
                view.hideEditorTitle();
                view.showEditorTitle();
                view.refreshToolbar();
                YandexMetrica.reportEvent("User opened pdf editor text");
                break;
        }
    }

    @Override
    public final void selectDefault() {

        if (!isViewAttached()) {
            return;
        }

        pageMode = 1;
        view.setCurrentPage(currentPosition, 1);
    }

    @Override
    public final void showRemoveDialog() {

        if (!isViewAttached()) {
            return;
        }

        if (dialogManager == null) createDialogManager();

        DialogManager manager = dialogManager;
        MvpActivity activity = view.getActivityView();
        // Any open dialog is dismissed before manager.dialog is replaced, so the old one is not
        // left on screen.
        manager.dismissDialog();
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_remove_scan, null, false);
        // Every required view of the layout has to be present
        int missingId = R.id.tvDialogCancel;
        View cancelButton = (TextView) ViewFinder.find(dialogView, R.id.tvDialogCancel);
        if (cancelButton != null) {
            missingId = R.id.tvDialogOk;
            View okButton = (TextView) ViewFinder.find(dialogView, R.id.tvDialogOk);
            if (okButton != null) {
                missingId = R.id.tvMessage;
                if ((TextView) ViewFinder.find(dialogView, R.id.tvMessage) != null) {
                    missingId = R.id.tvTitle;
                    if ((TextView) ViewFinder.find(dialogView, R.id.tvTitle) != null) {
                        // The layout root has to be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        ConstraintLayout layout = (ConstraintLayout) dialogView;
                        (manager.dialog = new Dialog(activity, R.style.Theme_Dialog)).setContentView(layout);
                        cancelButton.setOnClickListener(new DialogActionListener(1, manager, activity));
                        okButton.setOnClickListener(new DialogConfirmListener(1, manager, activity));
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
        contrastLevel++;

        if (contrastLevel < 5) return;

        if (dialogManager == null) createDialogManager();

        DialogManager manager = dialogManager;
        MvpActivity activity = view.getActivityView();
        manager.dismissDialog();
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_debug, null, false);
        // Every required view of the layout has to be present
        int missingId = R.id.switchDebugAds;
        SwitchCompat adsSwitch = (SwitchCompat) ViewFinder.find(dialogView, R.id.switchDebugAds);
        if (adsSwitch != null) {
            missingId = R.id.switchDebugLogger;
            SwitchCompat loggerSwitch = (SwitchCompat) ViewFinder.find(dialogView, R.id.switchDebugLogger);
            if (loggerSwitch != null) {
                missingId = R.id.switchDebugPro;
                SwitchCompat proSwitch = (SwitchCompat) ViewFinder.find(dialogView, R.id.switchDebugPro);
                if (proSwitch != null) {
                    missingId = R.id.tvDialogCancel;
                    TextView cancelButton = (TextView) ViewFinder.find(dialogView, R.id.tvDialogCancel);
                    if (cancelButton != null) {
                        missingId = R.id.tvTitle;
                        TextView titleView = (TextView) ViewFinder.find(dialogView, R.id.tvTitle);
                        if (titleView != null) {
                            DebugDialogBinding binding = new DebugDialogBinding((ConstraintLayout) dialogView,
                                    adsSwitch, loggerSwitch, proSwitch, cancelButton, titleView, 0);
                            (manager.dialog = new Dialog(activity, R.style.Theme_Dialog))
                                    .setContentView(binding.getRoot());
                            cancelButton.setOnClickListener(new DismissClickListener(manager, 2));
                            // The switches show the current AppConfig values before their
                            // listeners are attached.
                            adsSwitch.setChecked(AppConfig.getInstance().debugAds);
                            proSwitch.setChecked(AppConfig.getInstance().debugPro);
                            loggerSwitch.setChecked(AppConfig.getInstance().debugLogger);
                            adsSwitch.setOnClickListener(new BindingClickListener(binding, 2));
                            proSwitch.setOnClickListener(new ProSwitchListener(manager, binding));
                            loggerSwitch.setOnClickListener(new DialogSwitchListener(manager, 1));
                            manager.showDialog(activity);

                            // The counter resets only after the dialog is shown, so if a required
                            // view is missing the count stays at 5 or more and the next call tries
                            // again at once.
                            contrastLevel = 0;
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

        // Measuring with UNSPECIFIED gives the card its natural content size; before layout the
        // measured size would be zero, and the popup is sized from it.
        card.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        popupWindow = new PopupWindow(card, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setHeight(card.getMeasuredHeight());
        popupWindow.setWidth(card.getMeasuredWidth());
        // The 4 dp elevation is converted to pixels first, because setElevation takes pixels.
        popupWindow.setElevation(UiUtils.dpToPx(4));

        popupWindow.showAsDropDown(anchor);
    }

    public final void setSelectionMode(boolean enabled) {

        if ( !isViewAttached()) {
            return;
        }

        if (enabled) {
            view.showImageSelection();
            view.showSelectionTitle();
            view.hideFabs();
        } else {
            view.hideImageSelection();
            view.showFabs();
            view.hideSelectionTitle();
        }
    }

    @Override
    public final void openProject() {
        // Nothing opens when no project is set.
        if (isViewAttached() && project != null) {
            view.openProject();
        }
    }

    @Override
    public final void enterSelectionMode2() {

        if ( !isViewAttached()) {
            return;
        }
        projectStore.selectionMode = true;
        // Every row is told about selection mode; the title counts ids that were already selected.
        projectStore.notifyItemRangeChanged(0, projectStore.projects.size(), "UPDATE_SELECTION_MODE");

        view.showProjectSelection();
        view.updateSelectionMenu();
        view.setSelectionTitle(view.getActivityView().getString(R.string.selected_items, projectStore.selectedIds.size()));
        view.hideProjectFab();
    }

    public final void requestCameraPermission() {

        if ( !isViewAttached()) {
            return;
        }
        MvpActivity mainView = view.getHostActivity();

        // From Android 10 (API 29) only the camera is needed; earlier versions also need write
        // access to external storage.
        boolean granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? PermissionCheck.check(mainView, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                : PermissionCheck.check(mainView, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && PermissionCheck.check(mainView, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        // PERMISSION NOT GRANTED
        if (!granted) {

            // Request code 1002 has to match the code the permission result is handled with.
            PermissionRequester.request(mainView, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? new String[]{Manifest.permission.CAMERA}
                    : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1002);
        }

        // PERMISSION GRANTED
        if (granted && isViewAttached()) {
            pendingAction = selectedPosition;
            setPageState(7);
        }
    }

    @Override
    public final void animateView(View panel) {

        if (!isViewAttached()) {
            return;
        }

        if ( isViewAttached() ) {
            // Clearing first stops any animation still running on the panel before the new one
            // starts.
            panel.clearAnimation();
            // The shared animation gets a new listener for this panel each time, replacing the
            // listener of any earlier panel.
            animationHelper.panelAnimation.setAnimationListener(new PanelAnimationListener(panel));
            panel.startAnimation(animationHelper.panelAnimation);
        }
    }

    @Override
    public final void onAdjustmentChanged(int progress, Object arg) {

        if (!isViewAttached() || tuneOptions == null) {
            return;
        }

        filtersChanged = true;

        // Progress is scaled by 100, so a progress of 150 gives 1.5, which is also the text shown.
        float value = progress / 100f;

        // arg has to be a String, or the cast throws ClassCastException; an unknown key changes no
        // option but still marks the filters changed and redraws the preview.
        switch ((String) arg) {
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

    public final void updateGridLayout() {

        if (!isViewAttached()) {
            return;
        }

        // Two columns are used only with more than one item; zero or one item gives one column.
        int columnCount = (cropImageAdapter.getItemCount() > 1) ? 2 : 1;

        if (columnCount == 2) {
            view.showTwoColumnGrid();
        } else {
            view.showOneColumnGrid();
        }
    }

    @Override
    public final void markEditorChanged() {

        if (!isViewAttached()) {
            return;
        }

        // Without a selected file nothing is marked and nothing is redrawn.
        if (selectedFile != null) {
            // rotationChanged only ever becomes true here; it stays set until reset elsewhere.
            if (!rotationChanged) {
                rotationChanged = true;
            }
            view.renderEditor();
        }
    }

    @Override
    public final void toggleImageSelection() {

        if ( !isViewAttached()) {
            return;
        }
        int index = view.getSelectedImageIndex();
        Image image = null;
        // With an empty list, or an index the list lookup rejects, image stays null and the call
        // does nothing.
        if (imageStore.images.size() != 0) {
            try {
                image = (Image) imageStore.images.get(index);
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

        // This reads the state after the toggle above, so the view shows the new state.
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

    public final void updateListColumns() {

        if (!isViewAttached()) {
            return;
        }

        // As in updateGridLayout, two columns start at two items.
        int columnCount = (imageEditorFiles.getItemCount() > 1) ? 2 : 1;

        if (columnCount == 2) {
            view.showTwoColumnList();
        } else {
            view.showOneColumnList();
        }
    }

    @Override
    public final void closePreview() {

        if (!isViewAttached()) {
            return;
        }

        view.closeImagePreview();
        view.showMainContent();
    }

    @Override
    public final void hideImagePanel() {

        if (!isViewAttached()) {
            return;
        }

        view.hideImagePanel();
    }

    @Override
    public final void toggleSelectAll2() {

        if ( !isViewAttached()) {
            return;
        }
        // When every item is selected the call clears the selection; otherwise it selects every
        // project by id, including any already selected.
        if (projectStore.selectedIds.size() == projectStore.getItemCount()) {
            projectStore.selectedIds.clear();
            projectStore.notifyItemRangeChanged(0, projectStore.projects.size(), "UPDATE_SELECTION");
            view.hideProjectFab();
        } else {
            projectStore.selectedIds.clear();
            for (PdfProject item : (ArrayList<PdfProject>) projectStore.projects) {
                projectStore.selectedIds.put(item.getId(), Boolean.TRUE);
            }
            projectStore.notifyItemRangeChanged(0, projectStore.projects.size(), "UPDATE_SELECTION");
            view.showAllSelected();
        }
        view.setSelectionTitle(view.getActivityView().getString(R.string.selected_items, projectStore.selectedIds.size()));
    }

    public final void resumePendingCapture() {

        if (!isViewAttached()) {
            return;
        }

        if (pendingAction2 == 0) {
            // pendingAction3 is set before resumeCapture runs, so the flag is already true while
            // it runs.
            pendingAction3 = true;
            resumeCapture();
        }
        // pendingAction2 is used once: it is reset to -1 whether or not a capture was resumed.
        pendingAction2 = -1;
    }

    @Override
    public final void selectEditorFile(int position) {

        if (!isViewAttached()) {
            return;
        }

        // position indexes editorFiles, while the adapter rows are matched by id, so the two lists
        // may differ in order.
        RalvaLorFile file = (RalvaLorFile) editorFiles.get(position);
        long id = file.getId();

        // Redraw the previously selected file, then the newly selected one
        if (editorFileAdapter.selectedId != -1L) {
            for (int i = 0; i < editorFileAdapter.files.size(); i++) {
                if (editorFileAdapter.files.get(i).getId() == editorFileAdapter.selectedId) {
                    // The "UPDATE_SELECTION" payload lets the row update its selection state
                    // without a full rebind.
                    editorFileAdapter.notifyItemChanged(i, "UPDATE_SELECTION");
                }
            }
        }
        editorFileAdapter.selectedId = id;
        for (int i = 0; i < editorFileAdapter.files.size(); i++) {
            if (editorFileAdapter.files.get(i).getId() == editorFileAdapter.selectedId) {
                editorFileAdapter.notifyItemChanged(i, "UPDATE_SELECTION");
            }
        }

        view.showEditorFile(position);
    }

    @Override
    public final void animateImageView(AppCompatImageView imageView) {

        if (!isViewAttached()) {
            return;
        }

        // Clearing first stops any running animation, so the image animation restarts from the
        // beginning.
        imageView.clearAnimation();
        imageView.startAnimation(animationHelper.imageAnimation);
    }
}
