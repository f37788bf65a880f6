package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Binding of recycler_project_details_add_image, the card after a project's pages that adds
 * images. The card is the root itself, so root and card are the same view.
 */
public final class ImageEditorBinding implements ViewBinding {
    public final MaterialCardView root;
    public final MaterialCardView card;

    public ImageEditorBinding(MaterialCardView root, MaterialCardView card) {
        this.root = root;
        this.card = card;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    public static ImageEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.recycler_project_details_add_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ImageEditorBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        MaterialCardView card = (MaterialCardView) rootView;
        return new ImageEditorBinding(card, card);
    }
}
