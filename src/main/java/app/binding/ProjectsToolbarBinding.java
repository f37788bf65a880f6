/*
 * Bundles the projects-list toolbar's views so screen code can switch between the normal button
 * group and the selection-mode group by changing the two containers' visibility, and attach a
 * click handler to each button without lookups. Every view is passed to the constructor; this
 * class finds nothing itself.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Toolbar of the projects list. buttons holds search, selection, pro and settings; buttonsSelection
 * holds the selection-mode actions. The sort button (ivSortBy) sits here too but is bound by
 * ProjectsListBinding as its sortButton.
 */
public final class ProjectsToolbarBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * backButton and titleText sit outside both groups, so they stay in place whichever group is
     * shown.
     */
    public final AppCompatImageView backButton;
    public final TextView titleText;
    public final LinearLayout buttons;
    public final AppCompatImageView searchButton;
    public final AppCompatImageView selectionButton;
    public final AppCompatImageView proButton;
    public final AppCompatImageView settingsButton;
    public final LinearLayout buttonsSelection;
    public final AppCompatImageView selectAllButton;
    public final AppCompatImageView shareButton;
    public final AppCompatImageView mergeButton;
    /**
     * actionsDivider is a plain View rather than a button, so it takes no click handler.
     */
    public final View actionsDivider;
    public final AppCompatImageView deleteButton;

    /**
     * Eleven of the parameters are AppCompatImageView, so the argument order must follow the
     * fields exactly; swapping two still compiles but wires an action to the wrong icon.
     */
    public ProjectsToolbarBinding(LinearLayout root,
            AppCompatImageView backButton,
            TextView titleText,
            LinearLayout buttons,
            AppCompatImageView searchButton,
            AppCompatImageView selectionButton,
            AppCompatImageView proButton,
            AppCompatImageView settingsButton,
            LinearLayout buttonsSelection,
            AppCompatImageView selectAllButton,
            AppCompatImageView shareButton,
            AppCompatImageView mergeButton,
            View actionsDivider,
            AppCompatImageView deleteButton) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.buttons = buttons;
        this.searchButton = searchButton;
        this.selectionButton = selectionButton;
        this.proButton = proButton;
        this.settingsButton = settingsButton;
        this.buttonsSelection = buttonsSelection;
        this.selectAllButton = selectAllButton;
        this.shareButton = shareButton;
        this.mergeButton = mergeButton;
        this.actionsDivider = actionsDivider;
        this.deleteButton = deleteButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
