/*
 * Robolectric tests of PDF conversion, its result screen and the PDF viewer, started from a
 * project list filled with the project helpers of ProjectDetailsJobsTest. openConvertSettings
 * opens a project, closes its reorder hint and opens the convert settings. convert() then shows
 * the pages in the viewer, saves, and waits for the result screen, so tests must call them in that
 * order. Written files are checked with PDFBox via pdfPages, which reads the picture on each page.
 * Intents for open, share and save are checked through chooserTarget, which unwraps the chooser to
 * the intent it carries.
 */
package ru.quavilio.imagetopdfconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.quavilio.imagetopdfconverter.ProjectDetailsJobsTest.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.binding.ConvertSettingsBinding;
import app.binding.PdfViewerBinding;
import app.imaging.UiUtils;
import config.AppConfig;
import databinding.LoadingBinding;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;
import ru.quavilio.imagetopdfconverter.model.PdfProject;

/** Conversion to PDF, its result screen (4) and the PDF viewer (11), run from the app's start. */
public class PdfConversionJobsTest extends AppTestCase {

    ConvertSettingsBinding settings() {
        return activity.convertSettingsBinding;
    }

    PdfViewerBinding viewer() {
        return activity.pdfViewerBinding;
    }

    /** Opens the first project's details and its convert settings. */
    void openConvertSettings() {
        launch();
        press(projectRow(activity, "Alpha"));
        // The reorder hint is closed before the convert button is pressed.
        press(((LoadingBinding) activity.projectFilesBinding.hintReorder).getRoot());
        press(activity.projectFilesBinding.convertButton);
    }

    /** Converts from the open settings: their convert button shows the pages, save writes the PDF. */
    void convert() throws InterruptedException {
        press(settings().convertButton);
        // The settings' convert button only shows the pages in the viewer. Nothing is written
        // until save is pressed.
        assertEquals("PDF viewer", screen());
        press(viewer().saveButton);
        // Saving finishes off the main flow, so the test waits for the result screen rather than
        // asserting at once.
        waitFor(() -> screen().equals("convert result"));
    }

    /** Picks an option from the popup the app shows. */
    static void choose(int option) {
        // The app shows options as a popup window. The assertions confirm it was open and that the
        // chosen option closed it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        press(popup.getContentView().findViewById(option));
        assertFalse(popup.isShowing());
    }

    /** The picture on each page of a PDF file, as a PDF reader finds it there. */
    static List<BufferedImage> pdfPages(File pdf) throws Exception {
        List<BufferedImage> pages = new ArrayList<>();
        // try-with-resources closes the loaded document even when an assertion fails.
        try (PDDocument document = Loader.loadPDF(pdf)) {
            for (PDPage page : document.getPages()) {
                PDResources resources = page.getResources();
                // Each XObject on a page is cast to an image and adds one entry. Its pixel size
                // must equal the page's media box in points, so every page holds one picture at
                // one pixel per point.
                for (COSName name : resources.getXObjectNames()) {
                    BufferedImage image = ((PDImageXObject) resources.getXObject(name)).getImage();
                    assertEquals(page.getMediaBox().getWidth(), image.getWidth(), 0);
                    assertEquals(page.getMediaBox().getHeight(), image.getHeight(), 0);
                    pages.add(image);
                }
            }
        }
        return pages;
    }

