/*
 * Runs drag-to-select on a RecyclerView. onInterceptTouchEvent records the item under the finger
 * as touchedHolder and passes events to the inherited gesture detector. Once a long press sets
 * selectedHolder, it returns true so later events go to onTouchEvent. There, each move onto a
 * different item toggles that item through the presenter and stores it as pressedHolder. Up,
 * pointer-up or cancel clears all three holders in either method.
 */
package app.touch;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

import ui.click.MainPresenterCallback;

public final class TouchHandler extends BaseTouchHandler {
    /**
     * Reused for every bounds check, so no Rect is allocated per move.
     */
    public final Rect hitRect = new Rect();
    /**
     * Last item toggled in this drag; moves that stay on it toggle nothing.
     */
    public RecyclerView.ViewHolder pressedHolder;

    public TouchHandler(Context context, MainPresenterCallback actionHandler) {
        super(context, actionHandler);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
        // Lifting any finger, or a cancel from a parent or the system, ends the gesture. Clearing
        // all three holders makes the next touch start fresh.
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_POINTER_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            selectedHolder = null;
            touchedHolder = null;
            pressedHolder = null;
            return;
        }

        if (selectedHolder == null) {
            return;
        }

        // Events still inside the last toggled item are ignored; getHitRect gives its bounds in
        // the RecyclerView's frame, the same frame as the event's coordinates.
        if (pressedHolder != null) {
            pressedHolder.itemView.getHitRect(hitRect);
            if (hitRect.contains((int) e.getX(), (int) e.getY())) {
                return;
            }
        }

        if (selectedHolder == null) {
            return;
        }

        // The first move after a long press starts from the selected item, which onLongPress
        // already toggled, so that item is not toggled twice.
        if (pressedHolder == null) {
            pressedHolder = selectedHolder;
        }

        // While dragging after a long press, toggle each new item the finger moves onto
        final View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null) {
            RecyclerView.ViewHolder childHolder = view.getChildViewHolder(child);
            if (pressedHolder == null && childHolder != null && selectedHolder != null && childHolder.getAdapterPosition() != selectedHolder.getAdapterPosition()) {
                if (actionHandler != null) {
                    MainActivityPresenter.toggleImageAt(((MainPresenterCallback) actionHandler).presenter, childHolder.getAdapterPosition());
                }
                pressedHolder = childHolder;
            } else if (pressedHolder != null && childHolder != null && childHolder.getAdapterPosition() != pressedHolder.getAdapterPosition()) {
                if (actionHandler != null) {
                    MainActivityPresenter.toggleImageAt(((MainPresenterCallback) actionHandler).presenter, childHolder.getAdapterPosition());
                }
                pressedHolder = childHolder;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView recyclerView, final MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_POINTER_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            selectedHolder = null;
            touchedHolder = null;
            pressedHolder = null;
            return false;
        }

        // Until a selection exists, every event goes to the gesture detector with touchedHolder
        // set to the item under it, so a long press knows which item to toggle.
        if (selectedHolder == null) {
            final View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                View itemView = recyclerView.findContainingItemView(child);
                touchedHolder = itemView != null ? recyclerView.getChildViewHolder(itemView) : null;
                if (gestureDetector.onTouchEvent(e)) {
                    if (actionHandler != null) {
                        final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                        if (holder != null) {
                            holder.getAdapterPosition();
                        }
                    }
                }
            }
        }

        // Not intercepting before a long press leaves taps and scrolls to the RecyclerView.
        if (selectedHolder == null) {
            return false;
        }

        return true;
    }
}
