/*
 * Builds a FilesBinding from an inflated view tree in one of two ways. Each factory looks up every
 * required view with ViewBindings.findChildViewById and checks it for null in a fixed order, then
 * hands the views to the matching constructor. A missing view throws a NullPointerException that
 * names its resource. bind also wraps three included layouts in nested bindings (LoadingBinding,
 * ProjectOptionsBinding, FilesToolbarBinding) before building the outer object. All fields are
 * final and set once, so a binding never changes after a factory returns it. The caller must pass
 * the root of the matching layout, because each factory casts that root to a fixed type.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import databinding.LoadingBinding;
import ru.quavilio.imagetopdfconverter.R;

/**
 * Holds the views of the files screen. The fields toolbar, projectOptions and hintReorder are
 * typed Object because the two constructors store different kinds there: nested bindings from the
 * second constructor, plain linear layouts or text views from the first. Readers must check the
 * type before casting.
 * The first constructor serves the sort options (layout_sort_options, bound by bindSortOptions):
 * addImagesButton, hintReorder, infoLayout and filesList sort by name, modified, created and size,
 * optionsBackground and projectOptions pick ascending and descending, convertButton applies and
 * toolbar, the title, closes. The second serves the files screen, where the reorder hint is a
 * LoadingBinding and infoLayout tells that the project has no pages.
 */
public final class FilesBinding {
    /**
     * Set to the view passed to the factory: a LinearLayout from bindSortOptions and a
     * ConstraintLayout from bind. getRoot returns it unchanged.
     */
    public final ViewGroup root;

    public final View addImagesButton;

    /**
     * Holds a FilesToolbarBinding when built by bind and the sortTitle TextView when built by
     * bindSortOptions, so check it with instanceof before casting.
     */
    public final Object toolbar;

    /**
     * Null whenever the first constructor is used, so only bindings made by bind can use it.
     */
    public final LinearLayout panel;

    public final View optionsBackground;

    public final TextView convertButton;

    /**
     * Holds a ProjectOptionsBinding from bind and the sortDescending LinearLayout from
     * bindSortOptions.
     */
    public final Object projectOptions;

    /**
     * Typed ViewGroup so it can hold both the rvFiles RecyclerView and the sortBySize row. Cast it
     * before using any RecyclerView method.
     */
    public final ViewGroup filesList;

    /**
     * Holds a LoadingBinding from bind and the sortByModified LinearLayout from bindSortOptions.
     */
    public final Object hintReorder;

    public final View infoLayout;

    // Fills the same fields from a layout built of linear layouts and text views.
    public FilesBinding(LinearLayout infoLayout, LinearLayout root, LinearLayout hintReorder,
                        LinearLayout addImagesButton, LinearLayout optionsBackground,
                        LinearLayout projectOptions, LinearLayout filesList,
                        TextView convertButton, TextView toolbar) {
        this.infoLayout = infoLayout;
        this.root = root;
        this.hintReorder = hintReorder;
        this.addImagesButton = addImagesButton;
        this.optionsBackground = optionsBackground;
        this.projectOptions = projectOptions;
        this.filesList = filesList;
        this.convertButton = convertButton;
        this.toolbar = toolbar;
        // Every final field has to be assigned in each constructor, and this layout has no panel,
        // so panel is explicitly null.
        this.panel = null;
    }

    /**
     * The parameter order differs from both the field order and the first constructor. root and
     * infoLayout are both ConstraintLayout, so swapping them at a call site would still compile.
     * Keep the call in bind in the same positional order.
     */
    public FilesBinding(ConstraintLayout root,
                        LoadingBinding hintReorder,
                        AppCompatImageView addImagesButton, View optionsBackground,
                        LinearLayout panel, ProjectOptionsBinding projectOptions,
                        RecyclerView filesList, FilesToolbarBinding toolbar,
                        TextView convertButton, ConstraintLayout infoLayout) {
        this.root = root;
        this.hintReorder = hintReorder;
        this.addImagesButton = addImagesButton;
        this.optionsBackground = optionsBackground;
        this.panel = panel;
        this.projectOptions = projectOptions;
        this.filesList = filesList;
        this.toolbar = toolbar;
        this.convertButton = convertButton;
        this.infoLayout = infoLayout;
    }

