/*
 * Animates a dialog button and then only dismisses the manager's dialog. Mode 0 animates the
 * clicked view. Every other mode animates the binding's cancel button.
 */
package app.dialog.actions;

import android.content.Context;
import android.view.View;

import app.binding.RenameDialogBinding;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;

/**
 * Every mode other than 0 needs a RenameDialogBinding target, or the cast throws.
 */
public final class HolderClickListener implements View.OnClickListener {
  public final int mode;
  public final DialogManager manager;
  public final Context context;
  public final Object target;

  public HolderClickListener(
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
        // PresenterRefreshTask mode 2 does nothing but dismiss the dialog.
        ButtonClickAnimator.getInstance(ctx).playClick(view, new PresenterRefreshTask(dialogManager, 2));
        break;
      }
      default: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        RenameDialogBinding binding = (RenameDialogBinding) target;
        // PresenterActionTask mode 2 reaches its default branch, which only dismisses the dialog.
        ButtonClickAnimator.getInstance(ctx).playClick(binding.cancelButton, new PresenterActionTask(dialogManager, 2));
        break;
      }
    }
  }
}
