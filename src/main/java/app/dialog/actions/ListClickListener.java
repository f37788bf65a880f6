package app.dialog.actions;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.binding.ListHolder;
import tasks.ExportRunnable;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;

import java.util.List;

/**
 * Queues an ExportRunnable for items, which runs after the click animation on the button text.
 */
public final class ListClickListener implements View.OnClickListener
{
    public final DialogManager dialogManager;
    public final Context context;
    public final ListHolder holder;
    public final List items;

    public ListClickListener(final DialogManager dialogManager, final Context context, final ListHolder holder, final List items) {
        this.dialogManager = dialogManager;
        this.context = context;
        this.holder = holder;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        final DialogManager dialogManager = this.dialogManager;
        final Context context = this.context;
        final ListHolder holder = this.holder;
        final List items = this.items;
        dialogManager.getClass();
        // Nothing is queued if another click animation is still pending.
        ButtonClickAnimator.getInstance(context).playClick((TextView) holder.buttonText, new ExportRunnable(11, dialogManager, items));
    }
}
