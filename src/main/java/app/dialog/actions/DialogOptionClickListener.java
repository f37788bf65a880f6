/*
 * Two-way click listener. Kind 0 queues a DeleteFilesTask with 2, and every other kind queues a
 * DialogActionTask with 1. Both go through ButtonClickAnimator.playClick, so the task runs only
 * after the click animation ends, and it is dropped if an earlier click is still pending.
 */
package app.dialog.actions;

import android.content.Context;
import android.view.View;

import ru.quavilio.imagetopdfconverter.helper.DialogManager;

public final class DialogOptionClickListener implements View.OnClickListener {
    public final DialogManager dialogManager;
    public final Context context;
    public final Object holder;
    public final int kind;

    @Override
    public final void onClick(View view) {
        // kind is fixed at construction, so each instance always takes one branch; for example,
        // kind 5 behaves like kind 1.
        switch (kind) {
            case 0: {
                final DialogManager dialogManager = this.dialogManager;
                final Context context = this.context;
                ButtonClickAnimator.getInstance(context).playClick(view, new DeleteFilesTask(dialogManager, 2));
                return;
            }
            default: {
                final DialogManager dialogManager = this.dialogManager;
                final Context context = this.context;
                ButtonClickAnimator.getInstance(context).playClick(view, new DialogActionTask(dialogManager, 1));
                return;
            }
        }
    }

    public DialogOptionClickListener(final DialogManager dialogManager, final Context context, final Object holder, final int kind) {
        this.kind = kind;
        this.dialogManager = dialogManager;
        this.context = context;
        this.holder = holder;
    }
}
