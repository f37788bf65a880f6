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
 * Binding of the message dialogs with a title, a message, cancel and OK: dialog_remove_editor,
 * dialog_remove_projects, dialog_remove_project_files, dialog_remove_scan, dialog_restoring_files
 * and dialog_save_camera share these four views. inflate gives dialog_remove_editor; bind takes
 * any of them.
 */
public final class DialogMessageBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView tvDialogCancel;
    public final TextView tvDialogOk;
    public final TextView tvMessage;
    public final TextView tvTitle;

    public DialogMessageBinding(ConstraintLayout root,
            TextView tvDialogCancel,
            TextView tvDialogOk,
            TextView tvMessage,
            TextView tvTitle) {
        this.root = root;
        this.tvDialogCancel = tvDialogCancel;
        this.tvDialogOk = tvDialogOk;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_remove_editor, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds every view of R.layout.dialog_remove_editor under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static DialogMessageBinding bind(View rootView) {
        int id;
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
            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new DialogMessageBinding((ConstraintLayout) rootView,
                    tvDialogCancel,
                    tvDialogOk,
                    tvMessage,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
