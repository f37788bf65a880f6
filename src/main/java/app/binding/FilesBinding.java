package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import b3.e0_2;
import ru.quavilio.imagetopdfconverter.R;

/**
 * Holds the views of the files screen. The fields toolbar, projectOptions and hintReorder are
 * typed Object because the two constructors store different kinds there: nested bindings from the
 * second constructor, plain linear layouts or text views from the first. Readers must check the
 * type before casting.
 */
public final class FilesBinding {
    public final ViewGroup root;

    public final View addImagesButton;

    public final Object toolbar;

    public final LinearLayout panel;

    public final View optionsBackground;

    public final TextView convertButton;

    public final Object projectOptions;

    public final ViewGroup filesList;

    public final Object hintReorder;

    // Fills the same fields from a layout built of linear layouts and text views.
    public FilesBinding(LinearLayout panel, LinearLayout root, LinearLayout hintReorder,
                        LinearLayout addImagesButton, LinearLayout optionsBackground,
                        LinearLayout projectOptions, LinearLayout filesList,
                        TextView convertButton, TextView toolbar) {
        this.panel = panel;
        this.root = root;
        this.hintReorder = hintReorder;
        this.addImagesButton = addImagesButton;
        this.optionsBackground = optionsBackground;
        this.projectOptions = projectOptions;
        this.filesList = filesList;
        this.convertButton = convertButton;
        this.toolbar = toolbar;
    }

    /**
     * Used by bind. The root is a ConstraintLayout, and the hint, options and toolbar arrive as
     * their own bindings.
     */
    public FilesBinding(ConstraintLayout root,
                        ImageItemBinding hintReorder,
                        AppCompatImageView addImagesButton, View optionsBackground,
                        LinearLayout panel, ProjectOptionsBinding projectOptions,
                        RecyclerView filesList, FilesToolbarBinding toolbar,
                        TextView convertButton) {
        this.root = root;
        this.hintReorder = hintReorder;
        this.addImagesButton = addImagesButton;
        this.optionsBackground = optionsBackground;
        this.panel = panel;
        this.projectOptions = projectOptions;
        this.filesList = filesList;
        this.toolbar = toolbar;
        this.convertButton = convertButton;
    }

