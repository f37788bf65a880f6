/*
 * Runs the camera and the image cropper through their controls on a simulated back camera. Under
 * Robolectric, CameraX opens the camera but delivers no frames. So shoot takes the app's pending
 * capture by reflection, writes a JPEG to the file the app chose and calls the app's own saved
 * callback. Cropper checks draw the crop view into a bitmap and map image pixels to view pixels
 * through its image matrix. Corner points and colours are thus read as a person sees them. Saved
 * results are read back from the media store. Image loading runs on worker threads, so most checks
 * wait through waitFor, and apply lets the background pool drain first.
 */
package ru.quavilio.imagetopdfconverter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.TorchState;
import androidx.camera.core.imagecapture.TakePictureManager;
import androidx.camera.core.imagecapture.TakePictureRequest;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import ru.quavilio.imagetopdfconverter.model.ImageEditorFile;
import ru.quavilio.smartcropperlib.view.CropImageView;

/** Camera (screen 7) and image cropper (screen 8). */
public class CameraCropperJobsTest extends AppTestCase {
    /** The fill of a crop corner the cropper draws. */
    private static final int POINT = Color.WHITE;
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Every test starts with a back camera that has a flash unit. The no-flash test swaps it for
     * one without.
     */
    @Before
    public void deviceHasABackCamera() {
        backCamera(true);
    }

    // ---- helpers ----

    /**
     * Taps a cropper's apply once the app's worker threads are idle: the host's native graphics
     * decode one image at a time more reliably than several at once.
     */
    private static void apply(View button) throws InterruptedException {
        // The cast throws ClassCastException if the background executor is not a
        // ThreadPoolExecutor.
        ThreadPoolExecutor workers = (ThreadPoolExecutor) App.executor.backgroundExecutor;
        // Both counts must be zero: a task that is queued but not started would pass a check on
        // active threads alone.
        waitFor(() -> workers.getActiveCount() == 0 && workers.getQueue().isEmpty());
        press(button);
    }

    private void answerCameraPermission(boolean granted) {
        // Asserting the requested permission makes a request for some other permission fail the
        // test instead of being granted.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answerPermission(granted);
    }

    private void waitForPreview() throws InterruptedException {
        // The camera counts as ready only once the presenter holds it and its state is OPEN. A
        // capture before that fails, as one test shows.
        waitFor(() -> presenter().camera != null
                && presenter().camera.getCameraInfo().getCameraState().getValue().getType() == androidx.camera.core.CameraState.Type.OPEN);
    }

    private void openCameraFromWelcome() throws Exception {
        launch();
        press(activity.welcomeBinding.scanImagesText);
        answerCameraPermission(true);
        waitForPreview();
    }

    /**
     * The capture CameraX holds for the app: the app's own OnImageSavedCallback and output file.
     * Under Robolectric the camera delivers no frames, so the test plays the device at this point.
     */
    private TakePictureRequest pendingCapture() throws Exception {
        // getTakePictureManager is not public, so it is called by reflection on the app's
        // ImageCapture.
        Method method = ImageCapture.class.getDeclaredMethod("getTakePictureManager");
        method.setAccessible(true);
        TakePictureManager manager = (TakePictureManager) method.invoke(presenter().imageCapture);
        // mNewRequests holds the capture requests that have not started yet.
        Field field = manager.getClass().getDeclaredField("mNewRequests");
        field.setAccessible(true);
        Deque<TakePictureRequest> queued = (Deque<TakePictureRequest>) field.get(manager);
        // An empty queue means the tapped request has already moved on to capturing, so it is
        // taken from there. Otherwise the last queued request is the newest one.
        return queued.isEmpty() ? manager.getCapturingRequest().getTakePictureRequest() : queued.peekLast();
    }

