package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the message dialogs with a title, a message, cancel and OK: dialog_remove_editor,
 * dialog_remove_projects, dialog_remove_project_files, dialog_remove_scan, dialog_restoring_files
 * and dialog_save_camera share these four views; the presenter builds this binding for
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
}
