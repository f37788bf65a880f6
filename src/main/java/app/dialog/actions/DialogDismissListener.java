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
  public final RenameDialogBinding editText;

  public DialogDismissListener(DialogManager manager, RenameDialogBinding editText, int mode) {
    this.mode = mode;
    this.manager = manager;
    this.editText = editText;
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
        DialogManager dialogManagerField = manager;
        RenameDialogBinding dialogEditText = editText;
        dialogManagerField.getClass();
        ((CleanableEditText) dialogEditText.filenameInput).clearFocus();
        UiUtils.hideKeyboard((CleanableEditText) dialogEditText.filenameInput);
        // Clearing the reference makes the tasks' null check skip dismiss() on a dialog that is
        // already closed.
        dialogManagerField.dialog = null;
        break;
      }
      case 2: {
        // The dismiss arrives after dismissDialog may already have set the next dialog, which
        // must stay known to the manager.
        if (manager.dialog == dialogInterface) manager.dialog = null;
        break;
      }
      default: {
        DialogManager dialogManagerField = manager;
        RenameDialogBinding dialogEditText = editText;
        dialogManagerField.getClass();
        ((CleanableEditText) dialogEditText.filenameInput).clearFocus();
        UiUtils.hideKeyboard((CleanableEditText) dialogEditText.filenameInput);
        dialogManagerField.dialog = null;
        break;
      }
    }
  }
}
