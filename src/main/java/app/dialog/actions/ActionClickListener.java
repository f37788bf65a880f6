/*
 * Click listener that picks one of four Runnable tasks from its fixed kind value and hands it,
 * with the clicked view, to the shared ButtonClickAnimator. The task is built new on each click
 * and bound to the DialogManager given at construction. The Context is used only to fetch the
 * animator singleton, so the task runs only after the click animation has ended.
 */
package app.dialog.actions;

import android.content.Context;
import android.view.View;

import ru.quavilio.imagetopdfconverter.helper.DialogManager;

/**
 * kind 0 queues DeleteFilesTask with 1, kind 2 DialogActionTask with 0, kind 3 PresenterActionTask
 * with 1, and every other kind queues PresenterRefreshTask with 1, all animated on the clicked
 * button.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final DialogManager dialogManager;
    public final Context context;
    public final Object holder;
    public final int kind;

    @Override
    public final void onClick(View view) {
        // kind never changes after construction, so one listener always takes the same branch. For
        // example, kind 1 has no case of its own and goes to default.
        switch (kind) {
            case 0: {
                final DialogManager dialogManager = this.dialogManager;
                final Context context = this.context;
                // If another click animation is still pending, playClick returns early and this
                // DeleteFilesTask is thrown away without running.
                ButtonClickAnimator.getInstance(context).playClick(view, new DeleteFilesTask(dialogManager, 1));
                return;
            }
            // Kinds 2 and 3 drop the rotation and the paint strokes the same way.
            case 2: {
                ButtonClickAnimator.getInstance(context).playClick(view, new DialogActionTask(dialogManager, 0));
                return;
            }
            case 3: {
                ButtonClickAnimator.getInstance(context).playClick(view, new PresenterActionTask(dialogManager, 1));
                return;
            }
            default: {
                final DialogManager dialogManager = this.dialogManager;
                final Context context = this.context;
                // Like every branch, this builds the task before playClick decides whether the
                // click is accepted, so a dropped click still allocates one task object.
                ButtonClickAnimator.getInstance(context).playClick(view, new PresenterRefreshTask(dialogManager, 1));
                return;
            }
        }
    }

    public ActionClickListener(final DialogManager dialogManager, final Context context, final Object holder, final int kind) {
        this.kind = kind;
        this.dialogManager = dialogManager;
        this.context = context;
        this.holder = holder;
    }
}