    /**
     * Never returns null. A missing view raises NullPointerException with the resource name of the
     * first id not found. A found view of another type than the cast expects raises
     * ClassCastException instead.
     */
    public static FilesBinding bind(View rootView) {
        // Looks up each required view, also inside the included layouts, and names the first one missing.
        int id;
        // Each lookup assigns id inside its argument, before the lookup runs. So when a break
        // lands here, id still holds the id that failed, and the throw below the block reads it.
        missingId: {
            View hintReorder;
            hintReorder = e0_2.c(rootView, id = R.id.hintReorder);
            if (hintReorder == null) {
                break missingId;
            }
            int hintId;
            // Children of the hint break to this inner label, not to missingId. The message then
            // names the child id, resolved through the hint view's resources, and the outer throw
            // is never reached.
            hintMissingId: {
                AppCompatImageView hand = (AppCompatImageView) e0_2.c(hintReorder, hintId = R.id.ivHand);
                if (hand == null) {
                    break hintMissingId;
                }
                AppCompatImageView hintArrow = (AppCompatImageView) e0_2.c(hintReorder, hintId = R.id.ivHintArrow);
                if (hintArrow == null) {
                    break hintMissingId;
                }
                AppCompatImageView hintArrowBubbles = (AppCompatImageView) e0_2.c(hintReorder,
                        hintId = R.id.ivHintArrowBubbles);
                if (hintArrowBubbles == null) {
                    break hintMissingId;
                }
                TextView hintText = (TextView) e0_2.c(hintReorder, hintId = R.id.tvHint);
                if (hintText == null) {
                    break hintMissingId;
                }
                final var hintReorder_ImageItem = new ImageItemBinding(
                        (ConstraintLayout) hintReorder, hintArrow == null ? hand : hand,
                        hintArrow, hintArrowBubbles,
                        hintText, 1);

                // Root-level lookups nested inside the hint block still break to missingId, so the
                // reported id comes from the outer id variable.
                AppCompatImageView addImagesButton = (AppCompatImageView) e0_2.c(rootView, id = R.id.ivAddImages);
                if (addImagesButton == null) {
                    break missingId;
                }

                View optionsBackground;
                optionsBackground = e0_2.c(rootView, id = R.id.optionsBackground);
                if (optionsBackground == null) {
                    break missingId;
                }

                LinearLayout panel;
                panel = (LinearLayout) e0_2.c(rootView, id = R.id.panel);
                if (panel == null) {
                    break missingId;
                }

                View projectOptions;
                projectOptions = e0_2.c(rootView, id = R.id.projectOptions);
                if (projectOptions == null) {
                    break missingId;
                }
                int optionsId;
                // Same pattern for the project options children: optionsId tracks the last child
                // tried, and a break throws with that child's name.
                optionsMissingId: {
                    LinearLayout manualSortOption = (LinearLayout) e0_2.c(projectOptions,
                            optionsId = R.id.btnManualSort);
                    if (manualSortOption == null) {
                        break optionsMissingId;
                    }
                    LinearLayout renameOption = (LinearLayout) e0_2.c(projectOptions, optionsId = R.id.btnRename);
                    if (renameOption == null) {
                        break optionsMissingId;
                    }
                    LinearLayout selectOption = (LinearLayout) e0_2.c(projectOptions, optionsId = R.id.btnSelect);
                    if (selectOption == null) {
                        break optionsMissingId;
                    }
                    LinearLayout sortByOption = (LinearLayout) e0_2.c(projectOptions, optionsId = R.id.btnSortBy);
                    if (sortByOption == null) {
                        break optionsMissingId;
                    }
                    TextView projectName = (TextView) e0_2.c(projectOptions, optionsId = R.id.tvName);
                    if (projectName == null) {
                        break optionsMissingId;
                    }
                    final var projectOptions_ProjectOptions = new ProjectOptionsBinding(
                            (LinearLayout) projectOptions,
                            manualSortOption, renameOption,
                            selectOption, sortByOption,
                            projectName);

                    RecyclerView filesList = (RecyclerView) e0_2.c(rootView, id = R.id.rvFiles);
                    if (filesList == null) {
                        break missingId;
                    }

                    View toolbar;
                    toolbar = e0_2.c(rootView, id = R.id.toolbar);
                    if (toolbar == null) {
                        break missingId;
                    }
                    int toolbarId;
                    // Same pattern for the toolbar children, in the order buttons,
                    // buttonsSelection, ivBack, ivManualSort, ivMenu, ivRename, ivSelectAll,
                    // ivToolbarRemove, tvTitle.
                    toolbarMissingId: {
                        LinearLayout buttons = (LinearLayout) e0_2.c(toolbar, toolbarId = R.id.buttons);
                        if (buttons == null) {
                            break toolbarMissingId;
                        }
                        LinearLayout selectionButtons = (LinearLayout) e0_2.c(toolbar,
                                toolbarId = R.id.buttonsSelection);
                        if (selectionButtons == null) {
                            break toolbarMissingId;
                        }
                        AppCompatImageView backIcon = (AppCompatImageView) e0_2.c(toolbar, toolbarId = R.id.ivBack);
                        if (backIcon == null) {
                            break toolbarMissingId;
                        }
                        AppCompatImageView manualSortIcon = (AppCompatImageView) e0_2.c(toolbar,
                                toolbarId = R.id.ivManualSort);
                        if (manualSortIcon == null) {
                            break toolbarMissingId;
                        }
                        AppCompatImageView menuIcon = (AppCompatImageView) e0_2.c(toolbar, toolbarId = R.id.ivMenu);
                        if (menuIcon == null) {
                            break toolbarMissingId;
                        }
                        AppCompatImageView renameIcon = (AppCompatImageView) e0_2.c(toolbar,
                                toolbarId = R.id.ivRename);
                        if (renameIcon == null) {
                            break toolbarMissingId;
                        }
                        AppCompatImageView selectAllIcon = (AppCompatImageView) e0_2.c(toolbar,
                                toolbarId = R.id.ivSelectAll);
                        if (selectAllIcon == null) {
                            break toolbarMissingId;
                        }
                        AppCompatImageView removeIcon = (AppCompatImageView) e0_2.c(toolbar,
                                toolbarId = R.id.ivToolbarRemove);
                        if (removeIcon == null) {
                            break toolbarMissingId;
                        }
                        TextView title = (TextView) e0_2.c(toolbar, toolbarId = R.id.tvTitle);
                        if (title == null) {
                            break toolbarMissingId;
                        }
                        LinearLayout toolbarRoot = (LinearLayout) toolbar;
                        final var toolbar_FilesToolbar = new FilesToolbarBinding(
                                buttons, selectionButtons, backIcon,
                                manualSortIcon, menuIcon, renameIcon,
                                selectAllIcon, removeIcon, title);

                        TextView convertButton;
                        // Here id is set only after the lookup fails, not inside the argument. The
                        // outcome is the same: the message names tvConvert.
                        convertButton = (TextView) e0_2.c(rootView, R.id.tvConvert);
                        if (convertButton == null) {
                            id = R.id.tvConvert;
                            break missingId;
                        }

                        // The root is cast only after every lookup succeeded, so a missing view is
                        // always reported before a wrong root type.
                        return new FilesBinding((ConstraintLayout) rootView, hintReorder_ImageItem,
                                addImagesButton, optionsBackground, panel,
                                projectOptions_ProjectOptions, filesList, toolbar_FilesToolbar, convertButton);
                    }
                    // Reached only from a toolbar child break. toolbarId then holds the first
                    // child missing in lookup order.
                    String missingToolbarId = toolbar.getResources().getResourceName(toolbarId);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingToolbarId));
                }
                String missingOptionsId = projectOptions.getResources().getResourceName(optionsId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingOptionsId));
            }
            String missingHintId = hintReorder.getResources().getResourceName(hintId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingHintId));
        }
        // Reached only from a root-level break. id holds the first missing of hintReorder,
        // ivAddImages, optionsBackground, panel, projectOptions, rvFiles, toolbar, tvConvert, in
        // that order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
