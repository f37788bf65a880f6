package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Notice shown over the PDF editor before a change is applied.
 */
public final class EditorConfirmBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView messageText;

    public EditorConfirmBinding(FrameLayout root, TextView messageText) {
        this.root = root;
        this.messageText = messageText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_editor_confirm under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static EditorConfirmBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tvConfirmMessage;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            return new EditorConfirmBinding((FrameLayout) rootView, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
