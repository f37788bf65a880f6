package ru.quavilio.imagetopdfconverter.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PdfProjectTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void renamingAProjectMovesItsPdf() throws IOException {
        AppConfig.instance = new AppConfig(context);
        PdfProject project = new PdfProject();
        File dir = new File(context.getFilesDir(), "PDF Files");
        dir.mkdirs();
        File pdf = new File(dir, project.getName() + ".pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4".getBytes());
        }
        project.setPdfPath(pdf.getAbsolutePath());

        project.renameTo(context, "Invoices");

        assertEquals(new File(dir, "Invoices.pdf").getAbsolutePath(), project.getPdfPath());
        assertTrue(project.isPdfExists());
        assertFalse(pdf.exists());
    }

    @Test
    public void editorTempFilesSurviveTheirJsonForm() {
        ImageEditorFile edited = new ImageEditorFile(3, "/cache/Temp/a.jpg", 42L);
        edited.setRotation(90);
        edited.setFilter("FILTER_GRAY");
        edited.setContrast(1.5f);
        List<ImageEditorFile> files = Arrays.asList(edited, new ImageEditorFile(4, "/cache/Temp/b.png", 43L));

        List<ImageEditorFile> back = ImageEditorFile.parseImageEditorFiles(ImageEditorFile.toJson(files));

        assertEquals(files, back);
        assertEquals(90, back.get(0).getRotation());
        assertEquals("FILTER_GRAY", back.get(0).getFilter());
        assertEquals(1.5f, back.get(0).getContrast(), 0f);
        assertEquals(42L, back.get(0).getLastModified());
        assertEquals(null, back.get(1).getFilter());
    }
}
