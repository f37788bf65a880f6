package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Row of the projects list.
 */
public final class ProjectItemBinding implements ViewBinding {
    public final MaterialCardView root;
    public final FrameLayout fileButtons;
    public final MaterialCardView icon;
    public final ImageFilterView ivIcon;
    public final AppCompatImageView ivMenu;
    public final AppCompatImageView ivSelected;
    public final AppCompatImageView ivShare;
    public final LinearLayout menuButtons;
    public final TextView tvFileDate;
    public final TextView tvFileSize;
    public final TextView tvFileTitle;

    public ProjectItemBinding(MaterialCardView root,
            FrameLayout fileButtons,
            MaterialCardView icon,
            ImageFilterView ivIcon,
            AppCompatImageView ivMenu,
            AppCompatImageView ivSelected,
            AppCompatImageView ivShare,
            LinearLayout menuButtons,
            TextView tvFileDate,
            TextView tvFileSize,
            TextView tvFileTitle) {
        this.root = root;
        this.fileButtons = fileButtons;
        this.icon = icon;
        this.ivIcon = ivIcon;
        this.ivMenu = ivMenu;
        this.ivSelected = ivSelected;
        this.ivShare = ivShare;
        this.menuButtons = menuButtons;
        this.tvFileDate = tvFileDate;
        this.tvFileSize = tvFileSize;
        this.tvFileTitle = tvFileTitle;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    public static ProjectItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProjectItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.recycler_pdf_project, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Finds every view of R.layout.recycler_pdf_project under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static ProjectItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fileButtons;
            FrameLayout fileButtons = ViewBindings.findChildViewById(rootView, id);
            if (fileButtons == null) {
                break missingId;
            }
            id = R.id.icon;
            MaterialCardView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.ivIcon;
            ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.ivMenu;
            AppCompatImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }
            id = R.id.ivSelected;
            AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }
            id = R.id.ivShare;
            AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }
            id = R.id.menuButtons;
            LinearLayout menuButtons = ViewBindings.findChildViewById(rootView, id);
            if (menuButtons == null) {
                break missingId;
            }
            id = R.id.tvFileDate;
            TextView tvFileDate = ViewBindings.findChildViewById(rootView, id);
            if (tvFileDate == null) {
                break missingId;
            }
            id = R.id.tvFileSize;
            TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
            if (tvFileSize == null) {
                break missingId;
            }
            id = R.id.tvFileTitle;
            TextView tvFileTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFileTitle == null) {
                break missingId;
            }
            return new ProjectItemBinding((MaterialCardView) rootView,
                    fileButtons,
                    icon,
                    ivIcon,
                    ivMenu,
                    ivSelected,
                    ivShare,
                    menuButtons,
                    tvFileDate,
                    tvFileSize,
                    tvFileTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
