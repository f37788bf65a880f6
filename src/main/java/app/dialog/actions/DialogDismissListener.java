package app.dialog.actions;

import android.content.DialogInterface;

import app.binding.RenameDialogBinding;
import app.imaging.UiUtils;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;

/**
 * Both modes drop focus from the file name field, hide the keyboard and forget the dialog.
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