    /** Taps the shutter; the camera writes a JPEG (left half, right half colours) where the app asked. */
    private File shoot(int left, int right, int width, int height) throws Exception {
        tap(activity.cameraBinding.captureButton);
        TakePictureRequest request = pendingCapture();
        File file = request.getOutputFileOptions().getFile();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The whole picture gets the right colour, then drawing is clipped to the left half. For
        // 120x80, columns 0 to 59 get the left colour and 60 to 119 the right.
        bitmap.eraseColor(right);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(left);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // This plays the device: the app's own callback gets the file as saved, and idle runs the
        // UI updates it posts.
        request.getOnDiskCallback().onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(file)));
        idle();
        return file;
    }

    private File picturesDir() {
        // The app writes its captures into this folder, as the capture tests check.
        return app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    private static boolean close(int expected, int actual) {
        // JPEG compression shifts colours, so each channel may differ by up to 39. For example,
        // (230, 20, 10) counts as red.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    /** Whether the drawable shows the same picture as the resource. */
    private boolean showsIcon(Drawable shown, int resId) {
        // Both drawables are drawn at 24x24 and compared pixel for pixel. The resource is loaded
        // with the activity's theme, as the screen loads it.
        return render(shown).sameAs(render(ResourcesCompat.getDrawable(app.getResources(), resId, activity.getTheme())));
    }

    private static Bitmap render(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 24, 24);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void layoutWindow() {
        // Without a layout the pager binds no pages and the crop view has no size or image matrix.
        // The window gets the 320x470 size that rows also uses.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
    }

    /** The crop view of the cropper's current page, once its image has loaded. */
    private CropImageView cropPage() throws InterruptedException {
        // The pager's first child is taken as the RecyclerView holding the pages, so the holder of
        // the current item can be looked up.
        RecyclerView pages = (RecyclerView) activity.imageCropperBinding.imagesPager.getChildAt(0);
        int position = activity.imageCropperBinding.imagesPager.getCurrentItem();
        // A one-element array lets the lambda hand the found view back.
        CropImageView[] view = new CropImageView[1];
        waitFor(() -> {
            // Layout runs on every check, because pages are bound only as layout runs.
            layoutWindow();
            RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
            view[0] = holder == null ? null : holder.itemView.findViewById(R.id.ivImage);
            // Until the load ends, the view shows an empty drawable (setImageBitmap(null)).
            return view[0] != null && view[0].getVisibility() == View.VISIBLE && view[0].getDrawable() != null
                    && bitmap(view[0]) != null;
        });
        // A last layout makes the returned view's matrix fit its final size.
        layoutWindow();
        return view[0];
    }

    /** Where a point of the shown image lies in the crop view. */
    private static float[] onScreen(ImageView view, float x, float y) {
        float[] point = {x, y};
        Matrix matrix = new Matrix(view.getImageMatrix());
        // The image matrix places the picture inside the padding, so the padding is added after
        // it. With scale 2 and padding 8, image point (60, 40) maps to (128, 88).
        matrix.postTranslate(view.getPaddingLeft(), view.getPaddingTop());
        matrix.mapPoints(point);
        return point;
    }

    /** What the crop view draws at a point of its image. */
    private static int drawnAt(ImageView view, float x, float y) {
        // The whole view is drawn, including the crop points, so the points the cropper paints can
        // be seen.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        float[] point = onScreen(view, x, y);
        // A point on the right or bottom image edge, such as x = width, can map to exactly the
        // view's width, so it is clamped to the last pixel.
        return screen.getPixel(Math.min(Math.round(point[0]), view.getWidth() - 1), Math.min(Math.round(point[1]), view.getHeight() - 1));
    }

    /** Drags a crop corner with a finger, in image pixels. */
    private static void dragCorner(ImageView view, float fromX, float fromY, float toX, float toY) {
        float[] from = onScreen(view, fromX, fromY);
        float[] to = onScreen(view, toX, toY);
        // Both ends are mapped to view pixels, and drag then moves the finger in ten steps between
        // them.
        drag(view, from[0], from[1], to[0], to[1]);
    }

    /** The cropped photos saved in the gallery: display name, relative path, and the picture. */
    private List<Object[]> savedPhotos() throws Exception {
        List<Object[]> photos = new ArrayList<>();
        ContentResolver resolver = app.getContentResolver();
        // Sorting by _ID returns the rows in the order they were inserted. Each result holds the
        // name, the relative path and the decoded picture.
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH},
                null, null, MediaStore.Images.Media._ID)) {
            while (cursor.moveToNext()) {
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
                try (InputStream in = resolver.openInputStream(uri)) {
                    photos.add(new Object[]{cursor.getString(1), cursor.getString(2), BitmapFactory.decodeStream(in)});
                }
            }
        }
        return photos;
    }

    // ---- open the camera ----

    @Test
    public void scanAsksForTheCameraAndShowsItsPreviewOnceGranted() throws Exception {
        launch();
        press(activity.welcomeBinding.scanImagesText);
        // A refusal shows a toast and leaves the app on the welcome screen. The second tap asks
        // again.
        answerCameraPermission(false);
        assertEquals("Camera permission not granted", ShadowToast.getTextOfLatestToast());
        assertEquals("welcome", screen());

        press(activity.welcomeBinding.scanImagesText);
        answerCameraPermission(true);
        assertEquals("camera", screen());
        assertEquals(View.VISIBLE, activity.cameraBinding.root.getVisibility());
        waitForPreview();
        assertNotNull(presenter().imageCapture);
    }

    @Test
    public void cameraTileOfTheGalleryOpensTheCameraAndClosingReturnsToTheGallery() throws Exception {
        // Both permissions are granted up front, so neither system request interrupts the flow.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        launch();
        press(activity.welcomeBinding.selectImagesText);
        assertEquals("image selection", screen());
        RecyclerView grid = activity.imageSelectionBinding.imagesList;
        // The layout binds the grid's first item, the tile that opens the camera.
        layoutWindow();
        tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardImage));
        assertEquals("camera", screen());
        waitForPreview();

        // No photos taken: the camera closes without asking.
        press(activity.cameraBinding.closeButton);
        // No dialog at all means no discard question was asked.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("image selection", screen());
        // Closing releases the camera from the presenter.
        assertNull(presenter().camera);
    }

    // ---- take photos ----

    @Test
    public void eachPhotoTakenUpdatesTheThumbnailAndTheCounter() throws Exception {
        launch();
        press(activity.welcomeBinding.scanImagesText);
        answerCameraPermission(true);
        // Too early: the camera is not ready yet.
        tap(activity.cameraBinding.captureButton);
        assertEquals("Failed to take a photo", ShadowToast.getTextOfLatestToast());
        waitForPreview();
        // The counter stays hidden until the first photo.
        assertEquals(View.GONE, activity.cameraBinding.countText.getVisibility());

        File first = shoot(Color.RED, Color.RED, 120, 80);
        assertEquals("1", text(activity.cameraBinding.countText));
        File second = shoot(Color.BLUE, Color.BLUE, 120, 80);

        for (File photo : new File[]{first, second}) {
            assertEquals(picturesDir(), photo.getParentFile());
            // Each name is JPEG_, eight digits, an underscore, six digits, an underscore and a
            // number, in the app's pictures folder.
            assertTrue(photo.getName(), photo.getName().matches("JPEG_\\d{8}_\\d{6}_\\d+\\.jpg"));
        }
        // Two shots taken back to back still get distinct files.
        assertNotEquals(first, second);
        assertEquals(View.VISIBLE, activity.cameraBinding.countText.getVisibility());
        assertEquals("2", text(activity.cameraBinding.countText));
        Bitmap thumbnail = bitmap(activity.cameraBinding.thumbnailImage);
        // The thumbnail shows the latest photo, which is blue, not the first red one.
        assertTrue(close(Color.BLUE, thumbnail.getPixel(thumbnail.getWidth() / 2, thumbnail.getHeight() / 2)));
        assertEquals(View.VISIBLE, activity.cameraBinding.doneButton.getVisibility());
    }

    @Test
    public void aFailedCaptureSaysSoAndCountsNothing() throws Exception {
        openCameraFromWelcome();
        shoot(Color.RED, Color.RED, 120, 80);
        tap(activity.cameraBinding.captureButton);
        // The error goes to the same callback the app registered, as a failed capture from the
        // device would.
        pendingCapture().getOnDiskCallback().onError(new ImageCaptureException(ImageCapture.ERROR_CAPTURE_FAILED, "no frame", null));
        idle();
        assertEquals("Failed to take a photo", ShadowToast.getTextOfLatestToast());
        // The count keeps the one photo saved before.
        assertEquals("1", text(activity.cameraBinding.countText));
    }

    // ---- torch and grid ----

    @Test
    public void torchAndGridSwitchOnAndOffWithTheirIcons() throws Exception {
        openCameraFromWelcome();
        View flash = activity.cameraBinding.flashButton;
        // Before any tap the button shows the icon for switching the torch on.
        assertTrue(showsIcon(((ImageView) flash).getDrawable(), R.drawable.ic_flashlight_on));
        tap(flash);
        // The torch state changes asynchronously through CameraX, so the test waits for it before
        // checking the icon.
        waitFor(() -> presenter().camera.getCameraInfo().getTorchState().getValue() == TorchState.ON);
        assertTrue(showsIcon(((ImageView) flash).getDrawable(), R.drawable.ic_flashlight_off));
        tap(flash);
        waitFor(() -> presenter().camera.getCameraInfo().getTorchState().getValue() == TorchState.OFF);
        assertTrue(showsIcon(((ImageView) flash).getDrawable(), R.drawable.ic_flashlight_on));

        ImageView grid = activity.cameraBinding.gridButton;
        tap(grid);
        assertEquals(View.VISIBLE, activity.cameraBinding.cameraGrid.getVisibility());
        assertTrue(showsIcon(grid.getDrawable(), R.drawable.ic_grid_off));
        tap(grid);
        assertEquals(View.GONE, activity.cameraBinding.cameraGrid.getVisibility());
        assertTrue(showsIcon(grid.getDrawable(), R.drawable.ic_grid_on));
    }

    @Test
    public void aCameraWithoutFlashSaysSo() throws Exception {
        // Camera 0 is replaced with one whose characteristics report no flash unit.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).removeCamera("0");
        backCamera(false);
        openCameraFromWelcome();
        tap(activity.cameraBinding.flashButton);
        assertEquals("Flash not found", ShadowToast.getTextOfLatestToast());
        // The Integer value is cast to int, so assertEquals compares two numbers.
        assertEquals(TorchState.OFF, (int) presenter().camera.getCameraInfo().getTorchState().getValue());
    }

    // ---- done opens the cropper with the photos, each with its four points ----

    @Test
    public void doneOpensTheCropperWithThePhotosEachWithItsFourCorners() throws Exception {
        openCameraFromWelcome();
        File first = shoot(Color.RED, Color.RED, 120, 80);
        File second = shoot(Color.BLUE, Color.BLUE, 60, 100);
        tap(activity.cameraBinding.doneButton);

        assertEquals("image cropper", screen());
        // 7 is the camera screen's number, so the cropper returns to the camera.
        assertEquals(7, presenter().cropperReturnScreen);
        assertEquals("1 / 2", text(activity.imageCropperBinding.counterText));
        assertEquals(first.getName(), text(activity.imageCropperBinding.toolbar.titleText));
        // Each row holds a page's colour, width and height. The second photo is portrait.
        int[][] expected = {{Color.RED, 120, 80}, {Color.BLUE, 60, 100}};
        for (int page = 0; page < 2; page++) {
            if (page == 1) tap(activity.imageCropperBinding.nextButton);
            CropImageView view = cropPage();
            Bitmap shown = bitmap(view);
            assertEquals(expected[page][1], shown.getWidth());
            assertEquals(expected[page][2], shown.getHeight());
            int w = shown.getWidth(), h = shown.getHeight();
            assertTrue(close(expected[page][0], drawnAt(view, w / 2f, h / 2f)));
            // The corners run top-left, top-right, bottom-right, bottom-left. Each must show the
            // point colour, so a new photo's points sit on its image corners.
            for (float[] corner : new float[][]{{0, 0}, {w, 0}, {w, h}, {0, h}}) {
                assertEquals(POINT, drawnAt(view, corner[0], corner[1]));
            }
        }
        assertEquals(second.getName(), text(activity.imageCropperBinding.toolbar.titleText));
    }

    // ---- leave the camera ----

    @Test
    public void leavingWithPhotosAsksAndDiscardingDeletesThemAndReturns() throws Exception {
        openCameraFromWelcome();
        File first = shoot(Color.RED, Color.RED, 120, 80);
        File second = shoot(Color.BLUE, Color.BLUE, 120, 80);

        // Back asks too; cancel keeps the photos and the camera.
        activity.onBackPressed();
        idle();
        Dialog dialog = dialog();
        assertEquals("Discard photos?", text(dialog.findViewById(R.id.tvTitle)));
        press(dialog.findViewById(R.id.tvDialogCancel));
        assertFalse(dialog.isShowing());
        assertEquals("camera", screen());
        assertTrue(first.exists() && second.exists());

        press(activity.cameraBinding.closeButton);
        // The close button shows a new dialog, so the latest one is taken again.
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Discard", text(dialog.findViewById(R.id.tvDialogOk)));
        press(dialog.findViewById(R.id.tvDialogOk));
        assertFalse(dialog.isShowing());
        assertEquals("welcome", screen());
        // Discarding deletes both files, returns to the welcome screen the camera came from and
        // releases the camera.
        assertFalse(first.exists() || second.exists());
        assertNull(presenter().camera);
        // The counter text is reset to 0 as well.
        assertEquals("0", text(activity.cameraBinding.countText));

        // Opened again, the camera shows no trace of the discarded photos.
        press(activity.welcomeBinding.scanImagesText);
        waitForPreview();
        assertEquals("camera", screen());
        assertEquals(View.GONE, activity.cameraBinding.doneButton.getVisibility());
        assertEquals(View.GONE, activity.cameraBinding.countText.getVisibility());
        // The camera reopened shows no thumbnail, no counter and no done button.
        assertNull(bitmap(activity.cameraBinding.thumbnailImage));
    }

    // ---- apply ----

    @Test
    public void applyingSavesEachPhotoCutToItsPointsInTheGalleryAlreadySelected() throws Exception {
        openCameraFromWelcome();
        shoot(Color.RED, Color.GREEN, 120, 80);
        shoot(Color.BLUE, Color.BLUE, 60, 100);
        tap(activity.cameraBinding.doneButton);
        // The first photo's right corners are dragged to its middle: its left half is kept.
        CropImageView view = cropPage();
        // Both right corners are moved from x = 120 to x = 60, which keeps only the red left half
        // of the first photo.
        dragCorner(view, 120, 0, 60, 0);
        dragCorner(view, 120, 80, 60, 80);
        assertEquals(POINT, drawnAt(view, 60, 0));

        apply(activity.imageCropperBinding.applyButton);
        waitFor(() -> "image selection".equals(screen()));

        List<Object[]> photos = savedPhotos();
        // In insertion order the second photo comes first: blue and uncut at 60x100. The first
        // photo follows, cut to 60x80.
        assertEquals(2, photos.size());
        int[][] expected = {{60, 100, Color.BLUE}, {60, 80, Color.RED}};
        for (int i = 0; i < 2; i++) {
            assertTrue((String) photos.get(i)[0], ((String) photos.get(i)[0]).matches("photo_\\d{8}_\\d{6}\\.jpg"));
            assertEquals("Pictures/Image to PDF Converter/Photos/", photos.get(i)[1]);
            Bitmap photo = (Bitmap) photos.get(i)[2];
            assertEquals(expected[i][0], photo.getWidth());
            assertEquals(expected[i][1], photo.getHeight());
            // The pixel 5 from the right edge shows red only if the cut worked; the uncut first
            // photo would be green there.
            assertTrue(close(expected[i][2], photo.getPixel(photo.getWidth() - 5, photo.getHeight() / 2)));
        }
        // Both saved photos come back already selected for import.
        assertEquals("Import (2)", text(activity.imageSelectionBinding.nextButton));
        assertEquals(View.VISIBLE, activity.imageSelectionBinding.selectedList.getVisibility());
        // The temporary captures are removed after saving. A missing folder counts as empty.
        assertEquals(0, picturesDir().exists() ? picturesDir().list().length : 0);
    }

    @Test
    public void applyingFromTheImageEditorOverwritesItsImageWithTheCut() throws Exception {
        galleryImage("Trip", "trip.jpg", 1_700_000_000L, GREEN, 120, 80);
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        launch();
        press(activity.welcomeBinding.selectImagesText);
        importFromSelection(1);
        ImageEditorFile file = presenter().imageEditorAdapter.getFile(0);
        File source = new File(file.getPath());

        press(activity.imageEditorBinding.cropButton);
        assertEquals("image cropper", screen());
        // The cropper stores 2 as its return screen when it is opened from the image editor.
        assertEquals(2, presenter().cropperReturnScreen);
        CropImageView view = cropPage();
        // The bottom corners move up from y = 80 to y = 40, which keeps the top half: 120x40.
        dragCorner(view, 0, 80, 0, 40);
        dragCorner(view, 120, 80, 120, 40);
        // Opened from the editor, the cropper applies through the toolbar's done button.
        apply(activity.imageCropperBinding.toolbar.doneButton);
        waitFor(() -> "image editor".equals(screen()));

        Bitmap cut = BitmapFactory.decodeFile(source.getPath());
        assertEquals(120, cut.getWidth());
        assertEquals(40, cut.getHeight());
        // The cut overwrites the imported file in place, and the editor keeps the same path.
        assertEquals(source.getPath(), presenter().imageEditorAdapter.getFile(0).getPath());
    }

    // ---- cropper tools ----

    private void openCropperWithTwoPhotos() throws Exception {
        openCameraFromWelcome();
        // The first photo is red on the left and green on the right; the second is blue, 60x100.
        shoot(Color.RED, Color.GREEN, 120, 80);
        shoot(Color.BLUE, Color.BLUE, 60, 100);
        tap(activity.cameraBinding.doneButton);
    }

    /** Waits for the current page to show an image of that size and returns a colour near its top left. */
    private int pageShows(int width, int height) throws InterruptedException {
        // cropPage throws a checked exception, which a BooleanSupplier cannot throw, so it is
        // wrapped in AssertionError.
        waitFor(() -> {
            try {
                Bitmap shown = bitmap(cropPage());
                return shown.getWidth() == width && shown.getHeight() == height;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // The pixel a quarter across and 5 down shows which half of the photo is on top.
        return bitmap(cropPage()).getPixel(width / 4, 5);
    }

    @Test
    public void cropperToolsTurnTheImageSwitchAutoEdgesAndTurnPages() throws Exception {
        openCropperWithTwoPhotos();
        String[] names = {new File(presenter().capturedPaths.get(0)).getName(), new File(presenter().capturedPaths.get(1)).getName()};

        // Turning right makes 120x80 into 80x120 with the red left half on top. Turning left
        // restores it. Turning left again puts the green right half on top.
        press(activity.imageCropperBinding.rotateRightButton);
        assertTrue(close(Color.RED, pageShows(80, 120)));
        press(activity.imageCropperBinding.rotateLeftButton);
        assertTrue(close(Color.RED, pageShows(120, 80)));
        press(activity.imageCropperBinding.rotateLeftButton);
        assertTrue(close(Color.GREEN, pageShows(80, 120)));

        ImageView autoIcon = activity.imageCropperBinding.autoScanIcon;
        assertEquals("Automatic", text(activity.imageCropperBinding.autoScanText));
        assertTrue(showsIcon(autoIcon.getDrawable(), R.drawable.ic_cut));
        // The icon's parent is the tool that takes the tap.
        View autoScanButton = (View) autoIcon.getParent(); // the tool showing that icon and label
        press(autoScanButton);
        assertEquals("Without trimming", text(activity.imageCropperBinding.autoScanText));
        assertTrue(showsIcon(autoIcon.getDrawable(), R.drawable.ic_without_cut));
        press(autoScanButton);
        assertEquals("Automatic", text(activity.imageCropperBinding.autoScanText));

        // Previous on the first page and next on the last stay where they are.
        String[][] pages = {{"previous", "1 / 2", names[0]}, {"next", "2 / 2", names[1]}, {"next", "2 / 2", names[1]},
                {"previous", "1 / 2", names[0]}};
        for (String[] page : pages) {
            press(page[0].equals("next") ? activity.imageCropperBinding.nextButton : activity.imageCropperBinding.previousButton);
            assertEquals(page[1], text(activity.imageCropperBinding.counterText));
            assertEquals(page[2], text(activity.imageCropperBinding.toolbar.titleText));
        }

        // The turn is kept in the saved photo: the first one stands upright with its right half on top.
        apply(activity.imageCropperBinding.applyButton);
        waitFor(() -> "image selection".equals(screen()));
        // Index 1 is the first photo, because of the save order shown above. It is 80 wide and 120
        // high, with green at its top.
        Bitmap turned = (Bitmap) savedPhotos().get(1)[2];
        assertEquals(80, turned.getWidth());
        assertEquals(120, turned.getHeight());
        assertTrue(close(Color.GREEN, turned.getPixel(40, 5)));
    }

    @Test
    public void switchingAutoEdgesPutsDraggedPointsBackOnTheCorners() throws Exception {
        openCropperWithTwoPhotos();
        CropImageView view = cropPage();
        // Dragging the top-left corner to (60, 40) moves the point there, off the image corner.
        dragCorner(view, 0, 0, 60, 40);
        assertEquals(POINT, drawnAt(view, 60, 40));
        assertNotEquals(POINT, drawnAt(view, 0, 0));

        // Switching the automatic edges puts the points back on the corners.
        press((View) activity.imageCropperBinding.autoScanText.getParent());
        view = cropPage();
        assertEquals(POINT, drawnAt(view, 0, 0));
        assertNotEquals(POINT, drawnAt(view, 60, 40));
        apply(activity.imageCropperBinding.applyButton);
        waitFor(() -> "image selection".equals(screen()));
        // With the points reset, the saved first photo keeps its full width of 120.
        assertEquals(120, ((Bitmap) savedPhotos().get(1)[2]).getWidth());
    }

    // ---- rename ----

    private EditText renameDialogInput() {
        press(activity.imageCropperBinding.toolbar.titleText);
        // The title opens the rename dialog, and its input field is returned.
        return dialog().findViewById(R.id.etFilename);
    }

    @Test
    public void renamingAnImageInTheCropperRenamesItsFile() throws Exception {
        openCropperWithTwoPhotos();
        File photo = new File(presenter().capturedPaths.get(0));
        EditText name = renameDialogInput();
        // The dialog starts with the current file name.
        assertEquals(photo.getName(), text(name));
        Dialog dialog = ShadowDialog.getLatestDialog();

        name.setText("");
        press(dialog.findViewById(R.id.tvDialogOk));
        assertEquals("The file name is empty", ShadowToast.getTextOfLatestToast());
        // An empty name shows a toast and leaves the dialog open.
        assertTrue(dialog.isShowing());

        name.setText("receipt.jpg");
        press(dialog.findViewById(R.id.tvDialogOk));
        assertFalse(dialog.isShowing());
        assertEquals("receipt.jpg", text(activity.imageCropperBinding.toolbar.titleText));
        // The rename moves the file within the pictures folder, and the title follows the new
        // name.
        assertFalse(photo.exists());
        assertTrue(new File(picturesDir(), "receipt.jpg").exists());

        apply(activity.imageCropperBinding.applyButton);
        waitFor(() -> "image selection".equals(screen()));
        // The renamed photo is still saved, so there are two photos.
        assertEquals(2, savedPhotos().size());
    }

    @Test
    public void renamingToTheNameOfAnotherImageFails() throws Exception {
        openCropperWithTwoPhotos();
        File first = new File(presenter().capturedPaths.get(0));
        String taken = new File(presenter().capturedPaths.get(1)).getName();
        renameDialogInput().setText(taken);
        // The tap's action waits for the press animation: a garbage collection meanwhile keeps it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogOk).performClick();
        System.gc();
        settle();
        // A name taken by the other capture fails, and the title and the file stay as they were.
        assertEquals("Failed to rename the file", ShadowToast.getTextOfLatestToast());
        assertEquals(first.getName(), text(activity.imageCropperBinding.toolbar.titleText));
        assertTrue(first.exists());
    }
}
