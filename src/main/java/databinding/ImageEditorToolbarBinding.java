/*
 * Binds the six children of the editor's toolbar row and maps short resource ids such as ivBack
 * and tvSave onto descriptive field names. ImageEditorBinding.bind calls bind with the view it
 * found under R.id.toolbar. A failed lookup ends in an exception that names the first id not
 * found.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Toolbar of the image editor: back, the image name, rename, share, delete, save into the project.
 */
public final class ImageEditorToolbarBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView backButton;
    /**
     * Resolved from R.id.tvTitle, the same id ImageSelectionToolbarBinding reads, so each toolbar
     * layout needs its own view with that id for its bind to succeed.
     */
    public final TextView titleText;
    public final AppCompatImageView renameButton;
    public final AppCompatImageView shareButton;
    public final AppCompatImageView deleteButton;
    /**
     * A TextView, unlike the image views used for the other actions.
     */
    public final TextView saveButton;

    /**
     * Assigns without validation; only bind guarantees that all six views are present.
     */
    public ImageEditorToolbarBinding(LinearLayout root,
            AppCompatImageView backButton,
            TextView titleText,
            AppCompatImageView renameButton,
            AppCompatImageView shareButton,
            AppCompatImageView deleteButton,
            TextView saveButton) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.renameButton = renameButton;
        this.shareButton = shareButton;
        this.deleteButton = deleteButton;
        this.saveButton = saveButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_image_editor_toolbar under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ImageEditorToolbarBinding bind(View rootView) {
        // The ids are checked in the order back, title, rename, share, delete, save, so if both
        // ivRename and tvSave are missing, the message names ivRename.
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
            id = R.id.ivRename;
            AppCompatImageView renameButton = ViewBindings.findChildViewById(rootView, id);
            if (renameButton == null) {
                break missingId;
            }
            id = R.id.ivShare;
            AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.ivDelete;
            AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.tvSave;
            TextView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            // Casts the toolbar view itself to LinearLayout; a different root type throws
            // ClassCastException here rather than the NullPointerException below.
            return new ImageEditorToolbarBinding((LinearLayout) rootView,
                    backButton,
                    titleText,
                    renameButton,
                    shareButton,
                    deleteButton,
                    saveButton);
        }
        // Reached only through a break, with id still holding the failed lookup's value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
