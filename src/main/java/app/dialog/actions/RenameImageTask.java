/*
 * Confirm action for renaming an editor image. It reads the typed name, calls rename on the
 * ImageEditorFile, and on success stores the same file back at its position, refreshes that row
 * and reloads the cached image there. Empty text shows a toast and keeps the dialog open. Every
 * other outcome, including a failed rename or a null Editable, dismisses the dialog.
 */
package app.dialog.actions;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import app.adapter.ImageEditorAdapter;
import app.binding.RenameDialogBinding;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;

public final class RenameImageTask implements Runnable {
    public final DialogManager dialogManager;
    public final RenameDialogBinding binding;
    public final Context context;
    public final ImageEditorFile file;
    public final int position;

    @Override
    public final void run() {
        final RenameDialogBinding binding = this.binding;
        final Context context = this.context;
        final ImageEditorFile file = this.file;
        final int position = this.position;
        final Editable text = ((CleanableEditText) binding.filenameInput).getText();
        if (text != null) {
            final String string = text.toString();
            // Only zero length is rejected, so a name of blanks is passed on to rename.
            if (TextUtils.isEmpty(string)) {
                Toast.makeText(context.getApplicationContext(), R.string.err_empty_filename, Toast.LENGTH_SHORT).show();
            }
            else {
                // rename returns whether it succeeded, and only true leads to the presenter
                // updates.
                final boolean rename = file.rename(string);
                if (rename) {
                    final DialogManager.Callback callback = this.dialogManager.callback;
                    if (callback != null) {
                        // The cast fails with ClassCastException if the callback is any other
                        // Callback type.
                        final MainActivityPresenterCallback dialogCallback = (MainActivityPresenterCallback)callback;
                        // While the view is detached the rename still stands, but no list or row
                        // is updated.
                        if (dialogCallback.presenter.isViewAttached()) {
                            final ImageEditorAdapter imageEditorAdapter = dialogCallback.presenter.imageEditorAdapter;
                            // position must be valid for editFiles. Setting the same object back,
                            // then refreshing, makes the adapter redraw that row with the new
                            // name.
                            imageEditorAdapter.editFiles.set(position, file);
                            imageEditorAdapter.refreshItem(position);
                            // Runs after the refresh, so the cached image is loaded for the entry
                            // that is already updated.
                            dialogCallback.presenter.loadCachedImage(position);
                        }
                    }
                }
                else {
                    Toast.makeText(context.getApplicationContext(), R.string.err_rename_file, Toast.LENGTH_SHORT).show();
                }
                // Runs after success or failure alike, so any non-empty attempt closes the dialog.
                final Dialog dialog = this.dialogManager.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
        else {
            // A null Editable closes the dialog without renaming anything.
            final Dialog dialog = this.dialogManager.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public RenameImageTask(final DialogManager dialogManager, final RenameDialogBinding binding, final Context context, final ImageEditorFile file, final int position) {
        this.dialogManager = dialogManager;
        this.binding = binding;
        this.context = context;
        this.file = file;
        this.position = position;
    }
}
