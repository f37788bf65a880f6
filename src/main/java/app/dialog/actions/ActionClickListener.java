package app.dialog.actions;

import android.content.Context;
import android.view.View;

import app.binding.TextViewHolder;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;

/**
 * kind 0 queues DeleteFilesTask with 1, and every other kind queues PresenterRefreshTask with 1,
 * both animated on buttonView.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final DialogManager dialogManager;
    public final Context context;
    public final TextViewHolder holder;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final DialogManager dialogManager = this.dialogManager;
                final Context context = this.context;
                final TextViewHolder holder = this.holder;
                dialogManager.getClass();
                // The task runs after the click animation ends and is dropped if an earlier click
                // is still pending.
                ButtonClickAnimator.getInstance(context).playClick(holder.buttonView, new DeleteFilesTask(dialogManager, 1));
                return;
            }
            default: {
                final DialogManager dialogManager = this.dialogManager;
                final Context context = this.context;
                final TextViewHolder holder = this.holder;
                dialogManager.getClass();
                ButtonClickAnimator.getInstance(context).playClick(holder.buttonView, new PresenterRefreshTask(dialogManager, 1));
                return;
            }
        }
    }

    public ActionClickListener(final DialogManager dialogManager, final Context context, final TextViewHolder holder, final int kind) {
        this.kind = kind;
        this.dialogManager = dialogManager;
        this.context = context;
        this.holder = holder;
    }
}
