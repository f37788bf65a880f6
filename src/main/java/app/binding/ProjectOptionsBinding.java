package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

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

    /**
     * Finds every view of R.layout.layout_project_options under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ProjectOptionsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tvName;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.btnRename;
            LinearLayout renameButton = ViewBindings.findChildViewById(rootView, id);
            if (renameButton == null) {
                break missingId;
            }
            id = R.id.btnShareProject;
            LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.btnDuplicate;
            LinearLayout duplicateButton = ViewBindings.findChildViewById(rootView, id);
            if (duplicateButton == null) {
                break missingId;
            }
            id = R.id.btnSelect;
            LinearLayout selectButton = ViewBindings.findChildViewById(rootView, id);
            if (selectButton == null) {
                break missingId;
            }
            id = R.id.btnSortBy;
            LinearLayout sortButton = ViewBindings.findChildViewById(rootView, id);
            if (sortButton == null) {
                break missingId;
            }
            id = R.id.btnManualSort;
            LinearLayout manualSortButton = ViewBindings.findChildViewById(rootView, id);
            if (manualSortButton == null) {
                break missingId;
            }
            id = R.id.btnDeleteProject;
            LinearLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            return new ProjectOptionsBinding((LinearLayout) rootView,
                    titleText,
                    renameButton,
                    shareButton,
                    duplicateButton,
                    selectButton,
                    sortButton,
                    manualSortButton,
                    deleteButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
