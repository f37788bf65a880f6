package app.dialog.actions;

import android.content.Context;
import android.view.View;

import app.binding.ListHolder;
import app.binding.RenameDialogBinding;
import app.binding.TextViewHolder;
import app.ui.ConfirmDialogBinding;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;

/**
 * Shared click listener for several dialogs. The mode picks which view of target is animated and
 * which task goes to ButtonClickAnimator. Target must be the binding type that mode casts to, or
 * the cast throws ClassCastException.
 */
public final class ActionClickListener2 implements View.OnClickListener {
  public final int mode;
  public final DialogManager manager;
  public final Context context;
  public final Object target;

  public ActionClickListener2(
      DialogManager manager, Context context, Object target, int mode) {
    this.mode = mode;
    this.manager = manager;
    this.context = context;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    // mode selects which dialog button this listener is attached to
    switch (mode) {
      case 0: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        TextViewHolder holder = (TextViewHolder) target;
        // Calling getClass() throws NullPointerException here if manager is null, rather than
        // later inside the task.
        dialogManager.getClass();
        ButtonClickAnimator.getInstance(ctx).playClick(holder.root, new PresenterRefreshTask(dialogManager, 0));
        break;
      }
      case 1: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        ListHolder holder = (ListHolder) target;
        dialogManager.getClass();
        // ClearCacheTask mode 1 clears temp files and dismisses, leaving the image editor list
        // alone.
        ButtonClickAnimator.getInstance(ctx).playClick(holder.clearButton, new ClearCacheTask(dialogManager, ctx, 1));
        break;
      }
      case 2: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        RenameDialogBinding presenter = (RenameDialogBinding) target;
        dialogManager.getClass();
        ButtonClickAnimator.getInstance(ctx).playClick(presenter.cancelButton,
            new SortOptionsBinding(dialogManager, 1));
        break;
      }
      // Every mode other than 0 to 2 lands here, so any other value needs a ConfirmDialogBinding
      // target.
      default: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        ConfirmDialogBinding binding = (ConfirmDialogBinding) target;
        dialogManager.getClass();
        ButtonClickAnimator.getInstance(ctx).playClick(binding.confirmButton,
            new DeleteFilesTask(dialogManager, 4));
        break;
      }
    }
  }
}
