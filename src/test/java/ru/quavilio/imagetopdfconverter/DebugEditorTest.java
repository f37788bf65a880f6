package ru.quavilio.imagetopdfconverter;

import android.view.View;
import android.view.ViewParent;
import org.junit.Test;
import app.pdf.ui.MainActivityView;

public class DebugEditorTest extends PdfPageEditorJobsTest {
    static String chain(View v) {
        StringBuilder sb = new StringBuilder();
        ViewParent p = v.getParent(); View c = v;
        while (c != null) {
            sb.append(c.getClass().getSimpleName()).append(c.getId() > 0 ? "#" + c.getResources().getResourceEntryName(c.getId()) : "").append(":").append(c.getVisibility()).append(" ");
            c = c.getParent() instanceof View ? (View) c.getParent() : null;
        }
        return sb.toString();
    }

    @Test
    public void dbgHint() throws Exception {
        saveProject(page(RED), page(GREEN));
        openProject();
        openPageFromDetails(1);
        System.out.println("HINT " + chain(ed().loading.getRoot()));
        System.out.println("popup=" + activity.mainBinding.infoPanel.root.getVisibility());
    }

    @Test
    public void dbgText() throws Exception {
        saveProject(page(WHITE));
        openEditorOnPage(0);
        tap(ed().textButton);
        tap(ed().textPanel.addTextButton);
        ed().textInput.setText("Hi");
        tap(ed().doneButton);
        app.ralvalor.text.TextItem item = (app.ralvalor.text.TextItem) ed().textViewer.items.get(0);
        System.out.println("enabled=" + ed().textViewer.isEnabled() + " size=" + ed().textViewer.getWidth() + "x" + ed().textViewer.getHeight() + " bounds=" + item.getBounds());
        tap(ed().textPanel.fontButton);
        seek(ed().scaleSeekBar, 0.2f);
        System.out.println("size=" + item.textSize + " seekw=" + ed().scaleSeekBar.getWidth() + " prog=" + ed().scaleSeekBar.getProgress());
        frame();
        System.out.println("after frame bounds=" + item.getBounds() + " handle=" + item.moveHandleBounds + " chain " + chain(ed().textViewer));
        android.graphics.RectF b = new android.graphics.RectF(item.getBounds());
        drag(ed().textViewer, b.centerX(), b.centerY(), b.centerX() - 20, b.centerY() + 10);
        System.out.println("items=" + ed().textViewer.items.size() + " selected=" + ed().textViewer.selected + " mode=" + ed().textViewer.touchMode);
        frame();
        System.out.println("after move bounds=" + item.getBounds());
    }

    @Test
    public void dbgCopy() throws Exception {
        saveProject(page(RED), page(GREEN));
        System.out.println("files " + project.getFiles().get(0).getPath() + " , " + project.getFiles().get(1).getPath());
        System.out.println("del " + new java.io.File(project.getFiles().get(1).getPath()).delete());
        openProject();
        System.out.println("after launch exists=" + new java.io.File(project.getFiles().get(1).getPath()).exists() + " pfiles=" + presenter().currentProject.getFiles().size());
        tap(row(list(activity.editorBinding.filesList), 0));
        for (int i = 0; i < 50; i++) { idle(); Thread.sleep(20); }
        System.out.println("after exists=" + new java.io.File(project.getFiles().get(1).getPath()).exists() + " len=" + new java.io.File(project.getFiles().get(1).getPath()).length());
        System.out.println("screen=" + screen() + " toasts=" + org.robolectric.shadows.ShadowToast.shownToastCount() + " files=" + presenter().editorFiles.size() + " cache=" + java.util.Arrays.toString(new java.io.File(activity.getCacheDir(), "PDF editor").list()));
    }

    @Test
    public void dbgDecode() throws Exception {
        java.io.File f = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "x.png");
        android.graphics.BitmapFactory.decodeFile(f.getPath());
        System.out.println("after decode exists=" + f.exists());
        try { new android.media.ExifInterface(f.getPath()); } catch (Exception e) { System.out.println("exif " + e); }
        System.out.println("after exif exists=" + f.exists());
    }

    @Test
    public void dbgBack() throws Exception {
        saveProject(page(RED), page(GREEN));
        openEditorOnPage(0);
        MainActivityView v = activity;
        System.out.println("loading=" + v.isLoading() + " conv=" + v.isConverting() + " bs=" + v.isBottomSheetExpanded() + " font=" + v.isFontPanelVisible() + " color=" + v.isColorPanelVisible() + " size=" + v.isSizePanelVisible() + " mode=" + presenter().editorMode + " grid=" + presenter().gridVisible + " sel=" + presenter().selectedPosition);
        tap(ed().toolbar.backButton);
        System.out.println("after screen=" + screen());
    }

    @Test
    public void dbgCrop() throws Exception {
        saveProject(page(RED, RED, BLUE));
        openEditorOnPage(0);
        tap(ed().cropButton);
        androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) activity.fontBinding.imagesPager.getChildAt(0);
        waitFor(() -> row(pages, 0) != null && cropView(row(pages, 0)).getDrawable() != null);
        ru.quavilio.smartcropperlib.view.CropImageView crop = cropView(row(pages, 0));
        android.graphics.RectF image = new android.graphics.RectF(crop.getDrawable().getBounds());
        crop.getImageMatrix().mapRect(image);
        System.out.println("view " + crop.getWidth() + "x" + crop.getHeight() + " mapped " + image + " child=" + pages.getChildCount());
        drag(crop, image.left, image.top, image.left, image.centerY());
        System.out.println("cp1=" + java.util.Arrays.toString(presenter().cropImageAdapter.getItem(0).getCropPoints()) + " same=" + (crop == cropView(row(pages, 0))));
        drag(crop, image.right, image.top, image.right, image.centerY());
        System.out.println("cp2=" + java.util.Arrays.toString(presenter().cropImageAdapter.getItem(0).getCropPoints()));
    }

    @Test
    public void dbgSave() throws Exception {
        saveProject(page(RED), page(GREEN));
        openEditorOnPage(0);
        tap(ed().toolbar.saveButton);
        for (int i = 0; i < 50; i++) { idle(); Thread.sleep(20); }
        System.out.println("screen=" + screen() + " mode=" + presenter().editorMode + " save visible=" + ed().toolbar.saveButton.getVisibility() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
