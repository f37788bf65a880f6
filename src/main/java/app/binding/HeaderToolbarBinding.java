package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Toolbar with a back button and a title (settings screen).
 */
public final class HeaderToolbarBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView backButton;
    public final TextView titleText;

    public HeaderToolbarBinding(LinearLayout root,
            AppCompatImageView backButton,
            TextView titleText) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_header_toolbar under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static HeaderToolbarBinding bind(View rootView) {
        int id;
        missingId: {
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
            return new HeaderToolbarBinding((LinearLayout) rootView, backButton, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
