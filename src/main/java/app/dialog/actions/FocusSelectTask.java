package app.dialog.actions;

import app.binding.RenameDialogBinding;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;

/**
 * Focuses the file name field and selects all of its text, so typing replaces the current name.
 * Both modes do the same thing.
 */
public final class FocusSelectTask implements Runnable {
  public final int mode;
  public final RenameDialogBinding editText;

  public FocusSelectTask(RenameDialogBinding editText, int mode) {
    this.mode = mode;
    this.editText = editText;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0: {
        RenameDialogBinding dialogEditText = editText;
        ((CleanableEditText) dialogEditText.filenameInput).requestFocus();
        ((CleanableEditText) dialogEditText.filenameInput).selectAll();
        break;
      }
      default: {
        RenameDialogBinding dialogEditText = editText;
        ((CleanableEditText) dialogEditText.filenameInput).requestFocus();
        ((CleanableEditText) dialogEditText.filenameInput).selectAll();
        break;
      }
    }
  }
}
