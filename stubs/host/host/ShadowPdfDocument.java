// Host stand-in: a Robolectric shadow of the platform's PDF writer, android.graphics.pdf.PdfDocument,
// whose native backend Robolectric lacks (startPage throws "document is closed!"). It does the real
// work: each page's canvas draws onto a bitmap the size of the page (Robolectric's NATIVE graphics
// mode draws for real), and writeTo writes a real PDF through Apache PDFBox, one page per
// startPage/finishPage, each page of its PageInfo's size in points and showing that page's bitmap.
// The app keeps calling PdfDocument as on a device. Tests and the start register it:
// @Config(shadows = host.ShadowPdfDocument.class).
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<FinishedPage> finishedPages = new ArrayList<>();
    private PdfDocument.Page currentPage;
    private Bitmap currentBitmap;
    private boolean closed;

    /**
     * The platform constructor creates a native document here. This shadow skips that and keeps
     * all page state in its own fields.
     */
    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        throwIfClosed();
        if (currentPage != null) {
            throw new IllegalStateException("Previous page not finished!");
        }
        if (pageInfo == null) {
            throw new IllegalArgumentException("page cannot be null");
        }
        currentBitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(currentBitmap);
        currentPage = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
        return currentPage;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        throwIfClosed();
        if (page == null) {
            throw new IllegalArgumentException("page cannot be null");
        }
        if (page != currentPage) {
            throw new IllegalStateException("invalid page");
        }
        // The platform's finishPage also adds the page's info to the document's page list. This
        // shadow keeps pages only in finishedPages, so getPages, which is not shadowed, does not
        // list them.
        finishedPages.add(new FinishedPage(page.getInfo(), currentBitmap));
        // A finished page's canvas is gone, as on a device.
        ReflectionHelpers.setField(page, "mCanvas", null);
        currentPage = null;
        currentBitmap = null;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        throwIfClosed();
        if (currentPage != null) {
            throw new IllegalStateException("Current page not finished!");
        }
        if (out == null) {
            throw new IllegalArgumentException("out cannot be null!");
        }
        try (PDDocument document = new PDDocument()) {
            for (FinishedPage finished : finishedPages) {
                float width = finished.info.getPageWidth();
                float height = finished.info.getPageHeight();
                PDPage page = new PDPage(new PDRectangle(width, height));
                document.addPage(page);
                PDImageXObject image = toImage(document, finished.bitmap);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    // Each page becomes one raster image, with one bitmap pixel per point. The
                    // platform writer instead keeps text and paths as vector PDF content, which
                    // stays sharp when zoomed.
                    content.drawImage(image, 0, 0, width, height);
                }
            }
            document.save(out);
        }
    }

    @Implementation
    protected void close() {
        closed = true;
        currentPage = null;
        currentBitmap = null;
        finishedPages.clear();
    }

    private void throwIfClosed() {
        if (closed) {
            throw new IllegalStateException("document is closed!");
        }
    }

    /** The page's pixels as an RGB image, transparent areas on white paper. */
    private static PDImageXObject toImage(PDDocument document, Bitmap bitmap) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(encoded)) {
            byte[] row = new byte[width * 3];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int pixel = pixels[y * width + x];
                    int alpha = pixel >>> 24;
                    row[x * 3] = (byte) onWhite((pixel >> 16) & 0xFF, alpha);
                    row[x * 3 + 1] = (byte) onWhite((pixel >> 8) & 0xFF, alpha);
                    row[x * 3 + 2] = (byte) onWhite(pixel & 0xFF, alpha);
                }
                deflater.write(row);
            }
        }
        return new PDImageXObject(document, new ByteArrayInputStream(encoded.toByteArray()), COSName.FLATE_DECODE,
                width, height, 8, PDDeviceRGB.INSTANCE);
    }

    private static int onWhite(int channel, int alpha) {
        return (channel * alpha + 255 * (255 - alpha)) / 255;
    }

    private static final class FinishedPage {
        final PdfDocument.PageInfo info;
        final Bitmap bitmap;

        FinishedPage(PdfDocument.PageInfo info, Bitmap bitmap) {
            this.info = info;
            this.bitmap = bitmap;
        }
    }
}
