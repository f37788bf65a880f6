/*
 * Wraps the delete-project confirmation layout, with its cancel and OK labels. inflate always
 * funnels into bind, which either returns a binding with both labels found or throws naming the
 * first label that is missing.
 */
package ru.quavilio.imagetopdfconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Dialog asking before one project is deleted.
 */
public final class DialogRemoveProjectBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView tvDialogCancel;
    public final TextView tvDialogOk;

    public DialogRemoveProjectBinding(ConstraintLayout root,
            TextView tvDialogCancel,
            TextView tvDialogOk) {
        this.root = root;
        this.tvDialogCancel = tvDialogCancel;
        this.tvDialogOk = tvDialogOk;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogRemoveProjectBinding inflate(LayoutInflater inflater) {
        // This overload delegates with no parent and attachment off.
        return inflate(inflater, null, false);
    }

    public static DialogRemoveProjectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns this layout's root, which is what bind
        // expects. The manual addView then provides the attach.
        View view = inflater.inflate(R.layout.dialog_remove_project, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds every view of R.layout.dialog_remove_project under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static DialogRemoveProjectBinding bind(View rootView) {
        int id;
        // Cancel is looked up before OK. If both are missing, the exception names tvDialogCancel.
        missingId: {
            id = R.id.tvDialogCancel;
            TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogCancel == null) {
                break missingId;
            }
            id = R.id.tvDialogOk;
            TextView tvDialogOk = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogOk == null) {
                break missingId;
            }
            // The root cast throws ClassCastException unless the root is a ConstraintLayout.
            return new DialogRemoveProjectBinding((ConstraintLayout) rootView,
                    tvDialogCancel,
                    tvDialogOk);
        }
        // getResourceName converts the last id tried into its readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
