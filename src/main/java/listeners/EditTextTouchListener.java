/*
 * Touch handler for a CleanableEditText that treats a finger lift inside the end-side icon's strip
 * as a clear request. It works out that strip from the icon bounds, padding and layout direction.
 */
package listeners;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;

/**
 * Clears the field when the finger lifts over the clear icon at its end; other touches go on to
 * the edit text.
 */
public final class EditTextTouchListener implements View.OnTouchListener {
    public final CleanableEditText editText;

    public EditTextTouchListener(CleanableEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 of the relative drawables is the end slot, so the test follows RTL
        // automatically.
        Drawable icon = editText.getCompoundDrawablesRelative()[2];
        if (icon == null || event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        int iconWidth = icon.getBounds().width() + editText.getCompoundDrawablePadding();
        // In LTR with width 400, right padding 16, icon 48 and drawable padding 8, the hit zone is
        // x ≥ 400−16−56 = 328. In RTL the same strip is measured from the left edge.
        boolean onIcon = editText.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? event.getX() <= editText.getPaddingLeft() + iconWidth
                : event.getX() >= editText.getWidth() - editText.getPaddingRight() - iconWidth;
        if (!onIcon) {
            return false;
        }
        editText.setText("");
        // Returning true consumes the lift so the edit text does not also handle it.
        return true;
    }
}
