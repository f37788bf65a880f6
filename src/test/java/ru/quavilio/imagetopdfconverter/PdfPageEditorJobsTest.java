/*
 * Robolectric tests that drive the PDF page editor from app launch through taps, drags and
 * seek-bar slides, then check the editor's working files, presenter state and the saved project.
 * saveProject writes PNG pages into the app's files directory, registers the project in AppConfig
 * and stores it in the project field, so it must run before openProject or openEditorOnPage launch
 * the app. Each test then reads the result back: the editor's page copies through editorPage or
 * editorFile, the presenter's file list and editorMode, preferences and toasts. The static helpers
 * build input bitmaps, bring list rows into layout, move seek bars and scan bitmaps for a colour.
 */
package ru.quavilio.imagetopdfconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ralvalor.text.TextItem;
import config.AppConfig;
import databinding.PdfEditorBinding;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;

/** Jobs of the PDF page editor (screen 10), run from the app's start as a person does them. */
public class PdfPageEditorJobsTest extends AppTestCase {
    /**
     * Set by saveProject; tests later use its id and file paths to find the project's own files on
     * disk, apart from the editor's cache copies.
     */
    PdfProject project;

    // ---- the jobs

    @Test
    public void aPageTapOpensTheEditorOnThatPageAndTheClosedHintStaysClosed() throws Exception {
        saveProject(page(RED), page(GREEN));
        openProject();
        // Index 1 is the second page; the page counter below is 1-based, so it reads "2 / 2".
        openPageFromDetails(1);
        assertEquals("PDF page editor", screen());
        assertEquals(1, ed().pagesPager.getCurrentItem());
        assertEquals("2 / 2", text(ed().pageInfoText));
        assertTrue(ed().rotateButton.isShown());
        // The editor works on copies under the cache directory's "PDF editor" folder, and each
        // copy keeps the project file's name.
        assertTrue(new File(activity.getCacheDir(), "PDF editor/page2.png").exists());
        // On the first open the loading root is shown over the editor as the hint; tapping it
        // below closes it.
        assertTrue(ed().loading.getRoot().isShown());

        tap(ed().loading.getRoot());
        assertFalse(ed().loading.getRoot().isShown());
        tap(ed().toolbar.backButton);
        assertEquals("project details", screen());
        // Back on project details, opening row 0 switches the pager afterwards, so the test waits
        // for the counter rather than asserting at once.
        tap(row(list(activity.projectFilesBinding.filesList), 0));
        waitFor(() -> "1 / 2".contentEquals(ed().pageInfoText.getText()));
        assertFalse(ed().loading.getRoot().isShown());
        // Closing the hint stored false under this key, which is why the second open showed no
        // hint.
        assertFalse(AppConfig.getInstance().preferences.getBoolean("PREF_SHOW_HINT_PDF_EDITOR", true));
    }

