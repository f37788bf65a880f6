package app.touch;

import android.view.MotionEvent;
import android.view.View;

import app.adapter.CropImageAdapter;

/**
 * Touch listener of the crop view (kind 1): while a finger is down the parent pager may not take
 * the gesture, so dragging a crop point never turns the page. The crop view handles the touch
 * itself.
 */
public final class CropTouchListener implements View.OnTouchListener {
    public final CropImageAdapter.CropViewHolder viewHolder;
    public final int kind;

    public CropTouchListener(CropImageAdapter.CropViewHolder viewHolder, int kind) {
        this.viewHolder = viewHolder;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                viewHolder.parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                viewHolder.parent.requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }
}
