/*
 * Wires the projects list screen: a search field and panel, the project list, an add-images
 * button, an empty-search message, an options menu with its background, a sort panel with its
 * background, and a toolbar. bind finds the screen-level views under the given view. It finds the
 * options and toolbar children under those two views and builds their nested bindings as it goes,
 * finishing with the sort panel. Lookups run in a fixed order, each one nested inside the last
 * success, and the first view not found is reported by a NullPointerException that names its ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;

/**
 * Binding for the projects list screen. The options panel and the toolbar become nested bindings,
 * and their inner views are looked up with the options or toolbar view passed in place of view.
 * The sort button (ivSortBy) sits in the toolbar but is kept here as sortButton, beside the sort
 * panel and its background. emptyView tells that a search found nothing.
 */
public final class ProjectsListBinding {
    /**
     * Field names differ from layout IDs: addImagesButton is ivAddImages, searchInput is
     * etListSearch, projectsList is rvProjects and emptyView is tvSearching; bind makes the
     * mapping.
     */
    public final AppCompatImageView addImagesButton;
    /**
     * Found directly under the screen view, not inside the options layout.
     */
    public final View optionsBackground;
    /**
     * Built inline by bind from the options view and its three buttons, not through
     * OptionsMenuBinding.bind.
     */
    public final OptionsMenuBinding optionsPanel;
    public final RecyclerView projectsList;
    /**
     * Built by bind from the toolbar's children once all of them were found.
     */
    public final ProjectsToolbarBinding toolbar;
    /**
     * The view passed to bind, cast to ConstraintLayout.
     */
    public final ConstraintLayout root;
    public final TextView emptyView;
    public final CleanableEditText searchInput;
    public final LinearLayout searchPanel;
    public final AppCompatImageView sortButton;
    public final View sortBackground;
    /**
     * Created last, from the sortPanel view, once every other view was found.
     */
    public final SortPanelBinding sortPanel;

