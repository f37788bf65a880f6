package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import android.view.ViewGroup;

/**
 * Shared by several file item layouts. variant is whatever the first constructor is given, or
 * always 2 from the second.
 */
public final class FileItemBinding {
    // Tells which layout this shared binding class was created for
    public final int variant;
    public final TextView nameText;
    public final View removeButton;
    public final View selectionBadge;
    public final ImageView thumbnail;
    public final ViewGroup root;

    public final ConstraintLayout getRoot() {
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.root;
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
}
