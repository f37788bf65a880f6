/*
 * Drives the launched app with the system back button across the welcome screen, image selection,
 * camera, projects list, settings and purchase screens. Each test checks which screen then shows,
 * whether the activity finishes, and, in one case, which analytics events were reported. Back
 * works in layers: an open panel, selection mode or search closes first. Then back returns to the
 * screen the person came from. On a start screen it finishes the activity. The loading view and
 * the editor hint block back until they are hidden.
 */
package ru.quavilio.imagetopdfconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.yandex.metrica.YandexMetrica;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import config.AppConfig;
import ru.quavilio.imagetopdfconverter.model.PdfProject;

/** The welcome screen, analytics and the system back button on the app's screens. */
public class BackNavigationJobsTest extends AppTestCase {

    /** The system back button: key down and up reach the activity. */
    private void back() {
        // Both key down and key up are sent, as a real key press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The half second lets the panel and screen animations that back starts run to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Projects are added and saved before launch, so the app reads them at start and opens on the
     * projects list instead of the welcome screen.
     */
    private void launchWithProjects(int count) {
        for (int i = 0; i < count; i++) {
            AppConfig.getInstance().projects.add(new PdfProject());
        }
        AppConfig.getInstance().save();
        launch();
        assertEquals("projects list", screen());
    }

    private View projectRow(int position) {
        // rows lays out the list first, so a position counts the rows shown from the top.
        return rows(activity.projectsListBinding.projectsList).get(position);
    }

    @Test
    public void welcomeSelectImagesOpensImageSelection() {
        launch();
        assertEquals("welcome", screen());
        press(activity.welcomeBinding.selectImagesText);
        assertEquals("image selection", screen());
        assertFalse(activity.welcomeBinding.root.isShown());
    }

    @Test
    public void welcomeScanImagesOpensTheCameraAndBackReturns() {
        // The device gets a back camera without a flash unit, and the camera permission is granted
        // before the tap, so no request is shown.
        backCamera(false);
        launch();
        // Asking for the camera and a refusal: CameraCropperJobsTest.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        press(activity.welcomeBinding.scanImagesText);
        assertEquals("camera", screen());
        back();
        assertEquals("welcome", screen());
    }

    @Test
    public void analyticsReportStartScreenChangesAndExit() {
        launch();
        // The exact order is checked: the welcome event comes before the start event.
        assertEquals(Arrays.asList("User opened welcome screen", "Application started"),
                YandexMetrica.getReportedEvents());
        // Clearing the events leaves only the events of the navigation below to compare.
        YandexMetrica.clearReportedEvents();
        press(activity.welcomeBinding.selectImagesText);
        back();
        // Each change of screen reports the closing of the old screen before the opening of the
        // new one.
        assertEquals(Arrays.asList("User closed welcome screen", "User opened image selection",
                "User closed image selection", "User opened welcome screen"), YandexMetrica.getReportedEvents());
        // Back on the welcome screen finishes the activity and reports the closing of the
        // application.
        back();
        assertTrue(activity.isFinishing());
        assertTrue(YandexMetrica.getReportedEvents().contains("User closed application"));
    }

    @Test
    public void backClosesAnOpenPanelBeforeLeavingTheScreen() {
        launch();
        press(activity.welcomeBinding.selectImagesText);
        tap(activity.imageSelectionBinding.foldersButton);
        assertTrue(activity.isFoldersPanelVisible());
        // The first back only closes the folders panel, and the screen stays on image selection.
        back();
        assertFalse(activity.isFoldersPanelVisible());
        assertEquals("image selection", screen());
        back();
        assertEquals("welcome", screen());
    }

    @Test
    public void backLeavesSelectionModeThenFinishesOnTheProjectsList() {
        launchWithProjects(2);
        // A long click on a row enters selection mode, which shows the delete button in the
        // toolbar.
        projectRow(1).performLongClick();
        idle();
        assertTrue(presenter().projectAdapter.selectionMode);
        assertEquals(View.VISIBLE, activity.projectsListBinding.toolbar.deleteButton.getVisibility());
        back();
        assertFalse(presenter().projectAdapter.selectionMode);
        assertEquals(View.GONE, activity.projectsListBinding.toolbar.deleteButton.getVisibility());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheSortPanelThenTheSearchBeforeLeavingTheProjectsList() {
        launchWithProjects(2);
        press(activity.projectsListBinding.sortButton);
        assertTrue(activity.sortOptionsBinding.root.isShown());
        back();
        assertFalse(activity.sortOptionsBinding.root.isShown());
        assertFalse(activity.isFinishing());
        press(activity.projectsListBinding.toolbar.searchButton);
        // A query that matches no project empties the list. Back then hides the search, clears the
        // query and shows both rows again.
        activity.projectsListBinding.searchInput.setText("LAB");
        assertTrue(rows(activity.projectsListBinding.projectsList).isEmpty());
        back();
        assertFalse(activity.projectsListBinding.searchPanel.isShown());
        assertEquals("", text(activity.projectsListBinding.searchInput));
        assertEquals(2, rows(activity.projectsListBinding.projectsList).size());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturnsToThePreviousScreen() {
        launchWithProjects(1);
        tap(activity.projectsListBinding.toolbar.settingsButton);
        assertEquals("settings", screen());
        back();
        assertEquals("projects list", screen());
        tap(activity.projectsListBinding.toolbar.proButton);
        assertEquals("pro purchase", screen());
        back();
        assertEquals("projects list", screen());
        tap(activity.projectsListBinding.toolbar.settingsButton);
        // Reached from settings, the purchase screen returns to settings on back, not to the
        // projects list.
        press(activity.settingsBinding.settingsProPanel);
        assertEquals("pro purchase", screen());
        back();
        assertEquals("settings", screen());
    }

    /** A rule of every screen: the loading view and the PDF editor's hint hold the back button. */
    @Test
    public void backIsIgnoredWhileLoadingOrTheEditorHintShows() {
        launch();
        // While the loading view shows, back does nothing, so the app stays on the welcome screen.
        activity.showProgress();
        back();
        activity.pdfEditorBinding.root.setVisibility(android.view.View.VISIBLE);
        // The hint is shown before the loading view is hidden, so back is never unblocked between
        // them.
        activity.showEditorHint();
        activity.hideProgress();
        back();
        assertFalse(activity.isFinishing());
        activity.hideEditorHint();
        // With both hidden, back on the welcome screen finishes the activity.
        back();
        assertTrue(activity.isFinishing());
    }
}
