package app.dialog.actions;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.binding.ItemBinding;
import app.binding.TextViewHolder;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;

/**
 * Mode 0 needs an ItemBinding target and every other mode a TextViewHolder. PresenterRefreshTask
 * mode 3 only dismisses.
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
    switch (mode) {
      case 0: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        ItemBinding presenter = (ItemBinding) target;
        dialogManager.getClass();
        ButtonClickAnimator.getInstance(ctx).playClick(presenter.titleView, new PresenterRefreshTask(dialogManager, 3));
        break;
      }
      default: {
        DialogManager dialogManager = manager;
        Context ctx = context;
        TextViewHolder state = (TextViewHolder) target;
        dialogManager.getClass();
        // Mode 3 hits the default branch of DialogActionTask, which deletes the selected files of
        // the open project.
        ButtonClickAnimator.getInstance(ctx).playClick((TextView) state.textView, new DialogActionTask(dialogManager, 3));
        break;
      }
    }
  }
}