    @Test
    public void rotatesByWheelAndButtonsMirrorsAndApplyWritesTheTurnedPage() throws Exception {
        // Top left red, top right green, bottom half blue, so every quarter of the result can be
        // told apart after the turn and the mirror.
        saveProject(page(RED, GREEN, BLUE));
        openEditorOnPage(0);
        tap(ed().rotateButton);
        waitFor(() -> ed().rotateImageView.bitmap != null);
        tap(ed().rotatePanel.rotateRightButton);
        tap(ed().rotatePanel.rotateRightButton);
        // Right, right, left nets one quarter turn, so the label reads 90°.
        tap(ed().rotatePanel.rotateLeftButton);
        assertEquals("90°", text(ed().rotatePanel.angleText));
        View wheel = ed().rotatePanel.progressWheel;
        // Each wheel drag moves the angle against the drag: 50 px to the right takes 10° off (90°
        // to 80°), and a 30 px drag takes 6° (80° to 74°).
        drag(wheel, 100, 10, 150, 10);
        assertEquals("80°", text(ed().rotatePanel.angleText));
        drag(wheel, 100, 10, 130, 10); // a slow drag: 3 px a move
        assertEquals("74°", text(ed().rotatePanel.angleText));
        // The reverse 30 px drag adds back the same 6°, and the reverse 50 px drag after it undoes
        // the first drag's 10°.
        drag(wheel, 130, 10, 100, 10);
        assertEquals("80°", text(ed().rotatePanel.angleText));
        drag(wheel, 150, 10, 100, 10);
        tap(ed().rotateButton);
        assertEquals("90°", text(ed().rotatePanel.angleText));
        tap(ed().rotatePanel.flipButton);

        tap(ed().toolbar.applyButton);
        // Apply finishes after the tap returns; editorMode back at 0, the main mode, marks the
        // page file as written.
        waitFor(() -> presenter().editorMode == 0);
        Bitmap turned = editorPage(0);
        // A 400x600 page turned a quarter becomes 600 wide and 400 tall.
        assertEquals(600, turned.getWidth());
        assertEquals(400, turned.getHeight());
        // Blue fills the left half, green the top right and red the bottom right, which shows that
        // both the turn and the mirror reached the written file.
        assertEquals(BLUE, turned.getPixel(150, 200));
        assertEquals(GREEN, turned.getPixel(450, 100));
        assertEquals(RED, turned.getPixel(450, 300));
    }

    @Test
    public void paintsWithColourSizeBrushEraserUndoRedoClearAndApplyDrawsOnThePage() throws Exception {
        saveProject(page(WHITE));
        openEditorOnPage(0);
        tap(ed().drawButton);
        tap(ed().paintPanel.colorPalette.findViewWithTag(RED));
        // Picking red writes no colour preference; picking blue next stores it.
        assertFalse(AppConfig.getInstance().preferences.contains("PREF_PDF_EDITOR_PAINT_COLOR"));
        tap(ed().paintPanel.colorPalette.findViewWithTag(BLUE));
        assertEquals(BLUE, AppConfig.getInstance().preferences.getInt("PREF_PDF_EDITOR_PAINT_COLOR", 0));
        tap(ed().paintPanel.thicknessButton);
        // A slide to the end of the track gives the largest size, 100.
        seek(ed().sizeSeekBar, 1f);
        assertEquals("100", text(ed().sizeText));
        View canvas = ed().drawingView;
        // The drawing layer's bitmap is created after layout; strokes drawn before it has a real
        // size would be lost.
        waitFor(() -> layer() != null && layer().getWidth() > 10);

        int cy = canvas.getHeight() / 2, cx = canvas.getWidth() / 2;
        // One stroke across the middle of the canvas at full brush size.
        drag(canvas, 0, cy, canvas.getWidth(), cy);
        assertTrue(layerHas(BLUE));
        tap(ed().toolbar.undoButton);
        assertFalse(layerHas(BLUE));
        tap(ed().toolbar.redoButton);
        assertTrue(layerHas(BLUE));
        tap(ed().toolbar.clearButton);
        assertFalse(layerHas(BLUE));
        // Undo after clear brings the cleared stroke back, so the eraser has something to remove.
        tap(ed().toolbar.undoButton);
        tap(ed().paintPanel.eraserButton);
        // The eraser goes over the left half only, so the stroke survives on the right.
        drag(canvas, 0, cy, cx, cy);
        tap(ed().paintPanel.brushButton);

        tap(ed().toolbar.applyButton);
        waitFor(() -> presenter().editorMode == 0);
        Bitmap painted = editorPage(0);
        assertEquals(WHITE, painted.getPixel(100, 300));
        // On the written page x=100 lies in the erased half and x=300 in the kept half; y=50 is
        // far from the stroke, which runs along y=300.
        assertEquals(BLUE, painted.getPixel(300, 300));
        assertEquals(WHITE, painted.getPixel(300, 50));
        tap(ed().drawButton);
        waitFor(() -> layer() != null && layer().getWidth() > 10);
        // Reopening the draw tool after apply starts an empty layer, so the applied stroke is not
        // drawn a second time.
        assertFalse(layerHas(BLUE));
    }

