/*
 * Runs the rename dialog's confirm step as the Runnable handed to the click animator. onClick only
 * starts the animation, and run does the work. run reads the typed text, renames the project when
 * the name differs, asks the presenter to save, and then dismisses the dialog.
 */
package listener;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.binding.RenameDialogBinding;
import app.dialog.actions.ButtonClickAnimator;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenterCallback;

/**
 * OK button of the project rename dialog: after the click animation the project takes the typed
 * name, and every title and list showing it is refreshed.
 */
public final class ProjectRenameClickListener implements View.OnClickListener, Runnable {
    public final Context context;
    public final RenameDialogBinding binding;
    public final DialogManager dialogManager;
    public final PdfProject project;

    public ProjectRenameClickListener(Context context, RenameDialogBinding binding, DialogManager dialogManager, PdfProject project) {
        this.context = context;
        this.binding = binding;
        this.dialogManager = dialogManager;
        this.project = project;
    }

    @Override
    public final void onClick(View view) {
        // Passing this as the end action means run executes once the animator calls it, not at
        // click time.
        ButtonClickAnimator.getInstance(context).playClick(view, this);
    }

    @Override
    public final void run() {
        // A null Editable skips the rename and save entirely, but still falls through to the
        // dismiss below.
        Editable text = ((CleanableEditText) binding.filenameInput).getText();
        if (text != null) {
            String name = text.toString();
            // An empty name only shows a toast and leaves the dialog open for another try.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(context.getApplicationContext(), R.string.err_empty_filename, Toast.LENGTH_SHORT).show();
                return;
            }
            // Typing the current name again is a no-op rename. No save is triggered, yet the
            // dialog still closes.
            if (!name.equals(project.getName())) {
                project.renameTo(context, name);
                // When no callback is set, for example while the view is not resumed, the project
                // is still renamed but saveProject is never called.
                DialogManager.Callback callback = dialogManager.callback;
                if (callback != null) {
                    ((MainActivityPresenterCallback) callback).presenter.saveProject(true);
                }
            }
        }
        // Closing the dialog is skipped only on the empty-name path above; every other path ends
        // here.
        Dialog dialog = dialogManager.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