    /**
     * bind calls this only after every lookup succeeded, so from there no argument is null.
     */
    public ProjectsListBinding(ConstraintLayout root, CleanableEditText searchInput, AppCompatImageView addImagesButton, 
            OptionsMenuBinding optionsPanel, View optionsBackground, RecyclerView projectsList, 
            ProjectsToolbarBinding toolbar, TextView emptyView, LinearLayout searchPanel,
            AppCompatImageView sortButton, View sortBackground, SortPanelBinding sortPanel) {
        this.root = root;
        this.searchInput = searchInput;
        this.addImagesButton = addImagesButton;
        this.optionsPanel = optionsPanel;
        this.optionsBackground = optionsBackground;
        this.projectsList = projectsList;
        this.toolbar = toolbar;
        this.emptyView = emptyView;
        this.searchPanel = searchPanel;
        this.sortButton = sortButton;
        this.sortBackground = sortBackground;
        this.sortPanel = sortPanel;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ProjectsListBinding bind(View view) {
        // Not initialised here; every path to a throw assigns it, either in an else branch or
        // inside the chained lookups.
        int id;
        // A missing view inside an included layout is reported through that layout's resources
        View idOwner = view;
        // Screen-level lookups pass view; lookups for views inside an included layout pass that
        // layout's view instead, so their IDs are searched only under it.
        CleanableEditText searchInput = (CleanableEditText) ViewBindings.findChildViewById(view, R.id.etListSearch);
        if (searchInput != null) {
            AppCompatImageView addImagesButton = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivAddImages);
            if (addImagesButton != null) {
                View options = ViewBindings.findChildViewById(view, R.id.options);
                if (options != null) {
                    // Searched under options, so only a btnEdit inside the options layout can
                    // match.
                    LinearLayout btnEdit = (LinearLayout) ViewBindings.findChildViewById(options, R.id.btnEdit);
                    if (btnEdit != null) {
                        LinearLayout btnRemove = (LinearLayout) ViewBindings.findChildViewById(options, R.id.btnRemove);
                        if (btnRemove != null) {
                            LinearLayout btnRename = (LinearLayout) ViewBindings.findChildViewById(options, R.id.btnRename);
                            if (btnRename != null) {
                                // Cast only after all three buttons are found, so a missing button
                                // is reported before a wrong root class can raise
                                // ClassCastException.
                                LinearLayout root = (LinearLayout) options;
                                // Same three buttons in the same order as OptionsMenuBinding.bind,
                                // but a missing one is reported through the options view via
                                // idOwner.
                                OptionsMenuBinding optionsPanel = new OptionsMenuBinding(root, btnEdit, btnRemove, btnRename);
                                View optionsBackground = ViewBindings.findChildViewById(view, R.id.optionsBackground);
                                if (optionsBackground != null) {
                                    // Must be a RecyclerView; it is found here but not configured.
                                    RecyclerView projectsList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvProjects);
                                    if (projectsList != null) {
                                        LinearLayout searchPanel = (LinearLayout) ViewBindings.findChildViewById(view, R.id.searchPanel);
                                        if (searchPanel != null) {
                                            // From here every child through tvTitle is searched
                                            // under toolbar, and each of their else branches also
                                            // sets idOwner to toolbar.
                                            View toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                                            if (toolbar != null) {
                                                LinearLayout buttons = (LinearLayout) ViewBindings.findChildViewById(toolbar, R.id.buttons);
                                                if (buttons != null) {
                                                    LinearLayout buttonsSelection = (LinearLayout) ViewBindings.findChildViewById(toolbar, R.id.buttonsSelection);
                                                    if (buttonsSelection != null) {
                                                        AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(toolbar, R.id.ivBack);
                                                        if (ivBack != null) {
                                                            // For example, with the toolbar found but ivPro
                                                            // missing, the else sets id to ivPro and idOwner to
                                                            // toolbar, ivRemove and everything after are never
                                                            // searched, and the final throw resolves the name
                                                            // through toolbar.
                                                            AppCompatImageView ivPro = (AppCompatImageView) ViewBindings.findChildViewById(toolbar, R.id.ivPro);
                                                            if (ivPro != null) {
                                                                AppCompatImageView ivRemove = (AppCompatImageView) ViewBindings.findChildViewById(toolbar, R.id.ivRemove);
                                                                if (ivRemove != null) {
                                                                    AppCompatImageView ivSelectAll = (AppCompatImageView) ViewBindings.findChildViewById(toolbar, R.id.ivSelectAll);
                                                                    if (ivSelectAll != null) {
                                                                        AppCompatImageView ivSelection = (AppCompatImageView) ViewBindings.findChildViewById(toolbar, R.id.ivSelection);
                                                                        if (ivSelection != null) {
                                                                            AppCompatImageView ivSettings = (AppCompatImageView) ViewBindings.findChildViewById(toolbar, R.id.ivSettings);
                                                                            if (ivSettings != null) {
                                                                                AppCompatImageView ivSortBy = (AppCompatImageView) ViewBindings.findChildViewById(toolbar, R.id.ivSortBy);
                                                                                if (ivSortBy != null) {
                                                                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(toolbar, R.id.tvTitle);
                                                                                    // Only when all nine toolbar children before this
                                                                                    // point and tvTitle are found does the toolbar root
                                                                                    // get cast and the remaining toolbar buttons get
                                                                                    // searched.
                                                                                    if (tvTitle != null) {
                                                                                        // The toolbar root has to be a LinearLayout
                                                                                        LinearLayout toolbarRoot = (LinearLayout) toolbar;
                                                                                        // The selection-mode share, merge and divider,
                                                                                        // and the search button.
                                                                                        AppCompatImageView searchButton = ViewBindings.findChildViewById(toolbar, id = R.id.searchButton);
                                                                                        // Each button is searched only if the one before was
                                                                                        // found, and id records the last attempt:
                                                                                        // searchButton and shareButton found with
                                                                                        // mergeButton null leaves id at mergeButton and
                                                                                        // skips actionsDivider.
                                                                                        AppCompatImageView shareButton = searchButton == null ? null : ViewBindings.findChildViewById(toolbar, id = R.id.shareButton);
                                                                                        AppCompatImageView mergeButton = shareButton == null ? null : ViewBindings.findChildViewById(toolbar, id = R.id.mergeButton);
                                                                                        View actionsDivider = mergeButton == null ? null : ViewBindings.findChildViewById(toolbar, id = R.id.actionsDivider);
                                                                                        // These four toolbar views get their own throw here,
                                                                                        // through the toolbar's resources, instead of
                                                                                        // setting idOwner and reaching the final one.
                                                                                        if (actionsDivider == null) {
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(toolbar.getResources().getResourceName(id)));
                                                                                        }
                                                                                        // Arguments are passed in a different order from the
                                                                                        // lookups above, and nine of them share the type
                                                                                        // AppCompatImageView, so a swapped pair still
                                                                                        // compiles.
                                                                                        ProjectsToolbarBinding toolbarBinding = new ProjectsToolbarBinding(toolbarRoot, ivBack, tvTitle, buttons, searchButton, ivSelection, ivPro, ivSettings, buttonsSelection, ivSelectAll, shareButton, mergeButton, actionsDivider, ivRemove);
                                                                                        // Back at screen level, so this lookup and the sort
                                                                                        // lookups pass view and leave idOwner as view.
                                                                                        TextView emptyView = (TextView) ViewBindings.findChildViewById(view, R.id.tvSearching);
                                                                                        if (emptyView != null) {
                                                                                            // sortPanel is searched only if sortBackground was
                                                                                            // found; whichever is first absent stays in id, and
                                                                                            // the null check on sortPanel below then falls
                                                                                            // through to the final throw.
                                                                                            View sortBackground = ViewBindings.findChildViewById(view, id = R.id.sortBackground);
                                                                                            View sortPanel = sortBackground == null ? null : ViewBindings.findChildViewById(view, id = R.id.sortPanel);
                                                                                            if (sortPanel != null) {
                                                                                                // The screen view must be a ConstraintLayout or the
                                                                                                // cast throws ClassCastException;
                                                                                                // SortPanelBinding.bind runs last, and any exception
                                                                                                // it throws propagates out of this method.
                                                                                                return new ProjectsListBinding((ConstraintLayout) view, searchInput, addImagesButton, optionsPanel, optionsBackground, projectsList, toolbarBinding, emptyView,
                                                                                                        searchPanel, ivSortBy, sortBackground, SortPanelBinding.bind(sortPanel));
                                                                                            }
                                                                                        } else {
                                                                                            // Reached only when tvSearching is null.
                                                                                            id = R.id.tvSearching;
                                                                                        }
                                                                                    } else {
                                                                                        // tvTitle is the last toolbar child searched here,
                                                                                        // so reaching this branch means all nine before it
                                                                                        // were found.
                                                                                        id = R.id.tvTitle;
                                                                                        idOwner = toolbar;
                                                                                    }
                                                                                } else {
                                                                                    id = R.id.ivSortBy;
                                                                                    idOwner = toolbar;
                                                                                }
                                                                            } else {
                                                                                id = R.id.ivSettings;
                                                                                idOwner = toolbar;
                                                                            }
                                                                        } else {
                                                                            id = R.id.ivSelection;
                                                                            idOwner = toolbar;
                                                                        }
                                                                    } else {
                                                                        id = R.id.ivSelectAll;
                                                                        idOwner = toolbar;
                                                                    }
                                                                } else {
                                                                    id = R.id.ivRemove;
                                                                    idOwner = toolbar;
                                                                }
                                                            } else {
                                                                id = R.id.ivPro;
                                                                idOwner = toolbar;
                                                            }
                                                        } else {
                                                            id = R.id.ivBack;
                                                            idOwner = toolbar;
                                                        }
                                                    } else {
                                                        id = R.id.buttonsSelection;
                                                        idOwner = toolbar;
                                                    }
                                                } else {
                                                    id = R.id.buttons;
                                                    idOwner = toolbar;
                                                }
                                            } else {
                                                // The toolbar include itself is missing, so idOwner
                                                // stays view.
                                                id = R.id.toolbar;
                                            }
                                        } else {
                                            id = R.id.searchPanel;
                                        }
                                    } else {
                                        id = R.id.rvProjects;
                                    }
                                } else {
                                    id = R.id.optionsBackground;
                                }
                            } else {
                                id = R.id.btnRename;
                                idOwner = options;
                            }
                        } else {
                            id = R.id.btnRemove;
                            idOwner = options;
                        }
                    } else {
                        id = R.id.btnEdit;
                        idOwner = options;
                    }
                } else {
                    // With no options view there is no inner view to report through, so idOwner
                    // stays view.
                    id = R.id.options;
                }
            } else {
                id = R.id.ivAddImages;
            }
        } else {
            // etListSearch is searched first, so it is reported even when every other view is
            // missing too.
            id = R.id.etListSearch;
        }
        // id comes from the else branch that ran or from the sort lookups; idOwner is options or
        // toolbar only for their children, otherwise view.
        throw new NullPointerException("Missing required view with ID: ".concat(idOwner.getResources().getResourceName(id)));
    }
}
