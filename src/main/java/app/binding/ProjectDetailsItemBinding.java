package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Page tile of a project.
 */
public final class ProjectDetailsItemBinding implements ViewBinding {
    public final MaterialCardView root;
    public final ImageFilterView preview;
    public final AppCompatImageView ivSelectImage;
    public final CircularProgressIndicator progressIndicator;
    public final View selectedImageBg;
    public final TextView tvName;
    public final TextView tvPosition;

    public ProjectDetailsItemBinding(MaterialCardView root,
            ImageFilterView preview,
            AppCompatImageView ivSelectImage,
            CircularProgressIndicator progressIndicator,
            View selectedImageBg,
            TextView tvName,
            TextView tvPosition) {
        this.root = root;
        this.preview = preview;
        this.ivSelectImage = ivSelectImage;
        this.progressIndicator = progressIndicator;
        this.selectedImageBg = selectedImageBg;
        this.tvName = tvName;
        this.tvPosition = tvPosition;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    public static ProjectDetailsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProjectDetailsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.recycler_project_details_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds every view of R.layout.recycler_project_details_item under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ProjectDetailsItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivPreview;
            ImageFilterView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }
            id = R.id.ivSelectImage;
            AppCompatImageView ivSelectImage = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectImage == null) {
                break missingId;
            }
            id = R.id.progressLoading;
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            id = R.id.selectedImageBg;
            View selectedImageBg = ViewBindings.findChildViewById(rootView, id);
            if (selectedImageBg == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvPosition;
            TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
            if (tvPosition == null) {
                break missingId;
            }
            return new ProjectDetailsItemBinding((MaterialCardView) rootView,
                    preview,
                    ivSelectImage,
                    progressIndicator,
                    selectedImageBg,
                    tvName,
                    tvPosition);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
