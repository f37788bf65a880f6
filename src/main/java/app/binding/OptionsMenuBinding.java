package app.binding;

import android.widget.LinearLayout;

/**
 * Built by ProjectsListBinding.bind only after all three buttons were found, with the options
 * LinearLayout as its root.
 */
public final class OptionsMenuBinding {
    public final LinearLayout editButton;
    public final LinearLayout removeButton;
    public final LinearLayout renameButton;
    public final LinearLayout rootView;

    public OptionsMenuBinding(LinearLayout rootView, LinearLayout editButton, LinearLayout removeButton, LinearLayout renameButton) {
        this.rootView = rootView;
        this.editButton = editButton;
        this.removeButton = removeButton;
        this.renameButton = renameButton;
    }
}
