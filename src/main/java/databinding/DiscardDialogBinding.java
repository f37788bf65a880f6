/*
 * Binds the same dialog_confirm layout and the same btnCancel and btnOk ids as
 * DialogConfirmBinding, but exposes them as buttonCancel and buttonConfirm. inflate() builds the
 * tree and bind() finds cancel first, then OK, throwing on the first one absent.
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
 * Dialog asking before a rotation or a filter of a page is dropped.
 */
public final class DiscardDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView buttonCancel;
    public final TextView buttonConfirm;

    public DiscardDialogBinding(ConstraintLayout root,
            TextView buttonCancel,
            TextView buttonConfirm) {
        this.root = root;
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DiscardDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, then adds the view itself when asked. Passing
     * attachToParent true with a null parent throws a NullPointerException at addView.
     */
    public static DiscardDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_confirm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds every view of R.layout.dialog_confirm under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static DiscardDialogBinding bind(View rootView) {
        // id keeps the last id tried, so the message after a break names the button that is
        // missing.
        int id;
        missingId: {
            id = R.id.btnCancel;
            TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }
            // The OK button in the layout becomes buttonConfirm here.
            id = R.id.btnOk;
            TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirm == null) {
                break missingId;
            }
            // The cast requires the dialog's root to be a ConstraintLayout.
            return new DiscardDialogBinding((ConstraintLayout) rootView,
                    buttonCancel,
                    buttonConfirm);
        }
        // For example, a layout without btnOk produces a message whose name ends in id/btnOk.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
