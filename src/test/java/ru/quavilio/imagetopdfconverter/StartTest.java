package ru.quavilio.imagetopdfconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import config.AppConfig;
import ru.quavilio.imagetopdfconverter.model.PdfProject;

public class StartTest extends AppTestCase {

    @Test
    public void startsOnWelcomeWithoutProjects() {
        launch();
        assertEquals("welcome", screen());
        assertEquals(View.VISIBLE, activity.textBinding.root.getVisibility());
    }

    @Test
    public void startsOnTheProjectsListShowingTheSavedProject() {
        PdfProject project = new PdfProject();
        AppConfig.getInstance().projects.add(project);
        AppConfig.getInstance().save();

        launch();
        assertEquals("projects list", screen());
        RecyclerView list = activity.titleBinding.projectsList;
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        assertEquals(1, list.getChildCount());
        TextView title = list.getChildAt(0).findViewById(R.id.tvFileTitle);
        assertEquals(project.getName(), title.getText().toString());
        assertTrue(title.isShown());
    }
}
