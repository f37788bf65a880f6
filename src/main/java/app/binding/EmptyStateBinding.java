/*
 * Holds one ConstraintLayout root exactly as its constructor receives it; nothing is looked up.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class EmptyStateBinding {
    public final ConstraintLayout rootView;

    public EmptyStateBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }
}
