/*
 * Robolectric tests that drive the app from its start through the image selection screen, the way
 * a person would: loading the gallery, denied and re-asked storage access, filtering by folder,
 * selecting images from cards, the toolbar, fullscreen and a long-press sweep, reordering the
 * strip, and importing into the editor. Each test first fills the device gallery with
 * galleryImage, because the app reads the gallery when it opens. Then openGallery, or the same
 * steps by hand, launches the app and waits until presenter().imagesThread is null before any
 * assertion. Grid row 0 is always the camera tile, so image rows start at index 1, and card()
 * shifts its index by one to match.
 */
package ru.quavilio.imagetopdfconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.imaging.BitmapUtils;

/** Jobs of the image selection screen (screen 1), run from the app's start as a person uses it. */
public class ImageSelectionJobsTest extends AppTestCase {

    /** The gallery of most tests: newest first green (Screenshots), blue, red (both Camera). */
    static void putThreeImages() throws Exception {
        // The third argument orders the grid newest first, so green (3000), blue (2000), red
        // (1000). Because the images are put in a different order, a passing test shows the grid
        // sorts by this value and not by insertion order.
        galleryImage("Camera", "red.png", 1_000, RED, 40, 30);
        galleryImage("Screenshots", "green.png", 3_000, GREEN, 40, 30);
        galleryImage("Camera", "blue.png", 2_000, BLUE, 40, 30);
    }

    /** The colours of the images a list shows, row after row (the grid's camera tile skipped). */
    List<Integer> colors(RecyclerView list, int imageId) throws InterruptedException {
        // Rows without the given view, such as the camera tile in the grid, are skipped. The
        // result therefore holds only image colours, in on-screen row order.
        List<Integer> colors = new ArrayList<>();
        for (View row : rows(list)) {
            if (row.findViewById(imageId) != null) colors.add(color(row.findViewById(imageId)));
        }
        return colors;
    }

    RecyclerView grid() {
        return activity.imageSelectionBinding.imagesList;
    }

    RecyclerView strip() {
        return activity.imageSelectionBinding.selectedList;
    }

    View card(int image) {
        // The image index counts images in grid order, with row 0 the camera tile skipped. With
        // putThreeImages, card(0) is green, card(1) is blue and card(2) is red.
        return rows(grid()).get(image + 1).findViewById(R.id.cardImage);
    }

    /** From the welcome screen to the gallery, access allowed, every image read. */
    void openGallery() throws Exception {
        launch();
        press(activity.welcomeBinding.selectImagesText);
        answerPermission(true);
        // Images are read on a separate thread, and the field is nulled when that thread is done.
        // Asserting earlier could see a partly filled grid.
        waitFor(() -> presenter().imagesThread == null);
    }

    @Test
    public void loadsTheGalleryNewestFirstWithItsFolders() throws Exception {
        putThreeImages();
        // Its 4000 value is the newest, so if it were kept it would head the grid and break the
        // expected order below.
        galleryImage("Download", "broken.png", 4_000, 0, 40, 30); // not a picture: the gallery leaves it out
        openGallery();

        assertEquals("image selection", screen());
        assertTrue(rows(grid()).get(0).findViewById(R.id.cardImage).isShown()); // the camera tile
        assertEquals(List.of(GREEN, BLUE, RED), colors(grid(), R.id.ivPreview));

        press(activity.imageSelectionBinding.foldersButton);
        RecyclerView folders = (RecyclerView) activity.imageSelectionBinding.foldersPanel.foldersList;
        assertTrue(folders.isShown());
        List<String> shown = new ArrayList<>();
        for (View row : rows(folders)) shown.add(text(row.findViewById(R.id.tvTitle)) + " " + text(row.findViewById(R.id.tvCount)));
        // There is no Download entry, because its only file is not read as a picture. "All images"
        // counts the 3 real pictures.
        assertEquals(List.of("All images 3", "Camera 2", "Screenshots 1"), shown);
    }

