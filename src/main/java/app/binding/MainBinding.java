/*
 * Gathers the whole main window into one object. bind finds each screen and panel under the
 * inflated activity_main root by id, passes most of them to their own binding's bind or
 * bindSortOptions, and keeps a few plain views as they are. Lookups run in a fixed order, and the
 * first missing id ends the search with a NullPointerException naming it. A nested bind such as
 * ConvertSettingsBinding.bind can also throw for a view missing inside its own layout. inflate
 * always inflates detached, attaches afterwards if asked, then binds, and every field is set once
 * and never changed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import databinding.CameraBinding;
import databinding.ConvertResultBinding;
import databinding.ImageCropperBinding;
import databinding.ImageEditorBinding;
import databinding.ImageSelectionBinding;
import databinding.PdfEditorBinding;
import io.github.obriza.debuglogger.ui.DebugLogger;
import ru.quavilio.imagetopdfconverter.R;

/**
 * Binding of activity_main: the thirteen screens and the panels the presenter shows over them.
 * overlay dims the screen under the convert-settings and sort-options panels; the banner ad goes into
 * adsContainer. debugLogger is the debug log overlay.
 */
public final class MainBinding implements ViewBinding {
    public final LinearLayout root;
    public final ProjectsListBinding projectsListLayout;
    public final ImageSelectionBinding imageSelectionLayout;
    public final ImageEditorBinding imageEditorLayout;
    public final FilesBinding editorLayout;
    public final ConvertResultBinding convertResultLayout;
    public final WelcomeBinding welcomeLayout;
    public final CameraBinding cameraLayout;
    public final ImageCropperBinding imageCropperLayout;
    public final SettingsBinding settingsLayout;
    /**
     * Some field names don't match their types: ralvaLorLayout holds a PdfEditorBinding,
     * projectItemLayout a ConvertSettingsBinding and sizeLayout a FilesBinding. The names follow
     * the ids bind looks up, such as R.id.ralvaLorLayout.
     */
    public final PdfEditorBinding ralvaLorLayout;
    public final PdfViewerBinding pdfViewerLayout;
    public final ProPurchaseBinding proPurchaseLayout;
    public final InfoPanelBinding infoPanel;
    public final MessagePanelBinding messagePanel;
    /**
     * Kept as a plain View; bind checks that it exists but wraps it in no binding.
     */
    public final View overlay;
    public final ConvertSettingsBinding projectItemLayout;
    public final FilesBinding sizeLayout;
    public final FrameLayout loadingView;
    /**
     * Looked up like the rest, so bind requires it unconditionally.
     */
    public final FrameLayout adsContainer;
    /**
     * Looked up like any other view, so activity_main must contain it or bind fails. Its type is
     * the DebugLogger view itself, not a binding.
     */
    public final DebugLogger debugLogger;

    /**
     * The twenty-one arguments are stored in the order given with no checks, and bind passes them
     * in matching order. Several share a type, so swapping editorLayout with sizeLayout, or
     * loadingView with adsContainer, would still compile.
     */
    public MainBinding(LinearLayout root,
            ProjectsListBinding projectsListLayout,
            ImageSelectionBinding imageSelectionLayout,
            ImageEditorBinding imageEditorLayout,
            FilesBinding editorLayout,
            ConvertResultBinding convertResultLayout,
            WelcomeBinding welcomeLayout,
            CameraBinding cameraLayout,
            ImageCropperBinding imageCropperLayout,
            SettingsBinding settingsLayout,
            PdfEditorBinding ralvaLorLayout,
            PdfViewerBinding pdfViewerLayout,
            ProPurchaseBinding proPurchaseLayout,
            InfoPanelBinding infoPanel,
            MessagePanelBinding messagePanel,
            View overlay,
            ConvertSettingsBinding projectItemLayout,
            FilesBinding sizeLayout,
            FrameLayout loadingView,
            FrameLayout adsContainer,
            DebugLogger debugLogger) {
        this.root = root;
        this.projectsListLayout = projectsListLayout;
        this.imageSelectionLayout = imageSelectionLayout;
        this.imageEditorLayout = imageEditorLayout;
        this.editorLayout = editorLayout;
        this.convertResultLayout = convertResultLayout;
        this.welcomeLayout = welcomeLayout;
        this.cameraLayout = cameraLayout;
        this.imageCropperLayout = imageCropperLayout;
        this.settingsLayout = settingsLayout;
        this.ralvaLorLayout = ralvaLorLayout;
        this.pdfViewerLayout = pdfViewerLayout;
        this.proPurchaseLayout = proPurchaseLayout;
        this.infoPanel = infoPanel;
        this.messagePanel = messagePanel;
        this.overlay = overlay;
        this.projectItemLayout = projectItemLayout;
        this.sizeLayout = sizeLayout;
        this.loadingView = loadingView;
        this.adsContainer = adsContainer;
        this.debugLogger = debugLogger;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from the XML are not applied
     * against any parent; use the three-argument form to supply one.
     */
    public static MainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true. Inflating attached would return
        // the parent instead of the layout's own root, which bind needs, so the view is added by
        // hand below instead.
        View view = inflater.inflate(R.layout.activity_main, parent, false);
        // With attachToParent true, a null parent throws NullPointerException at addView; the
        // inflate call above accepts a null parent.
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding runs after attaching, so a bind failure leaves the view already added to parent.
        return bind(view);
    }

