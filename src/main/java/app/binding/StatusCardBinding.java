package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * One class serving three layouts. The constructor used fixes variant at 0, 1 or 2, and each
 * constructor puts different view types into the same generic fields.
 */
public final class StatusCardBinding {
    // Tells which layout this shared binding class was created for
    public final int variant;
    public final View actionView;
    public final View cardView;
    public final View contentView;
    public final AppCompatImageView imageView;
    public final View progressView;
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
     * Variant 0: cardView and progressView hold TextViews here, and actionView holds a
     * ConstraintLayout.
     */
    public StatusCardBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout3, TextView textView, TextView textView2) {
        this.variant = 0;
        this.root = constraintLayout;
        this.contentView = constraintLayout2;
        this.imageView = appCompatImageView;
        this.actionView = constraintLayout3;
        this.cardView = textView;
        this.progressView = textView2;
    }

    /**
     * Variant 1: cardView is a MaterialCardView, progressView a CircularProgressIndicator, and
     * contentView a plain ImageView.
     */
    public StatusCardBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, ImageView imageView, AppCompatImageView appCompatImageView2, MaterialCardView materialCardView, CircularProgressIndicator circularProgressIndicator) {
        this.variant = 1;
        this.root = constraintLayout;
        this.imageView = appCompatImageView;
        this.contentView = imageView;
        this.actionView = appCompatImageView2;
        this.cardView = materialCardView;
        this.progressView = circularProgressIndicator;
    }

    /**
     * Variant 2: root is a LinearLayout, progressView holds an image view, and cardView holds a
     * TextView.
     */
    public StatusCardBinding(LinearLayout linearLayout, LinearLayout linearLayout2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, TextView textView) {
        this.variant = 2;
        this.root = linearLayout;
        this.contentView = linearLayout2;
        this.imageView = appCompatImageView;
        this.actionView = appCompatImageView2;
        this.progressView = appCompatImageView3;
        this.cardView = textView;
    }
}
