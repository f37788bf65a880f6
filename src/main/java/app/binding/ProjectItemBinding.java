/*
 * Keeps the views of one projects-list row together: the card root, an icon card and an image
 * view, title, date and size labels, a selected mark, share and menu buttons, and two button
 * containers. It has no lookup of its own; the creator hands every view to the constructor and
 * getRoot returns the card so the row can be shown.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Row of the projects list.
 */
public final class ProjectItemBinding implements ViewBinding {
    public final MaterialCardView root;
    public final FrameLayout fileButtons;
    /**
     * icon and ivIcon are different views, a card and an image view, kept apart so each can be
     * changed on its own.
     */
    public final MaterialCardView icon;
    public final ImageFilterView ivIcon;
    public final AppCompatImageView ivMenu;
    public final AppCompatImageView ivSelected;
    public final AppCompatImageView ivShare;
    public final LinearLayout menuButtons;
    public final TextView tvFileDate;
    public final TextView tvFileSize;
    public final TextView tvFileTitle;

    /**
     * Parameters follow the field order; several share a type (three AppCompatImageView, three
     * TextView), so swapping two of them still compiles but binds the wrong views.
     */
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
}
