/*
 * Two-way click listener. Kind 0 queues a DialogActionTask with 2, and every other kind queues a
 * PresenterActionTask with 0. Each task goes through ButtonClickAnimator.playClick, so it runs
 * only after the click animation on the pressed view has ended.
 */
package app.dialog.actions;

import android.content.Context;
import android.view.View;

import ru.quavilio.imagetopdfconverter.helper.DialogManager;

public final class OptionClickListener implements View.OnClickListener
{
    public final DialogManager dialogManager;
    public final Context context;
    public final Object holder;
    public final int kind;

    @Override
    public final void onClick(View view) {
        // kind is fixed at construction, so an instance always takes one branch. For example, kind
        // 1 and kind 7 both take default.
        switch (kind) {
            case 0: {
                final DialogManager dialogManager = this.dialogManager;
                final Context context = this.context;
                ButtonClickAnimator.getInstance(context).playClick(view, new DialogActionTask(dialogManager, 2));
                return;
            }
            default: {
                final DialogManager dialogManager = this.dialogManager;
                final Context context = this.context;
                ButtonClickAnimator.getInstance(context).playClick(view, new PresenterActionTask(dialogManager, 0));
                return;
            }
        }
    }

    public OptionClickListener(final DialogManager dialogManager, final Context context, final Object holder, final int kind) {
        this.kind = kind;
        this.dialogManager = dialogManager;
        this.context = context;
        this.holder = holder;
    }
}
