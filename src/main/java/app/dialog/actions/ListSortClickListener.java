/*
 * Click listener bound to a DialogManager and a list. Each click builds a SortRunnable from the
 * number 8, the manager and the list, and gives it to the shared ButtonClickAnimator.
 */
package app.dialog.actions;

import android.content.Context;
import android.view.View;

import app.tasks.SortRunnable;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues a SortRunnable for items, which runs after the click animation on the button.
 */
public final class ListSortClickListener implements View.OnClickListener
{
    public final DialogManager dialogManager;
    public final Context context;
    public final Object holder;
    public final List items;

    /**
     * The constructor requires an ArrayList, but the field keeps only the List type, so the rest
     * of the class relies on nothing beyond List.
     */
    public ListSortClickListener(final DialogManager dialogManager, final Context context, final Object holder, final ArrayList items) {
        this.dialogManager = dialogManager;
        this.context = context;
        this.holder = holder;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        final DialogManager dialogManager = this.dialogManager;
        final Context context = this.context;
        final List items = this.items;
        // If another click animation is still pending, playClick drops this click and this
        // SortRunnable never runs.
        ButtonClickAnimator.getInstance(context).playClick(view, new SortRunnable(8, dialogManager, items));
    }
}