    @Test
    public void filtersAndAdjustsThePageAndApplyWritesIt() throws Exception {
        saveProject(page(Color.rgb(200, 100, 40)));
        openEditorOnPage(0);
        tap(ed().adjustButton);
        RecyclerView filters = list(ed().adjustPanel.filtersList);
        // Row 9 is the filter whose result is checked below.
        tap(row(filters, 9));
        tap(ed().adjustButton);
        // The chosen filter row stays selected when the adjust button is tapped again.
        assertTrue(row(filters, 9).isSelected());
        tap(ed().adjustPanel.adjustTab);
        tap(ed().adjustPanel.saturationButton);
        // Sliding to the start of the track takes saturation to 0, shown as "0.0".
        seek(ed().adjustPanel.seekBar, 0f);
        assertEquals("0.0", text(ed().adjustPanel.valueText));

        tap(ed().adjustPanel.doneButton);
        waitFor(() -> presenter().editorMode == 0);
        int pixel = editorPage(0).getPixel(200, 300);
        // With saturation 0 the three channels match within 2, so the pixel is grey.
        assertEquals(Color.red(pixel), Color.green(pixel), 2);
        assertEquals(Color.blue(pixel), Color.green(pixel), 2);
        // The expected grey is the weighted grey inverted: 0.3*200 + 0.59*100 + 0.11*40 = 123.4,
        // cast to 123, and 255 - 123 = 132, allowed to differ by 6.
        assertEquals(255 - (int) (0.3 * 200 + 0.59 * 100 + 0.11 * 40), Color.green(pixel), 6);
    }

    @Test
    public void addsColoursSizesMovesAndTurnsATextAndApplyDrawsIt() throws Exception {
        saveProject(page(WHITE));
        openEditorOnPage(0);
        tap(ed().textButton);
        tap(ed().textPanel.addTextButton);
        assertTrue(ed().textInput.isShown());
        // Done with empty input shows the error toast and adds no item.
        tap(ed().doneButton);
        assertEquals(activity.getString(R.string.err_empty_text), ShadowToast.getTextOfLatestToast());
        assertTrue(ed().textViewer.items.isEmpty());
        ed().textInput.setText("Hello PDF page");
        tap(ed().doneButton);
        assertEquals(1, ed().textViewer.items.size());
        TextItem item = (TextItem) ed().textViewer.items.get(0);

        tap(ed().textPanel.colorButton);
        tap(ed().textPanel.colorPalette.findViewWithTag(RED));
        assertEquals(RED, item.textColor);
        assertEquals(RED, AppConfig.getInstance().preferences.getInt("PREF_PDF_EDITOR_TEXT_COLOR", 0));
        tap(ed().textPanel.fontButton);
        float size = item.textSize;
        // A slide to 20% of the track gives a larger text size than the starting one.
        seek(ed().scaleSeekBar, 0.2f);
        assertTrue(item.textSize > size);
        // Drawing one frame brings the item's bounds up to date before they are copied.
        frame();
        RectF before = new RectF(item.getBounds());
        // Dragging the item's centre 20 px left and 10 px down moves its left edge by the same 20
        // px, within 1.
        drag(ed().textViewer, before.centerX(), before.centerY(), before.centerX() - 20, before.centerY() + 10);
        frame();
        assertEquals(before.left - 20, item.getBounds().left, 1);
        RectF handle = new RectF(item.moveHandleBounds);
        // Dragging the move handle turns the item, so its rotation leaves 0.
        drag(ed().textViewer, handle.centerX(), handle.centerY(), handle.centerX() - 30, handle.centerY() + 30);
        assertNotEquals(0f, item.getRotation(), 0.1f);

        tap(ed().toolbar.applyButton);
        waitFor(() -> presenter().editorMode == 0);
        // Apply draws the red text onto the page file.
        assertTrue(has(editorPage(0), RED));
    }

