/*
 * Ties the editor screen's views and its nested panel bindings into one object whose fields are
 * final and filled only through the constructor. bind walks the layout in field order: plain views
 * are found below the root and checked for null, while the nine included sections (toolbar, five
 * panels, loading and two dialogs) are found as plain Views and passed to their own bind before
 * the walk goes on. The first absent view stops the walk, and the error path names its ID; a
 * failure inside a nested bind throws from that bind instead, naming the inner ID. Several fields
 * read IDs under other names. The root is cast to ConstraintLayout only after every lookup passes.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.github.obriza.drawingview.DrawingView;
import ru.quavilio.imagetopdfconverter.R;
import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.rotate.RotateImageView;
import ru.quavilio.imagetopdfconverter.textviewer.TextViewer;

/**
 * Screen 10, PDF editor: the pages in a pager, and one page at a time in editorLayout with the
 * rotate, paint, filter/adjust and text tools.
 */
public final class PdfEditorBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Nested binding built by PdfEditorToolbarBinding.bind from the view under the toolbar ID; the
     * toolbar's controls are reached through it, not through fields of this class.
     */
    public final PdfEditorToolbarBinding toolbar;
    public final LinearProgressIndicator progressBar;
    public final ConstraintLayout pagesLayout;
    public final ViewPager2 pagesPager;
    public final TextView emptyView;
    public final LinearLayout pageControls;
    public final AppCompatImageView previousPageButton;
    public final TextView pageInfoText;
    public final AppCompatImageView nextPageButton;
    /**
     * Filled from the ID pageEditorLayout, not editorLayout, so searching the layout by this
     * field's name finds nothing.
     */
    public final ConstraintLayout editorLayout;
    public final ImageView pageImage;
    public final FrameLayout adjustPreview;
    public final ImageFilterView filterImage;
    public final RotateImageView rotateImageView;
    public final DrawingView drawingView;
    public final TextViewer textViewer;
    public final TextView textHint;
    public final CleanableEditText textInput;
    public final PagesPanelBinding pagesPanel;
    /**
     * Built by PdfAdjustPanelBinding.bind, so its eleven views are checked during this class's
     * bind, before paintPanel is tried.
     */
    public final PdfAdjustPanelBinding adjustPanel;
    public final PaintPanelBinding paintPanel;
    /**
     * sizeSeekBar, sizeText, scaleSeekBar and scaleText are direct fields of this binding, looked
     * up from rootView, not fields of paintPanel or textPanel.
     */
    public final SeekBar sizeSeekBar;
    public final TextView sizeText;
    public final TextPanelBinding textPanel;
    public final SeekBar scaleSeekBar;
    public final TextView scaleText;
    public final RotatePanelBinding rotatePanel;
    public final TextView resetButton;
    /**
     * Filled from the ID toolDoneButton; adjustPanel.doneButton is a separate view read from the
     * ID doneButton.
     */
    public final TextView doneButton;
    public final LinearLayout actionsLayout;
    public final LinearLayout rotateButton;
    public final LinearLayout drawButton;
    public final LinearLayout adjustButton;
    public final LinearLayout textButton;
    /**
     * cropButton, renameButton and deleteButton read the prefixed IDs pdfEditorCropButton,
     * pdfEditorRenameButton and pdfEditorDeleteButton.
     */
    public final LinearLayout cropButton;
    public final AppCompatImageView renameButton;
    public final AppCompatImageView deleteButton;
    /**
     * Nested binding from LoadingBinding.bind; progressLayout is a separate FrameLayout that is
     * looked up on its own.
     */
    public final LoadingBinding loading;
    public final FrameLayout progressLayout;
    /**
     * Nested binding built by EditorExitBinding.bind from the view under the exitDialog ID;
     * confirmDialog is built the same way by EditorConfirmBinding.bind.
     */
    public final EditorExitBinding exitDialog;
    public final EditorConfirmBinding confirmDialog;

    /**
     * Stores all 42 arguments unchecked, in field order. Many neighbours share a type, such as the
     * two SeekBars or the TextViews resetButton and doneButton, so arguments swapped at the call
     * in bind would still compile and put views in the wrong fields.
     */
    public PdfEditorBinding(ConstraintLayout root,
            PdfEditorToolbarBinding toolbar,
            LinearProgressIndicator progressBar,
            ConstraintLayout pagesLayout,
            ViewPager2 pagesPager,
            TextView emptyView,
            LinearLayout pageControls,
            AppCompatImageView previousPageButton,
            TextView pageInfoText,
            AppCompatImageView nextPageButton,
            ConstraintLayout editorLayout,
            ImageView pageImage,
            FrameLayout adjustPreview,
            ImageFilterView filterImage,
            RotateImageView rotateImageView,
            DrawingView drawingView,
            TextViewer textViewer,
            TextView textHint,
            CleanableEditText textInput,
            PagesPanelBinding pagesPanel,
            PdfAdjustPanelBinding adjustPanel,
            PaintPanelBinding paintPanel,
            SeekBar sizeSeekBar,
            TextView sizeText,
            TextPanelBinding textPanel,
            SeekBar scaleSeekBar,
            TextView scaleText,
            RotatePanelBinding rotatePanel,
            TextView resetButton,
            TextView doneButton,
            LinearLayout actionsLayout,
            LinearLayout rotateButton,
            LinearLayout drawButton,
            LinearLayout adjustButton,
            LinearLayout textButton,
            LinearLayout cropButton,
            AppCompatImageView renameButton,
            AppCompatImageView deleteButton,
            LoadingBinding loading,
            FrameLayout progressLayout,
            EditorExitBinding exitDialog,
            EditorConfirmBinding confirmDialog) {
        this.root = root;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.pagesLayout = pagesLayout;
        this.pagesPager = pagesPager;
        this.emptyView = emptyView;
        this.pageControls = pageControls;
        this.previousPageButton = previousPageButton;
        this.pageInfoText = pageInfoText;
        this.nextPageButton = nextPageButton;
        this.editorLayout = editorLayout;
        this.pageImage = pageImage;
        this.adjustPreview = adjustPreview;
        this.filterImage = filterImage;
        this.rotateImageView = rotateImageView;
        this.drawingView = drawingView;
        this.textViewer = textViewer;
        this.textHint = textHint;
        this.textInput = textInput;
        this.pagesPanel = pagesPanel;
        this.adjustPanel = adjustPanel;
        this.paintPanel = paintPanel;
        this.sizeSeekBar = sizeSeekBar;
        this.sizeText = sizeText;
        this.textPanel = textPanel;
        this.scaleSeekBar = scaleSeekBar;
        this.scaleText = scaleText;
        this.rotatePanel = rotatePanel;
        this.resetButton = resetButton;
        this.doneButton = doneButton;
        this.actionsLayout = actionsLayout;
        this.rotateButton = rotateButton;
        this.drawButton = drawButton;
        this.adjustButton = adjustButton;
        this.textButton = textButton;
        this.cropButton = cropButton;
        this.renameButton = renameButton;
        this.deleteButton = deleteButton;
        this.loading = loading;
        this.progressLayout = progressLayout;
        this.exitDialog = exitDialog;
        this.confirmDialog = confirmDialog;
    }

    /**
     * Returns the ConstraintLayout that bind obtained by casting rootView.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_pdf_editor under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static PdfEditorBinding bind(View rootView) {
        // Set before every lookup, nested ones included, so after a break it holds the first
        // absent ID; a view missing inside a nested section is instead reported by that section's
        // own bind.
        int id;
        // Labeled block: each break skips the return and lands on the error path; the block cannot
        // end normally because it ends in a return.
        missingId: {
            // findChildViewById searches the descendants of rootView, not rootView itself; if
            // rootView is not a ViewGroup it returns null, so the first error names toolbar.
            id = R.id.toolbar;
            // Included sections are fetched as plain Views and checked for null here; null means
            // the section's own root is absent below rootView.
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The nested bind runs at once, before progressBar is tried: a missing toolbar control
            // throws from PdfEditorToolbarBinding.bind with that inner ID, and a toolbar root that
            // is not a LinearLayout fails its cast there.
            PdfEditorToolbarBinding toolbar = PdfEditorToolbarBinding.bind(toolbarView);
            id = R.id.progressBar;
            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.pagesLayout;
            ConstraintLayout pagesLayout = ViewBindings.findChildViewById(rootView, id);
            if (pagesLayout == null) {
                break missingId;
            }
            id = R.id.pagesPager;
            // The pager is found by searching all descendants of rootView, so it is found even if
            // it sits inside pagesLayout.
            ViewPager2 pagesPager = ViewBindings.findChildViewById(rootView, id);
            if (pagesPager == null) {
                break missingId;
            }
            id = R.id.emptyView;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.pageControls;
            LinearLayout pageControls = ViewBindings.findChildViewById(rootView, id);
            if (pageControls == null) {
                break missingId;
            }
            id = R.id.previousPageButton;
            AppCompatImageView previousPageButton = ViewBindings.findChildViewById(rootView, id);
            if (previousPageButton == null) {
                break missingId;
            }
            id = R.id.pageInfoText;
            TextView pageInfoText = ViewBindings.findChildViewById(rootView, id);
            if (pageInfoText == null) {
                break missingId;
            }
            id = R.id.nextPageButton;
            AppCompatImageView nextPageButton = ViewBindings.findChildViewById(rootView, id);
            if (nextPageButton == null) {
                break missingId;
            }
            // The ID pageEditorLayout fills editorLayout; a rename on either side must keep this
            // lookup in step.
            id = R.id.pageEditorLayout;
            ConstraintLayout editorLayout = ViewBindings.findChildViewById(rootView, id);
            if (editorLayout == null) {
                break missingId;
            }
            id = R.id.pageImage;
            ImageView pageImage = ViewBindings.findChildViewById(rootView, id);
            if (pageImage == null) {
                break missingId;
            }
            id = R.id.adjustPreview;
            FrameLayout adjustPreview = ViewBindings.findChildViewById(rootView, id);
            if (adjustPreview == null) {
                break missingId;
            }
            id = R.id.filterImage;
            ImageFilterView filterImage = ViewBindings.findChildViewById(rootView, id);
            if (filterImage == null) {
                break missingId;
            }
            id = R.id.rotateImageView;
            // The result is cast to the declared type at this assignment, so a view of another
            // class under this ID, or under drawingView or textViewer, throws a ClassCastException
            // here rather than the missing-view message.
            RotateImageView rotateImageView = ViewBindings.findChildViewById(rootView, id);
            if (rotateImageView == null) {
                break missingId;
            }
            id = R.id.drawingView;
            DrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
            if (drawingView == null) {
                break missingId;
            }
            id = R.id.textViewer;
            TextViewer textViewer = ViewBindings.findChildViewById(rootView, id);
            if (textViewer == null) {
                break missingId;
            }
            id = R.id.textHint;
            TextView textHint = ViewBindings.findChildViewById(rootView, id);
            if (textHint == null) {
                break missingId;
            }
            id = R.id.textInput;
            CleanableEditText textInput = ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }
            // pagesPanel, adjustPanel, paintPanel, textPanel and rotatePanel each take two steps,
            // a null check on the included root and then its bind; the null check decides whether
            // this method or the nested bind reports the error.
            id = R.id.pagesPanel;
            View pagesPanelView = ViewBindings.findChildViewById(rootView, id);
            if (pagesPanelView == null) {
                break missingId;
            }
            // PagesPanelBinding.bind runs before adjustPanel is looked up, so an error inside the
            // pages panel hides any later missing view.
            PagesPanelBinding pagesPanel = PagesPanelBinding.bind(pagesPanelView);
            id = R.id.adjustPanel;
            View adjustPanelView = ViewBindings.findChildViewById(rootView, id);
            if (adjustPanelView == null) {
                break missingId;
            }
            // Runs the eleven checks of PdfAdjustPanelBinding.bind: if its seekBar is absent, that
            // bind throws naming the seekBar ID, and paintPanel, sizeSeekBar and the rest are
            // never tried.
            PdfAdjustPanelBinding adjustPanel = PdfAdjustPanelBinding.bind(adjustPanelView);
            id = R.id.paintPanel;
            View paintPanelView = ViewBindings.findChildViewById(rootView, id);
            if (paintPanelView == null) {
                break missingId;
            }
            PaintPanelBinding paintPanel = PaintPanelBinding.bind(paintPanelView);
            // Looked up from rootView through all descendants, so a view inside an included panel
            // counts; if two views below rootView share this ID, the first one found in child
            // order is used.
            id = R.id.sizeSeekBar;
            SeekBar sizeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (sizeSeekBar == null) {
                break missingId;
            }
            id = R.id.sizeText;
            TextView sizeText = ViewBindings.findChildViewById(rootView, id);
            if (sizeText == null) {
                break missingId;
            }
            id = R.id.textPanel;
            View textPanelView = ViewBindings.findChildViewById(rootView, id);
            if (textPanelView == null) {
                break missingId;
            }
            // textPanel is bound between the two SeekBar pairs, so its failure stops the walk
            // before scaleSeekBar.
            TextPanelBinding textPanel = TextPanelBinding.bind(textPanelView);
            id = R.id.scaleSeekBar;
            SeekBar scaleSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (scaleSeekBar == null) {
                break missingId;
            }
            id = R.id.scaleText;
            TextView scaleText = ViewBindings.findChildViewById(rootView, id);
            if (scaleText == null) {
                break missingId;
            }
            id = R.id.rotatePanel;
            View rotatePanelView = ViewBindings.findChildViewById(rootView, id);
            if (rotatePanelView == null) {
                break missingId;
            }
            // RotatePanelBinding.bind checks its five views here; its root must be a LinearLayout
            // or that bind fails its cast.
            RotatePanelBinding rotatePanel = RotatePanelBinding.bind(rotatePanelView);
            id = R.id.resetButton;
            TextView resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }
            // The ID toolDoneButton fills the field doneButton.
            id = R.id.toolDoneButton;
            TextView doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }
            id = R.id.actionsLayout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }
            id = R.id.rotateButton;
            LinearLayout rotateButton = ViewBindings.findChildViewById(rootView, id);
            if (rotateButton == null) {
                break missingId;
            }
            id = R.id.drawButton;
            LinearLayout drawButton = ViewBindings.findChildViewById(rootView, id);
            if (drawButton == null) {
                break missingId;
            }
            id = R.id.adjustButton;
            LinearLayout adjustButton = ViewBindings.findChildViewById(rootView, id);
            if (adjustButton == null) {
                break missingId;
            }
            id = R.id.textButton;
            LinearLayout textButton = ViewBindings.findChildViewById(rootView, id);
            if (textButton == null) {
                break missingId;
            }
            id = R.id.pdfEditorCropButton;
            LinearLayout cropButton = ViewBindings.findChildViewById(rootView, id);
            if (cropButton == null) {
                break missingId;
            }
            id = R.id.pdfEditorRenameButton;
            AppCompatImageView renameButton = ViewBindings.findChildViewById(rootView, id);
            if (renameButton == null) {
                break missingId;
            }
            id = R.id.pdfEditorDeleteButton;
            AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.loading;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // LoadingBinding.bind is called with the loading view; its own checks run before
            // progressLayout is tried.
            LoadingBinding loading = LoadingBinding.bind(loadingView);
            id = R.id.progressLayout;
            FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            // Both dialogs are bound last, so a missing dialog is reported only once everything
            // above has been found.
            id = R.id.exitDialog;
            View exitDialogView = ViewBindings.findChildViewById(rootView, id);
            if (exitDialogView == null) {
                break missingId;
            }
            EditorExitBinding exitDialog = EditorExitBinding.bind(exitDialogView);
            id = R.id.confirmDialog;
            View confirmDialogView = ViewBindings.findChildViewById(rootView, id);
            if (confirmDialogView == null) {
                break missingId;
            }
            // Last nested bind; after it every required view of this layout has been found.
            EditorConfirmBinding confirmDialog = EditorConfirmBinding.bind(confirmDialogView);
            // The root is cast to ConstraintLayout only after all lookups pass; a root of another
            // type throws a ClassCastException here, after the nested binds have already run.
            return new PdfEditorBinding((ConstraintLayout) rootView,
                    toolbar,
                    progressBar,
                    pagesLayout,
                    pagesPager,
                    emptyView,
                    pageControls,
                    previousPageButton,
                    pageInfoText,
                    nextPageButton,
                    editorLayout,
                    pageImage,
                    adjustPreview,
                    filterImage,
                    rotateImageView,
                    drawingView,
                    textViewer,
                    textHint,
                    textInput,
                    pagesPanel,
                    adjustPanel,
                    paintPanel,
                    sizeSeekBar,
                    sizeText,
                    textPanel,
                    scaleSeekBar,
                    scaleText,
                    rotatePanel,
                    resetButton,
                    doneButton,
                    actionsLayout,
                    rotateButton,
                    drawButton,
                    adjustButton,
                    textButton,
                    cropButton,
                    renameButton,
                    deleteButton,
                    loading,
                    progressLayout,
                    exitDialog,
                    confirmDialog);
        }
        // For an absent progressLayout, id still holds its ID and the message ends in
        // id/progressLayout; an ID the resources do not know throws Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers get either a full binding or none.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
