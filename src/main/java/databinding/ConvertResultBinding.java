/*
 * Holds the six views of the convert result screen together with its ConstraintLayout root. bind()
 * looks them up in the order close, preview, file name, open, share, save and stops at the first
 * one that is absent. Only that id appears in the thrown message, even when later views are
 * missing too. The binding only stores references and sets no content or listeners of its own.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Screen 4, the finished PDF: open, share, save.
 */
public final class ConvertResultBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView closeButton;
    public final ImageView previewImage;
    public final TextView fileNameText;
    public final LinearLayout openButton;
    public final LinearLayout shareButton;
    public final LinearLayout saveButton;

    public ConvertResultBinding(ConstraintLayout root,
            AppCompatImageView closeButton,
            ImageView previewImage,
            TextView fileNameText,
            LinearLayout openButton,
            LinearLayout shareButton,
            LinearLayout saveButton) {
        this.root = root;
        this.closeButton = closeButton;
        this.previewImage = previewImage;
        this.fileNameText = fileNameText;
        this.openButton = openButton;
        this.shareButton = shareButton;
        this.saveButton = saveButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_convert_result under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ConvertResultBinding bind(View rootView) {
        // Declared before the block so that after a break it still holds the id that was not
        // found.
        int id;
        // Every null check breaks out of this block past the return, so any code after it runs
        // only when a view is missing.
        missingId: {
            id = R.id.closeButton;
            // The search covers only views below rootView; a view with this id elsewhere in the
            // window is never found.
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.previewImage;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }
            id = R.id.fileNameText;
            TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
            if (fileNameText == null) {
                break missingId;
            }
            id = R.id.openButton;
            LinearLayout openButton = ViewBindings.findChildViewById(rootView, id);
            if (openButton == null) {
                break missingId;
            }
            id = R.id.shareButton;
            LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.saveButton;
            LinearLayout saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout; any other root throws
            // ClassCastException rather than the missing-view error.
            return new ConvertResultBinding((ConstraintLayout) rootView,
                    closeButton,
                    previewImage,
                    fileNameText,
                    openButton,
                    shareButton,
                    saveButton);
        }
        // Resolves the failed id to its full resource name for the message, for example one ending
        // in id/shareButton when only the share row is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
