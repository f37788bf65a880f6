/*
 * Robolectric tests that drive the image editor the way a person would: each test puts JPEGs into
 * the gallery, launches the app, imports them and presses real views. They then check the page
 * counter, the decoded bitmaps, the files in the cache Temp folder, the preferences and the saved
 * project. Expected values come from the gallery images themselves: image i has colour COLORS[i]
 * and size (40 - 10i) x (30 + 10i), so img0 is 40x30, img1 is 30x40 and img2 is 20x50. Loading,
 * previews and screen changes finish in the background, so the helpers poll with waitFor before
 * reading any bitmap or screen.
 */
package ru.quavilio.imagetopdfconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import config.AppConfig;
import host.AppStart;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.smartcropperlib.view.CropImageView;

/** Jobs of the image editor (screen 2), from image selection's import up to saving into a project. */
public class ImageEditorJobsTest extends AppTestCase {
    /**
     * One distinct colour per gallery image, indexed like galleryImage(i). This lets a test work
     * out expected pixels; for example, inverting COLORS[1] = rgb(40, 90, 160) gives rgb(215, 165,
     * 95).
     */
    private static final int[] COLORS = {Color.rgb(200, 120, 60), Color.rgb(40, 90, 160), Color.rgb(90, 170, 70)};

    // ---- helpers: the gallery, image selection's import, waiting, what the editor shows ----

    /** Puts image i (a 40x30, 30x40 ... JPEG of COLORS[i]) into the gallery as the device holds it. */
    private static void galleryImage(int i) throws Exception {
        // The value 1_700_000_000 - i drops by one per image, so every image gets a different
        // value. Only indices 0 to 2 are valid, because COLORS has three entries and a higher i
        // throws ArrayIndexOutOfBoundsException.
        galleryImage("Trip", "img" + i + ".jpg", 1_700_000_000L - i, COLORS[i], 40 - 10 * i, 30 + 10 * i);
    }

    /** Starts the app with `count` gallery images and imports them all into the editor. */
    private void importImages(int count) throws Exception {
        for (int i = 0; i < count; i++) galleryImage(i);
        // The gallery is filled before launch. Pressing the welcome screen's select text then
        // opens image selection, and all count images are imported from it.
        launch();
        press(activity.welcomeBinding.selectImagesText);
        importFromSelection(count);
    }

    private String counter() {
        // Joins the page counter and the toolbar title with a space, for example "2 / 3 img1.jpg",
        // so one string checks both the position and the file name.
        return activity.imageEditorBinding.pageCounterText.getText() + " " + activity.imageEditorBinding.toolbar.titleText.getText();
    }

