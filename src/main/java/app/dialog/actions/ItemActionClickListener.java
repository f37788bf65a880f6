/*
 * Routes clicks from several dialogs to a task through ButtonClickAnimator. Modes 0 and 1 animate
 * the binding's cancel button and only dismiss the dialog. Mode 3 leaves the camera. Every other
 * mode saves the PDF files.
 */
package app.dialog.actions;

import android.content.Context;
import android.view.View;

import app.binding.RenameDialogBinding;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;

/**
 * Modes 0 and 1 need a RenameDialogBinding target, or the cast throws.
 */
public final class ItemActionClickListener implements View.OnClickListener {
  public final int mode;
  public final DialogManager manager;
  public final Context context;
  public final Object target;

  public ItemActionClickListener(
      DialogManager manager, Context context, Object target, int mode) {
    this.mode = mode;
    this.manager = manager;
    this.context = context;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        RenameDialogBinding binding = (RenameDialogBinding) target;
        // PresenterRefreshTask mode 2 only dismisses the dialog.
        ButtonClickAnimator.getInstance(ctx).playClick(binding.cancelButton, new PresenterRefreshTask(dialogManager, 2));
        break;
      }
      case 1: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        RenameDialogBinding binding = (RenameDialogBinding) target;
        // Mode 4 reaches PresenterRefreshTask's default branch, which also only dismisses.
        ButtonClickAnimator.getInstance(ctx).playClick(binding.cancelButton, new PresenterRefreshTask(dialogManager, 4));
        break;
      }
      // Leaves the camera, dropping the photos taken.
      case 3: {
        DialogManager dialogManager = manager;
        ButtonClickAnimator.getInstance(context).playClick(view, new DialogDismissTask(dialogManager, 0));
        break;
      }
      default: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        // Mode 2 and any value not handled above save the PDF files, and then the dialog closes.
        ButtonClickAnimator.getInstance(ctx).playClick(view, new DialogDismissTask(dialogManager, 2));
        break;
      }
    }
  }
}
