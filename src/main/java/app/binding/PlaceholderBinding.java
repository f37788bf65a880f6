/*
 * Holds one ConstraintLayout root exactly as given, with no lookup or bind step.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PlaceholderBinding {
    public final ConstraintLayout rootView;

    public PlaceholderBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }
}
