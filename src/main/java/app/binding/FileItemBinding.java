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
    public final View removeButton;
    public final View selectionBadge;
    public final ImageView thumbnail;
    public final ViewGroup root;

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
     * variant is taken as passed, with no range check.
     */
    public FileItemBinding(ConstraintLayout constraintLayout, ImageView imageView, View view, View view2, TextView textView, int i) {
        this.variant = i;
        this.root = constraintLayout;
        this.thumbnail = imageView;
        this.selectionBadge = view;
        this.removeButton = view2;
        this.nameText = textView;
    }

    /**
     * Variant 2: root and removeButton are LinearLayouts, and selectionBadge is an
     * AppCompatImageView.
     */
    public FileItemBinding(LinearLayout linearLayout, LinearLayout linearLayout2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, TextView textView) {
        this.variant = 2;
        this.root = linearLayout;
        this.removeButton = linearLayout2;
        this.thumbnail = appCompatImageView;
        this.selectionBadge = appCompatImageView2;
        this.nameText = textView;
    }

    /** Binds recycler_pdf_editor_preview (variant 1). */
    public static FileItemBinding bind(View view) {
        int id = R.id.ivPreview;
        ImageView ivPreview = ViewBindings.findChildViewById(view, id);
        if (ivPreview != null) {
            id = R.id.preview;
            MaterialCardView preview = ViewBindings.findChildViewById(view, id);
            if (preview != null) {
                id = R.id.progressLoading;
                CircularProgressIndicator removeButton = ViewBindings.findChildViewById(view, id);
                if (removeButton != null) {
                    id = R.id.tvPageNum;
                    TextView nameText = ViewBindings.findChildViewById(view, id);
                    if (nameText != null) {
                        return new FileItemBinding((ConstraintLayout) view, ivPreview, preview, removeButton, nameText, 1);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
