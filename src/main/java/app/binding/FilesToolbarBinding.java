/*
 * Holds the toolbar's views as final fields set once by the constructor. It looks nothing up
 * itself, so whoever builds it must pass every view, and getRoot hands back the outer
 * LinearLayout.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Toolbar of a project's pages. buttons holds rename, share, add and menu; buttonsSelection the
 * select-all and delete of selection mode; doneButton ends manual sorting.
 */
public final class FilesToolbarBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the toolbar's outer view, not one of the button groups.
     */
    public final LinearLayout root;
    public final AppCompatImageView backButton;
    public final TextView titleText;
    public final LinearLayout buttons;
    public final AppCompatImageView renameButton;
    public final AppCompatImageView shareButton;
    public final AppCompatImageView addButton;
    public final AppCompatImageView menuButton;
    public final AppCompatImageView doneButton;
    public final LinearLayout buttonsSelection;
    public final AppCompatImageView selectButton;
    public final AppCompatImageView deleteButton;

    /**
     * Arguments are stored as given with no null check, so the order of the twelve parameters must
     * match the fields one for one. Swapping two same-typed image views, such as shareButton and
     * addButton, still compiles and wires the wrong button.
     */
    public FilesToolbarBinding(LinearLayout root,
            AppCompatImageView backButton,
            TextView titleText,
            LinearLayout buttons,
            AppCompatImageView renameButton,
            AppCompatImageView shareButton,
            AppCompatImageView addButton,
            AppCompatImageView menuButton,
            AppCompatImageView doneButton,
            LinearLayout buttonsSelection,
            AppCompatImageView selectButton,
            AppCompatImageView deleteButton) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.buttons = buttons;
        this.renameButton = renameButton;
        this.shareButton = shareButton;
        this.addButton = addButton;
        this.menuButton = menuButton;
        this.doneButton = doneButton;
        this.buttonsSelection = buttonsSelection;
        this.selectButton = selectButton;
        this.deleteButton = deleteButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
