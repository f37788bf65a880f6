package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import b3.e0_2;

import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;

/**
 * Binding for the projects list screen. The options panel and the toolbar become nested bindings,
 * and their inner views are looked up with the options or toolbar view passed in place of view.
 */
public final class ProjectsListBinding {
    public final AppCompatImageView addImagesButton;
    public final View optionsBackground;
    public final OptionsMenuBinding optionsPanel;
    public final RecyclerView projectsList;
    public final ProjectsToolbarBinding toolbarPanel;
    public final ConstraintLayout rootView;
    public final TextView searchingText;
    public final CleanableEditText searchInput;

    public ProjectsListBinding(ConstraintLayout rootView, CleanableEditText searchInput, AppCompatImageView addImagesButton, 
            OptionsMenuBinding optionsPanel, View optionsBackground, RecyclerView projectsList, 
            ProjectsToolbarBinding toolbarPanel, TextView searchingText) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.addImagesButton = addImagesButton;
        this.optionsPanel = optionsPanel;
        this.optionsBackground = optionsBackground;
        this.projectsList = projectsList;
        this.toolbarPanel = toolbarPanel;
        this.searchingText = searchingText;
    }

    /**
     * All ids are required, and the first missing one throws NullPointerException naming it, so
     * nothing is returned. view must be a ConstraintLayout, and options and toolbar must be
     * LinearLayouts, or a ClassCastException is thrown instead.
     */
    public static ProjectsListBinding bind(View view) {
        int id;
        // A missing view inside an included layout is reported through that layout's resources
        View idOwner = view;
        CleanableEditText searchInput = (CleanableEditText) e0_2.c(view, R.id.etListSearch);
        if (searchInput != null) {
            AppCompatImageView addImagesButton = (AppCompatImageView) e0_2.c(view, R.id.ivAddImages);
            if (addImagesButton != null) {
                View options = e0_2.c(view, R.id.options);
                if (options != null) {
                    // Passed options rather than view. A failure from here to btnRename is named
                    // through options' resources.
                    LinearLayout btnEdit = (LinearLayout) e0_2.c(options, R.id.btnEdit);
                    if (btnEdit != null) {
                        LinearLayout btnRemove = (LinearLayout) e0_2.c(options, R.id.btnRemove);
                        if (btnRemove != null) {
                            LinearLayout btnRename = (LinearLayout) e0_2.c(options, R.id.btnRename);
                            if (btnRename != null) {
                                LinearLayout root = (LinearLayout) options;
                                // The options binding is built before optionsBackground is
                                // checked. If a later lookup fails, this object is dropped along
                                // with the rest.
                                OptionsMenuBinding optionsPanel = new OptionsMenuBinding(root, btnEdit, btnRemove, btnRename);
                                View optionsBackground = e0_2.c(view, R.id.optionsBackground);
                                if (optionsBackground != null) {
                                    RecyclerView projectsList = (RecyclerView) e0_2.c(view, R.id.rvProjects);
                                    if (projectsList != null) {
                                        // searchPanel must be present for the bind to succeed,
                                        // although no field stores it.
                                        LinearLayout searchPanel = (LinearLayout) e0_2.c(view, R.id.searchPanel);
                                        if (searchPanel != null) {
                                            View toolbar = e0_2.c(view, R.id.toolbar);
                                            if (toolbar != null) {
                                                // From here to tvTitle every lookup is passed
                                                // toolbar. Each failure sets idOwner to toolbar, so
                                                // the name is resolved through the toolbar's
                                                // resources.
                                                LinearLayout buttons = (LinearLayout) e0_2.c(toolbar, R.id.buttons);
                                                if (buttons != null) {
                                                    LinearLayout buttonsSelection = (LinearLayout) e0_2.c(toolbar, R.id.buttonsSelection);
                                                    if (buttonsSelection != null) {
                                                        AppCompatImageView ivBack = (AppCompatImageView) e0_2.c(toolbar, R.id.ivBack);
                                                        if (ivBack != null) {
                                                            AppCompatImageView ivPro = (AppCompatImageView) e0_2.c(toolbar, R.id.ivPro);
                                                            if (ivPro != null) {
                                                                AppCompatImageView ivRemove = (AppCompatImageView) e0_2.c(toolbar, R.id.ivRemove);
                                                                if (ivRemove != null) {
                                                                    AppCompatImageView ivSelectAll = (AppCompatImageView) e0_2.c(toolbar, R.id.ivSelectAll);
                                                                    if (ivSelectAll != null) {
                                                                        AppCompatImageView ivSelection = (AppCompatImageView) e0_2.c(toolbar, R.id.ivSelection);
                                                                        if (ivSelection != null) {
                                                                            AppCompatImageView ivSettings = (AppCompatImageView) e0_2.c(toolbar, R.id.ivSettings);
                                                                            if (ivSettings != null) {
                                                                                AppCompatImageView ivSortBy = (AppCompatImageView) e0_2.c(toolbar, R.id.ivSortBy);
                                                                                if (ivSortBy != null) {
                                                                                    TextView tvTitle = (TextView) e0_2.c(toolbar, R.id.tvTitle);
                                                                                    if (tvTitle != null) {
                                                                                        // The toolbar root has to be a LinearLayout
                                                                                        LinearLayout toolbarRoot = (LinearLayout) toolbar;
                                                                                        ProjectsToolbarBinding toolbarPanel = new ProjectsToolbarBinding(buttons, buttonsSelection, ivBack, ivPro, ivRemove, ivSelectAll, ivSelection, ivSettings, ivSortBy, tvTitle);
                                                                                        // tvSearching is looked up with view again, so a
                                                                                        // failure here leaves idOwner as view.
                                                                                        TextView searchingText = (TextView) e0_2.c(view, R.id.tvSearching);
                                                                                        if (searchingText != null) {
                                                                                            return new ProjectsListBinding((ConstraintLayout) view, searchInput, addImagesButton, optionsPanel, optionsBackground, projectsList, toolbarPanel, searchingText);
                                                                                        }
                                                                                        // Reached only when tvSearching is null. Every
                                                                                        // earlier failure sets id in an else branch instead.
                                                                                        id = R.id.tvSearching;
                                                                                    } else {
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
                                // Options children are reported through options, the same view
                                // their lookups were given.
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
                    id = R.id.options;
                }
            } else {
                id = R.id.ivAddImages;
            }
        } else {
            id = R.id.etListSearch;
        }
        // idOwner is view unless the failing id was looked up under options or toolbar. For
        // example, a missing ivSortBy yields "Missing required view with ID:
        // <package>:id/ivSortBy", resolved through toolbar.getResources().
        throw new NullPointerException("Missing required view with ID: ".concat(idOwner.getResources().getResourceName(id)));
    }
}
