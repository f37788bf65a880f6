/*
 * Keeps a gesture away from the parent RecyclerView when two or more pointers are down, or when
 * the image and the parent can scroll in opposite directions. Touches outside those cases are
 * consumed by this listener.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;

public final class FullscreenTouchListener implements View.OnTouchListener {

    public final FullscreenImageAdapter.FullscreenViewHolder viewHolder;

    public FullscreenTouchListener(FullscreenImageAdapter.FullscreenViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Multi-touch, or the image and the parent can both scroll: keep the parent from taking the gesture
        if (event.getPointerCount() >= 2 || v.canScrollHorizontally(1) && viewHolder.parent.canScrollHorizontally(-1) || v.canScrollHorizontally(-1) && viewHolder.parent.canScrollHorizontally(1)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE: {
                    viewHolder.parent.requestDisallowInterceptTouchEvent(true);
                    // Returning false lets the TouchImageView handle panning and zooming itself.
                    return false;
                }
                case MotionEvent.ACTION_UP: {
                    // Lifting the finger hands interception back to the parent.
                    viewHolder.parent.requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                default:
                    return false;
            }
        }

        // Returning true consumes the event, so the image view's own touch handling never sees it.
        return true;
    }
}
