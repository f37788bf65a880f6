/*
 * Binds the cropper toolbar: a LinearLayout root holding a back icon, a title and a done icon.
 * bind() finds them in that order and throws naming the first id it cannot find.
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
 * Toolbar of the image cropper.
 */
public final class CropperToolbarBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView backButton;
    public final TextView titleText;
    public final AppCompatImageView doneButton;

    public CropperToolbarBinding(LinearLayout root,
            AppCompatImageView backButton,
            TextView titleText,
            AppCompatImageView doneButton) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.doneButton = doneButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_cropper_toolbar under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static CropperToolbarBinding bind(View rootView) {
        int id;
        missingId: {
            // The layout ids are ivBack, tvTitle and ivDone, but the fields are named backButton,
            // titleText and doneButton. A rename on either side must keep this mapping.
            id = R.id.ivBack;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.ivDone;
            AppCompatImageView doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; a different root type throws
            // ClassCastException.
            return new CropperToolbarBinding((LinearLayout) rootView,
                    backButton,
                    titleText,
                    doneButton);
        }
        // id still holds the last id tried, so the message names the first toolbar view that was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
