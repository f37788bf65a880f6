/*
 * Holds the back button and title of a header toolbar, given through the constructor and exposed
 * as public fields, with the LinearLayout as root.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Toolbar with a back button and a title (settings screen).
 */
public final class HeaderToolbarBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView backButton;
    public final TextView titleText;

    /**
     * No view is checked for null here, so callers get exactly what was passed.
     */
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
}
