/*
 * Keeps the message strip's root and its text view together so screen code can set the message
 * without a lookup. bind finds the text view under the given root and wraps it with that root cast
 * to LinearLayout, so callers must pass the panel's own root view rather than a parent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Message strip at the bottom of the window.
 */
public final class MessagePanelBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView messageText;

    public MessagePanelBinding(LinearLayout root, TextView messageText) {
        this.root = root;
        this.messageText = messageText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_message_panel under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static MessagePanelBinding bind(View rootView) {
        int id;
        // The labeled block lets a failed lookup jump past the return with id still holding the id
        // it tried, so the code after the block can name that view.
        missingId: {
            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            // The cast throws ClassCastException if rootView is not a LinearLayout, even when the
            // text view was found.
            return new MessagePanelBinding((LinearLayout) rootView, messageText);
        }
        // Reached only by the break, so id is the failed one; getResourceName turns that number
        // into its readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
