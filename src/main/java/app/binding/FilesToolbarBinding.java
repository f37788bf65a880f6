package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Toolbar of a project's pages. buttons holds rename, share, add and menu; buttonsSelection the
 * select-all and delete of selection mode; doneButton ends manual sorting.
 */
public final class FilesToolbarBinding implements ViewBinding {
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

    /**
     * Finds every view of R.layout.layout_files_toolbar under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static FilesToolbarBinding bind(View rootView) {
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
            id = R.id.ivRename;
            AppCompatImageView renameButton = ViewBindings.findChildViewById(rootView, id);
            if (renameButton == null) {
                break missingId;
            }
            id = R.id.shareButton;
            AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.addButton;
            AppCompatImageView addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }
            id = R.id.ivMenu;
            AppCompatImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }
            id = R.id.ivManualSort;
            AppCompatImageView doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }
            id = R.id.buttonsSelection;
            LinearLayout buttonsSelection = ViewBindings.findChildViewById(rootView, id);
            if (buttonsSelection == null) {
                break missingId;
            }
            id = R.id.ivSelectAll;
            AppCompatImageView selectButton = ViewBindings.findChildViewById(rootView, id);
            if (selectButton == null) {
                break missingId;
            }
            id = R.id.ivToolbarRemove;
            AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            return new FilesToolbarBinding((LinearLayout) rootView,
                    backButton,
                    titleText,
                    buttons,
                    renameButton,
                    shareButton,
                    addButton,
                    menuButton,
                    doneButton,
                    buttonsSelection,
                    selectButton,
                    deleteButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
