/*
 * Builds a PdfViewerBinding from the inflated viewer layout. bind looks up the root-level views in
 * a fixed order and then looks up five children of the included toolbar to build a
 * StatusCardBinding. After that it finds the remaining buttons, content and progress views and
 * passes everything to the single constructor. Any missing view throws a NullPointerException
 * naming its resource. The root must be a ConstraintLayout and the included toolbar root a
 * LinearLayout, or the casts throw ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Holds the views of the PDF viewer screen: the toolbar, the pages in contentLayout with a
 * progress bar over them while they load, and the bottom panel with the list buttons (edit, share)
 * or the details buttons (save).
 */
public final class PdfViewerBinding {
    public final ConstraintLayout root;

    /**
     * A nested binding over the included toolbar layout, holding its buttons row, back, menu and
     * rename icons and title.
     */
    public final StatusCardBinding toolbar;

    public final TextView editButton;

    public final TextView saveButton;

    public final TextView shareButton;

    public final FrameLayout panel;

    public final LinearLayout detailsButtons;

    public final LinearLayout listButtons;

    public final RecyclerView pagesList;

    public final FrameLayout contentLayout;

    public final CircularProgressIndicator progressBar;

    /**
     * Parameters are positional, and the three TextView buttons sit next to each other. Passing
     * edit, save and share in the wrong order would compile silently, so keep bind's call aligned
     * with this signature.
     */
    public PdfViewerBinding(ConstraintLayout root,
                            FrameLayout panel,
                            LinearLayout detailsButtons,
                            LinearLayout listButtons,
                            RecyclerView pagesList,
                            StatusCardBinding toolbar,
                            TextView editButton,
                            TextView saveButton, TextView shareButton,
                            FrameLayout contentLayout, CircularProgressIndicator progressBar) {
        this.root = root;
        this.panel = panel;
        this.detailsButtons = detailsButtons;
        this.listButtons = listButtons;
        this.pagesList = pagesList;
        this.toolbar = toolbar;
        this.editButton = editButton;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static PdfViewerBinding bind(View rootView) {
        // Looks up each required view, also inside the included toolbar, and names the first one missing.
        int id;
        missingId: {
            FrameLayout panel = (FrameLayout) ViewBindings.findChildViewById(rootView, id = R.id.panel);
            if (panel == null) {
                break missingId;
            }

            LinearLayout detailsButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.panelDetailsButtons);
            if (detailsButtons == null) {
                break missingId;
            }

            LinearLayout listButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.panelListButtons);
            if (listButtons == null) {
                break missingId;
            }

            RecyclerView pagesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id = R.id.rvPdfViewer);
            if (pagesList == null) {
                break missingId;
            }

            // The toolbar must be non-null before its children are searched, since
            // toolbarMissingId resolves names through its resources.
            var toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }
            // Kept apart from id so that a missing toolbar child is reported under its own id,
            // while id still holds R.id.toolbar.
            int toolbarId;
            toolbarMissingId: {
                LinearLayout buttons = (LinearLayout) ViewBindings.findChildViewById(toolbar, toolbarId = R.id.buttons);
                if (buttons == null) {
                    break toolbarMissingId;
                }
                AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(toolbar, toolbarId = R.id.ivBack);
                if (backIcon == null) {
                    break toolbarMissingId;
                }
                AppCompatImageView menuIcon = (AppCompatImageView) ViewBindings.findChildViewById(toolbar, toolbarId = R.id.ivMenu);
                if (menuIcon == null) {
                    break toolbarMissingId;
                }
                AppCompatImageView renameIcon = (AppCompatImageView) ViewBindings.findChildViewById(toolbar, toolbarId = R.id.ivRename);
                if (renameIcon == null) {
                    break toolbarMissingId;
                }
                TextView title = (TextView) ViewBindings.findChildViewById(toolbar, toolbarId = R.id.tvTitle);
                if (title == null) {
                    break toolbarMissingId;
                }
                // Built only when all five toolbar children are found. Its argument order differs
                // from the order of the lookups above.
                final var toolbarBinding = new StatusCardBinding(
                        (LinearLayout) toolbar, buttons, backIcon,
                        menuIcon, renameIcon, title);

                // These three lookups leave id at R.id.toolbar, so each null branch stores its own
                // id before breaking. For example, a missing tvSave sets id to R.id.tvSave, and
                // the message then names tvSave.
                TextView editButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvEdit);
                if (editButton == null) {
                    id = R.id.tvEdit;
                    break missingId;
                }

                TextView saveButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvSave);
                if (saveButton == null) {
                    id = R.id.tvSave;
                    break missingId;
                }

                TextView shareButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvShare);
                if (shareButton == null) {
                    id = R.id.tvShare;
                    break missingId;
                }

                // From here the id is again assigned inside the call, so a plain break reports
                // contentLayout or progressBar correctly.
                FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id = R.id.contentLayout);
                if (contentLayout == null) {
                    break missingId;
                }

                CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id = R.id.progressBar);
                if (progressBar == null) {
                    break missingId;
                }

                return new PdfViewerBinding((ConstraintLayout) rootView, panel, detailsButtons, listButtons, pagesList, toolbarBinding, editButton, saveButton, shareButton,
                        contentLayout, progressBar);
            }
            // Reached only through break toolbarMissingId. None of the buttons, content or
            // progress views has been looked up in this case.
            String missingToolbarId = toolbar.getResources().getResourceName(toolbarId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingToolbarId));
        }
        // Reached only from a root-level break. id names the first missing view among panel,
        // panelDetailsButtons, panelListButtons, rvPdfViewer, toolbar, tvEdit, tvSave, tvShare,
        // contentLayout and progressBar, in that order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
