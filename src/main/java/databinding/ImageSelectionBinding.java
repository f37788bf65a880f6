/*
 * Collects the selection screen's views, including four nested bindings for the toolbar,
 * permission panel, loading view and folders panel. bind resolves each id below the given root in
 * field order. Each nested binding is built right after its container view is found, so its own
 * lookups interleave with this class's lookups. Any null lookup breaks out to a single exit that
 * throws with the id's resource name, so a binding returned from bind never holds a null field.
 * The class only locates views; it sets no listeners, adapters or visibility.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Screen 1, image selection: the gallery grid of a folder, the fullscreen pager, the selected
 * images strip and the import button.
 */
public final class ImageSelectionBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageSelectionToolbarBinding toolbar;
    /**
     * Found under R.id.foldersButton; folderNameText and foldersArrow are looked up separately,
     * not through this container.
     */
    public final LinearLayout foldersButton;
    public final TextView folderNameText;
    public final AppCompatImageView foldersArrow;
    public final RecyclerView imagesList;
    /**
     * A second pager next to imagesList; both are found independently, and nothing here links
     * their contents.
     */
    public final ViewPager2 fullscreenPager;
    public final AppCompatImageView addButton;
    public final RecyclerView selectedList;
    public final TextView selectedCountText;
    public final TextView nextButton;
    /**
     * Built by PermissionPanelBinding.bind from the R.id.permissionPanel view, which is checked
     * for null first.
     */
    public final PermissionPanelBinding permissionPanel;
    /**
     * LoadingBinding.bind requires leftImage, centerImage and rightImage under the R.id.loading
     * view, so this screen's bind fails if any of them is missing there.
     */
    public final LoadingBinding loading;
    /**
     * A plain View, so any view class under R.id.foldersBackground passes the lookup.
     */
    public final View foldersBackground;
    public final FoldersPanelBinding foldersPanel;

    /**
     * Stores the arguments as given; the guarantee that no field is null comes from bind, not from
     * here.
     */
    public ImageSelectionBinding(ConstraintLayout root,
            ImageSelectionToolbarBinding toolbar,
            LinearLayout foldersButton,
            TextView folderNameText,
            AppCompatImageView foldersArrow,
            RecyclerView imagesList,
            ViewPager2 fullscreenPager,
            AppCompatImageView addButton,
            RecyclerView selectedList,
            TextView selectedCountText,
            TextView nextButton,
            PermissionPanelBinding permissionPanel,
            LoadingBinding loading,
            View foldersBackground,
            FoldersPanelBinding foldersPanel) {
        this.root = root;
        this.toolbar = toolbar;
        this.foldersButton = foldersButton;
        this.folderNameText = folderNameText;
        this.foldersArrow = foldersArrow;
        this.imagesList = imagesList;
        this.fullscreenPager = fullscreenPager;
        this.addButton = addButton;
        this.selectedList = selectedList;
        this.selectedCountText = selectedCountText;
        this.nextButton = nextButton;
        this.permissionPanel = permissionPanel;
        this.loading = loading;
        this.foldersBackground = foldersBackground;
        this.foldersPanel = foldersPanel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_image_selection under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ImageSelectionBinding bind(View rootView) {
        // Keeps the id of the lookup in progress so that the exit path can name the view that was
        // not found.
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // ImageSelectionToolbarBinding.bind runs before foldersButton is searched, so a
            // toolbar missing selectIcon throws with that id even if views later in this list are
            // absent as well.
            ImageSelectionToolbarBinding toolbar = ImageSelectionToolbarBinding.bind(toolbarView);
            id = R.id.foldersButton;
            LinearLayout foldersButton = ViewBindings.findChildViewById(rootView, id);
            if (foldersButton == null) {
                break missingId;
            }
            id = R.id.folderNameText;
            TextView folderNameText = ViewBindings.findChildViewById(rootView, id);
            if (folderNameText == null) {
                break missingId;
            }
            id = R.id.foldersArrow;
            AppCompatImageView foldersArrow = ViewBindings.findChildViewById(rootView, id);
            if (foldersArrow == null) {
                break missingId;
            }
            id = R.id.imagesList;
            RecyclerView imagesList = ViewBindings.findChildViewById(rootView, id);
            if (imagesList == null) {
                break missingId;
            }
            id = R.id.fullscreenPager;
            ViewPager2 fullscreenPager = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenPager == null) {
                break missingId;
            }
            id = R.id.addButton;
            AppCompatImageView addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }
            id = R.id.selectedList;
            RecyclerView selectedList = ViewBindings.findChildViewById(rootView, id);
            if (selectedList == null) {
                break missingId;
            }
            id = R.id.selectedCountText;
            TextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
            if (selectedCountText == null) {
                break missingId;
            }
            id = R.id.nextButton;
            TextView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.permissionPanel;
            View permissionPanelView = ViewBindings.findChildViewById(rootView, id);
            if (permissionPanelView == null) {
                break missingId;
            }
            PermissionPanelBinding permissionPanel = PermissionPanelBinding.bind(permissionPanelView);
            id = R.id.loading;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // The loading view's three image lookups happen here, between the permission panel and
            // foldersBackground.
            LoadingBinding loading = LoadingBinding.bind(loadingView);
            id = R.id.foldersBackground;
            View foldersBackground = ViewBindings.findChildViewById(rootView, id);
            if (foldersBackground == null) {
                break missingId;
            }
            id = R.id.foldersPanel;
            View foldersPanelView = ViewBindings.findChildViewById(rootView, id);
            if (foldersPanelView == null) {
                break missingId;
            }
            // The last nested bind; once it returns, all fifteen fields are ready for the
            // constructor.
            FoldersPanelBinding foldersPanel = FoldersPanelBinding.bind(foldersPanelView);
            return new ImageSelectionBinding((ConstraintLayout) rootView,
                    toolbar,
                    foldersButton,
                    folderNameText,
                    foldersArrow,
                    imagesList,
                    fullscreenPager,
                    addButton,
                    selectedList,
                    selectedCountText,
                    nextButton,
                    permissionPanel,
                    loading,
                    foldersBackground,
                    foldersPanel);
        }
        // Converts the failed id into its package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