    /**
     * Declared as ViewGroup because root may be either a LinearLayout or a ConstraintLayout,
     * depending on which factory built the binding.
     */
    public ViewGroup getRoot() {
        return root;
    }

    /**
     * Binds layout_sort_options through the first constructor. A missing view raises
     * NullPointerException with its resource name.
     */
    public static FilesBinding bindSortOptions(View rootView) {
        // Each lookup assigns its id inside the call argument before the null check, so after a
        // break id names the view that was missing. For example, if sortByName is found but
        // sortByModified is not, id equals R.id.sortByModified when control reaches the throw.
        int id;
        missingId: {
            LinearLayout byName = ViewBindings.findChildViewById(rootView, id = R.id.sortByName);
            if (byName == null) {
                break missingId;
            }
            LinearLayout byModified = ViewBindings.findChildViewById(rootView, id = R.id.sortByModified);
            if (byModified == null) {
                break missingId;
            }
            LinearLayout byCreated = ViewBindings.findChildViewById(rootView, id = R.id.sortByCreated);
            if (byCreated == null) {
                break missingId;
            }
            LinearLayout bySize = ViewBindings.findChildViewById(rootView, id = R.id.sortBySize);
            if (bySize == null) {
                break missingId;
            }
            LinearLayout ascending = ViewBindings.findChildViewById(rootView, id = R.id.sortAscending);
            if (ascending == null) {
                break missingId;
            }
            LinearLayout descending = ViewBindings.findChildViewById(rootView, id = R.id.sortDescending);
            if (descending == null) {
                break missingId;
            }
            TextView apply = ViewBindings.findChildViewById(rootView, id = R.id.sortApply);
            if (apply == null) {
                break missingId;
            }
            TextView title = ViewBindings.findChildViewById(rootView, id = R.id.sortTitle);
            if (title == null) {
                break missingId;
            }
            // The cast of rootView throws ClassCastException rather than NullPointerException if
            // the layout root is not a LinearLayout. Arguments are positional, so byCreated lands
            // in infoLayout and title lands in toolbar.
            return new FilesBinding(byCreated, (LinearLayout) rootView, byModified, byName, ascending, descending, bySize,
                    apply, title);
        }
        // Reached only through break missingId. getResourceName returns the full
        // package:type/entry name, so the message identifies the exact view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Precondition: rootView is the root of the files screen layout and is a ConstraintLayout,
     * because the return statement casts it.
     */
    public static FilesBinding bind(View rootView) {
        // Looks up each required view, also inside the included layouts, and names the first one missing.
        int id;
        missingId: {
            View hintReorder;
            hintReorder = ViewBindings.findChildViewById(rootView, id = R.id.hintReorder);
            if (hintReorder == null) {
                break missingId;
            }
            // A separate id variable for the views inside the hint layout. Its errors resolve
            // through hintReorder's resources and name the child id, while the outer id still
            // holds R.id.hintReorder.
            int hintId;
            hintMissingId: {
                // findChildViewById searches under hintReorder, not rootView, so these ids only
                // need to be unique within the included layout. A null result passes the cast and
                // is caught by the check below.
                AppCompatImageView hand = (AppCompatImageView) ViewBindings.findChildViewById(hintReorder, hintId = R.id.leftImage);
                if (hand == null) {
                    break hintMissingId;
                }
                AppCompatImageView hintArrow = (AppCompatImageView) ViewBindings.findChildViewById(hintReorder, hintId = R.id.centerImage);
                if (hintArrow == null) {
                    break hintMissingId;
                }
                AppCompatImageView hintArrowBubbles = (AppCompatImageView) ViewBindings.findChildViewById(hintReorder,
                        hintId = R.id.rightImage);
                if (hintArrowBubbles == null) {
                    break hintMissingId;
                }
                // Built only after all three images are found. The cast means hintReorder must be
                // a LinearLayout.
                final var hintBinding = new LoadingBinding(
                        (LinearLayout) hintReorder, hand,
                        hintArrow, hintArrowBubbles);

                // The lookups at root level continue inside the nested block. A break missingId
                // leaves every inner label at once and skips the hint, options and toolbar throws,
                // so the outer handler reports the root id.
                AppCompatImageView addImagesButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = R.id.ivAddImages);
                if (addImagesButton == null) {
                    break missingId;
                }

                View optionsBackground;
                optionsBackground = ViewBindings.findChildViewById(rootView, id = R.id.optionsBackground);
                if (optionsBackground == null) {
                    break missingId;
                }

                LinearLayout panel;
                panel = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.panel);
                if (panel == null) {
                    break missingId;
                }

                View projectOptions;
                projectOptions = ViewBindings.findChildViewById(rootView, id = R.id.projectOptions);
                if (projectOptions == null) {
                    break missingId;
                }
                // Same pattern as hintId: a missing child of projectOptions is reported against
                // that view's resources under its own id.
                int optionsId;
                optionsMissingId: {
                    LinearLayout manualSortOption = (LinearLayout) ViewBindings.findChildViewById(projectOptions,
                            optionsId = R.id.btnManualSort);
                    if (manualSortOption == null) {
                        break optionsMissingId;
                    }
                    LinearLayout renameOption = (LinearLayout) ViewBindings.findChildViewById(projectOptions, optionsId = R.id.btnRename);
                    if (renameOption == null) {
                        break optionsMissingId;
                    }
                    LinearLayout selectOption = (LinearLayout) ViewBindings.findChildViewById(projectOptions, optionsId = R.id.btnSelect);
                    if (selectOption == null) {
                        break optionsMissingId;
                    }
                    LinearLayout sortByOption = (LinearLayout) ViewBindings.findChildViewById(projectOptions, optionsId = R.id.btnSortBy);
                    if (sortByOption == null) {
                        break optionsMissingId;
                    }
                    TextView projectName = (TextView) ViewBindings.findChildViewById(projectOptions, optionsId = R.id.tvName);
                    if (projectName == null) {
                        break optionsMissingId;
                    }
                    // The share, duplicate and delete rows of the options.
                    LinearLayout shareOption = (LinearLayout) ViewBindings.findChildViewById(projectOptions, optionsId = R.id.btnShareProject);
                    if (shareOption == null) {
                        break optionsMissingId;
                    }
                    LinearLayout duplicateOption = (LinearLayout) ViewBindings.findChildViewById(projectOptions, optionsId = R.id.btnDuplicate);
                    if (duplicateOption == null) {
                        break optionsMissingId;
                    }
                    LinearLayout deleteOption = (LinearLayout) ViewBindings.findChildViewById(projectOptions, optionsId = R.id.btnDeleteProject);
                    if (deleteOption == null) {
                        break optionsMissingId;
                    }
                    // The constructor takes the rows in a different order from the order of the
                    // lookups above. projectName comes second and deleteOption comes last.
                    final var projectOptionsBinding = new ProjectOptionsBinding(
                            (LinearLayout) projectOptions, projectName,
                            renameOption, shareOption, duplicateOption,
                            selectOption, sortByOption, manualSortOption,
                            deleteOption);

                    RecyclerView filesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id = R.id.rvFiles);
                    if (filesList == null) {
                        break missingId;
                    }

                    View toolbar;
                    toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
                    if (toolbar == null) {
                        break missingId;
                    }
                    // Holds the id of the current lookup inside the included toolbar, so a missing
                    // toolbar child is named precisely.
                    int toolbarId;
                    toolbarMissingId: {
                        LinearLayout buttons = (LinearLayout) ViewBindings.findChildViewById(toolbar, toolbarId = R.id.buttons);
                        if (buttons == null) {
                            break toolbarMissingId;
                        }
                        LinearLayout selectionButtons = (LinearLayout) ViewBindings.findChildViewById(toolbar,
                                toolbarId = R.id.buttonsSelection);
                        if (selectionButtons == null) {
                            break toolbarMissingId;
                        }
                        AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(toolbar, toolbarId = R.id.ivBack);
                        if (backIcon == null) {
                            break toolbarMissingId;
                        }
                        AppCompatImageView manualSortIcon = (AppCompatImageView) ViewBindings.findChildViewById(toolbar,
                                toolbarId = R.id.ivManualSort);
                        if (manualSortIcon == null) {
                            break toolbarMissingId;
                        }
                        AppCompatImageView menuIcon = (AppCompatImageView) ViewBindings.findChildViewById(toolbar, toolbarId = R.id.ivMenu);
                        if (menuIcon == null) {
                            break toolbarMissingId;
                        }
                        AppCompatImageView renameIcon = (AppCompatImageView) ViewBindings.findChildViewById(toolbar,
                                toolbarId = R.id.ivRename);
                        if (renameIcon == null) {
                            break toolbarMissingId;
                        }
                        AppCompatImageView selectAllIcon = (AppCompatImageView) ViewBindings.findChildViewById(toolbar,
                                toolbarId = R.id.ivSelectAll);
                        if (selectAllIcon == null) {
                            break toolbarMissingId;
                        }
                        AppCompatImageView removeIcon = (AppCompatImageView) ViewBindings.findChildViewById(toolbar,
                                toolbarId = R.id.ivToolbarRemove);
                        if (removeIcon == null) {
                            break toolbarMissingId;
                        }
                        TextView title = (TextView) ViewBindings.findChildViewById(toolbar, toolbarId = R.id.tvTitle);
                        if (title == null) {
                            break toolbarMissingId;
                        }
                        AppCompatImageView shareIcon = (AppCompatImageView) ViewBindings.findChildViewById(toolbar,
                                toolbarId = R.id.shareButton);
                        if (shareIcon == null) {
                            break toolbarMissingId;
                        }
                        AppCompatImageView addIcon = (AppCompatImageView) ViewBindings.findChildViewById(toolbar,
                                toolbarId = R.id.addButton);
                        if (addIcon == null) {
                            break toolbarMissingId;
                        }
                        // The included toolbar root must be a LinearLayout. A different root type
                        // fails here with ClassCastException after all ten children have been
                        // found.
                        LinearLayout toolbarRoot = (LinearLayout) toolbar;
                        final var toolbarBinding = new FilesToolbarBinding(
                                toolbarRoot, backIcon, title, buttons,
                                renameIcon, shareIcon, addIcon, menuIcon, manualSortIcon,
                                selectionButtons, selectAllIcon, removeIcon);

                        TextView convertButton;
                        // This lookup does not assign id, which therefore still holds
                        // R.id.toolbar. The null branch sets it to R.id.tvConvert first, and
                        // without that the message would name the toolbar instead.
                        convertButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvConvert);
                        if (convertButton == null) {
                            id = R.id.tvConvert;
                            break missingId;
                        }

                        ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id = R.id.infoLayout);
                        if (infoLayout == null) {
                            break missingId;
                        }

                        // Reached only when every root view and every nested child was found. The
                        // order of the arguments must match the second constructor's parameters.
                        return new FilesBinding((ConstraintLayout) rootView, hintBinding,
                                addImagesButton, optionsBackground, panel,
                                projectOptionsBinding, filesList, toolbarBinding, convertButton,
                                infoLayout);
                    }
                    // Reached only through break toolbarMissingId, with toolbarId holding the
                    // first missing toolbar child.
                    String missingToolbarId = toolbar.getResources().getResourceName(toolbarId);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingToolbarId));
                }
                // Reached only through break optionsMissingId. The toolbar and later views are
                // never looked up in this case.
                String missingOptionsId = projectOptions.getResources().getResourceName(optionsId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingOptionsId));
            }
            // Reached only through break hintMissingId, before ivAddImages or any later view has
            // been looked up.
            String missingHintId = hintReorder.getResources().getResourceName(hintId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingHintId));
        }
        // Reached only from a root-level break. id holds the first missing of hintReorder,
        // ivAddImages, optionsBackground, panel, projectOptions, rvFiles, toolbar, tvConvert,
        // infoLayout, in that order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
