/*
 * Keeps the three menu buttons and their LinearLayout parent. bind searches under a view for
 * btnEdit, btnRemove and btnRename in that order and wraps them, stopping at the first one not
 * found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Menu of a row of the projects list (layout_project_menu): edit, remove, rename. Built by
 * ProjectsListBinding.bind only after all three buttons were found, with the options
 * LinearLayout as its root.
 */
public final class OptionsMenuBinding {
    public final LinearLayout editButton;
    public final LinearLayout removeButton;
    public final LinearLayout renameButton;
    public final LinearLayout root;

    public OptionsMenuBinding(LinearLayout root, LinearLayout editButton, LinearLayout removeButton, LinearLayout renameButton) {
        this.root = root;
        this.editButton = editButton;
        this.removeButton = removeButton;
        this.renameButton = renameButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static OptionsMenuBinding bind(View view) {
        // id always holds the ID being searched, so with btnEdit present and btnRemove absent the
        // exception names btnRemove and btnRename is never searched.
        int id = R.id.btnEdit;
        LinearLayout btnEdit = ViewBindings.findChildViewById(view, id);
        if (btnEdit != null) {
            id = R.id.btnRemove;
            LinearLayout btnRemove = ViewBindings.findChildViewById(view, id);
            if (btnRemove != null) {
                id = R.id.btnRename;
                LinearLayout btnRename = ViewBindings.findChildViewById(view, id);
                if (btnRename != null) {
                    // The view passed in must itself be a LinearLayout, or the cast throws
                    // ClassCastException.
                    return new OptionsMenuBinding((LinearLayout) view, btnEdit, btnRemove, btnRename);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
