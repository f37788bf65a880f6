/*
 * Turns clicks on dialog buttons into tasks run through ButtonClickAnimator. The mode picks a
 * dismiss-only task, deletion of the page open in an editor, or deletion of the open project's
 * selected files.
 */
package app.dialog.actions;

import android.content.Context;
import android.view.View;

import ru.quavilio.imagetopdfconverter.helper.DialogManager;

/**
 * Every mode animates the clicked button. PresenterRefreshTask mode 3 only dismisses.
 */
public final class ProjectClickListener implements View.OnClickListener {
  public final int mode;
  public final DialogManager manager;
  public final Context context;
  public final Object target;

  public ProjectClickListener(
      DialogManager manager, Context context, Object target, int mode) {
    this.mode = mode;
    this.manager = manager;
    this.context = context;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    // Mode 1 and any value other than 0 and 2 take the default branch.
    switch (mode) {
      case 0: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        ButtonClickAnimator.getInstance(ctx).playClick(view, new PresenterRefreshTask(dialogManager, 3));
        break;
      }
      // Deletes the page open in the image editor or the PDF editor.
      case 2: {
        DialogManager dialogManager = manager;
        ButtonClickAnimator.getInstance(context).playClick(view, new DeleteFilesTask(dialogManager, 3));
        break;
      }
      default: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        // DialogActionTask mode 3 takes its default branch, which deletes the selected files of
        // the open project.
        ButtonClickAnimator.getInstance(ctx).playClick(view, new DialogActionTask(dialogManager, 3));
        break;
      }
    }
  }
}
