/*
 * Binds the rename dialog's filename field, cancel and OK buttons. inflate builds the layout and
 * hands its root to bind, which checks four children in order and throws NullPointerException
 * naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;

/**
 * Binding of dialog_rename, the rename dialog of projects, images and pages.
 */
public final class RenameDialogBinding {
    public final TextView cancelButton;
    /**
     * Declared as TextView though the constructor requires a CleanableEditText, so callers see
     * only TextView methods without a cast.
     */
    public final TextView filenameInput;
    public final TextView okButton;
    public final ViewGroup rootView;

    /**
     * title is required by bind and passed here, but no field keeps it.
     */
    public RenameDialogBinding(ConstraintLayout rootView, CleanableEditText filenameInput, 
            TextView cancelButton, TextView okButton, TextView title) {
        this.rootView = rootView;
        this.filenameInput = filenameInput;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }

    public ViewGroup getRoot() {
        return rootView;
    }

    public static RenameDialogBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given and attachToRoot is false, so the returned root is detached and its
        // own layout_ attributes produce no LayoutParams; the caller has to place it, for example
        // as a dialog's view.
        View root = layoutInflater.inflate(R.layout.dialog_rename, (ViewGroup) null, false);
        return bind(root);
    }

    public static RenameDialogBinding bind(View root) {
        int id;
        CleanableEditText filenameInput = (CleanableEditText) ViewBindings.findChildViewById(root, R.id.etFilename);
        if (filenameInput != null) {
            TextView cancelButton = (TextView) ViewBindings.findChildViewById(root, R.id.tvDialogCancel);
            if (cancelButton != null) {
                TextView okButton = (TextView) ViewBindings.findChildViewById(root, R.id.tvDialogOk);
                if (okButton != null) {
                    TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.tvTitle);
                    if (title != null) {
                        // The root must be a ConstraintLayout, else the cast throws
                        // ClassCastException.
                        return new RenameDialogBinding((ConstraintLayout) root, filenameInput, cancelButton, okButton, title);
                    }
                    // Reached only when tvTitle is null, because a found title returns above.
                    id = R.id.tvTitle;
                } else {
                    id = R.id.tvDialogOk;
                }
            } else {
                id = R.id.tvDialogCancel;
            }
        } else {
            id = R.id.etFilename;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
