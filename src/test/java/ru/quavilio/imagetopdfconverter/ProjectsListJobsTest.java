/*
 * Drives the saved-projects list on the running activity. Each test seeds projects with saved(),
 * launches, reads rows through rows(), names() and row(), and acts on them with the inherited
 * press and wait helpers. Checks cover list order, selection mode in the toolbar, deleting,
 * renaming, sharing through a chooser intent, sorting, search, merging and moving to other
 * screens. Many results are confirmed by building a new AppConfig from the context rather than
 * trusting the shared instance. The list shows the newest project first, so the order of saved()
 * calls decides the expected row order.
 */
package ru.quavilio.imagetopdfconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;

public class ProjectsListJobsTest extends AppTestCase {
    /**
     * The application context, used to build file paths and to build a new AppConfig for the
     * on-disk checks.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A project as the app stores it: PNG pages under PDF Projects/<id>/, its PDF under PDF Files/. */
    private PdfProject saved(String name, boolean pdf, int... colors) throws Exception {
        // Pages are 40x60 pictures of one colour, named "<name> <i>.png"; when pdf is true, a
        // minimal PDF with only a header and an end marker is written to PDF Files/<name>.pdf and
        // set as the project's PDF path.
        PdfProject project = new PdfProject();
        project.renameTo(context, name);
        File dir = new File(context.getFilesDir(), "PDF Projects/" + project.getId());
        dir.mkdirs();
        List<ProjectFile> files = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            File file = new File(dir, name + " " + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The third argument is the current time in milliseconds.
            files.add(new ProjectFile(i + 1, file.getAbsolutePath(), System.currentTimeMillis()));
        }
        project.addFiles(files);
        if (pdf) {
            File file = new File(context.getFilesDir(), "PDF Files/" + name + ".pdf");
            // The PDF Files folder may not exist yet, so its parent is created before the write.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write("%PDF-1.4\n%%EOF\n".getBytes());
            }
            project.setPdfPath(file.getAbsolutePath());
        }
        AppConfig.getInstance().projects.add(project);
        AppConfig.getInstance().save();
        // The next project is made later, as a person makes them.
        Thread.sleep(5);
        // Both the wall clock and the main looper's clock move forward, so a later saved() call
        // looks newer to the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        return project;
    }

    private List<View> rows() {
        RecyclerView list = activity.projectsListBinding.projectsList;
        // The list is measured and laid out at 320x2000 before its children are read, so rows are
        // bound even if the activity never drew; a RecyclerView only creates children for the
        // space it has, so rows past 2000 pixels would not be returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Names come in on-screen order, so equals checks on them test the display order.
        for (View row : rows()) names.add(text(row.findViewById(R.id.tvFileTitle)));
        return names;
    }

    private View row(String name) {
        // Rows are matched on the exact tvFileTitle text and the first match wins; a missing name
        // fails the test.
        for (View row : rows()) {
            if (text(row.findViewById(R.id.tvFileTitle)).equals(name)) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private String title() {
        return text(activity.projectsListBinding.toolbar.titleText);
    }

    private static List<String> list(String... items) {
        // Arrays.asList gives a fixed-size list, used only for equals comparisons, which work
        // against any List.
        return java.util.Arrays.asList(items);
    }

    private Intent sharedIntent() {
        // getNextStartedActivity removes the intent from the queue; the chooser carries the real
        // send intent in EXTRA_INTENT, and that inner intent is returned.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private int pixel(String path) {
        // Pixel (1,1) lies inside a one-colour page, so it gives that page's colour.
        return BitmapFactory.decodeFile(path).getPixel(1, 1);
    }

    @Test
    public void showsTheSavedProjectsNewestFirstWithTheirThumbnails() throws Exception {
        saved("Bills", false, Color.RED, Color.BLUE);
        saved("Alpha", false, Color.GREEN);
        launch();
        assertEquals("projects list", screen());
        // Alpha, saved after Bills, is listed first: newest first.
        assertEquals(list("Alpha", "Bills"), names());
        for (String name : list("Alpha", "Bills")) {
            ImageView icon = row(name).findViewById(R.id.ivIcon);
            // Each icon is waited on in turn until a BitmapDrawable has been set.
            waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        }
        assertEquals(Color.GREEN, ((BitmapDrawable) ((ImageView) row("Alpha").findViewById(R.id.ivIcon)).getDrawable()).getBitmap().getPixel(1, 1));
        // The icon shows the project's first page: Bills shows red, its page 0, not blue.
        assertEquals(Color.RED, ((BitmapDrawable) ((ImageView) row("Bills").findViewById(R.id.ivIcon)).getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void tappingAProjectOpensItsDetailsOrItsPdf() throws Exception {
        saved("Pages", false, Color.RED, Color.BLUE);
        saved("Made", true, Color.GREEN);
        launch();
        // A project with a PDF opens the viewer; launch() then returns to the list, where a
        // project without a PDF opens its details.
        press(row("Made"));
        assertEquals("PDF viewer", screen());
        launch();
        press(row("Pages"));
        assertEquals("project details", screen());
        // The details adapter holds both pages of Pages.
        assertEquals(2, presenter().fileAdapter.files.size());
    }

    @Test
    public void longPressSelectsTapsToggleAndBackLeaves() throws Exception {
        saved("A", false, Color.RED);
        saved("B", false, Color.RED);
        saved("C", false, Color.RED);
        launch();
        // A long press selects the pressed row and shows the delete button.
        assertTrue(row("A").performLongClick());
        settle();
        assertEquals("Selected: 1", title());
        assertTrue(activity.projectsListBinding.toolbar.deleteButton.isShown());
        press(row("B"));
        assertEquals("Selected: 2", title());
        assertTrue(row("B").findViewById(R.id.ivSelected).isSelected());
        // Tapping a selected row deselects it and clears its ivSelected state.
        press(row("A"));
        assertEquals("Selected: 1", title());
        assertFalse(row("A").findViewById(R.id.ivSelected).isSelected());
        // Back ends selection mode without leaving the screen, which restores the Files title and
        // the search button.
        activity.onBackPressed();
        settle();
        assertEquals("Files", title());
        assertTrue(activity.projectsListBinding.toolbar.searchButton.isShown());
        assertFalse(activity.projectsListBinding.toolbar.deleteButton.isShown());
        assertEquals("projects list", screen());
    }

    @Test
    public void theSelectionButtonEntersTheModeAndDeselectingTheLastLeavesIt() throws Exception {
        saved("A", false, Color.RED);
        saved("B", false, Color.RED);
        launch();
        // The selection button enters the mode with nothing selected, which shows Selected: 0.
        press(activity.projectsListBinding.toolbar.selectionButton);
        assertEquals("Selected: 0", title());
        press(row("B"));
        assertEquals("Selected: 1", title());
        press(row("B"));
        // Deselecting the last row ends the mode, so the next tap on B opens the project instead
        // of selecting it.
        assertEquals("Files", title());
        assertTrue(activity.projectsListBinding.addImagesButton.isShown());
        press(row("B"));
        assertEquals("project details", screen());
    }

    @Test
    public void selectAllThenNone() throws Exception {
        saved("A", false, Color.RED);
        saved("B", false, Color.RED);
        launch();
        row("A").performLongClick();
        settle();
        // selectAllButton toggles: the first press selects both rows and the second clears them.
        press(activity.projectsListBinding.toolbar.selectAllButton);
        assertEquals("Selected: 2", title());
        assertTrue(row("A").findViewById(R.id.ivSelected).isSelected() && row("B").findViewById(R.id.ivSelected).isSelected());
        press(activity.projectsListBinding.toolbar.selectAllButton);
        assertEquals("Selected: 0", title());
        assertFalse(row("A").findViewById(R.id.ivSelected).isSelected() || row("B").findViewById(R.id.ivSelected).isSelected());
    }

    @Test
    public void deletingTheSelectedProjectsRemovesTheirFilesAndEntries() throws Exception {
        PdfProject a = saved("A", true, Color.RED);
        PdfProject b = saved("B", false, Color.RED, Color.BLUE);
        saved("C", true, Color.RED);
        launch();
        row("A").performLongClick();
        settle();
        press(row("B"));
        press(activity.projectsListBinding.toolbar.deleteButton);
        // Cancel keeps all three projects.
        press(dialog().findViewById(R.id.tvDialogCancel));
        assertEquals(3, names().size());
        press(activity.projectsListBinding.toolbar.deleteButton);
        press(dialog().findViewById(R.id.tvDialogOk));
        assertEquals(list("C"), names());
        assertEquals("Files", title());
        // Both selected projects' directories and A's PDF are removed, while C's PDF is left
        // alone; the check on the number of projects uses a new AppConfig built from the context.
        assertFalse(new File(context.getFilesDir(), "PDF Projects/" + a.getId()).exists());
        assertFalse(new File(context.getFilesDir(), "PDF Projects/" + b.getId()).exists());
        assertFalse(new File(context.getFilesDir(), "PDF Files/A.pdf").exists());
        assertTrue(new File(context.getFilesDir(), "PDF Files/C.pdf").exists());
        assertEquals(1, new AppConfig(context).projects.size());
    }

    @Test
    public void deletingOneProjectFromItsRowMenu() throws Exception {
        PdfProject a = saved("A", true, Color.RED);
        saved("B", false, Color.RED);
        launch();
        // ivMenu opens the options panel for that row, and removeButton asks for confirmation.
        press(row("A").findViewById(R.id.ivMenu));
        press(activity.projectsListBinding.optionsPanel.removeButton);
        press(dialog().findViewById(R.id.tvDialogCancel));
        assertEquals(2, names().size());
        press(row("A").findViewById(R.id.ivMenu));
        press(activity.projectsListBinding.optionsPanel.removeButton);
        press(dialog().findViewById(R.id.tvDialogOk));
        assertEquals(list("B"), names());
        assertFalse(new File(context.getFilesDir(), "PDF Files/A.pdf").exists());
        assertFalse(new File(context.getFilesDir(), "PDF Projects/" + a.getId()).exists());
        assertEquals(1, new AppConfig(context).projects.size());
        press(row("B").findViewById(R.id.ivMenu));
        press(activity.projectsListBinding.optionsPanel.removeButton);
        press(dialog().findViewById(R.id.tvDialogOk));
        // Removing the last project sends the app to the welcome screen.
        assertEquals("welcome", screen());
    }

    @Test
    public void theRowMenuRenamesOrOpensItsProjectAndCloses() throws Exception {
        saved("Pages", false, Color.RED);
        launch();
        View panel = activity.projectsListBinding.optionsPanel.root;
        press(row("Pages").findViewById(R.id.ivMenu));
        assertTrue(panel.isShown());
        // Tapping the background closes the panel; back also closes it and does not finish the
        // activity.
        press(activity.projectsListBinding.optionsBackground);
        assertFalse(panel.isShown());
        press(row("Pages").findViewById(R.id.ivMenu));
        activity.onBackPressed();
        settle();
        assertFalse(panel.isShown());
        assertFalse(activity.isFinishing());
        press(row("Pages").findViewById(R.id.ivMenu));
        // Rename closes the panel and opens a dialog filled with the current name.
        press(activity.projectsListBinding.optionsPanel.renameButton);
        assertFalse(panel.isShown());
        assertEquals("Pages", text(dialog().findViewById(R.id.etFilename)));
        press(dialog().findViewById(R.id.tvDialogCancel));
        press(row("Pages").findViewById(R.id.ivMenu));
        press(activity.projectsListBinding.optionsPanel.editButton);
        assertEquals("project details", screen());
        assertEquals(1, presenter().fileAdapter.files.size());
    }

    @Test
    public void renamingAProjectRenamesItsPdf() throws Exception {
        saved("Taken", true, Color.GREEN);
        saved("Old", true, Color.RED);
        File takenPdf = new File(context.getFilesDir(), "PDF Files/Taken.pdf");
        // Taken.pdf is rewritten with a marker line, so the test can tell whether it was replaced.
        Files.write(takenPdf.toPath(), "%PDF-1.4\n% Taken\n%%EOF\n".getBytes());
        launch();
        press(row("Old"));
        press(activity.pdfViewerBinding.toolbar.progressView); // the viewer toolbar's rename icon
        TextView input = dialog().findViewById(R.id.etFilename);
        assertEquals("Old", text(input));
        input.setText("");
        press(dialog().findViewById(R.id.tvDialogOk));
        assertEquals("The file name is empty", ShadowToast.getTextOfLatestToast());
        input.setText("Taken"); // another project's PDF has that name: both PDFs stay
        press(dialog().findViewById(R.id.tvDialogOk));
        // The marker is still in Taken.pdf and Old.pdf still exists, so the clashing name neither
        // overwrote nor renamed anything.
        assertTrue(new String(Files.readAllBytes(takenPdf.toPath())).contains("% Taken"));
        assertTrue(new File(context.getFilesDir(), "PDF Files/Old.pdf").exists());
        // The dialog is opened again, so its input is looked up afresh.
        press(activity.pdfViewerBinding.toolbar.progressView);
        input = dialog().findViewById(R.id.etFilename);
        input.setText("New");
        press(dialog().findViewById(R.id.tvDialogOk));
        // This time the dialog closes, because the rename succeeded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(context.getFilesDir(), "PDF Files/New.pdf").exists());
        assertFalse(new File(context.getFilesDir(), "PDF Files/Old.pdf").exists());
        // Project 0, Taken, keeps its PDF path, and project 1, formerly Old, is now named New.
        assertEquals(takenPdf.getAbsolutePath(), new AppConfig(context).projects.get(0).getPdfPath());
        assertEquals("New", new AppConfig(context).projects.get(1).getName());
        activity.onBackPressed();
        settle();
        // New stays first because it was created after Taken; renaming does not change its place.
        assertEquals(list("New", "Taken"), names());
    }

    @Test
    public void sharingAProjectsPdfFromItsRow() throws Exception {
        saved("Made", true, Color.RED);
        launch();
        press(row("Made").findViewById(R.id.ivShare));
        // The PDF is shared as a content URI whose path ends in the file name.
        Uri uri = sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("/Made.pdf"));
    }

    @Test
    public void sharingAProjectWithoutPdfMakesItFirst() throws Exception {
        saved("Fresh", false, Color.RED, Color.BLUE);
        launch();
        press(row("Fresh").findViewById(R.id.ivShare));
        assertTrue(activity.convertSettingsBinding.root.isShown());
        assertEquals("Fresh", text(activity.convertSettingsBinding.titleInput));
        // Convert leads to the viewer, and save there starts the share chooser; by then the
        // settings panel has closed.
        press(activity.convertSettingsBinding.convertButton);
        assertEquals("PDF viewer", screen());
        press(activity.pdfViewerBinding.saveButton);
        // The chooser starts later, so the test waits; peek leaves the intent queued for
        // sharedIntent() to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Uri uri = sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.getPath().endsWith("/Fresh.pdf"));
        assertTrue(new File(context.getFilesDir(), "PDF Files/Fresh.pdf").length() > 0);
        assertFalse(activity.convertSettingsBinding.root.isShown());
    }

    @Test
    public void anEmptyProjectIsNotConvertedForSharing() throws Exception {
        saved("Empty", false);
        launch();
        press(row("Empty").findViewById(R.id.ivShare));
        // With no pages, a toast is shown and the convert settings panel never opens.
        assertEquals("Add images to convert", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.convertSettingsBinding.root.isShown());
    }

    @Test
    public void sortingFromTheSortPanelIsKept() throws Exception {
        // The projects are made in the order b, C, a with 1, 3 and 2 pages, so the orders below
        // can be told apart: a, b, C is the names in order ignoring case, and b, C, a is the order
        // in which they were made.
        saved("b", false, Color.RED);
        saved("C", false, Color.RED, Color.RED, Color.RED);
        saved("a", false, Color.RED, Color.RED);
        launch();
        press(activity.projectsListBinding.sortButton);
        press((View) activity.sortOptionsBinding.addImagesButton);
        press((View) activity.sortOptionsBinding.optionsBackground);
        press(activity.sortOptionsBinding.convertButton);
        assertEquals(list("a", "b", "C"), names());
        press(activity.projectsListBinding.sortButton);
        press((View) activity.sortOptionsBinding.filesList);
        press((View) activity.sortOptionsBinding.projectOptions);
        // Pressing the toolbar view here leaves the order unchanged.
        press((View) activity.sortOptionsBinding.toolbar);
        assertEquals(list("a", "b", "C"), names());
        press(activity.projectsListBinding.sortButton);
        press((View) activity.sortOptionsBinding.filesList);
        press((View) activity.sortOptionsBinding.projectOptions);
        press(activity.sortOptionsBinding.convertButton);
        assertEquals(list("C", "a", "b"), names());
        // After a new launch the chosen order still applies, so the choice was saved.
        launch();
        assertEquals(list("C", "a", "b"), names());
        press(activity.projectsListBinding.sortButton);
        press((View) activity.sortOptionsBinding.hintReorder);
        press((View) activity.sortOptionsBinding.optionsBackground);
        press(activity.sortOptionsBinding.convertButton);
        assertEquals(list("b", "C", "a"), names());
    }

    @Test
    public void searchShowsTheProjectsWhoseNameHoldsTheText() throws Exception {
        saved("Invoice May", false, Color.RED);
        saved("june invoice", false); // no pages yet
        saved("Photos", false, Color.RED);
        launch();
        ImageView photos = row("Photos").findViewById(R.id.ivIcon);
        waitFor(() -> bitmap(photos) != null);
        press(activity.projectsListBinding.toolbar.searchButton);
        activity.projectsListBinding.searchInput.setText("INVOICE");
        // Matching ignores case, so INVOICE finds both invoice projects, newest first.
        assertEquals(list("june invoice", "Invoice May"), names());
        assertNull(bitmap(row("june invoice").findViewById(R.id.ivIcon))); // not the row's earlier thumbnail
        activity.projectsListBinding.searchInput.setText("zzz");
        // No match shows the empty view and hides the list; clearing the text brings back all
        // three rows.
        assertTrue(activity.projectsListBinding.emptyView.isShown());
        assertFalse(activity.projectsListBinding.projectsList.isShown());
        activity.projectsListBinding.searchInput.setText("");
        assertEquals(3, names().size());
        assertFalse(activity.projectsListBinding.emptyView.isShown());
    }

    @Test
    public void addButtonAndWelcomeStartOpenImageSelection() throws Exception {
        launch();
        // Image selection opens both from the welcome screen, shown while no project exists, and
        // from the list's add button.
        press(activity.welcomeBinding.selectImagesText);
        assertEquals("image selection", screen());
        saved("A", false, Color.RED);
        launch();
        press(activity.projectsListBinding.addImagesButton);
        assertEquals("image selection", screen());
    }

    @Test
    public void sharingTheSelectedProjectsPdfsInOneChooser() throws Exception {
        saved("A", true, Color.RED);
        saved("B", false, Color.RED);
        saved("C", true, Color.RED);
        launch();
        row("B").performLongClick();
        settle();
        press(activity.projectsListBinding.toolbar.shareButton);
        // Only B, which has no PDF, is selected, so a toast appears and no activity starts.
        assertEquals("The selected projects have no PDF yet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        press(activity.projectsListBinding.toolbar.selectAllButton);
        press(activity.projectsListBinding.toolbar.shareButton);
        Intent send = sharedIntent();
        // After select all, only the two projects with a PDF are sent, in list order: C, the
        // newest, then A.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertTrue(uris.get(0).getPath().endsWith("/C.pdf") && uris.get(1).getPath().endsWith("/A.pdf"));
    }

    @Test
    public void mergingMakesOneProjectWithTheSelectedPagesInOrder() throws Exception {
        saved("A", false, Color.RED, Color.GREEN);
        saved("B", false, Color.BLUE);
        saved("C", false, Color.BLACK);
        launch();
        press(activity.projectsListBinding.toolbar.selectionButton);
        // Merge with nothing selected changes nothing: three projects remain.
        press(activity.projectsListBinding.toolbar.mergeButton);
        assertEquals(3, names().size());
        press(row("A"));
        press(row("B"));
        // Merging A and B makes a fourth project and ends selection mode; B's blue page comes
        // first, then A's red and green in their own order.
        press(activity.projectsListBinding.toolbar.mergeButton);
        assertEquals("Files", title());
        assertEquals(4, names().size());
        // The merged project is the fourth saved entry, index 3, and its pages are copied under
        // its own directory.
        PdfProject merged = new AppConfig(context).projects.get(3);
        List<ProjectFile> pages = merged.getFiles();
        assertEquals(3, pages.size());
        assertEquals(Color.BLUE, pixel(pages.get(0).getPath()));
        assertEquals(Color.RED, pixel(pages.get(1).getPath()));
        assertEquals(Color.GREEN, pixel(pages.get(2).getPath()));
        assertTrue(pages.get(0).getPath().startsWith(new File(context.getFilesDir(), "PDF Projects/" + merged.getId()).getPath()));
        press(row(merged.getName()));
        assertEquals(3, presenter().fileAdapter.files.size());
    }

    @Test
    public void toolbarProAndSettingsButtonsOpenTheirScreens() throws Exception {
        saved("A", false, Color.RED);
        launch();
        // The pro button opens the purchase screen, and back returns to the list before the
        // settings button is tried.
        press(activity.projectsListBinding.toolbar.proButton);
        assertEquals("pro purchase", screen());
        activity.onBackPressed();
        settle();
        assertEquals("projects list", screen());
        press(activity.projectsListBinding.toolbar.settingsButton);
        assertEquals("settings", screen());
        assertTrue(activity.settingsBinding.root.isShown());
    }
}
