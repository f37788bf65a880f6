/*
 * Holds typed references to the views of the cropper layout so that callers use fields instead of
 * repeated id lookups. The static bind method is the entry point. It takes an already inflated
 * root, looks up each child id in a fixed order, builds the nested toolbar binding from the
 * toolbar view, and passes everything to the constructor. When a lookup fails, control leaves the
 * labelled block, and the id of the first missing view becomes a readable resource name in the
 * thrown exception. All fields are final and set once.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Screen 8, image cropper: the crop points of each image, rotate, automatic edges (flipButton), apply.
 */
public final class ImageCropperBinding implements ViewBinding {
    /**
     * This is the same object bind receives as rootView, cast to ConstraintLayout; the cast throws
     * ClassCastException when the layout's root is some other view type.
     */
    public final ConstraintLayout root;
    /**
     * Wraps the view found under R.id.toolbar; CropperToolbarBinding.bind has already run on that
     * view by the time this field is set.
     */
    public final CropperToolbarBinding toolbar;
    public final ViewPager2 imagesPager;
    public final AppCompatImageView previousButton;
    public final AppCompatImageView nextButton;
    public final TextView counterText;
    public final LinearLayout rotateLeftButton;
    public final LinearLayout rotateRightButton;
    public final LinearLayout flipButton;
    public final AppCompatImageView autoScanIcon;
    public final TextView autoScanText;
    public final TextView applyButton;

    /**
     * Stores the arguments as given, with no null checks, so the non-null state of each field
     * comes only from bind; code that calls this constructor directly must supply every view
     * itself.
     */
    public ImageCropperBinding(ConstraintLayout root,
            CropperToolbarBinding toolbar,
            ViewPager2 imagesPager,
            AppCompatImageView previousButton,
            AppCompatImageView nextButton,
            TextView counterText,
            LinearLayout rotateLeftButton,
            LinearLayout rotateRightButton,
            LinearLayout flipButton,
            AppCompatImageView autoScanIcon,
            TextView autoScanText,
            TextView applyButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.imagesPager = imagesPager;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.counterText = counterText;
        this.rotateLeftButton = rotateLeftButton;
        this.rotateRightButton = rotateRightButton;
        this.flipButton = flipButton;
        this.autoScanIcon = autoScanIcon;
        this.autoScanText = autoScanText;
        this.applyButton = applyButton;
    }

    /**
     * The covariant return type lets callers use ConstraintLayout methods on the root without a
     * cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_image_cropper under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ImageCropperBinding bind(View rootView) {
        // Holds the id currently being looked up; when a lookup returns null, the break leaves
        // this set to that view's id, which the code after the block reports.
        int id;
        // The labelled block gives failures a single exit: each null check breaks out of it, while
        // full success returns from inside, so the lines after the block run only when a view is
        // missing.
        missingId: {
            id = R.id.toolbar;
            // ViewBindings.findChildViewById searches below rootView rather than rootView itself
            // and returns null when no view has the id.
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar binding is built before the remaining ids are checked, so whatever
            // CropperToolbarBinding.bind does with a bad toolbar view happens even if a later view
            // here is also missing.
            CropperToolbarBinding toolbar = CropperToolbarBinding.bind(toolbarView);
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
            id = R.id.counterText;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }
            id = R.id.rotateLeftButton;
            LinearLayout rotateLeftButton = ViewBindings.findChildViewById(rootView, id);
            if (rotateLeftButton == null) {
                break missingId;
            }
            id = R.id.rotateRightButton;
            LinearLayout rotateRightButton = ViewBindings.findChildViewById(rootView, id);
            if (rotateRightButton == null) {
                break missingId;
            }
            id = R.id.flipButton;
            LinearLayout flipButton = ViewBindings.findChildViewById(rootView, id);
            if (flipButton == null) {
                break missingId;
            }
            id = R.id.autoScanIcon;
            AppCompatImageView autoScanIcon = ViewBindings.findChildViewById(rootView, id);
            if (autoScanIcon == null) {
                break missingId;
            }
            id = R.id.autoScanText;
            TextView autoScanText = ViewBindings.findChildViewById(rootView, id);
            if (autoScanText == null) {
                break missingId;
            }
            id = R.id.applyButton;
            TextView applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }
            return new ImageCropperBinding((ConstraintLayout) rootView,
                    toolbar,
                    imagesPager,
                    previousButton,
                    nextButton,
                    counterText,
                    rotateLeftButton,
                    rotateRightButton,
                    flipButton,
                    autoScanIcon,
                    autoScanText,
                    applyButton);
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry; for
        // example, a missing pager puts id/imagesPager at the end of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
