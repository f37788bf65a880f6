/*
 * Binds the permission panel's message text and grant button below a LinearLayout root, looking
 * them up in that order and naming the first missing one in a NullPointerException.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Shown while the app may not read the images; a tap asks for the permission again.
 */
public final class PermissionPanelBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView messageText;
    public final TextView grantButton;

    public PermissionPanelBinding(LinearLayout root, TextView messageText, TextView grantButton) {
        this.root = root;
        this.messageText = messageText;
        this.grantButton = grantButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_permission_panel under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static PermissionPanelBinding bind(View rootView) {
        int id;
        missingId: {
            // messageText is read from the ID tvPermissionMessage; if both views are absent, only
            // this ID is reported, because the block breaks before grantButton is tried.
            id = R.id.tvPermissionMessage;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.grantButton;
            TextView grantButton = ViewBindings.findChildViewById(rootView, id);
            if (grantButton == null) {
                break missingId;
            }
            // The root is cast only once both lookups succeed; a root of another type fails with a
            // ClassCastException.
            return new PermissionPanelBinding((LinearLayout) rootView, messageText, grantButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
