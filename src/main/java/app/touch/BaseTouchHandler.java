/*
 * Turns a long press on a RecyclerView item into the start of a selection. The GestureDetector
 * built here calls the nested GestureListener. Its onLongPress toggles the image at
 * touchedHolder's adapter position through the presenter and stores that holder as selectedHolder.
 * A subclass must set touchedHolder before feeding an event to gestureDetector, and it treats a
 * non-null selectedHolder as an active drag.
 */
package app.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

import ui.click.MainPresenterCallback;

public abstract class BaseTouchHandler implements RecyclerView.OnItemTouchListener {
    public final TouchCallback actionHandler;
    public RecyclerView.ViewHolder selectedHolder;
    public RecyclerView.ViewHolder touchedHolder;
    public final GestureDetector gestureDetector;

    public BaseTouchHandler(
            final Context context,
            final MainPresenterCallback actionHandler
    ) {
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        this.gestureDetector.setIsLongpressEnabled(true);
        this.actionHandler = actionHandler;
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            // Returning true lets gestureDetector.onTouchEvent report a tap's up event as handled.
            return true;
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public final void onLongPress(final MotionEvent event) {
            if (touchedHolder != null) {
                if (actionHandler != null) {
                    MainActivityPresenter.toggleImageAt(((MainPresenterCallback) actionHandler).presenter, touchedHolder.getAdapterPosition());
                    selectedHolder = touchedHolder;
                }
            }
        }
    }
}