    /**
     * Finds every view of R.layout.activity_main under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static MainBinding bind(View rootView) {
        // id is kept outside the labelled block so that after a break it still names the lookup
        // that failed, for the message at the end.
        int id;
        // Lookups go top to bottom and the first missing one breaks out. Later views are not
        // searched, so only one missing id is reported even if several are absent.
        missingId: {
            id = R.id.projectsListLayout;
            View projectsListLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (projectsListLayoutView == null) {
                break missingId;
            }
            ProjectsListBinding projectsListLayout = ProjectsListBinding.bind(projectsListLayoutView);
            id = R.id.imageSelectionLayout;
            View imageSelectionLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (imageSelectionLayoutView == null) {
                break missingId;
            }
            ImageSelectionBinding imageSelectionLayout = ImageSelectionBinding.bind(imageSelectionLayoutView);
            id = R.id.imageEditorLayout;
            View imageEditorLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (imageEditorLayoutView == null) {
                break missingId;
            }
            ImageEditorBinding imageEditorLayout = ImageEditorBinding.bind(imageEditorLayoutView);
            id = R.id.editorLayout;
            View editorLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (editorLayoutView == null) {
                break missingId;
            }
            FilesBinding editorLayout = FilesBinding.bind(editorLayoutView);
            id = R.id.convertResultLayout;
            View convertResultLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (convertResultLayoutView == null) {
                break missingId;
            }
            ConvertResultBinding convertResultLayout = ConvertResultBinding.bind(convertResultLayoutView);
            id = R.id.welcomeLayout;
            View welcomeLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (welcomeLayoutView == null) {
                break missingId;
            }
            WelcomeBinding welcomeLayout = WelcomeBinding.bind(welcomeLayoutView);
            id = R.id.cameraLayout;
            View cameraLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (cameraLayoutView == null) {
                break missingId;
            }
            CameraBinding cameraLayout = CameraBinding.bind(cameraLayoutView);
            id = R.id.imageCropperLayout;
            View imageCropperLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (imageCropperLayoutView == null) {
                break missingId;
            }
            ImageCropperBinding imageCropperLayout = ImageCropperBinding.bind(imageCropperLayoutView);
            id = R.id.settingsLayout;
            View settingsLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (settingsLayoutView == null) {
                break missingId;
            }
            SettingsBinding settingsLayout = SettingsBinding.bind(settingsLayoutView);
            id = R.id.ralvaLorLayout;
            View ralvaLorLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (ralvaLorLayoutView == null) {
                break missingId;
            }
            PdfEditorBinding ralvaLorLayout = PdfEditorBinding.bind(ralvaLorLayoutView);
            id = R.id.pdfViewerLayout;
            View pdfViewerLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (pdfViewerLayoutView == null) {
                break missingId;
            }
            PdfViewerBinding pdfViewerLayout = PdfViewerBinding.bind(pdfViewerLayoutView);
            id = R.id.proPurchaseLayout;
            View proPurchaseLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (proPurchaseLayoutView == null) {
                break missingId;
            }
            ProPurchaseBinding proPurchaseLayout = ProPurchaseBinding.bind(proPurchaseLayoutView);
            id = R.id.infoPanel;
            View infoPanelView = ViewBindings.findChildViewById(rootView, id);
            if (infoPanelView == null) {
                break missingId;
            }
            // A missing infoText makes InfoPanelBinding.bind throw here, before messagePanel is
            // looked up.
            InfoPanelBinding infoPanel = InfoPanelBinding.bind(infoPanelView);
            id = R.id.messagePanel;
            View messagePanelView = ViewBindings.findChildViewById(rootView, id);
            if (messagePanelView == null) {
                break missingId;
            }
            MessagePanelBinding messagePanel = MessagePanelBinding.bind(messagePanelView);
            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }
            id = R.id.projectItemLayout;
            View projectItemLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (projectItemLayoutView == null) {
                break missingId;
            }
            // ConvertSettingsBinding.bind throws its own NullPointerException for a missing inner
            // view. That error names the panel's child id, and the lookups after this one never
            // run.
            ConvertSettingsBinding projectItemLayout = ConvertSettingsBinding.bind(projectItemLayoutView);
            id = R.id.sizeLayout;
            View sizeLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (sizeLayoutView == null) {
                break missingId;
            }
            // Same type as editorLayout, but built with bindSortOptions instead of bind from the
            // view under R.id.sizeLayout.
            FilesBinding sizeLayout = FilesBinding.bindSortOptions(sizeLayoutView);
            id = R.id.loadingView;
            // These three are found with their concrete types directly, with no child binding.
            // findChildViewById's generic return allows the assignment, and a view of another type
            // under the id would throw ClassCastException here.
            FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.adsContainer;
            FrameLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
            if (adsContainer == null) {
                break missingId;
            }
            id = R.id.debugLogger;
            DebugLogger debugLogger = ViewBindings.findChildViewById(rootView, id);
            if (debugLogger == null) {
                break missingId;
            }
            // Reached only when all twenty lookups succeeded. rootView is cast, not looked up, so
            // activity_main's top-level view must be a LinearLayout.
            return new MainBinding((LinearLayout) rootView,
                    projectsListLayout,
                    imageSelectionLayout,
                    imageEditorLayout,
                    editorLayout,
                    convertResultLayout,
                    welcomeLayout,
                    cameraLayout,
                    imageCropperLayout,
                    settingsLayout,
                    ralvaLorLayout,
                    pdfViewerLayout,
                    proPurchaseLayout,
                    infoPanel,
                    messagePanel,
                    overlay,
                    projectItemLayout,
                    sizeLayout,
                    loadingView,
                    adsContainer,
                    debugLogger);
        }
        // getResourceName turns the failed id into its full "package:type/entry" name, for example
        // one ending in id/adsContainer when that container is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
