/*
 * Holds the info strip's root and its one text view, and builds itself by looking that view up by
 * id under an inflated layout. If infoText is absent, bind throws with its resource name instead
 * of returning.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Information strip at the top of the window.
 */
public final class InfoPanelBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView infoText;

    public InfoPanelBinding(LinearLayout root, TextView infoText) {
        this.root = root;
        this.infoText = infoText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_info_panel under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static InfoPanelBinding bind(View rootView) {
        // id stays in scope past the labelled block so the name lookup after a break can report
        // it. With a single lookup, it is always R.id.infoText.
        int id;
        missingId: {
            id = R.id.infoText;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }
            // rootView is only cast, so the panel's top-level view must be a LinearLayout.
            return new InfoPanelBinding((LinearLayout) rootView, infoText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
