/*
 * Checks two rules of AppConfig that must survive a reload of its saved state. Project ids keep
 * counting up from where they stopped. The premium flag turns on only when the purchase list holds
 * the unlimited yearly product.
 */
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

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Static instances outlive a test, so each test starts from a new config and an empty id
     * counter.
     */
    @Before
    public void freshConfig() {
        AppConfig.instance = new AppConfig(context);
        ProjectIdCounter.instance = null;
    }

    @Test
    public void projectIdsKeepCountingAfterAReload() {
        long first = new PdfProject().getId();
        // Clearing the counter and building a new config imitates a new process. If the first
        // project got 5, the next one must get 6, not a restarted id.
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
        // setPurchases is called again with the grown list so that premium is worked out from it
        // anew.
        config.setPurchases(config.getPurchases());
        assertTrue(config.premium);
        // A second config built from the same context must also read premium, so the purchase has
        // been stored.
        assertTrue(new AppConfig(context).premium);
    }
}
