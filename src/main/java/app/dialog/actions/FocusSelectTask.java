/*
 * Focuses the rename dialog's file name field and selects all of its text, so typing replaces the
 * whole name.
 */
package app.dialog.actions;

import app.binding.RenameDialogBinding;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;

public final class FocusSelectTask implements Runnable {
  public final int mode;
  public final RenameDialogBinding binding;

  public FocusSelectTask(RenameDialogBinding binding, int mode) {
    this.mode = mode;
    this.binding = binding;
  }

  @Override
  public final void run() {
    // Both branches do the same thing, so the mode does not change the result.
    switch (mode) {
      case 0: {
        RenameDialogBinding renameBinding = binding;
        ((CleanableEditText) renameBinding.filenameInput).requestFocus();
        ((CleanableEditText) renameBinding.filenameInput).selectAll();
        break;
      }
      default: {
        RenameDialogBinding renameBinding = binding;
        ((CleanableEditText) renameBinding.filenameInput).requestFocus();
        ((CleanableEditText) renameBinding.filenameInput).selectAll();
        break;
      }
    }
  }
}
