/*
 * Binds the five controls of the selection toolbar row and exposes them as typed fields. bind
 * checks ivBack, closeFullscreenButton, tvTitle, selectButton and selectIcon in that order and
 * throws on the first one that is absent. ImageSelectionBinding.bind calls it with its toolbar
 * view.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Toolbar of the image selection: back (or close of the fullscreen view), title, select all.
 */
public final class ImageSelectionToolbarBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView backButton;
    /**
     * Has its own id, separate from backButton, and bind requires both to exist in the layout.
     */
    public final AppCompatImageView closeFullscreenButton;
    public final TextView titleText;
    public final LinearLayout selectButton;
    /**
     * Looked up by its own id rather than through selectButton, so it is reachable directly.
     */
    public final AppCompatImageView selectIcon;

    /**
     * Assigns the views without checks; only bind verifies that they are present.
     */
    public ImageSelectionToolbarBinding(LinearLayout root,
            AppCompatImageView backButton,
            AppCompatImageView closeFullscreenButton,
            TextView titleText,
            LinearLayout selectButton,
            AppCompatImageView selectIcon) {
        this.root = root;
        this.backButton = backButton;
        this.closeFullscreenButton = closeFullscreenButton;
        this.titleText = titleText;
        this.selectButton = selectButton;
        this.selectIcon = selectIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_image_selection_toolbar under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ImageSelectionToolbarBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivBack;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.closeFullscreenButton;
            AppCompatImageView closeFullscreenButton = ViewBindings.findChildViewById(rootView, id);
            if (closeFullscreenButton == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.selectButton;
            LinearLayout selectButton = ViewBindings.findChildViewById(rootView, id);
            if (selectButton == null) {
                break missingId;
            }
            id = R.id.selectIcon;
            AppCompatImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectIcon == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ImageSelectionToolbarBinding((LinearLayout) rootView,
                    backButton,
                    closeFullscreenButton,
                    titleText,
                    selectButton,
                    selectIcon);
        }
        // id still holds the lookup that returned null, so the message names exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