    static Intent chooserTarget(MainActivity activity, String action) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The target intent travels inside the chooser as EXTRA_INTENT.
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        assertEquals("application/pdf", target.getType());
        return target;
    }

    @Test
    public void convertsWithTheSettingsFilledFromTheProject() throws Exception {
        PdfProject project = project("Alpha", RED, BLUE);
        openConvertSettings();

        assertTrue(settings().root.isShown());
        assertEquals("Alpha", text(settings().titleInput));
        assertEquals("Automatic", text(settings().orientationText));
        assertEquals("Original", text(settings().qualityText));
        assertFalse(settings().whiteMarginsOption.isSelected());
        press(settings().orientationOption);
        choose(R.id.orientationLandscape);
        press(settings().qualityOption);
        choose(R.id.qualityLow);
        press(settings().whiteMarginsOption);
        settings().titleInput.setText("Report");
        assertEquals("Landscape", text(settings().orientationText));
        assertEquals("Low", text(settings().qualityText));
        assertTrue(settings().whiteMarginsOption.isSelected());
        convert();

        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "PDF Files/Report.pdf");
        assertEquals(pdf.getAbsolutePath(), project.getPdfPath());
        List<BufferedImage> pages = pdfPages(pdf);
        assertEquals(2, pages.size());
        int[] colors = {RED, BLUE};
        for (int i = 0; i < 2; i++) {
            BufferedImage page = pages.get(i);
            // The project's pictures are 40 wide and 80 high. Landscape turns them into 80x40
            // pages.
            assertEquals(80, page.getWidth()); // the 40x80 pictures on landscape pages
            assertEquals(40, page.getHeight());
            // The page centre shows the picture, while (40, 1) near the top edge falls in the
            // white margin.
            assertEquals(colors[i], page.getRGB(40, 20));
            assertEquals(WHITE, page.getRGB(40, 1)); // the white margin
        }
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(pdf.getAbsolutePath()));
        // The last dialog shown is the saving progress, which must be dismissed once the save is
        // done.
        Dialog progress = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
        assertEquals("Saving…", text(progress.findViewById(R.id.title)));
        assertFalse(progress.isShowing());
        assertEquals("Report", project.getName());
        // The chosen settings are stored on the project: Landscape as 2 and Low as 3.
        assertEquals(2, project.getOrientationType());
        assertEquals(3, project.getImageQualityType());
        assertTrue(project.isWithWhiteMargins());
        // After a restart the stored projects are read again, so the PDF path must have been
        // saved, not only set in memory.
        restart();
        assertEquals(pdf.getAbsolutePath(), AppConfig.getInstance().projects.get(0).getPdfPath());
    }

    @Test
    public void aLowQualityPageLosesTheDetailOfItsPicture() throws Exception {
        project("Alpha", 0); // one-pixel stripes
        openConvertSettings();
        press(settings().qualityOption);
        choose(R.id.qualityLow);
        convert();
        // The default quality is left as is, only Low is picked. The file name follows the
        // project's title.
        BufferedImage page = pdfPages(new File(RuntimeEnvironment.getApplication().getFilesDir(), "PDF Files/Alpha.pdf")).get(0);
        assertEquals(40, page.getWidth());
        // Low quality blurs the one-pixel stripes, so neighbouring pixels come out equal.
        assertEquals(page.getRGB(20, 40), page.getRGB(21, 40)); // at full quality one is black, one white
    }

    @Test
    public void aProjectWithoutPagesIsNotConverted() throws Exception {
        // A project given no colours has no pages.
        project("Empty");
        launch();
        press(projectRow(activity, "Empty"));
        press(activity.projectFilesBinding.convertButton);
        assertEquals("Add images to convert", ShadowToast.getTextOfLatestToast());
        assertFalse(settings().root.isShown());
    }

    @Test
    public void anInterstitialShowsAfterTheConversionThenTheResultScreen() throws Exception {
        project("Alpha", RED, BLUE);
        openConvertSettings();
        convert();

        // The ad is detected through the "Ads" log tag. A message containing "shown" must be
        // logged before the result screen is checked.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.contains("shown")));
        assertEquals("Alpha.pdf", text(activity.convertResultBinding.fileNameText));
        Bitmap preview = ((BitmapDrawable) activity.convertResultBinding.previewImage.getDrawable()).getBitmap();
        // The result preview is the first page, red.
        assertEquals(RED, preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));
    }

    @Test
    public void aFailedAndADoneConversionLeaveTheNextOneToBeMade() throws Exception {
        project("Alpha", RED);
        File pdfs = new File(RuntimeEnvironment.getApplication().getFilesDir(), "PDF Files");
        // An ordinary file at the folder's path makes writing the PDF fail.
        pdfs.createNewFile(); // a file where the PDF folder goes: the PDF cannot be written
        openConvertSettings();
        press(settings().convertButton);
        press(viewer().saveButton);
        // The failure toast comes after the save work, so the test waits for it.
        waitFor(() -> "Failed to convert to PDF".equals(ShadowToast.getTextOfLatestToast()));

        press(viewer().toolbar.imageView); // the first back folds the pages panel
        press(viewer().toolbar.imageView); // the second goes back to the project
        // With the blocking file gone, the next conversion can succeed.
        pdfs.delete();
        press(activity.projectFilesBinding.convertButton);
        convert();
        press(activity.convertResultBinding.closeButton);
        press(activity.projectFilesBinding.convertButton);
        // After both a failed and a completed conversion, the settings open again with their
        // convert button enabled.
        assertTrue(settings().convertButton.isEnabled());
    }

    @Test
    public void aPremiumDeviceConvertsWithoutAnAd() throws Exception {
        // The purchase list a device keeps from an earlier purchase: the app starts without ads.
        ArrayList<String> owned = new ArrayList<>(List.of("unlimited_one_time"));
        // The purchases are set before the project and launch, so the app starts already without
        // ads.
        AppConfig.getInstance().setPurchases(owned);
        project("Alpha", RED);
        openConvertSettings();
        convert();
        // No log under "Ads" mentions an interstitial.
        assertFalse(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.contains("interstitial")));
        assertEquals("Alpha.pdf", text(activity.convertResultBinding.fileNameText));
    }

    @Test
    public void theResultScreenOpensSharesAndClosesToTheProject() throws Exception {
        project("Alpha", RED, BLUE);
        openConvertSettings();
        convert();
        // The FileProvider URI of the saved PDF, with the space in "PDF Files" percent-encoded.
        String uri = "content://ru.quavilio.imagetopdfconverter.fileprovider/files/PDF%20Files/Alpha.pdf";

        press(activity.convertResultBinding.openButton);
        assertEquals(uri, chooserTarget(activity, Intent.ACTION_VIEW).getData().toString());
        press(activity.convertResultBinding.shareButton);
        assertEquals(uri, chooserTarget(activity, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM).toString());
        press(activity.convertResultBinding.saveButton);
        assertEquals(uri, chooserTarget(activity, Intent.ACTION_VIEW).getData().toString());
        // The same open from the application's context, which is no activity, starts too.
        UiUtils.openPdf(activity.getApplicationContext(), presenter().currentProject.getPdfPath());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());

        press(activity.convertResultBinding.closeButton);
        assertEquals("project details", screen());
        // One row that is not a page is discounted, leaving the two pages.
        assertEquals(2, rows((RecyclerView) activity.projectFilesBinding.filesList).size() - 1);
        // the project's own share now hands over its PDF at once
        press(((app.binding.FilesToolbarBinding) activity.projectFilesBinding.toolbar).menuButton);
        press(((app.binding.ProjectOptionsBinding) activity.projectFilesBinding.projectOptions).shareButton);
        assertEquals(uri, chooserTarget(activity, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    /** A project whose PDF was made earlier, with white margins, as the app keeps it. */
    static PdfProject projectWithPdf(String name, int... colors) throws Exception {
        PdfProject project = project(name, colors);
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "PDF Files/" + name + ".pdf");
        pdf.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            // The saved file holds a single blank page, so the coloured pages the viewer test
            // checks cannot come from this file.
            document.addPage(new PDPage());
            document.save(pdf);
        }
        project.setPdfPath(pdf.getAbsolutePath());
        project.setWithWhiteMargins(true);
        // Saving the config lets the next launch find the project with its PDF path.
        AppConfig.getInstance().save();
        return project;
    }

    @Test
    public void theViewerShowsThePagesSharesOpensAndEditsThePdf() throws Exception {
        projectWithPdf("Alpha", RED, BLUE);
        launch();
        press(projectRow(activity, "Alpha"));

        assertEquals("PDF viewer", screen());
        assertEquals("Alpha", text(viewer().toolbar.cardView));
        assertFalse(viewer().saveButton.isShown());
        RecyclerView pages = (RecyclerView) viewer().pagesList;
        int[] colors = {RED, BLUE};
        for (int i = 0; i < 2; i++) {
            // After scrolling, row 0 of the list is the page just scrolled to.
            pages.scrollToPosition(i); // the person scrolls on to the next page
            ImageView image = rows(pages).get(0).findViewById(R.id.ivPdfPage);
            color(image); // loaded
            // The screen is 320 wide, and a 40x80 page scaled to that width is 640 high.
            assertEquals(320, image.getWidth()); // as wide as the screen, as high as the 40x80 pages
            assertEquals(640, image.getHeight());
            // Drawing the view into a bitmap lets the test read the shown pixels: the centre of
            // the page, and y = 10 inside the top margin.
            Bitmap page = Bitmap.createBitmap(320, 640, Bitmap.Config.ARGB_8888);
            image.draw(new Canvas(page));
            assertEquals(colors[i], page.getPixel(160, 320));
            assertEquals(WHITE, page.getPixel(160, 10)); // the white margin
        }
        String uri = "content://ru.quavilio.imagetopdfconverter.fileprovider/files/PDF%20Files/Alpha.pdf";

        press(viewer().shareButton);
        assertEquals(uri, chooserTarget(activity, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM).toString());
        press(viewer().toolbar.actionView); // the menu icon
        choose(R.id.btnOpen);
        assertEquals(uri, chooserTarget(activity, Intent.ACTION_VIEW).getData().toString());
        press(viewer().editButton);
        // The page editor opens after its own work, so the test waits for the screen.
        waitFor(() -> screen().equals("PDF page editor"));
    }

    @Test
    public void theViewerMenuRemovesTheProject() throws Exception {
        project("Beta", BLUE);
        PdfProject alpha = projectWithPdf("Alpha", RED);
        launch();
        press(projectRow(activity, "Alpha"));
        assertEquals("Alpha", text(viewer().toolbar.cardView));

        press(viewer().toolbar.actionView); // the menu icon
        choose(R.id.btnRemove);
        // Removal asks for confirmation first. Its OK button deletes the project and its PDF file,
        // leaving only Beta.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogOk));
        assertEquals("projects list", screen());
        assertEquals(1, AppConfig.getInstance().projects.size());
        assertFalse(new File(alpha.getPdfPath()).exists());
    }
}
