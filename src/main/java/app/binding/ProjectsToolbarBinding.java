package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Toolbar of the projects list. buttons holds search, selection, pro and settings; buttonsSelection
 * holds the selection-mode actions. The sort button (ivSortBy) sits here too but is bound by
 * ProjectsListBinding as its sortButton.
 */
public final class ProjectsToolbarBinding implements ViewBinding {
    public final LinearLayout root;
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
    public final View actionsDivider;
    public final AppCompatImageView deleteButton;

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

    /**
     * Finds every view of R.layout.layout_projects_toolbar under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ProjectsToolbarBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivBack;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.buttons;
            LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
            if (buttons == null) {
                break missingId;
            }
            id = R.id.searchButton;
            AppCompatImageView searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }
            id = R.id.ivSelection;
            AppCompatImageView selectionButton = ViewBindings.findChildViewById(rootView, id);
            if (selectionButton == null) {
                break missingId;
            }
            id = R.id.ivPro;
            AppCompatImageView proButton = ViewBindings.findChildViewById(rootView, id);
            if (proButton == null) {
                break missingId;
            }
            id = R.id.ivSettings;
            AppCompatImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }
            id = R.id.buttonsSelection;
            LinearLayout buttonsSelection = ViewBindings.findChildViewById(rootView, id);
            if (buttonsSelection == null) {
                break missingId;
            }
            id = R.id.ivSelectAll;
            AppCompatImageView selectAllButton = ViewBindings.findChildViewById(rootView, id);
            if (selectAllButton == null) {
                break missingId;
            }
            id = R.id.shareButton;
            AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.mergeButton;
            AppCompatImageView mergeButton = ViewBindings.findChildViewById(rootView, id);
            if (mergeButton == null) {
                break missingId;
            }
            id = R.id.actionsDivider;
            View actionsDivider = ViewBindings.findChildViewById(rootView, id);
            if (actionsDivider == null) {
                break missingId;
            }
            id = R.id.ivRemove;
            AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            return new ProjectsToolbarBinding((LinearLayout) rootView,
                    backButton,
                    titleText,
                    buttons,
                    searchButton,
                    selectionButton,
                    proButton,
                    settingsButton,
                    buttonsSelection,
                    selectAllButton,
                    shareButton,
                    mergeButton,
                    actionsDivider,
                    deleteButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
