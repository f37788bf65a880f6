package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.google.android.material.internal.CheckableImageButton;

import java.util.WeakHashMap;

import k1.ViewPropertyState;
import k1.z_2;

import r.EditTextHolder;

import w4.EndIconViewHolder;

public final class TouchExplorationListener
        implements AccessibilityManager.TouchExplorationStateChangeListener {
    /**
     * Equality and hashCode depend only on this layout, so instances wrapping equal layouts are
     * interchangeable in hash-based collections.
     */
    public final InputLayoutHolder inputLayout;

    public TouchExplorationListener(InputLayoutHolder inputLayoutHolder) {
        this.inputLayout = inputLayoutHolder;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof TouchExplorationListener)) {
            return false;
        }

        TouchExplorationListener that = (TouchExplorationListener) other;

        return (this.inputLayout.equals(that.inputLayout));
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        EndIconViewHolder endIconHolder = (EndIconViewHolder) ((EditTextHolder) inputLayout).endIconHolder;
        CheckableImageButton endIconView;

        TextView editText = endIconHolder.editText;

        // Nothing happens while the holder has no edit text.
        if (editText != null) {
            int length = 0;

            int inputType = editText.getInputType();
            // Any nonzero input type skips the update; only an input type of 0 reaches the call
            // below.
            if (inputType != 0) {
                length = 1;
            }

            if (length == 0) {
                endIconView = endIconHolder.endIconView;

                int importance = 1;
                // Passes 2 while touch exploration is enabled and 1 when it is disabled.
                if (enabled) {
                    importance = 2;
                }

                WeakHashMap<View, ViewPropertyState> propertyMap = z_2.a;
                z_2.d_2.s(
                        endIconView,
                        importance);
            }
        }
    }

    @Override
    public int hashCode() {
        return inputLayout.hashCode();
    }
}
