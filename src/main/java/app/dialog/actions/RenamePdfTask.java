/*
 * Confirm action for renaming a RalvaLorFile from the rename dialog. It reads the typed name and
 * calls rename. On success it writes the file back into the presenter's ralvaLorFiles and
 * refreshes both the list adapter and the preview adapter at that position. It then reports the
 * page change, selects the matching editor file and sets pagesChanged. An empty name shows a toast
 * and leaves the dialog open. A failed rename shows an error toast and, like success or a null
 * Editable, dismisses the dialog.
 */
package app.dialog.actions;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import app.binding.RenameDialogBinding;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;

public final class RenamePdfTask implements Runnable {
    public final DialogManager dialogManager;
    public final RenameDialogBinding binding;
    public final Context context;
    public final RalvaLorFile pdfFile;
    public final int position;

    @Override
    public final void run() {
        final RenameDialogBinding binding = this.binding;
        final Context context = this.context;
        final RalvaLorFile pdfFile = this.pdfFile;
        final int position = this.position;
        final Editable text = ((CleanableEditText) binding.filenameInput).getText();
        if (text != null) {
            final String string = text.toString();
            // Only an empty string is rejected; a name of blanks goes on to rename.
            if (TextUtils.isEmpty(string)) {
                Toast.makeText(context.getApplicationContext(), R.string.err_empty_filename, Toast.LENGTH_SHORT).show();
            }
            else {
                // Only a true result leads to the presenter updates; false gives the error toast
                // below.
                final boolean rename = pdfFile.rename(string);
                if (rename) {
                    final DialogManager.Callback callback = this.dialogManager.callback;
                    if (callback != null) {
                        // The cast throws ClassCastException if the dialog's callback is any other
                        // Callback type.
                        final MainActivityPresenterCallback dialogCallback = (MainActivityPresenterCallback)callback;
                        // Nothing changes unless the view is attached. position must be valid for
                        // ralvaLorFiles and both adapters.
                        if (dialogCallback.presenter.isViewAttached()) {
                            dialogCallback.presenter.ralvaLorFiles.set(position, pdfFile);
                            // Both adapters are refreshed at the same index, so the list row and
                            // its preview show the new name together.
                            dialogCallback.presenter.ralvaLorAdapter.refreshItem(position);
                            dialogCallback.presenter.ralvaLorPreviewAdapter.refreshItem(position);
                            dialogCallback.presenter.onPageChanged(position);
                            dialogCallback.presenter.selectEditorFile(position);
                            // Set last, after every list and adapter update has been made.
                            dialogCallback.presenter.pagesChanged = true;
                        }
                    }
                }
                else {
                    Toast.makeText(context.getApplicationContext(), R.string.err_rename_file, Toast.LENGTH_SHORT).show();
                }
                // Reached on success and on failure, so the dialog closes after any non-empty
                // attempt.
                final Dialog dialog = this.dialogManager.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
        else {
            // A null Editable closes the dialog without renaming the file.
            final Dialog dialog = this.dialogManager.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public RenamePdfTask(final DialogManager dialogManager, final RenameDialogBinding binding, final Context context, final RalvaLorFile pdfFile, final int position) {
        this.dialogManager = dialogManager;
        this.binding = binding;
        this.context = context;
        this.pdfFile = pdfFile;
        this.position = position;
    }
}