    @Test
    public void deniedAccessShowsThePanelWhoseTapAsksAgain() throws Exception {
        putThreeImages();
        launch();
        press(activity.welcomeBinding.selectImagesText);
        // The request object is kept so that assertNotSame below can prove that tapping the panel
        // made a new permission request.
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        answerPermission(false);

        assertEquals("Storage permission not granted", ShadowToast.getTextOfLatestToast());
        View panel = activity.imageSelectionBinding.permissionPanel.getRoot();
        assertTrue(panel.isShown());
        assertEquals(1, rows(grid()).size()); // only the camera tile

        press(panel);
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        answerPermission(true);
        waitFor(() -> presenter().imagesThread == null);
        assertFalse(panel.isShown());
        // The camera tile plus the three images, now that access is allowed.
        assertEquals(4, rows(grid()).size());
    }

    @Test
    public void aFingerTapOnAllowAccessAsksAgain() throws Exception {
        launch();
        press(activity.welcomeBinding.selectImagesText);
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        answerPermission(false);

        View button = activity.imageSelectionBinding.permissionPanel.grantButton;
        assertTrue(button.isShown());
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The button's centre, in window coordinates. The down and up events go to the decor view,
        // so the tap passes through real hit-testing rather than performClick.
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        touch(window, MotionEvent.ACTION_UP, x, y);
        idle();
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void filtersTheGridByFolder() throws Exception {
        putThreeImages();
        openGallery();
        RecyclerView folders = (RecyclerView) activity.imageSelectionBinding.foldersPanel.foldersList;

        press(activity.imageSelectionBinding.foldersButton);
        // Folder row 1 is Camera, following the order "All images", Camera, Screenshots seen in
        // the first test.
        press(rows(folders).get(1)); // Camera
        assertFalse(folders.isShown());
        assertEquals("Camera", text(activity.imageSelectionBinding.folderNameText));
        assertEquals(List.of(BLUE, RED), colors(grid(), R.id.ivPreview));

        press(activity.imageSelectionBinding.foldersButton);
        press(rows(folders).get(0)); // back to all images
        assertEquals("All images", text(activity.imageSelectionBinding.folderNameText));
        assertEquals(List.of(GREEN, BLUE, RED), colors(grid(), R.id.ivPreview));
    }

    @Test
    public void selectsAndDeselectsImagesByTappingCards() throws Exception {
        putThreeImages();
        openGallery();
        TextView importButton = activity.imageSelectionBinding.nextButton;
        assertFalse(strip().isShown());
        assertFalse(importButton.isEnabled());

        // The strip keeps tap order rather than grid order: red, tapped first, comes before green.
        press(card(2));
        press(card(0));
        assertTrue(card(2).isSelected());
        assertEquals(List.of(RED, GREEN), colors(strip(), R.id.ivPreview));
        assertEquals("Import (2)", text(importButton));
        assertTrue(importButton.isEnabled());

        press(card(2)); // a second tap takes it back
        assertFalse(card(2).isSelected());
        assertEquals(List.of(GREEN), colors(strip(), R.id.ivPreview));
        assertEquals("Import (1)", text(importButton));

        // Grid row 1 is green, the only card still selected. Its corner deselects it instead of
        // opening the fullscreen pager, which the next assertion checks.
        press(rows(grid()).get(1).findViewById(R.id.ivSelectImage)); // on a selected card the corner takes it back
        assertFalse(activity.imageSelectionBinding.fullscreenPager.isShown());
        assertFalse(strip().isShown());
        assertEquals("Import (0)", text(importButton));
        assertFalse(importButton.isEnabled());
    }

    @Test
    public void selectsAllAndNoneFromTheToolbar() throws Exception {
        putThreeImages();
        openGallery();
        View selectAll = activity.imageSelectionBinding.toolbar.selectButton;
        // Blue is preselected. Select all then keeps it first in the strip and appends the others
        // in grid order, giving BLUE, GREEN, RED.
        press(card(1));

        press(selectAll);
        assertEquals(List.of(BLUE, GREEN, RED), colors(strip(), R.id.ivPreview));
        assertTrue(card(0).isSelected() && card(1).isSelected() && card(2).isSelected());
        assertTrue(activity.imageSelectionBinding.toolbar.selectIcon.isSelected());
        assertEquals("Import (3)", text(activity.imageSelectionBinding.nextButton));

        // While every image is selected, the same button clears the whole selection and empties
        // the strip.
        press(selectAll);
        assertFalse(card(0).isSelected() || card(1).isSelected() || card(2).isSelected());
        assertFalse(strip().isShown());
        assertFalse(activity.imageSelectionBinding.toolbar.selectIcon.isSelected());
        assertEquals("Import (0)", text(activity.imageSelectionBinding.nextButton));
        assertFalse(activity.imageSelectionBinding.nextButton.isEnabled());
    }

    @Test
    public void previewsAnImageFullscreenAndSelectsItThere() throws Exception {
        putThreeImages();
        openGallery();
        // On an unselected card the corner opens the fullscreen pager at that image. Blue is
        // second of three, hence "2 / 3".
        press(rows(grid()).get(2).findViewById(R.id.ivSelectImage)); // the corner of the blue card

        RecyclerView pages = (RecyclerView) activity.imageSelectionBinding.fullscreenPager.getChildAt(0);
        assertTrue(activity.imageSelectionBinding.fullscreenPager.isShown());
        assertEquals("2 / 3", text(activity.imageSelectionBinding.toolbar.titleText));
        View page = rows(pages).get(0);
        assertEquals(BLUE, color(page.findViewById(R.id.ivFullscreenImage)));

        press(activity.imageSelectionBinding.toolbar.selectButton);
        assertTrue(activity.imageSelectionBinding.toolbar.selectIcon.isSelected());
        assertEquals(List.of(BLUE), colors(strip(), R.id.ivPreview));
        assertEquals("Import (1)", text(activity.imageSelectionBinding.nextButton));

        press(activity.imageSelectionBinding.toolbar.closeFullscreenButton);
        assertFalse(activity.imageSelectionBinding.fullscreenPager.isShown());
        assertTrue(grid().isShown());
        assertEquals("Image selection", text(activity.imageSelectionBinding.toolbar.titleText));
        // card(1) is blue, the image selected in fullscreen.
        assertTrue(card(1).isSelected());
        assertFalse(card(0).isSelected());
    }

    @Test
    public void reordersTheStripByDraggingAndRemovesFromIt() throws Exception {
        putThreeImages();
        openGallery();
        press(card(0));
        press(card(1));
        press(card(2));
        assertEquals(List.of(GREEN, BLUE, RED), colors(strip(), R.id.ivPreview));

        // A long press on green, then a 160 px drag to the right, moves it to the end of the
        // strip.
        longPressDrag(strip(), rows(strip()).get(0), 160, 0); // green goes behind red
        assertEquals(List.of(BLUE, RED, GREEN), colors(strip(), R.id.ivPreview));

        // After the reorder, strip row 1 is red.
        press(rows(strip()).get(1).findViewById(R.id.ivRemoveImage)); // red
        assertEquals(List.of(BLUE, GREEN), colors(strip(), R.id.ivPreview));
        assertFalse(card(2).isSelected());
        assertEquals("Import (2)", text(activity.imageSelectionBinding.nextButton));
    }

    @Test
    public void importsTheSelectedImagesIntoTheEditor() throws Exception {
        Uri red = galleryImage("Camera", "red.png", 1_000, RED, 40, 30);
        Uri green = galleryImage("Screenshots", "green.png", 3_000, GREEN, 40, 30);
        // A blue picture saved under red's file name in another folder, so the import must resolve
        // the name clash in the cache folder.
        Uri blue = galleryImage("Download", "red.png", 2_000, BLUE, 40, 30); // another folder's "red.png"
        openGallery();
        // Tap order red, green, blue. Red therefore claims "red.png" first, and blue gets "red
        // (1).png".
        press(card(2));
        press(card(0));
        press(card(1));

        press(activity.imageSelectionBinding.nextButton);
        waitFor(() -> "image editor".equals(screen()));
        File temp = new File(activity.getCacheDir(), "Temp");
        assertArrayEquals(bytes(red), Files.readAllBytes(new File(temp, "red.png").toPath()));
        assertArrayEquals(bytes(green), Files.readAllBytes(new File(temp, "green.png").toPath()));
        assertArrayEquals(bytes(blue), Files.readAllBytes(new File(temp, "red (1).png").toPath()));
        RecyclerView pages = (RecyclerView) activity.imageEditorBinding.imagesPager.getChildAt(0);
        // The editor's first page is red, the image selected first.
        assertEquals(RED, color(rows(pages).get(0).findViewById(R.id.ivImage)));
    }

    @Test
    public void aLongPressSelectsWhatTheFingerSlidesOverUntilTheTouchEndsOrIsCancelled() throws Exception {
        putThreeImages();
        openGallery();
        // Centres of grid rows 1 to 3 (green, blue, red), in the grid's own coordinates, because
        // the events below go straight to the grid.
        float[] green = centre(rows(grid()).get(1)), blue = centre(rows(grid()).get(2)), red = centre(rows(grid()).get(3));
        // Every event shares this down time, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        grid().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, green[0], green[1], 0));
        // Idling past the long-press timeout makes the press count as a long press, which starts
        // the sweep selection at green.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 0; step < 3; step++) {
            grid().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, blue[0], blue[1], 0));
        }
        // The cancel ends the sweep with green and blue selected, as the assertion below checks.
        grid().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, blue[0], blue[1], 0));
        settle();
        assertTrue(card(0).isSelected() && card(1).isSelected());

        // This drag has no long press, so it must not start a sweep from red.
        drag(grid(), red[0], red[1], green[0], green[1]); // a plain slide after the cancel selects nothing
        settle();
        assertFalse(card(2).isSelected());
        assertTrue(card(0).isSelected() && card(1).isSelected());
    }

    static float[] centre(View row) {
        return new float[]{row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f};
    }

    @Test
    public void decodingAGalleryImageLeavesNoStreamOpen() throws Exception {
        Uri uri = galleryImage("Camera", "red.png", 1_000, RED, 40, 30);
        // Counts this process's open file descriptors before and after 20 decodes. One leaked
        // stream per decode would add 20, which breaks the limit of fewer than 10.
        File descriptors = new File("/proc/self/fd");
        int open = descriptors.list().length;
        for (int i = 0; i < 20; i++) BitmapUtils.decodeSampledUri(RuntimeEnvironment.getApplication(), uri, 0, 20, 20);
        assertTrue(descriptors.list().length - open < 10);
    }

    @Test
    public void anImageGoneFromTheDeviceStopsTheImportWithAMessage() throws Exception {
        galleryImage("Camera", "red.png", 1_000, RED, 40, 30);
        Uri green = galleryImage("Screenshots", "green.png", 3_000, GREEN, 40, 30);
        openGallery();
        // Red is tapped first, then green, so red is the image that survives the deletion below.
        press(card(1));
        press(card(0));
        RuntimeEnvironment.getApplication().getContentResolver().delete(green, null, null); // another app deletes it

        press(activity.imageSelectionBinding.nextButton);
        waitFor(() -> "image editor".equals(screen()));
        assertTrue(ShadowToast.showedToast("Failed to copy images"));
        // Only red reaches the editor, and no copy of the deleted green image is left in Temp.
        assertEquals(1, ((RecyclerView) activity.imageEditorBinding.imagesPager.getChildAt(0)).getAdapter().getItemCount());
        assertFalse(new File(activity.getCacheDir(), "Temp/green.png").exists());
    }

    static byte[] bytes(Uri uri) throws Exception {
        // try-with-resources closes the stream once its bytes are read.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void importWithNothingLeftSelectedSaysSo() throws Exception {
        putThreeImages();
        openGallery();
        press(card(0));
        View image = card(0);
        // Both clicks run before the looper is idled, so the import's work finds green already
        // deselected and reports an empty selection instead of leaving the screen.
        activity.imageSelectionBinding.nextButton.performClick(); // while the press plays ...
        image.performClick(); // ... the image is taken back
        settle();
        assertEquals("No images selected", ShadowToast.getTextOfLatestToast());
        assertEquals("image selection", screen());
    }

    @Test
    public void theHintClosesAndStaysClosed() throws Exception {
        putThreeImages();
        openGallery();
        // The loading layout's root serves as the hint here. It shows on the first visit.
        View hint = activity.imageSelectionBinding.loading.getRoot();
        assertTrue(hint.isShown());

        press(hint);
        assertFalse(hint.isShown());

        // Closing the hint must survive a fresh start. No permission answer is given this time,
        // yet the grid still fills with its 4 rows.
        restart(); // the app starts anew
        press(activity.welcomeBinding.selectImagesText);
        waitFor(() -> presenter().imagesThread == null);
        assertFalse(activity.imageSelectionBinding.loading.getRoot().isShown());
        assertEquals(4, rows(grid()).size());
    }
}
