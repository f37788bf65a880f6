/*
 * Groups the root, thumbnail, preview card, progress view and name text of a file item, with
 * variant marking which layout produced them so getRoot can cast the shared root field back. The
 * static bind searches under a given view for four children in a fixed order and returns a
 * variant-1 instance. If a child is not found, bind stops there and throws a NullPointerException
 * carrying that child's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Shared by several file item layouts. variant is whatever the first constructor is given, or
 * always 2 from the second. Variant 1 is recycler_pdf_editor_preview, a thumbnail of the PDF
 * editor's pages strip.
 */
public final class FileItemBinding {
    // Tells which layout this shared binding class was created for
    public final int variant;
    public final TextView nameText;
    public final View progressView;
    public final View previewCard;
    public final ImageView thumbnail;
    /**
     * Typed as ViewGroup because the root's class depends on variant.
     */
    public final ViewGroup root;

    /**
     * Variants 0, 1 and any other value except 2 cast root to ConstraintLayout; 2 casts it to
     * LinearLayout.
     */
    public final ViewGroup getRoot() {
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.root;
            case 2:
                return (LinearLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    /**
     * Give this constructor a variant other than 2: getRoot casts a variant-2 root to
     * LinearLayout, and a ConstraintLayout there would throw ClassCastException.
     */
    public FileItemBinding(ConstraintLayout root, ImageView thumbnail, View previewCard, View progressView, TextView nameText, int variant) {
        this.variant = variant;
        this.root = root;
        this.thumbnail = thumbnail;
        this.previewCard = previewCard;
        this.progressView = progressView;
        this.nameText = nameText;
    }

    /**
     * Variant 2: root and progressView are LinearLayouts, and previewCard is an
     * AppCompatImageView.
     */
    public FileItemBinding(LinearLayout root, LinearLayout progressView, AppCompatImageView thumbnail, AppCompatImageView previewCard, TextView nameText) {
        this.variant = 2;
        this.root = root;
        this.progressView = progressView;
        this.thumbnail = thumbnail;
        this.previewCard = previewCard;
        this.nameText = nameText;
    }

    /** Binds recycler_pdf_editor_preview (variant 1). */
    public static FileItemBinding bind(View view) {
        // id is set before each lookup, so when one returns null the throw names that child; with
        // ivPreview and preview found but progressLoading absent, the message names
        // progressLoading and tvPageNum is never searched.
        int id = R.id.ivPreview;
        ImageView ivPreview = ViewBindings.findChildViewById(view, id);
        if (ivPreview != null) {
            id = R.id.preview;
            MaterialCardView preview = ViewBindings.findChildViewById(view, id);
            if (preview != null) {
                id = R.id.progressLoading;
                CircularProgressIndicator progressView = ViewBindings.findChildViewById(view, id);
                if (progressView != null) {
                    id = R.id.tvPageNum;
                    TextView nameText = ViewBindings.findChildViewById(view, id);
                    if (nameText != null) {
                        // The scanned view itself becomes the root, so it must be a
                        // ConstraintLayout or the cast throws ClassCastException.
                        return new FileItemBinding((ConstraintLayout) view, ivPreview, preview, progressView, nameText, 1);
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name through the view's
        // Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
