/*
 * Checks which screen the app opens on at start-up. With no saved project it shows the welcome
 * screen alone; with one saved project it shows the projects list, whose only row carries that
 * project's name. The second test saves its project through AppConfig before launch(), so the
 * launched app can see it.
 */
package ru.quavilio.imagetopdfconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import config.AppConfig;
import ru.quavilio.imagetopdfconverter.model.PdfProject;

public class StartTest extends AppTestCase {

    @Test
    public void startsOnWelcomeWithoutProjects() {
        launch();
        assertEquals("welcome", screen());
        assertEquals(View.VISIBLE, activity.welcomeBinding.root.getVisibility());
        // Only the welcome shows and takes touches: the projects list beneath it stays hidden.
        assertFalse(activity.projectsListBinding.root.isShown());
        // The settings button sits in the projects list's toolbar, so it is hidden along with the
        // list and cannot be tapped from the welcome screen.
        assertFalse(activity.projectsListBinding.toolbar.settingsButton.isShown());
    }

    @Test
    public void startsOnTheProjectsListShowingTheSavedProject() {
        PdfProject project = new PdfProject();
        // Adding the project to the in-memory list is followed by save(), so the project is stored
        // before the app starts.
        AppConfig.getInstance().projects.add(project);
        AppConfig.getInstance().save();

        launch();
        assertEquals("projects list", screen());
        List<View> rows = rows(activity.projectsListBinding.projectsList);
        assertEquals(1, rows.size());
        // The title is looked up inside the first row. It must equal the name a freshly made
        // project reports, whatever that default name is.
        TextView title = rows.get(0).findViewById(R.id.tvFileTitle);
        assertEquals(project.getName(), text(title));
        assertTrue(title.isShown());
    }
}
