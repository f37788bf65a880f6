/*
 * Holds the options panel of an open project: a title label and one clickable LinearLayout per
 * action, under a LinearLayout root. All views come in through the constructor; the screen code
 * sets the title and attaches a click handler to each action row.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Options panel of an open project: its name and the project actions.
 */
public final class ProjectOptionsBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView titleText;
    public final LinearLayout renameButton;
    public final LinearLayout shareButton;
    public final LinearLayout duplicateButton;
    public final LinearLayout selectButton;
    public final LinearLayout sortButton;
    public final LinearLayout manualSortButton;
    public final LinearLayout deleteButton;

    /**
     * Eight LinearLayout parameters follow the title, so their order must match the fields
     * exactly; a swapped pair compiles and silently wires an action to the wrong row.
     */
    public ProjectOptionsBinding(LinearLayout root,
            TextView titleText,
            LinearLayout renameButton,
            LinearLayout shareButton,
            LinearLayout duplicateButton,
            LinearLayout selectButton,
            LinearLayout sortButton,
            LinearLayout manualSortButton,
            LinearLayout deleteButton) {
        this.root = root;
        this.titleText = titleText;
        this.renameButton = renameButton;
        this.shareButton = shareButton;
        this.duplicateButton = duplicateButton;
        this.selectButton = selectButton;
        this.sortButton = sortButton;
        this.manualSortButton = manualSortButton;
        this.deleteButton = deleteButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
