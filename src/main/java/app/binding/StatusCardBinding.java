/*
 * Groups six views of a status card whose classes depend on which of three layouts they came from;
 * each constructor fixes variant to 0, 1 or 2 and takes the views in its own parameter order.
 * getRoot casts root back to ConstraintLayout for variants 0 and 1 and to LinearLayout for 2,
 * matching the root type each constructor accepts. Nothing here looks views up.
 */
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

public final class StatusCardBinding {
    // Tells which layout this shared binding class was created for
    public final int variant;
    public final View actionView;
    /**
     * cardView is a TextView in variants 0 and 2 but a MaterialCardView in 1; progressView is a
     * TextView, a CircularProgressIndicator or an AppCompatImageView for 0, 1 and 2.
     */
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

    public StatusCardBinding(ConstraintLayout root, ConstraintLayout contentView, AppCompatImageView imageView, ConstraintLayout actionView, TextView cardView, TextView progressView) {
        this.variant = 0;
        this.root = root;
        this.contentView = contentView;
        this.imageView = imageView;
        this.actionView = actionView;
        this.cardView = cardView;
        this.progressView = progressView;
    }

    /**
     * Takes imageView before contentView, unlike the other two constructors.
     */
    public StatusCardBinding(ConstraintLayout root, AppCompatImageView imageView, ImageView contentView, AppCompatImageView actionView, MaterialCardView cardView, CircularProgressIndicator progressView) {
        this.variant = 1;
        this.root = root;
        this.imageView = imageView;
        this.contentView = contentView;
        this.actionView = actionView;
        this.cardView = cardView;
        this.progressView = progressView;
    }

    /**
     * Takes progressView before cardView; root and contentView are LinearLayouts here.
     */
    public StatusCardBinding(LinearLayout root, LinearLayout contentView, AppCompatImageView imageView, AppCompatImageView actionView, AppCompatImageView progressView, TextView cardView) {
        this.variant = 2;
        this.root = root;
        this.contentView = contentView;
        this.imageView = imageView;
        this.actionView = actionView;
        this.progressView = progressView;
        this.cardView = cardView;
    }
}
