package app.dialog.actions;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.binding.RenameDialogBinding;
import app.binding.TextViewHolder;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;

/**
 * Modes 0 and 1 need a RenameDialogBinding target. Every other mode needs a TextViewHolder, or the
 * cast throws.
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
        RenameDialogBinding item = (RenameDialogBinding) target;
        dialogManager.getClass();
        // PresenterRefreshTask modes 2 and 4 only dismiss the dialog.
        ButtonClickAnimator.getInstance(ctx).playClick(item.cancelButton, new PresenterRefreshTask(dialogManager, 2));
        break;
      }
      case 1: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        RenameDialogBinding dialog = (RenameDialogBinding) target;
        dialogManager.getClass();
        ButtonClickAnimator.getInstance(ctx).playClick(dialog.cancelButton, new PresenterRefreshTask(dialogManager, 4));
        break;
      }
      default: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        TextViewHolder holder = (TextViewHolder) target;
        dialogManager.getClass();
        // DialogDismissTask mode 2 calls savePdfFiles before dismissing, so this click saves as
        // well as closes.
        ButtonClickAnimator.getInstance(ctx).playClick((TextView) holder.textView, new DialogDismissTask(dialogManager, 2));
        break;
      }
    }
  }
}