    /** The current page's image view once its bitmap has loaded. */
    private ImageFilterView page() throws Exception {
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0; the view holder for the
        // current page is looked up through it.
        RecyclerView pages = (RecyclerView) activity.imageEditorBinding.imagesPager.getChildAt(0);
        int position = activity.imageEditorBinding.imagesPager.getCurrentItem();
        // Waits until the holder exists, its imageLoader field is cleared and the image view has a
        // bitmap. Reading earlier could give null or a bitmap that is about to be replaced.
        waitFor(() -> {
            RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
            return holder != null && ((app.adapter.ImageEditorAdapter.EditorViewHolder) holder).imageLoader == null
                    && bitmap(holder.itemView.findViewById(R.id.ivImage)) != null;
        });
        return pages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivImage);
    }

    /** Row i of the filter list, scrolled to as a person does, once its preview job is done. */
    private View filterRow(int i) throws Exception {
        RecyclerView filters = activity.imageEditorBinding.filtersList;
        // Rows that are not bound have no view holder, and findViewHolderForAdapterPosition
        // returns null for them, so the list is scrolled to the row first.
        filters.scrollToPosition(i);
        // The row counts as ready only once its holder's thread field is null, which is the same
        // test the filter test relies on for finished previews.
        waitFor(() -> filters.findViewHolderForAdapterPosition(i) != null
                && ((app.adapter.FilterAdapter.FilterViewHolder) filters.findViewHolderForAdapterPosition(i)).thread == null);
        return filters.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The middle pixel of the view as drawn on screen. */
    private static int drawnPixel(View view) {
        // Draws the view into a bitmap of its own size, so effects applied while drawing
        // (contrast, saturation, brightness) are included, unlike the view's source bitmap. A view
        // with zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static void assertColor(int expected, int actual) {
        // Allows a difference of 4 per colour channel and ignores alpha. For example, c8783c
        // against c67a3c passes (differences 2, 2, 0). The failure message shows both values in
        // hex.
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual),
                Math.abs(Color.red(expected) - Color.red(actual)) <= 4
                        && Math.abs(Color.green(expected) - Color.green(actual)) <= 4
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 4);
    }

    private File temp() {
        // The folder in the app cache that holds the editor's working copies; the rename, delete
        // and discard tests list its files.
        return new File(activity.getCacheDir(), "Temp");
    }

    private static int[] size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded: decodeFile fills outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    // ---- the jobs ----

    @Test
    public void pagesThroughTheImportedImagesWithNextPreviousAndThePager() throws Exception {
        // With three images the editor opens on the first one. Previous on the first page and next
        // on the last page leave the counter unchanged, so paging does not wrap around.
        importImages(3);
        assertEquals("1 / 3 img0.jpg", counter());
        press(activity.imageEditorBinding.previousButton);
        assertEquals("1 / 3 img0.jpg", counter());
        press(activity.imageEditorBinding.nextButton);
        press(activity.imageEditorBinding.nextButton);
        assertEquals("3 / 3 img2.jpg", counter());
        press(activity.imageEditorBinding.nextButton);
        assertEquals("3 / 3 img2.jpg", counter());
        press(activity.imageEditorBinding.previousButton);
        assertEquals("2 / 3 img1.jpg", counter());

        ViewPager2 pager = activity.imageEditorBinding.imagesPager;
        // A fake drag to the right by 0.8 of the pager width goes back one page, from img1 to
        // img0. The pager settles after the drag, so the counter is polled rather than read at
        // once.
        pager.beginFakeDrag();
        pager.fakeDragBy(pager.getWidth() * 0.8f);
        pager.endFakeDrag();
        waitFor(() -> counter().equals("1 / 3 img0.jpg"));
    }

    /**
     * img0 is 40x30, so turning it right gives a 30x40 bitmap. Two left turns from 90 go through 0
     * to 270, where the width is again 30.
     */
    @Test
    public void rotatesTheCurrentImageRightAndLeft() throws Exception {
        importImages(2);
        assertEquals(40, bitmap(page()).getWidth());
        press(activity.imageEditorBinding.rotateButton);
        assertEquals(30, bitmap(page()).getWidth());
        assertEquals(40, bitmap(page()).getHeight());
        press(activity.imageEditorBinding.rotateLeftButton);
        press(activity.imageEditorBinding.rotateLeftButton);
        assertEquals(270, presenter().getCurrentImageEditorFile().getRotation());
        assertEquals(30, bitmap(page()).getWidth());
        // Left from 0 wraps to 270, right from 270 to 0; the other image is left as it was.
        press(activity.imageEditorBinding.rotateButton);
        assertEquals(0, presenter().getCurrentImageEditorFile().getRotation());
        // The second image's rotation is still 0, so rotation applies only to the current image.
        press(activity.imageEditorBinding.nextButton);
        assertEquals(0, presenter().getCurrentImageEditorFile().getRotation());
    }

    @Test
    public void cropsTheCurrentImageAndItsFileIsReplaced() throws Exception {
        // The current image's path is kept so the same file can be read back after cropping.
        importImages(2);
        String path = presenter().getCurrentImageEditorFile().getPath();
        press(activity.imageEditorBinding.cropButton);
        assertEquals("image cropper", screen());
        // The cropper records 2, the editor's screen number, as the screen to return to.
        assertEquals(2, presenter().cropperReturnScreen);

        // The person drags the two left corners to the middle of the image.
        RecyclerView pages = (RecyclerView) activity.imageCropperBinding.imagesPager.getChildAt(0);
        // The crop view's image matrix stays identity until the image has been fitted, so the test
        // waits for it; mapping points through it earlier would give wrong touch positions.
        waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null && !((ImageView) pages
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivImage)).getImageMatrix().isIdentity());
        CropImageView crop = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivImage);
        // The matrix maps drawable pixels into the padded content area, while touches use view
        // coordinates, so the padding is added as a translation.
        Matrix matrix = new Matrix(crop.getImageMatrix());
        matrix.postTranslate(crop.getPaddingLeft(), crop.getPaddingTop());
        float w = crop.getDrawable().getIntrinsicWidth(), h = crop.getDrawable().getIntrinsicHeight();
        // These are the top-left, top-middle, bottom-left and bottom-middle points in drawable
        // pixels. For the 40x30 image, (0,0) moves to (20,0) and (0,30) moves to (20,30), which
        // leaves a 20x30 region.
        float[] points = {0, 0, w / 2, 0, 0, h, w / 2, h};
        matrix.mapPoints(points);
        drag(crop, points[0], points[1], points[2], points[3]);
        drag(crop, points[4], points[5], points[6], points[7]);
        press(activity.imageCropperBinding.applyButton);
        waitFor(() -> screen().equals("image editor"));
        // The crop is written over the original file at the same path, which is now 20x30.
        assertArrayEquals(new int[]{20, 30}, size(path));
        assertEquals(20, bitmap(page()).getWidth());

        // Leaving the cropper with back crops nothing.
        press(activity.imageEditorBinding.cropButton);
        assertEquals("image cropper", screen());
        press(activity.imageCropperBinding.toolbar.backButton);
        assertEquals("image editor", screen());
        assertArrayEquals(new int[]{20, 30}, size(path));
    }

    @Test
    public void eachFilterShowsItsPreviewAndAppliesToTheImage() throws Exception {
        // Opening the filter button shows the list; each of the ten rows is checked in order.
        importImages(1);
        press(activity.imageEditorBinding.filterButton);
        RecyclerView filters = activity.imageEditorBinding.filtersList;
        assertEquals(View.VISIBLE, filters.getVisibility());
        String[] labels = {"Original", "Docs", "Image", "Super", "Enhance", "Enhance 2", "Black & White", "Black & White 2", "Gray", "Invert"};
        int[] previews = new int[labels.length];
        for (int i = 0; i < labels.length; i++) {
            View row = filterRow(i);
            // The preview bitmap is filled in asynchronously, so it is polled even after the row
            // is ready.
            waitFor(() -> bitmap(row.findViewById(R.id.ivPreview)) != null);
            assertEquals(labels[i], text(row.findViewById(R.id.tvFilterTitle)));
            Bitmap preview = bitmap(row.findViewById(R.id.ivPreview));
            // The centre pixel of the preview is recorded so it can be compared with the full
            // image after the filter is applied.
            previews[i] = preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2);

            press(row);
            assertTrue(row.isSelected());
            Bitmap image = bitmap(page());
            // Selecting a row makes the page's centre pixel match that row's preview within the
            // tolerance, so the preview and the applied filter agree.
            assertColor(previews[i], image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        }
        int source = COLORS[0];
        assertColor(source, previews[0]);
        // Invert is 255 minus each channel; for COLORS[0] = rgb(200, 120, 60) this gives rgb(55,
        // 135, 195).
        assertColor(Color.rgb(255 - Color.red(source), 255 - Color.green(source), 255 - Color.blue(source)), previews[9]);
        // Gray gives equal red and blue, and the next line requires all ten preview pixels to
        // differ.
        assertEquals(Color.red(previews[8]), Color.blue(previews[8]));
        assertEquals(labels.length, Arrays.stream(previews).distinct().count());

        // Tapping the filter already chosen opens the tune panel instead.
        press(filterRow(9));
        // The tap on the chosen row keeps FILTER_INVERT set rather than changing it.
        assertEquals("FILTER_INVERT", presenter().getCurrentImageEditorFile().getFilter());
        assertEquals(View.VISIBLE, activity.imageEditorBinding.adjustPanel.root.getVisibility());
    }

    @Test
    public void tunesWithTheSeekBarDoneKeepsAndCancelDrops() throws Exception {
        // The adjust panel opens with contrast selected.
        importImages(2);
        press(activity.imageEditorBinding.adjustButton);
        assertEquals(View.VISIBLE, activity.imageEditorBinding.adjustPanel.root.getVisibility());
        assertTrue(activity.imageEditorBinding.adjustPanel.contrastButton.isSelected());
        android.widget.SeekBar bar = activity.imageEditorBinding.adjustPanel.seekBar;
        float y = bar.getHeight() / 2f;
        // Dragging from the middle of the bar to its right end shows 2.0, and dragging to the left
        // end later shows 0.0.
        drag(bar, bar.getWidth() / 2f, y, bar.getWidth(), y);
        assertEquals("2.0", text(activity.imageEditorBinding.adjustPanel.valueText));
        // This pixel is taken after contrast 2 but before saturation, so it differs from the grey
        // one taken after Done.
        int before = drawnPixel(page());
        press(activity.imageEditorBinding.adjustPanel.saturationButton);
        drag(bar, bar.getWidth() / 2f, y, 0, y);
        assertEquals("0.0", text(activity.imageEditorBinding.adjustPanel.valueText));
        press(activity.imageEditorBinding.adjustPanel.doneButton);
        assertEquals(View.GONE, activity.imageEditorBinding.adjustPanel.root.getVisibility());
        assertEquals(2f, page().getContrast(), 0);
        assertEquals(0f, page().getSaturation(), 0);
        int grey = drawnPixel(page());
        // With saturation 0 the drawn pixel is grey, so red equals blue.
        assertEquals(Color.red(grey), Color.blue(grey));
        assertNotEquals(before, grey);

        press(activity.imageEditorBinding.adjustButton);
        press(activity.imageEditorBinding.adjustPanel.brightnessButton);
        drag(bar, bar.getWidth() / 2f, y, bar.getWidth(), y);
        assertEquals(2f, page().getBrightness(), 0);
        // Cancel drops the brightness change back to 1 but keeps the contrast kept earlier by
        // Done, so the drawn pixel equals the grey one exactly.
        press(activity.imageEditorBinding.adjustPanel.cancelButton);
        assertEquals(View.GONE, activity.imageEditorBinding.adjustPanel.root.getVisibility());
        assertEquals(1f, page().getBrightness(), 0);
        assertEquals(2f, page().getContrast(), 0);
        assertEquals(grey, drawnPixel(page()));
    }

    @Test
    public void renamesTheCurrentImageAndDeletesAfterConfirming() throws Exception {
        importImages(2);
        press(activity.imageEditorBinding.toolbar.renameButton);
        EditText name = dialog().findViewById(R.id.etFilename);
        // The rename dialog opens filled with the current file name.
        assertEquals("img0.jpg", text(name));
        name.setText("");
        // An empty name shows a toast and leaves the dialog open, so the same text field is reused
        // for the next try.
        press(dialog().findViewById(R.id.tvDialogOk));
        assertEquals("The file name is empty", ShadowToast.getTextOfLatestToast());
        name.setText("Receipt.jpg");
        press(dialog().findViewById(R.id.tvDialogOk));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1 / 2 Receipt.jpg", counter());
        // The file in Temp is renamed on disk, not only in the counter title.
        assertEquals("[Receipt.jpg, img1.jpg]", Arrays.toString(temp().list()));

        press(activity.imageEditorBinding.toolbar.deleteButton);
        // Cancel in the delete dialog keeps the image; OK removes it from the pager and from Temp.
        press(dialog().findViewById(R.id.tvDialogCancel));
        assertEquals("1 / 2 Receipt.jpg", counter());
        press(activity.imageEditorBinding.toolbar.deleteButton);
        press(dialog().findViewById(R.id.tvDialogOk));
        assertEquals("1 / 1 img1.jpg", counter());
        assertEquals("[img1.jpg]", Arrays.toString(temp().list()));
        press(activity.imageEditorBinding.toolbar.deleteButton);
        // Deleting the last image returns to the welcome screen with Temp empty.
        press(dialog().findViewById(R.id.tvDialogOk));
        assertEquals("welcome", screen());
        assertEquals(0, temp().list().length);
    }

    @Test
    public void savesIntoANewProjectThenAddsPagesToTheOpenOne() throws Exception {
        importImages(2);
        // The first image is turned right and the second is inverted before saving, so both edits
        // can be checked in the saved files.
        press(activity.imageEditorBinding.rotateButton);
        press(activity.imageEditorBinding.nextButton);
        press(activity.imageEditorBinding.filterButton);
        press(filterRow(9));
        press(activity.imageEditorBinding.toolbar.saveButton);
        waitFor(() -> screen().equals("project details"));

        PdfProject project = presenter().currentProject;
        assertEquals(1, AppConfig.getInstance().projects.size());
        // The first project gets id 0, and the stored id counter moves to 1.
        assertEquals(0, project.getId());
        assertEquals(1, AppConfig.getInstance().preferences.getLong("PREF_PROJECT_ID_COUNTER", -1));
        // The default name is "Image to PDF" followed by eight digits and a time with dots between
        // its parts.
        assertTrue(project.getName().matches("Image to PDF \\d{8} \\d\\d\\.\\d\\d\\.\\d\\d"));
        File folder = new File(activity.getFilesDir(), "PDF Projects/0");
        // Pages are saved as PNG files in files/PDF Projects/<id>. img0 was 40x30 and is stored
        // turned, as 30x40.
        assertArrayEquals(new int[]{30, 40}, size(new File(folder, "img0.png").getPath()));
        Bitmap inverted = BitmapFactory.decodeFile(new File(folder, "img1.png").getPath());
        int source = COLORS[1];
        assertColor(Color.rgb(255 - Color.red(source), 255 - Color.green(source), 255 - Color.blue(source)),
                inverted.getPixel(15, 20));
        // Saving removes the Temp folder.
        assertFalse(temp().exists());
        assertEquals(2, project.getFiles().size());
        // The project's pages and its add card.
        assertEquals(3, ((RecyclerView) activity.projectFilesBinding.filesList).getAdapter().getItemCount());

        // More pages for the open project: the same image again gets a numbered name.
        press(activity.projectFilesBinding.addImagesButton);
        // Adding images starts from image selection again; importing img0 a second time saves it
        // as "img0 (1).png" in the same folder.
        waitFor(() -> screen().equals("image selection"));
        importFromSelection(1);
        press(activity.imageEditorBinding.toolbar.saveButton);
        waitFor(() -> screen().equals("project details"));
        // The pages go into the open project, so the project count stays at 1 while its files grow
        // to 3.
        assertEquals(1, AppConfig.getInstance().projects.size());
        assertEquals(3, project.getFiles().size());
        assertTrue(project.getFiles().stream().anyMatch(f -> f.getPath().equals(new File(folder, "img0 (1).png").getPath())));
        assertEquals(4, ((RecyclerView) activity.projectFilesBinding.filesList).getAdapter().getItemCount());
    }

    @Test
    public void sharesTheCurrentImageFromTheToolbar() throws Exception {
        // After moving to the second image, share sends that image.
        importImages(2);
        press(activity.imageEditorBinding.nextButton);
        press(activity.imageEditorBinding.toolbar.shareButton);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString(), uri.toString().endsWith("/Temp/img1.jpg"));
        // The content resolver reports image/jpeg for the shared URI.
        assertEquals("image/jpeg", activity.getContentResolver().getType(uri));
    }

    @Test
    public void leavingAsksFirstAndDiscardingClearsTheImages() throws Exception {
        importImages(2);
        // Back from the editor opens a dialog. Its cancel button keeps the editor on the same
        // page.
        press(activity.imageEditorBinding.toolbar.backButton);
        press(dialog().findViewById(R.id.cancelButton));
        assertEquals("image editor", screen());
        assertEquals("1 / 2 img0.jpg", counter());

        press(activity.imageEditorBinding.toolbar.backButton);
        // Exit closes the dialog, returns to the welcome screen and empties both the adapter and
        // Temp.
        press(dialog().findViewById(R.id.exitButton));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("welcome", screen());
        assertEquals(0, presenter().imageEditorAdapter.getItemCount());
        assertEquals(0, temp().list().length);
    }

    /** The app is left in the editor with two images (the first turned right) and closed. */
    private void leaveTheEditorUnfinished() throws Exception {
        // The gallery is filled by hand here because the controller of this launch is needed
        // afterwards.
        galleryImage(0);
        galleryImage(1);
        launch();
        ActivityController<MainActivity> controller = AppStart.controller;
        press(activity.welcomeBinding.selectImagesText);
        importFromSelection(2);
        press(activity.imageEditorBinding.rotateButton);
        // Pausing, stopping and destroying the activity closes it without going through the back
        // dialog, so the edited session is left on disk.
        controller.pause().stop().destroy();
    }

    @Test
    public void restoresTheUnfinishedSessionAtStart() throws Exception {
        leaveTheEditorUnfinished();
        launch();
        // On the next launch a dialog offers the session; OK brings back both images, with the
        // first turned to 90 and 30 wide.
        press(dialog().findViewById(R.id.tvDialogOk));
        assertEquals("image editor", screen());
        assertEquals("1 / 2 img0.jpg", counter());
        assertEquals(90, presenter().getCurrentImageEditorFile().getRotation());
        assertEquals(30, bitmap(page()).getWidth());
    }

    // ---- rules and error paths the jobs rest on ----

    @Test
    public void cancellingTheRestoreClearsTheFilesAndGoneFilesAreNotOffered() throws Exception {
        leaveTheEditorUnfinished();
        launch();
        // Cancelling the offer deletes Temp and clears the saved file list preference.
        press(dialog().findViewById(R.id.tvDialogCancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("welcome", screen());
        assertFalse(temp().exists());
        assertEquals("", AppConfig.getInstance().preferences.getString("PREF_TEMP_IMAGE_EDITOR_FILES", ""));

        // A saved list whose files are gone offers nothing.
        AppConfig.getInstance().preferences.edit().putString("PREF_TEMP_IMAGE_EDITOR_FILES",
                "[{\"id\":0,\"path\":\"" + new File(temp(), "img0.jpg") + "\",\"rotation\":0,\"lastModified\":1,"
                        + "\"brightness\":1,\"contrast\":1,\"saturation\":1}]").commit();
        // The saved list points at img0.jpg in the Temp folder that was just deleted. Resetting
        // ShadowDialog is needed so that getLatestDialog reflects only this launch, and then no
        // dialog is shown.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("welcome", screen());
    }

    @Test
    public void renamingToATakenNameFailsAndBackClosesTheOpenPanelFirst() throws Exception {
        // Renaming img0.jpg to img1.jpg, a name already in Temp, fails with a toast and leaves the
        // counter unchanged.
        importImages(2);
        press(activity.imageEditorBinding.toolbar.renameButton);
        ((EditText) dialog().findViewById(R.id.etFilename)).setText("img1.jpg");
        press(dialog().findViewById(R.id.tvDialogOk));
        assertEquals("Failed to rename the file", ShadowToast.getTextOfLatestToast());
        assertEquals("1 / 2 img0.jpg", counter());

        press(activity.imageEditorBinding.filterButton);
        // With the filter list open, the first back only hides the list and shows no dialog.
        press(activity.imageEditorBinding.toolbar.backButton);
        assertEquals(View.GONE, activity.imageEditorBinding.filtersList.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The second back opens the leave dialog with its exit button.
        press(activity.imageEditorBinding.toolbar.backButton);
        assertTrue(dialog().findViewById(R.id.exitButton).isShown());
    }
}