    @Test
    public void cropsAPageThroughTheCropper() throws Exception {
        // The top half is all red and the bottom half blue, so cropping off the top should leave
        // no red.
        saveProject(page(RED, RED, BLUE));
        openEditorOnPage(0);
        long size = editorFile(0).length();
        tap(ed().cropButton);
        assertEquals("image cropper", screen());
        // Leaving the cropper with back returns to the editor and leaves the page file's size
        // unchanged.
        activity.onBackPressed();
        assertEquals("PDF page editor", screen());
        assertEquals(size, editorFile(0).length());
        tap(ed().cropButton);
        // Child 0 of the cropper's pager is the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) activity.imageCropperBinding.imagesPager.getChildAt(0);
        // Until the load ends, the view shows an empty drawable (setImageBitmap(null)).
        waitFor(() -> row(pages, 0) != null && cropView(row(pages, 0)).getDrawable() instanceof BitmapDrawable shown
                && shown.getBitmap() != null);
        // The drawable's bounds are mapped through the image matrix and shifted by the padding to
        // get the image's rectangle in view coordinates, where the corner handles are dragged.
        ru.quavilio.smartcropperlib.view.CropImageView crop = cropView(row(pages, 0));
        RectF image = new RectF(crop.getDrawable().getBounds());
        crop.getImageMatrix().mapRect(image);
        image.offset(crop.getPaddingLeft(), crop.getPaddingTop());
        // Both top corners are dragged down to the vertical middle, cutting off the red top half.
        drag(crop, image.left, image.top, image.left, image.centerY());
        drag(crop, image.right, image.top, image.right, image.centerY());

        tap(activity.imageCropperBinding.applyButton);
        waitFor(() -> "PDF page editor".equals(screen()));
        Bitmap cropped = editorPage(0);
        // What remains is the 400x300 bottom half, wider than tall and all blue.
        assertTrue(cropped.getWidth() > cropped.getHeight());
        assertEquals(BLUE, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));
        assertFalse(has(cropped, RED));
    }

    @Test
    public void goesThroughRenamesDeletesAndReordersPages() throws Exception {
        saveProject(page(RED), page(GREEN), page(BLUE));
        openEditorOnPage(0);
        tap(ed().nextPageButton);
        tap(ed().nextPageButton);
        assertEquals("3 / 3", text(ed().pageInfoText));
        tap(ed().previousPageButton);
        assertEquals("2 / 3", text(ed().pageInfoText));

        tap(ed().renameButton);
        EditText name = dialog().findViewById(R.id.etFilename);
        // An empty name is refused with a toast, and the dialog stays open for another try.
        name.setText("");
        tap(dialog().findViewById(R.id.tvDialogOk));
        assertEquals(activity.getString(R.string.err_empty_filename), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        name.setText("cover.png");
        tap(dialog().findViewById(R.id.tvDialogOk));
        // The rename changes the presenter's entry and the cache copy's file name.
        assertEquals("cover.png", presenter().ralvaLorFiles.get(1).getFilename());
        assertTrue(new File(activity.getCacheDir(), "PDF editor/cover.png").exists());

        tap(ed().deleteButton);
        // Deleting the renamed second page removes its copy, and the third page becomes page 2 of
        // 2.
        tap(dialog().findViewById(R.id.tvDialogOk));
        assertEquals(2, presenter().ralvaLorFiles.size());
        assertFalse(new File(activity.getCacheDir(), "PDF editor/cover.png").exists());
        assertEquals("2 / 2", text(ed().pageInfoText));

        RecyclerView thumbnails = list(ed().pagesPanel.pagesList);
        assertTrue(thumbnails.isShown());
        View first = row(thumbnails, 0), second = row(thumbnails, 1);
        // The offset carries the first thumbnail's centre 5 px past the second thumbnail's right
        // edge, so the two pages swap.
        longPressDrag(thumbnails, first, second.getRight() + 5 - first.getX() - first.getWidth() / 2f, 0);
        assertEquals("page3.png", presenter().ralvaLorFiles.get(0).getFilename());
        assertEquals("page1.png", presenter().ralvaLorFiles.get(1).getFilename());
    }

    @Test
    public void saveReplacesTheProjectFilesAndClosesToTheProject() throws Exception {
        // Page 1 has four colour areas and is turned, page 2 is renamed and page 3 is deleted, so
        // the saved directory must show all three changes.
        saveProject(page(RED, GREEN, BLUE), page(GREEN), page(BLUE));
        openEditorOnPage(0);
        tap(ed().rotateButton);
        tap(ed().rotatePanel.rotateRightButton);
        tap(ed().toolbar.applyButton);
        waitFor(() -> presenter().editorMode == 0);
        tap(ed().nextPageButton);
        tap(ed().renameButton);
        ((EditText) dialog().findViewById(R.id.etFilename)).setText("second.png");
        tap(dialog().findViewById(R.id.tvDialogOk));
        tap(ed().nextPageButton);
        tap(ed().deleteButton);
        tap(dialog().findViewById(R.id.tvDialogOk));

        tap(ed().toolbar.saveButton);
        waitFor(() -> "project details".equals(screen()));
        File dir = new File(activity.getFilesDir(), "PDF Projects/" + project.getId());
        assertFalse(new File(dir, "page3.png").exists());
        assertFalse(new File(dir, "page2.png").exists());
        assertTrue(new File(dir, "second.png").exists());
        // The turned 400x600 page is now 600 wide in the project directory.
        assertEquals(600, BitmapFactory.decodeFile(new File(dir, "page1.png").getPath()).getWidth());
        // A fresh AppConfig built from the activity reads the stored projects back, so the count
        // is checked on what was stored.
        PdfProject saved = new AppConfig(activity).projects.get(0);
        assertEquals(2, saved.getFilesCount());
        // The files list holds one row more than there are files, so that row is subtracted.
        assertEquals(2, list(activity.projectFilesBinding.filesList).getAdapter().getItemCount() - 1);
    }

    @Test
    public void eachToolsConfirmDialogDiscardsItsChangeAndLeavingWithChangesAsks() throws Exception {
        saveProject(page(RED, GREEN, BLUE));
        openEditorOnPage(0);
        long size = editorFile(0).length();
        tap(ed().rotateButton);
        tap(ed().rotatePanel.rotateRightButton);
        tap(ed().toolbar.backButton);
        // With a change pending in a tool, back asks first, and its cancel button reads "discard".
        assertEquals(activity.getString(R.string.discard), ((TextView) dialog().findViewById(R.id.btnCancel)).getText());
        tap(dialog().findViewById(R.id.btnCancel));
        // Each discard returns to the main mode; the steps below repeat this for drawing, filters
        // and text.
        assertMainMode();

        tap(ed().drawButton);
        waitFor(() -> layer() != null && layer().getWidth() > 10);
        drag(ed().drawingView, 0, 20, 100, 20);
        tap(ed().toolbar.backButton);
        tap(dialog().findViewById(R.id.btnCancel));
        assertMainMode();

        tap(ed().adjustButton);
        tap(row(list(ed().adjustPanel.filtersList), 9));
        tap(ed().toolbar.backButton);
        tap(dialog().findViewById(R.id.btnCancel));
        assertMainMode();

        tap(ed().textButton);
        tap(ed().textPanel.addTextButton);
        ed().textInput.setText("Hi");
        tap(ed().doneButton);
        tap(ed().toolbar.backButton);
        tap(dialog().findViewById(R.id.btnCancel));
        assertMainMode();
        assertTrue(ed().textViewer.items.isEmpty());
        // After four discards the page file is unchanged and no text was kept.
        assertEquals(size, editorFile(0).length());
        // With nothing changed, back leaves straight for project details.
        tap(ed().toolbar.backButton);
        assertEquals("project details", screen());

        openPageFromDetails(0);
        tap(ed().rotateButton);
        tap(ed().rotatePanel.rotateRightButton);
        tap(ed().toolbar.backButton);
        // OK in the tool's dialog applies the turn instead of discarding it.
        tap(dialog().findViewById(R.id.btnOk));
        waitFor(() -> presenter().editorMode == 0);
        tap(ed().toolbar.backButton);
        // After an applied change, back in the main mode asks again; cancel there keeps the editor
        // open.
        tap(dialog().findViewById(R.id.cancelButton));
        assertEquals("PDF page editor", screen());
        tap(ed().toolbar.backButton);
        assertEquals(activity.getString(R.string.save), ((TextView) dialog().findViewById(R.id.confirmButton)).getText());
        tap(dialog().findViewById(R.id.confirmButton));
        waitFor(() -> "project details".equals(screen()));
        // Confirming saved the turned page to the project, 400 tall where it was 600.
        assertEquals(400, BitmapFactory.decodeFile(project.getFiles().get(0).getPath()).getHeight());
    }

    @Test
    public void drawingAfterTheTextToolOfAnEarlierVisitLandsOnlyWhereDrawn() throws Exception {
        saveProject(page(WHITE));
        openEditorOnPage(0);
        tap(ed().textButton);
        // The text tool is left only after its page image has loaded.
        waitFor(() -> bitmap(ed().pageImage) != null);
        tap(ed().toolbar.backButton);
        tap(ed().toolbar.backButton);
        assertEquals("project details", screen());

        openPageFromDetails(0);
        tap(ed().drawButton);
        tap(ed().paintPanel.colorPalette.findViewWithTag(BLUE));
        View canvas = ed().drawingView;
        waitFor(() -> layer() != null && layer().getWidth() > 10);
        // The stroke runs along the vertical middle, y=300 on the 600-tall page.
        drag(canvas, 0, canvas.getHeight() / 2f, canvas.getWidth(), canvas.getHeight() / 2f);
        tap(ed().toolbar.applyButton);
        waitFor(() -> presenter().editorMode == 0);
        Bitmap painted = editorPage(0);
        assertEquals(BLUE, painted.getPixel(200, 300));
        // Both the top and the bottom stay white, so the stroke was written only where it was
        // drawn.
        assertEquals(WHITE, painted.getPixel(200, 50));
        assertEquals(WHITE, painted.getPixel(200, 550));
    }

    @Test
    public void theAdjustPanelsCloseLeavesTheFilterToolAskingFirstAndItsControlsKeepWorking() throws Exception {
        saveProject(page(Color.rgb(200, 100, 40)));
        openEditorOnPage(0);
        tap(ed().adjustButton);
        tap(row(list(ed().adjustPanel.filtersList), 9));
        // Closing the adjust panel with a filter chosen asks first, like back does.
        tap(ed().adjustPanel.cancelButton);
        tap(dialog().findViewById(R.id.btnCancel));
        assertMainMode();

        tap(ed().adjustButton);
        tap(ed().adjustPanel.adjustTab);
        tap(ed().adjustPanel.saturationButton);
        // After that discard the adjust controls still work, and saturation still reaches 0.
        seek(ed().adjustPanel.seekBar, 0f);
        assertEquals("0.0", text(ed().adjustPanel.valueText));
    }

    // ---- rules and error paths the jobs rest on

    @Test
    public void aPageFileThatCannotBeCopiedIsToldAndTheOthersOpen() throws Exception {
        saveProject(page(RED), page(GREEN));
        File unreadable = new File(project.getFiles().get(1).getPath());
        // Swapping page 2's file for a directory of the same name makes its copy into the editor
        // fail.
        assertTrue(unreadable.delete() && unreadable.mkdir());
        openProject();
        tap(row(list(activity.projectFilesBinding.filesList), 0));
        waitFor(() -> "PDF page editor".equals(screen()));
        assertEquals(activity.getString(R.string.err_copy_images), ShadowToast.getTextOfLatestToast());
        // The failure is shown in a toast, and only the page that copied opens.
        assertEquals(1, presenter().ralvaLorFiles.size());
    }

    @Test
    public void anAdjustmentWithoutAFilterStillChangesThePage() throws Exception {
        saveProject(page(Color.rgb(200, 100, 40)));
        openEditorOnPage(0);
        tap(ed().adjustButton);
        tap(ed().adjustPanel.adjustTab);
        tap(ed().adjustPanel.saturationButton);
        seek(ed().adjustPanel.seekBar, 0f);
        tap(ed().toolbar.applyButton);
        waitFor(() -> presenter().editorMode == 0);
        int pixel = editorPage(0).getPixel(10, 10);
        // Saturation 0 with no filter chosen still makes red and blue equal, where the page had
        // 200 and 40.
        assertEquals(Color.red(pixel), Color.blue(pixel), 2);
    }

    @Test
    public void aNameThatIsTakenIsRefusedAndDeletingTheLastPageLeavesTheProjectAlone() throws Exception {
        saveProject(page(RED), page(GREEN));
        openEditorOnPage(0);
        tap(ed().renameButton);
        ((EditText) dialog().findViewById(R.id.etFilename)).setText("page2.png");
        tap(dialog().findViewById(R.id.tvDialogOk));
        assertEquals(activity.getString(R.string.err_rename_file), ShadowToast.getTextOfLatestToast());
        assertEquals("page1.png", presenter().ralvaLorFiles.get(0).getFilename());

        tap(ed().deleteButton);
        tap(dialog().findViewById(R.id.tvDialogOk));
        tap(ed().deleteButton);
        // Deleting both pages leaves the editor for project details.
        tap(dialog().findViewById(R.id.tvDialogOk));
        assertEquals("project details", screen());
        openPageFromDetails(0);
        tap(ed().toolbar.saveButton);
        waitFor(() -> "project details".equals(screen()));
        // Reopening and saving after that still leaves both pages in the project and page 1 on
        // disk.
        assertEquals(2, presenter().currentProject.getFilesCount());
        assertTrue(new File(project.getFiles().get(0).getPath()).exists());
    }

    // ---- helpers

    /** A 400x600 page: top left, top right and bottom half in the given colours (one colour fills it). */
    static Bitmap page(int... colors) {
        // Fills the page with the first colour; any count of colours other than three uses only
        // that first colour.
        Bitmap page = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(colors[0]);
        if (colors.length == 3) {
            canvas.clipRect(200, 0, 400, 300);
            canvas.drawColor(colors[1]);
            // clipRect only narrows a canvas, so a new canvas is needed to clip to the bottom
            // half.
            canvas = new Canvas(page);
            canvas.clipRect(0, 300, 400, 600);
            canvas.drawColor(colors[2]);
        }
        return page;
    }

    /** A project as the app stores it: PNG pages under files/PDF Projects/id, listed in AppConfig. */
    void saveProject(Bitmap... pages) throws Exception {
        // Each new PdfProject brings the id that names its directory.
        project = new PdfProject();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "PDF Projects/" + project.getId());
        dir.mkdirs();
        List<ProjectFile> files = new ArrayList<>();
        for (int i = 0; i < pages.length; i++) {
            // Files are named page1.png, page2.png and so on, numbered from 1 like their
            // ProjectFile ids.
            File file = new File(dir, "page" + (i + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                pages[i].compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(new ProjectFile(i + 1, file.getPath(), file.lastModified()));
        }
        project.addFiles(files);
        AppConfig.getInstance().projects.add(project);
        // Storing the config lets the app's launch find the project.
        AppConfig.getInstance().save();
    }

    void openProject() {
        launch();
        tap(row(list(activity.projectsListBinding.projectsList), 0));
        assertEquals("project details", screen());
    }

    void openEditorOnPage(int page) throws Exception {
        openProject();
        openPageFromDetails(page);
        // On a first open the hint covers the editor; closing it lets the tool buttons get the
        // taps.
        if (ed().loading.getRoot().isShown()) tap(ed().loading.getRoot());
    }

    void openPageFromDetails(int page) throws Exception {
        tap(row(list(activity.projectFilesBinding.filesList), page));
        // The screen switch and the pager's page both change after the tap returns, so both are
        // waited for.
        waitFor(() -> "PDF page editor".equals(screen()) && ed().pagesPager.getCurrentItem() == page);
    }

    /** The editor shows its pages with their controls and the save button, no tool. */
    void assertMainMode() {
        // Pager, page controls and save button are shown, with the rotate button visible and apply
        // hidden, which means no tool is open.
        assertTrue(ed().pagesPager.isShown() && ed().nextPageButton.isShown() && ed().toolbar.saveButton.isShown());
        assertTrue(ed().rotateButton.isShown() && !ed().toolbar.applyButton.isShown());
    }

    PdfEditorBinding ed() {
        return activity.pdfEditorBinding;
    }

    Bitmap layer() {
        return ed().drawingView.getBitmap();
    }

    boolean layerHas(int color) {
        return has(layer(), color);
    }

    static boolean has(Bitmap bitmap, int color) {
        // Samples every second pixel in each direction, a quarter of them, and needs an exact ARGB
        // match, so a mark thinner than 2 px can be missed.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (bitmap.getPixel(x, y) == color) return true;
            }
        }
        return false;
    }

    File editorFile(int index) {
        // The path of the editor's working copy at that position in the presenter's list, which
        // differs from the project's own file.
        return new File(presenter().ralvaLorFiles.get(index).getPath());
    }

    Bitmap editorPage(int index) {
        return BitmapFactory.decodeFile(editorFile(index).getPath());
    }

    static ru.quavilio.smartcropperlib.view.CropImageView cropView(View row) {
        return row.findViewById(R.id.ivImage);
    }

    static RecyclerView list(View view) {
        return (RecyclerView) view;
    }

    /** The list's row at index after a layout pass, as a person sees it; null when there is none. */
    static View row(RecyclerView list, int index) {
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(index);
        // A bound row with a width is already laid out and can be tapped as it stands.
        if (shown != null && shown.itemView.getWidth() > 0) return shown.itemView;
        list.scrollToPosition(index);
        // A list without a size lays out no rows, so it is measured exactly at its size or at
        // least 320x100, then laid out in place so that the scrolled-to row is bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 320), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(list.getHeight(), 100), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        return holder == null ? null : holder.itemView;
    }

    /** Draws the window once, as the screen does on a frame. */
    void frame() {
        View root = activity.getWindow().getDecorView();
        // Views update some state while drawing, so the decor view is drawn once into a throwaway
        // bitmap of its size.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Slides a seek bar's thumb to the fraction of its track. */
    static void seek(View seekBar, float fraction) {
        float left = seekBar.getPaddingLeft(), right = seekBar.getWidth() - seekBar.getPaddingRight();
        float y = seekBar.getHeight() / 2f;
        // The drag always starts at the far end from its target, so the thumb moves: fraction 0
        // goes from the right edge to the left, 1 from left to right, and 0.2 from the right edge
        // to 20% of the track.
        drag(seekBar, fraction < 0.5f ? right : left, y, left + (right - left) * fraction, y);
    }

}
