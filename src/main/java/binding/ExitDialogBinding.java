/*
 * Inflates and binds the exit dialog's layout. Both inflate overloads build the view from
 * R.layout.exit_dialog and pass it to bind, which finds the cancel and exit buttons and wraps them
 * with the root cast to ConstraintLayout. The one-argument form uses no parent and never attaches,
 * so the caller places the root, for example as a dialog's content.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Dialog asking before the image editor closes and drops its images.
 */
public final class ExitDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView cancelButton;
    public final TextView exitButton;

    public ExitDialogBinding(ConstraintLayout root, TextView cancelButton, TextView exitButton) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.exitButton = exitButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With a null parent the layout's own layout_ params on its root are not resolved against a
     * container.
     */
    public static ExitDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExitDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's root rather than the
        // parent, and bind gets the right view; attaching is done by hand afterwards, which needs
        // a non-null parent or addView throws NullPointerException.
        View view = inflater.inflate(R.layout.exit_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds every view of R.layout.exit_dialog under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ExitDialogBinding bind(View rootView) {
        int id;
        // Lookups run cancel then exit; the first one absent leaves id set to its id and breaks to
        // the throw below.
        missingId: {
            id = R.id.cancelButton;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.exitButton;
            TextView exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ExitDialogBinding((ConstraintLayout) rootView, cancelButton, exitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
