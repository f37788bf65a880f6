/*
 * Binds the cancel and OK buttons of the dialog_confirm layout. inflate() builds the tree and
 * calls bind(), which throws naming the first missing id. DiscardDialogBinding inflates the same
 * layout and binds the same two ids, so a change to that layout affects both bindings.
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
 * Dialog asking before the changes of a PDF editor tool are dropped.
 */
public final class DialogConfirmBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView btnCancel;
    public final TextView btnOk;

    public DialogConfirmBinding(ConstraintLayout root, TextView btnCancel, TextView btnOk) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the view only on request, so the parent just lends
     * LayoutParams. attachToParent true with a null parent fails at addView.
     */
    public static DialogConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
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
    public static DialogConfirmBinding bind(View rootView) {
        // id holds the last id tried, so after a break it names the missing button.
        int id;
        missingId: {
            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnOk;
            TextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }
            // The cast requires a ConstraintLayout root; any other root throws ClassCastException.
            return new DialogConfirmBinding((ConstraintLayout) rootView, btnCancel, btnOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
