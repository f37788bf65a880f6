/*
 * Gives typed access to the image editor layout through fourteen fields: the pager with its arrows
 * and counter, the filter list, the row of tool buttons, and the adjust overlay with its panel.
 * bind checks the ids in the order the constructor takes them and wraps the toolbar and adjust
 * panel views in their own bindings. It either returns a fully populated instance or throws,
 * naming the first id it could not find. The two nested bindings are built at opposite ends of the
 * chain, so ImageAdjustPanelBinding.bind runs only after every other view here has been found.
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
 * Screen 2, image editor: the imported images one by one, with crop, rotate left/right, filters and
 * brightness/contrast/saturation.
 */
public final class ImageEditorBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Built by ImageEditorToolbarBinding.bind from the R.id.toolbar view; that bind looks up its
     * own six children and throws the same kind of exception if one is absent.
     */
    public final ImageEditorToolbarBinding toolbar;
    public final ViewPager2 imagesPager;
    public final AppCompatImageView previousButton;
    public final AppCompatImageView nextButton;
    public final TextView pageCounterText;
    /**
     * This class only locates the list and sets no adapter or layout manager on it.
     */
    public final RecyclerView filtersList;
    public final LinearLayout cropButton;
    public final LinearLayout rotateLeftButton;
    public final LinearLayout rotateButton;
    public final LinearLayout filterButton;
    public final LinearLayout adjustButton;
    /**
     * Typed as a plain View, so the lookup accepts any view class under R.id.adjustOverlay.
     */
    public final View adjustOverlay;
    public final ImageAdjustPanelBinding adjustPanel;

    /**
     * Assigns the views as given without checking them, so a directly constructed instance can
     * hold nulls that bind would have rejected.
     */
    public ImageEditorBinding(ConstraintLayout root,
            ImageEditorToolbarBinding toolbar,
            ViewPager2 imagesPager,
            AppCompatImageView previousButton,
            AppCompatImageView nextButton,
            TextView pageCounterText,
            RecyclerView filtersList,
            LinearLayout cropButton,
            LinearLayout rotateLeftButton,
            LinearLayout rotateButton,
            LinearLayout filterButton,
            LinearLayout adjustButton,
            View adjustOverlay,
            ImageAdjustPanelBinding adjustPanel) {
        this.root = root;
        this.toolbar = toolbar;
        this.imagesPager = imagesPager;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.pageCounterText = pageCounterText;
        this.filtersList = filtersList;
        this.cropButton = cropButton;
        this.rotateLeftButton = rotateLeftButton;
        this.rotateButton = rotateButton;
        this.filterButton = filterButton;
        this.adjustButton = adjustButton;
        this.adjustOverlay = adjustOverlay;
        this.adjustPanel = adjustPanel;
    }

    /**
     * Returns the stored root narrowed to ConstraintLayout, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_image_editor under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ImageEditorBinding bind(View rootView) {
        // Set before every lookup, so after a break it still holds the id that returned null.
        int id;
        missingId: {
            // The order of these lookups decides which id the exception names when several are
            // missing: the earliest one in this sequence wins, for example toolbar before
            // imagesPager.
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar's own six lookups run here, before imagesPager is searched.
            ImageEditorToolbarBinding toolbar = ImageEditorToolbarBinding.bind(toolbarView);
            id = R.id.imagesPager;
            ViewPager2 imagesPager = ViewBindings.findChildViewById(rootView, id);
            if (imagesPager == null) {
                break missingId;
            }
            id = R.id.previousButton;
            AppCompatImageView previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }
            id = R.id.nextButton;
            AppCompatImageView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.pageCounterText;
            TextView pageCounterText = ViewBindings.findChildViewById(rootView, id);
            if (pageCounterText == null) {
                break missingId;
            }
            id = R.id.filtersList;
            RecyclerView filtersList = ViewBindings.findChildViewById(rootView, id);
            if (filtersList == null) {
                break missingId;
            }
            id = R.id.cropButton;
            LinearLayout cropButton = ViewBindings.findChildViewById(rootView, id);
            if (cropButton == null) {
                break missingId;
            }
            id = R.id.rotateLeftButton;
            LinearLayout rotateLeftButton = ViewBindings.findChildViewById(rootView, id);
            if (rotateLeftButton == null) {
                break missingId;
            }
            id = R.id.rotateButton;
            LinearLayout rotateButton = ViewBindings.findChildViewById(rootView, id);
            if (rotateButton == null) {
                break missingId;
            }
            id = R.id.filterButton;
            LinearLayout filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) {
                break missingId;
            }
            id = R.id.adjustButton;
            LinearLayout adjustButton = ViewBindings.findChildViewById(rootView, id);
            if (adjustButton == null) {
                break missingId;
            }
            id = R.id.adjustOverlay;
            View adjustOverlay = ViewBindings.findChildViewById(rootView, id);
            if (adjustOverlay == null) {
                break missingId;
            }
            id = R.id.adjustPanel;
            // Found first as a plain View so that the null check runs before
            // ImageAdjustPanelBinding.bind receives it.
            View adjustPanelView = ViewBindings.findChildViewById(rootView, id);
            if (adjustPanelView == null) {
                break missingId;
            }
            ImageAdjustPanelBinding adjustPanel = ImageAdjustPanelBinding.bind(adjustPanelView);
            // Every local is non-null at this point; the cast assumes the layout root is a
            // ConstraintLayout and throws ClassCastException otherwise.
            return new ImageEditorBinding((ConstraintLayout) rootView,
                    toolbar,
                    imagesPager,
                    previousButton,
                    nextButton,
                    pageCounterText,
                    filtersList,
                    cropButton,
                    rotateLeftButton,
                    rotateButton,
                    filterButton,
                    adjustButton,
                    adjustOverlay,
                    adjustPanel);
        }
        // Runs only after a break, and turns the saved id into a name such as one ending in
        // id/adjustPanel for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
