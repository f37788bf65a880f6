package app.dialog.actions;

import android.content.Context;
import android.view.View;

import ru.quavilio.imagetopdfconverter.helper.DialogManager;

/**
 * Shared click listener for several dialogs. The mode picks which task goes to ButtonClickAnimator
 * with the clicked button; the target is not read.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
  public final int mode;
  public final DialogManager manager;
  public final Context context;
  public final Object target;

  public DialogButtonClickListener(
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
        ButtonClickAnimator.getInstance(ctx).playClick(view, new PresenterRefreshTask(dialogManager, 0));
        break;
      }
      case 1: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        // ClearCacheTask mode 1 clears temp files and dismisses, leaving the image editor list
        // alone.
        ButtonClickAnimator.getInstance(ctx).playClick(view, new ClearCacheTask(dialogManager, ctx, 1));
        break;
      }
      case 2: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        ButtonClickAnimator.getInstance(ctx).playClick(view,
            new DialogDismissTask(dialogManager, 1));
        break;
      }
      // Every mode other than 0 to 2 lands here.
      default: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        ButtonClickAnimator.getInstance(ctx).playClick(view,
            new DeleteFilesTask(dialogManager, 4));
        break;
      }
    }
  }
}
