package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import app.dialog.actions.ProjectIdCounter;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.model.ProjectFile;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshConfig() {
        AppConfig.instance = new AppConfig(context);
        ProjectIdCounter.instance = null;
    }

    @Test
    public void savedProjectsComeBackAfterAReload() {
        PdfProject project = new PdfProject();
        project.addFiles(Collections.singletonList(new ProjectFile(7, "/data/page.png", 1L)));
        project.setImageQualityType(2);
        AppConfig.getInstance().projects.add(project);
        AppConfig.getInstance().save();

        AppConfig reloaded = new AppConfig(context);
        assertEquals(1, reloaded.projects.size());
        PdfProject back = reloaded.projects.get(0);
        assertEquals(project, back);
        assertEquals(project.getName(), back.getName());
        assertEquals("/data/page.png", back.getFiles().get(0).getPath());
        assertEquals(2, back.getImageQualityType());
    }

    @Test
    public void projectIdsKeepCountingAfterAReload() {
        long first = new PdfProject().getId();
        ProjectIdCounter.instance = null;
        AppConfig.instance = new AppConfig(context);
        assertEquals(first + 1, new PdfProject().getId());
    }

    @Test
    public void onlyAnUnlimitedProductMakesPremium() {
        AppConfig config = AppConfig.getInstance();
        assertFalse(config.premium);
        config.setPurchases(new ArrayList<>(Collections.singletonList("some_other_product")));
        assertFalse(config.premium);
        config.getPurchases().add("sub_unlimited_yearly");
        config.setPurchases(config.getPurchases());
        assertTrue(config.premium);
        assertTrue(new AppConfig(context).premium);
    }
}
