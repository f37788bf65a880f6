package app.dialog.actions;

import android.content.DialogInterface;

import app.binding.RenameDialogBinding;
import app.imaging.UiUtils;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;

/**
 * Modes 0 and 1 drop focus from the file name field, hide the keyboard and forget the dialog.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
  public final int mode;
  public final DialogManager manager;
  public final RenameDialogBinding binding;

  public DialogDismissListener(DialogManager manager, RenameDialogBinding binding, int mode) {
    this.mode = mode;
    this.manager = manager;
    this.binding = binding;
  }

  /**
   * The manager's own listener: it only forgets the dialog. Rename dialogs replace it with one of
   * the modes above.
   */
  public DialogDismissListener(DialogManager manager) {
    this(manager, null, 2);
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    switch (mode) {
      case 0: {
        DialogManager dialogManager = manager;
        RenameDialogBinding renameBinding = binding;
        ((CleanableEditText) renameBinding.filenameInput).clearFocus();
        UiUtils.hideKeyboard((CleanableEditText) renameBinding.filenameInput);
        // Clearing the reference makes the tasks' null check skip dismiss() on a dialog that is
        // already closed.
        dialogManager.dialog = null;
        break;
      }
      case 2: {
        // The dismiss arrives after dismissDialog may already have set the next dialog, which
        // must stay known to the manager.
        if (manager.dialog == dialogInterface) manager.dialog = null;
        break;
      }
      default: {
        DialogManager dialogManager = manager;
        RenameDialogBinding renameBinding = binding;
        ((CleanableEditText) renameBinding.filenameInput).clearFocus();
        UiUtils.hideKeyboard((CleanableEditText) renameBinding.filenameInput);
        dialogManager.dialog = null;
        break;
      }
    }
  }
}
