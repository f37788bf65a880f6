package ru.quavilio.imagetopdfconverter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import java.io.File;
import java.io.FileOutputStream;
import config.AppConfig;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;

public class ExploreEditorTest extends AppTestCase {
    PdfProject project;

    void makeProject() throws Exception {
        project = new PdfProject();
        File dir = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "PDF Projects/" + project.getId());
        dir.mkdirs();
        java.util.List<ProjectFile> files = new java.util.ArrayList<>();
        int[] colors = {Color.BLUE, Color.GREEN};
        for (int i = 0; i < 2; i++) {
            Bitmap b = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            File f = new File(dir, "page" + (i + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
            files.add(new ProjectFile(i + 1, f.getAbsolutePath(), f.lastModified()));
        }
        project.addFiles(files);
        AppConfig.getInstance().projects.add(project);
        AppConfig.getInstance().save();
    }

    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list.getChildAt(i);
    }

    void settle() throws Exception {
        for (int i = 0; i < 30; i++) { idle(); Thread.sleep(20); }
    }

    String vis(View v) { return v == null ? "null" : v.getVisibility() == View.VISIBLE ? "V" : v.getVisibility() == View.GONE ? "G" : "I"; }

    void step(String name, Step s) {
        System.out.println("---- " + name);
        try { s.run(); } catch (Throwable t) { System.out.println("FAIL " + name + ": " + t); t.printStackTrace(System.out); }
        try { settle(); } catch (Exception e) {}
        System.out.println("screen=" + screen() + " mode=" + presenter().editorMode + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
            + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
    interface Step { void run() throws Throwable; }

    String png(String path) {
        Bitmap b = BitmapFactory.decodeFile(path);
        if (b == null) return "null";
        return b.getWidth() + "x" + b.getHeight() + " c=" + Integer.toHexString(b.getPixel(b.getWidth()/2, b.getHeight()/2)) + " tl=" + Integer.toHexString(b.getPixel(2,2));
    }

    @Test
    public void explore() throws Exception {
        makeProject();
        launch();
        tap(row(activity.titleBinding.projectsList, 0));
        settle();
        System.out.println("screen " + screen());
        RecyclerView files = (RecyclerView) activity.editorBinding.filesList;
        step("enter page 2", () -> { tap(row(files, 1)); });
        File cache = new File(activity.getCacheDir(), "PDF editor");
        System.out.println("cache " + java.util.Arrays.toString(cache.list()) + " pager=" + activity.drawBinding.pagesPager.getCurrentItem()
           + " hint=" + vis(activity.drawBinding.loading.getRoot()) + " editorFiles=" + presenter().editorFiles.size()
           + " counter=" + activity.drawBinding.pageInfoText.getText() + " title=" + activity.drawBinding.toolbar.titleText.getText());
        step("close hint", () -> tap(activity.drawBinding.loading.getRoot()));
        System.out.println("hint=" + vis(activity.drawBinding.loading.getRoot()) + " pref=" + AppConfig.getInstance().preferences.getBoolean("PREF_SHOW_HINT_PDF_EDITOR", true));
        step("rotate open", () -> tap(activity.drawBinding.rotateButton));
        System.out.println("rotatePanel=" + vis(activity.drawBinding.rotatePanel.getRoot()) + " rv=" + vis(activity.drawBinding.rotateImageView) + " bmp=" + activity.drawBinding.rotateImageView.bitmap + " cur=" + presenter().currentEditorFile);
        step("rotate right", () -> tap(activity.drawBinding.rotatePanel.rotateRightButton));
        System.out.println("angle=" + activity.drawBinding.rotatePanel.angleText.getText() + " " + activity.drawBinding.rotateImageView.rotateAngle);
        step("rotate apply", () -> tap(activity.drawBinding.toolbar.applyButton));
        for (String n : cache.list()) System.out.println(n + " " + png(new File(cache, n).getPath()));
        step("paint open", () -> tap(activity.drawBinding.drawButton));
        System.out.println("paintPanel=" + vis(activity.drawBinding.paintPanel.root) + " dv=" + vis(activity.drawBinding.drawingView) + " layer=" + activity.drawBinding.drawingView.getBitmap()
            + " dvsize=" + activity.drawBinding.drawingView.getWidth() + "x" + activity.drawBinding.drawingView.getHeight() + " palette=" + activity.drawBinding.paintPanel.colorPalette.getChildCount());
        step("text open", () -> tap(activity.drawBinding.textButton));
        step("filter open", () -> tap(activity.drawBinding.adjustButton));
        System.out.println("filters=" + ((RecyclerView) activity.drawBinding.adjustPanel.filtersList).getAdapter());
        step("back", () -> tap(activity.drawBinding.toolbar.backButton));
        step("back2", () -> tap(activity.drawBinding.toolbar.backButton));
        step("save", () -> tap(activity.drawBinding.toolbar.saveButton));
    }
}
