/*
 * Binds the two buttons of the confirm dialog layout. inflate() builds the view tree and hands it
 * to bind(). bind() looks for cancel first, then confirm, and throws naming the first one that is
 * absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Dialog asking before the PDF editor closes without saving.
 */
public final class ConfirmDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView cancelButton;
    public final TextView confirmButton;

    public ConfirmDialogBinding(ConstraintLayout root,
            TextView cancelButton,
            TextView confirmButton) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * No parent is passed, so the root's layout_ attributes get no parent LayoutParams and the
     * view stays unattached.
     */
    public static ConfirmDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and then adds the view itself, so parent only
     * supplies LayoutParams. Passing attachToParent true with a null parent fails at addView with
     * a NullPointerException.
     */
    public static ConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.confirm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds every view of R.layout.confirm_dialog under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ConfirmDialogBinding bind(View rootView) {
        // id keeps the last id looked up, so after a break the message names the button that was
        // missing.
        int id;
        missingId: {
            id = R.id.cancelButton;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.confirmButton;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            // The cast assumes the dialog's root is a ConstraintLayout; any other root throws
            // ClassCastException.
            return new ConfirmDialogBinding((ConstraintLayout) rootView,
                    cancelButton,
                    confirmButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
