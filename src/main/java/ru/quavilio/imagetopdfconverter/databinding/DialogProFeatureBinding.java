/*
 * Wraps the Pro-feature dialog layout. inflate builds the view tree, and bind looks up the close
 * icon, message and title under it, throwing if any is absent. Both inflate overloads end in bind,
 * so a binding never holds a null view.
 */
package ru.quavilio.imagetopdfconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Dialog telling that a feature comes with the Pro version.
 */
public final class DialogProFeatureBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivClose;
    public final TextView tvMessage;
    public final TextView tvTitle;

    public DialogProFeatureBinding(ConstraintLayout root,
            AppCompatImageView ivClose,
            TextView tvMessage,
            TextView tvTitle) {
        this.root = root;
        this.ivClose = ivClose;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogProFeatureBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no parent LayoutParams and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static DialogProFeatureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false always returns the inflated root itself. With true,
        // LayoutInflater would return the parent instead and bind would search the wrong view.
        // Attaching is therefore done by hand afterwards.
        View view = inflater.inflate(R.layout.dialog_pro_feature, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds every view of R.layout.dialog_pro_feature under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static DialogProFeatureBinding bind(View rootView) {
        int id;
        // Each lookup writes its id before testing, so a break leaves id holding the first absent
        // view, checked in the order close icon, message, title.
        missingId: {
            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The root is trusted to be the layout's ConstraintLayout. Anything else fails here
            // with ClassCastException.
            return new DialogProFeatureBinding((ConstraintLayout) rootView,
                    ivClose,
                    tvMessage,
                    tvTitle);
        }
        // Reached only by a break. The int id is turned into its resource name so the exception
        // reads, for instance, ...:id/tvMessage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
