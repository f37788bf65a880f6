/*
 * Drives the project details screen through the running activity as a person would. Each test
 * saves a project with project() and reaches it with openProject(). It then presses views found
 * through the binding getters files(), page(), hint(), toolbar() and options(). Checks cover both
 * what the screen shows and what AppConfig and the files directory hold afterwards. Several tests
 * call restart() and open the project again, so a change must have been persisted and not only
 * drawn. Most tests press the reorder hint away before touching anything else, because it covers
 * the screen on first open.
 */
package ru.quavilio.imagetopdfconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.binding.FilesToolbarBinding;
import app.binding.ProjectOptionsBinding;
import config.AppConfig;
import databinding.LoadingBinding;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;

/** Jobs of a project's details (screen 3), run from the app's start as a person uses it. */
public class ProjectDetailsJobsTest extends AppTestCase {

    /**
     * A saved project as the app keeps it: an AppConfig entry and one PNG per page under
     * filesDir/PDF Projects/id, named a.png, b.png... The pages are 40x80 pictures of one colour,
     * or of black and white stripes one pixel wide for colour 0.
     */
    static PdfProject project(String name, int... colors) throws Exception {
        // The page directory is keyed by the project's id, the same path the tests later check
        // when a project is deleted or duplicated.
        PdfProject project = new PdfProject();
        project.renameTo(RuntimeEnvironment.getApplication(), name);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "PDF Projects/" + project.getId());
        dir.mkdirs();
        List<ProjectFile> files = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            // Every page is 40 wide and 80 tall, and eraseColor first fills it with colors[i].
            Bitmap bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            // The loop condition lets the stripe pass run only when the colour is 0, so other
            // pages keep their solid fill; even columns become black and odd ones white, e.g. x=0
            // black, x=1 white.
            for (int x = 0; colors[i] == 0 && x < 40; x++) {
                for (int y = 0; y < 80; y++) bitmap.setPixel(x, y, x % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
            // Names follow the index, a.png, b.png, c.png, so name order equals creation order;
            // the sorting tests rely on this when they expect c, b, a after a descending name
            // sort.
            File file = new File(dir, (char) ('a' + i) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless and ignores the quality argument, so a colour read back from a
                // thumbnail matches the colour written.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The third argument here is the page index i.
            files.add(new ProjectFile(i + 1, file.getAbsolutePath(), i));
        }
        project.addFiles(files);
        // The project is added to the shared AppConfig and saved, so the next launch lists it like
        // any saved project.
        AppConfig.getInstance().projects.add(project);
        AppConfig.getInstance().save();
        return project;
    }

    /** Opens a project from the list: its details, or its PDF in the viewer. */
    void openProject(String name) {
        // Launches only when there is no activity yet; later calls reuse the current one and just
        // press the row.
        if (activity == null) launch();
        press(projectRow(activity, name));
    }

    static View projectRow(MainActivity activity, String name) {
        // Rows are matched on the exact tvFileTitle text and the first match wins; a name that is
        // not listed fails the test instead of returning null.
        for (View row : rows(activity.projectsListBinding.projectsList)) {
            if (text(row.findViewById(R.id.tvFileTitle)).equals(name)) return row;
        }
        throw new AssertionError(name + " is not listed");
    }

    /** The project's pages as the list shows them: their names, the add card left out. */
    List<String> pageNames() {
        List<String> names = new ArrayList<>();
        // Rows without a tvName view, the add card among them, are skipped, so only page names are
        // collected.
        for (View row : rows(files())) {
            if (row.findViewById(R.id.tvName) != null) names.add(text(row.findViewById(R.id.tvName)));
        }
        return names;
    }

    RecyclerView files() {
        return (RecyclerView) activity.projectFilesBinding.filesList;
    }

    View page(int position) {
        return rows(files()).get(position);
    }

    View hint() {
        return ((LoadingBinding) activity.projectFilesBinding.hintReorder).getRoot();
    }

    FilesToolbarBinding toolbar() {
        return (FilesToolbarBinding) activity.projectFilesBinding.toolbar;
    }

    ProjectOptionsBinding options() {
        return (ProjectOptionsBinding) activity.projectFilesBinding.projectOptions;
    }

    @Test
    public void showsThePagesWithThumbnailsAndTheHintStaysClosed() throws Exception {
        project("Alpha", RED, BLUE, GREEN);
        // The file is deleted after the project was saved, so AppConfig still lists the page while
        // its image is missing.
        new File(AppConfig.getInstance().projects.get(0).getFiles().get(2).getPath()).delete(); // a page gone from disk
        openProject("Alpha");

        assertEquals("project details", screen());
        assertEquals("Alpha", text(toolbar().titleText));
        // The lost page is still listed by name, so the list comes from the saved entries and not
        // from the disk.
        assertEquals(List.of("a.png", "b.png", "c.png"), pageNames());
        assertEquals("2", text(page(1).findViewById(R.id.tvPosition)));
        assertEquals(RED, color(page(0).findViewById(R.id.ivPreview)));
        assertEquals(BLUE, color(page(1).findViewById(R.id.ivPreview)));
        // Polled with waitFor because the preview may change after the first layout; page 2 must
        // end up with its preview hidden.
        waitFor(() -> !page(2).findViewById(R.id.ivPreview).isShown()); // nothing to show for the lost page
        assertTrue(page(3).isShown()); // the add card closes the grid

        // The hint shows on first open and closes when pressed.
        assertTrue(hint().isShown());
        press(hint());
        assertFalse(hint().isShown());
        // After a restart it stays closed, so its dismissal is stored and not only hidden.
        restart();
        openProject("Alpha");
        assertFalse(hint().isShown());
    }

    @Test
    public void reordersPagesByDraggingAndSortsThemFromThePanel() throws Exception {
        PdfProject project = project("Alpha", RED, BLUE, GREEN);
        openProject("Alpha");
        press(hint());

        press(toolbar().menuButton);
        press(options().manualSortButton);
        assertEquals("Long press an item to sort manually", ShadowToast.getTextOfLatestToast());
        assertTrue(toolbar().doneButton.isShown());
        assertEquals(3, rows(files()).size()); // no add card while sorting
        // Drags page 2 to 20 pixels left of page 0's x position with no vertical move, so c lands
        // before a.
        longPressDrag(files(), page(2), page(0).getX() - page(2).getX() - 20, 0); // c goes before a
        assertEquals(List.of("c.png", "a.png", "b.png"), pageNames());
        // Positions are renumbered after the move: c, now first, shows 1.
        assertEquals("1", text(page(0).findViewById(R.id.tvPosition)));
        press(toolbar().doneButton);
        assertFalse(toolbar().doneButton.isShown());
        // Leaving sort mode brings the add card back: 3 pages plus 1 card.
        assertEquals(4, rows(files()).size());

        press(toolbar().menuButton);
        press(options().sortButton);
        View panel = activity.sortOptionsBinding.root;
        assertTrue(panel.isShown());
        press(panel.findViewById(R.id.sortByName));
        press(panel.findViewById(R.id.sortDescending));
        // Name descending over c, a, b gives c, b, a.
        press(panel.findViewById(R.id.sortApply));
        assertFalse(panel.isShown());
        assertEquals(List.of("c.png", "b.png", "a.png"), pageNames());

        press(toolbar().backButton); // leaving the project keeps its order
        assertEquals("projects list", screen());
        restart();
        openProject("Alpha");
        assertEquals(List.of("c.png", "b.png", "a.png"), pageNames());
        // The saved project reports sort order 0 after the panel sort, and the page order read
        // after the restart shows that the order was stored.
        assertEquals(0, AppConfig.getInstance().projects.get(0).getSortOrder());
    }

    @Test
    public void selectsPagesAndDeletesThemAfterTheConfirmDialog() throws Exception {
        PdfProject project = project("Alpha", RED, BLUE, GREEN);
        // The paths of b and c are taken before deletion, so the files can be checked on disk
        // afterwards.
        String b = project.getFiles().get(1).getPath(), c = project.getFiles().get(2).getPath();
        openProject("Alpha");
        press(hint());

        // A long click enters selection mode with the pressed page already selected; settle() lets
        // the toolbar update before its title is read.
        assertTrue(page(0).performLongClick());
        settle();
        assertEquals("Selected: 1", text(toolbar().titleText));
        press(page(1));
        press(page(2));
        assertEquals("Selected: 3", text(toolbar().titleText));
        press(page(0)); // a second tap takes a page back
        assertEquals("Selected: 2", text(toolbar().titleText));

        // The first delete is cancelled and all three pages stay; only the second, confirmed
        // delete removes b and c.
        press(toolbar().deleteButton);
        press(dialog().findViewById(R.id.tvDialogCancel)); // changed mind: nothing goes
        assertEquals(List.of("a.png", "b.png", "c.png"), pageNames());
        press(toolbar().deleteButton);
        press(dialog().findViewById(R.id.tvDialogOk));

        // Only a remains and selection mode has ended: the title is the project name again and the
        // delete button is gone.
        assertEquals(List.of("a.png"), pageNames());
        assertFalse(new File(b).exists() || new File(c).exists());
        assertEquals("Alpha", text(toolbar().titleText));
        assertFalse(toolbar().deleteButton.isShown());
        restart();
        openProject("Alpha");
        assertEquals(List.of("a.png"), pageNames());
    }

    @Test
    public void theSelectionsTitleAndActionsTakeThePlaceOfTheToolbarIcons() throws Exception {
        project("Alpha", RED, BLUE);
        openProject("Alpha");
        press(hint());
        assertTrue(page(0).performLongClick());
        settle();

        // While pages are selected, the rename, share and menu icons are all hidden.
        assertFalse(toolbar().renameButton.isShown() || toolbar().shareButton.isShown() || toolbar().menuButton.isShown());
        assertTrue(toolbar().titleText.getWidth() > 0);
        int[] at = new int[2];
        toolbar().deleteButton.getLocationInWindow(at);
        // The title must still have width, and the delete button's right edge, at[0] plus its
        // width, must not pass x = 320 in the window.
        assertTrue(toolbar().deleteButton.isShown() && at[0] + toolbar().deleteButton.getWidth() <= 320);
        press(toolbar().backButton); // selection mode ends
        assertTrue(toolbar().renameButton.isShown() && toolbar().shareButton.isShown() && toolbar().menuButton.isShown());
        assertFalse(toolbar().deleteButton.isShown());
    }

    @Test
    public void deletingEveryPageDeletesTheProject() throws Exception {
        PdfProject alpha = project("Alpha", RED, BLUE);
        project("Beta", GREEN);
        openProject("Alpha");
        press(hint());
        assertTrue(page(0).performLongClick());
        settle();
        press(toolbar().selectButton); // select all
        assertEquals("Selected: 2", text(toolbar().titleText));
        press(toolbar().deleteButton);
        press(dialog().findViewById(R.id.tvDialogOk));

        // Removing every page removes the whole project: the app returns to the list, only Beta
        // remains in AppConfig and Alpha's page directory is gone.
        assertEquals("projects list", screen());
        assertEquals(1, AppConfig.getInstance().projects.size());
        assertEquals("Beta", AppConfig.getInstance().projects.get(0).getName());
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "PDF Projects/" + alpha.getId()).exists());
    }

    @Test
    public void addsImportedAndSavedImagesToTheProject() throws Exception {
        // The values 1_000 and 2_000 order the two gallery images, and y, with the larger value,
        // is the newer one.
        galleryImage("Camera", "x.png", 1_000, GREEN, 40, 30);
        galleryImage("Camera", "y.png", 2_000, BLUE, 40, 30);
        // Read permission for media images is granted up front so the selection screen can list
        // the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        project("Alpha", RED);
        openProject("Alpha");
        press(hint());

        press(activity.projectFilesBinding.addImagesButton);
        assertEquals("image selection", screen());
        // Rows are read only once the presenter's imagesThread is null, that is, after the gallery
        // load has ended.
        waitFor(() -> presenter().imagesThread == null);
        RecyclerView grid = activity.imageSelectionBinding.imagesList;
        press(rows(grid).get(1).findViewById(R.id.cardImage)); // y, the newest
        press(rows(grid).get(2).findViewById(R.id.cardImage)); // x
        press(activity.imageSelectionBinding.nextButton);
        waitFor(() -> screen().equals("image editor"));
        press(activity.imageEditorBinding.toolbar.saveButton);
        waitFor(() -> screen().equals("project details"));

        assertEquals(List.of("a.png", "x.png", "y.png"), pageNames()); // sorted by name, as the project is
        // After sorting by name, page 2 is y.png, the blue image.
        assertEquals(BLUE, color(page(2).findViewById(R.id.ivPreview)));
        restart();
        openProject("Alpha");
        assertEquals(3, pageNames().size());
    }

    @Test
    public void theOptionsPanelSharesRenamesDuplicatesAndDeletesTheProject() throws Exception {
        PdfProject project = project("Alpha", RED, BLUE);
        openProject("Alpha");
        press(hint());

        press(toolbar().menuButton);
        assertTrue(options().root.isShown());
        assertEquals("Alpha", text(options().titleText));
        press(options().shareButton); // no PDF yet: it is made first, from the convert settings
        assertTrue(activity.convertSettingsBinding.root.isShown());
        assertEquals("Alpha", text(activity.convertSettingsBinding.titleInput));
        press(activity.convertSettingsBinding.closeButton);

        press(options().renameButton);
        TextView name = dialog().findViewById(R.id.etFilename);
        // An empty name is refused with a toast and the dialog stays open, so the same input view
        // is filled a second time.
        name.setText("");
        press(dialog().findViewById(R.id.tvDialogOk));
        assertEquals("The file name is empty", ShadowToast.getTextOfLatestToast());
        name.setText("Beta");
        press(dialog().findViewById(R.id.tvDialogOk));
        assertEquals("Beta", text(toolbar().titleText));
        assertEquals("Beta", AppConfig.getInstance().projects.get(0).getName());

        press(toolbar().menuButton);
        press(options().duplicateButton);
        // Duplication completes later, so the test waits until a second project exists, its two
        // pages are listed and the toolbar shows its name.
        waitFor(() -> AppConfig.getInstance().projects.size() == 2 && pageNames().size() == 2
                && text(toolbar().titleText).equals(AppConfig.getInstance().projects.get(1).getName()));
        PdfProject copy = AppConfig.getInstance().projects.get(1);
        // The copy has its own id, and its first page lies under its own directory, not the
        // original's.
        assertNotEquals(project.getId(), copy.getId());
        assertEquals(copy.getName(), text(toolbar().titleText));
        assertEquals(BLUE, color(page(1).findViewById(R.id.ivPreview)));
        assertTrue(copy.getFiles().get(0).getPath().contains("PDF Projects/" + copy.getId() + "/"));

        press(toolbar().menuButton);
        press(options().deleteButton);
        press(dialog().findViewById(R.id.tvDialogOk));
        assertEquals("projects list", screen());
        // Deleting from the options panel removes only the open project, the copy; the original's
        // first page is still on disk.
        assertEquals(List.of(project), AppConfig.getInstance().projects);
        assertFalse(new File(copy.getFiles().get(0).getPath()).exists());
        assertTrue(new File(project.getFiles().get(0).getPath()).exists());
    }
}
