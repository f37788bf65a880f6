/*
 * Robolectric tests for the pro purchase window, billing, the ad banner, outside links, settings
 * and the hidden debug dialog. BillingClient.addTestPurchase sets what the store reports, and each
 * launched purchase flow is read back from log lines tagged BillingClient, while signature checks
 * log under IABUtil/Security. Results are read from AppConfig's premium and purchase state, the
 * ads container, toasts, started intents and dialogs. Most tests store a project first so that the
 * app starts on the projects list with its toolbar, where the pro and settings buttons are.
 */
package ru.quavilio.imagetopdfconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import host.AppStart;
import ru.quavilio.imagetopdfconverter.activity.MainActivity;
import ru.quavilio.imagetopdfconverter.model.PdfProject;

/** Jobs of the pro window, billing, ads, links, settings and the debug dialog. */
public class ProSettingsJobsTest extends AppTestCase {

    /**
     * A one-time product purchase in state 1, already acknowledged, seeded with a signature that
     * fails verification.
     */
    private static final String ONE_TIME_PURCHASE = "{\"productId\":\"unlimited_one_time\","
            + "\"purchaseToken\":\"token-1\",\"purchaseState\":1,\"acknowledged\":true}";

    /** One saved project, so the app starts on the projects list with its toolbar. */
    private static void saveAProject() {
        AppConfig.getInstance().projects.add(new PdfProject());
        AppConfig.getInstance().save();
    }

    private void launchOnProjectsList() {
        saveAProject();
        launch();
        assertEquals("projects list", screen());
    }

    /** The launcher intent's activity, created but not yet through its start-up. */
    private static ActivityController<MainActivity> startingApp() {
        // Built from the launcher intent so the test drives each lifecycle step itself and can tap
        // before the activity is made visible.
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(MainActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private void openSettings() {
        tap(activity.projectsListBinding.toolbar.settingsButton);
        assertEquals("settings", screen());
    }

    private List<String> billingFlows() {
        List<String> flows = new ArrayList<>();
        // Messages in logged order, one per purchase flow launched.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingClient")) flows.add(item.msg);
        return flows;
    }

    private void assertStaysFree() {
        assertFalse(AppConfig.getInstance().premium);
        assertFalse(AppConfig.getInstance().proActivated);
        ViewGroup ads = activity.mainBinding.adsContainer;
        // The ads container's first child is the banner only while ads are on.
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, activity.settingsBinding.proBadge.getVisibility());
    }

    private Intent nextStarted() {
        // Takes the next intent the activity started off the queue, or null when none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void proWindowOpensFromToolbarAndSettingsWithPricesAndOptions() {
        saveAProject();
        ActivityController<MainActivity> controller = startingApp();
        // Stopping short of visible() opens the pro window before the store has answered.
        activity = controller.create().start().postCreate(null).resume().get();
        // Opened before the store has answered: the default prices.
        tap(activity.projectsListBinding.toolbar.proButton);
        assertEquals("pro purchase", screen());
        assertEquals("$0.99", text(activity.proBinding.tvProWeekPrice));
        assertEquals("$9.99", text(activity.proBinding.tvProYearPrice));
        assertEquals("$19.99", text(activity.proBinding.tvProOneTimePrice));
        // The year option is selected when the window opens.
        assertTrue(activity.proBinding.btnProYear.isSelected());
        tap(activity.proBinding.btnProWeek);
        assertTrue(activity.proBinding.btnProWeek.isSelected());
        assertFalse(activity.proBinding.btnProYear.isSelected());
        // Week is a subscription and the one-time option a purchase, so the buy button's label
        // follows the selection.
        assertEquals("Subscribe", text(activity.proBinding.btnProBuy));
        tap(activity.proBinding.btnProOneTime);
        assertTrue(activity.proBinding.btnProOneTime.isSelected());
        assertFalse(activity.proBinding.btnProWeek.isSelected());
        assertEquals("Buy", text(activity.proBinding.btnProBuy));
        tap(activity.proBinding.ivProClose);
        assertEquals("projects list", screen());
        // Making the activity visible lets the store's answer arrive before the next open.
        controller.visible();

        // Opened from settings after the store answered: its prices, and close returns to settings.
        openSettings();
        press(activity.settingsBinding.settingsProPanel);
        assertEquals("pro purchase", screen());
        // All three prices now come from the store's answer.
        assertEquals("$4.99", text(activity.proBinding.tvProWeekPrice));
        assertEquals("$4.99", text(activity.proBinding.tvProYearPrice));
        assertEquals("$4.99", text(activity.proBinding.tvProOneTimePrice));
        assertTrue(activity.proBinding.btnProYear.isSelected());
        tap(activity.proBinding.ivProClose);
        assertEquals("settings", screen());
    }

    @Test
    public void buyLaunchesTheFlowOfTheSelectedOptionAndTheAppStaysFree() {
        launchOnProjectsList();
        tap(activity.projectsListBinding.toolbar.proButton);
        tap(activity.proBinding.btnProWeek);
        press(activity.proBinding.btnProBuy);
        tap(activity.proBinding.btnProOneTime);
        press(activity.proBinding.btnProBuy);

        List<String> flows = billingFlows();
        assertEquals(2, flows.size());
        // Flows are launched for the options selected at each press, week first and the one-time
        // option second.
        assertTrue(flows.get(0).startsWith("Purchase flow for sub_unlimited_weekly"));
        assertTrue(flows.get(1).startsWith("Purchase flow for unlimited_one_time"));
        // The store's answer is a cancel: nothing is said, the window stays and so do the ads.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("pro purchase", screen());
        assertStaysFree();
    }

    @Test
    public void aPurchaseInTheStoreFailsTheSignatureCheck() throws Exception {
        // Seeded before launch, so the start-up purchase query finds it and its signature check
        // fails.
        BillingClient.addTestPurchase("inapp", ONE_TIME_PURCHASE, "c2lnbmF0dXJl");
        launchOnProjectsList();
        assertTrue(ShadowLog.getLogsForTag("IABUtil/Security").get(0).msg
                .startsWith("Error generating PublicKey"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertStaysFree();
    }

    @Test
    public void restoreAsksTheStoreAgainAndNothingChangesWhileUnpaid() throws Exception {
        launchOnProjectsList();
        tap(activity.projectsListBinding.toolbar.proButton);
        tap(activity.proBinding.restoreButton);
        // With nothing owned yet, restore has no signature to check.
        assertTrue(ShadowLog.getLogsForTag("IABUtil/Security").isEmpty());

        // Bought elsewhere after the start: only the new query finds it, and its check refuses it.
        BillingClient.addTestPurchase("inapp", ONE_TIME_PURCHASE, "c2lnbmF0dXJl");
        tap(activity.proBinding.restoreButton);
        assertEquals(1, ShadowLog.getLogsForTag("IABUtil/Security").size());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("pro purchase", screen());
        assertStaysFree();
    }

    @Test
    public void theBannerShowsAtStartFromTheAdsStandIn() {
        launch();
        ViewGroup ads = activity.mainBinding.adsContainer;
        assertTrue(ads.isShown());
        AdView banner = (AdView) ads.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner holds one child once its ad has loaded.
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void theBannerComesBackWhenThePersonReturnsFromTheProWindow() {
        launchOnProjectsList();
        ViewGroup ads = activity.mainBinding.adsContainer;
        tap(activity.projectsListBinding.toolbar.proButton);
        // The pro window hides the banner; closing the window shows it again.
        assertFalse(ads.isShown());
        tap(activity.proBinding.ivProClose);
        assertEquals("projects list", screen());
        assertTrue(ads.isShown());
    }

    @Test
    public void noBannerWhileAdsAreRemovedAndTheStoreAnswerEndsAStalePro() {
        ArrayList<String> owned = new ArrayList<>();
        owned.add("unlimited_one_time");
        // A saved one-time purchase means no banner is added at start.
        AppConfig.getInstance().setPurchases(owned);
        launch();
        assertEquals(0, activity.mainBinding.adsContainer.getChildCount());
        // The store owns nothing for this account, so the saved pro does not outlive its answer.
        assertFalse(AppConfig.getInstance().premium);
        // The store reports nothing owned, so the saved purchase and pro are cleared.
        assertTrue(AppConfig.getInstance().getPurchases().isEmpty());
    }

    @Test
    public void proFeatureRowsOpenTheirDialogsWhichClose() {
        launchOnProjectsList();
        tap(activity.projectsListBinding.toolbar.proButton);
        // The rows and titles are paired by index.
        View[] rows = {activity.proBinding.proFeatureAds, activity.proBinding.proFeatureRalvaLor,
                activity.proBinding.proFeaturePdfFilters};
        String[] titles = {"Disable ads", "PDF editor", "PDF filters"};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            Dialog dialog = dialog();
            assertEquals(titles[i], text(dialog.findViewById(R.id.tvTitle)));
            tap(dialog.findViewById(R.id.ivClose));
            assertFalse(dialog.isShowing());
        }
        assertEquals("pro purchase", screen());
    }

    @Test
    public void linksOpenTheirAddresses() {
        launchOnProjectsList();
        tap(activity.projectsListBinding.toolbar.proButton);
        tap(activity.proBinding.termsButton);
        // Terms and privacy open their addresses with the next started intent.
        assertEquals("https://example.com/terms", nextStarted().getDataString());
        tap(activity.proBinding.privacyButton);
        assertEquals("https://example.com/privacy", nextStarted().getDataString());
        tap(activity.proBinding.ivProClose);
        openSettings();
        String store = "http://play.google.com/store/apps/details?id=ru.quavilio.imagetopdfconverter";
        tap(activity.settingsBinding.rateButton);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate and update both open the same store page.
        assertEquals(store, rate.getDataString());
        tap(activity.settingsBinding.privacyButton);
        assertEquals("https://example.com/privacy", nextStarted().getDataString());
        tap(activity.settingsBinding.tvUpdateNow);
        assertEquals(store, nextStarted().getDataString());
        // With no app to open an address, the tap does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(activity.settingsBinding.rateButton);
        assertNull(nextStarted());
        assertEquals("settings", screen());
    }

    @Test
    public void settingsShareFeedbackAndVersion() {
        launchOnProjectsList();
        openSettings();
        assertEquals("1.0.7 - 7", text(activity.settingsBinding.tvVersion));
        tap(activity.settingsBinding.btnShare);
        // Share starts a chooser that wraps the ACTION_SEND intent under EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "details?id=ru.quavilio.imagetopdfconverter"));
        tap(activity.settingsBinding.btnSendFeedback);
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Feedback is a SENDTO intent whose text holds the app id and version shown in settings.
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
        String details = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(details.contains("App ID: ru.quavilio.imagetopdfconverter"));
        assertTrue(details.contains("App version: 1.0.7 - 7"));
        // No mail app: the app says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(activity.settingsBinding.btnSendFeedback);
        assertEquals("No mail app found", ShadowToast.getTextOfLatestToast());
    }

    private Dialog openDebugDialog() {
        // Five taps in a row on the version open the debug dialog.
        for (int i = 0; i < 5; i++) tap(activity.settingsBinding.btnVersion);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fiveTapsOnTheVersionOpenTheDebugDialogWhoseSwitchesAreKept() {
        launchOnProjectsList();
        openSettings();
        for (int i = 0; i < 4; i++) tap(activity.settingsBinding.btnVersion);
        // Four taps are not enough.
        assertNull(ShadowDialog.getLatestDialog());
        tap(activity.settingsBinding.btnVersion);
        Dialog dialog = dialog();
        tap(dialog.findViewById(R.id.switchDebugAds));
        tap(dialog.findViewById(R.id.switchDebugPro));
        tap(dialog.findViewById(R.id.tvDialogCancel));
        assertFalse(dialog.isShowing());
        // Each switch is stored in preferences as soon as it is tapped, before the dialog closes.
        assertTrue(AppConfig.getInstance().preferences.getBoolean("PREF_DEBUG_ADS", false));
        assertTrue(AppConfig.getInstance().preferences.getBoolean("PREF_DEBUG_PRO", false));

        // Kept for the next start; the debug pro switch grants no pro.
        restart();
        openSettings();
        dialog = openDebugDialog();
        assertTrue(((android.widget.Checkable) dialog.findViewById(R.id.switchDebugAds)).isChecked());
        assertTrue(((android.widget.Checkable) dialog.findViewById(R.id.switchDebugPro)).isChecked());
        assertFalse(((android.widget.Checkable) dialog.findViewById(R.id.switchDebugLogger)).isChecked());
        assertStaysFree();
    }

    @Test
    public void theDebugPurchaseShortcutGrantsNoPro() {
        // With debugPurchases set, buy launches no store flow and grants nothing.
        AppConfig.getInstance().debugPurchases = true;
        launchOnProjectsList();
        tap(activity.projectsListBinding.toolbar.proButton);
        press(activity.proBinding.btnProBuy);
        assertTrue(billingFlows().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertStaysFree();
    }

    @Test
    public void theLoggerSwitchShowsTheEventLogWhichCopies() {
        saveAProject();
        launch();
        // The controller behind the launched activity, used to pause and resume it.
        ActivityController<MainActivity> controller = AppStart.controller;
        openSettings();
        tap(openDebugDialog().findViewById(R.id.switchDebugLogger));
        assertEquals("Debug log: ON", ShadowToast.getTextOfLatestToast());
        assertTrue(AppConfig.getInstance().preferences.getBoolean("PREF_DEBUG_LOGGER", false));
        View logger = activity.mainBinding.debugLogger;
        assertTrue(logger.isShown());

        // The person leaves the app and comes back: the ads report it into the log.
        controller.pause().resume();
        // Lets the log updates posted by the pause and resume run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView rows = logger.findViewById(R.id.rv_logs);
        // The log list is measured and laid out at 320x240 so that its rows are bound and can be
        // read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 320, 240);
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row's text is joined with a trailing newline, the form the copied text has.
            listed.append(((TextView) rows.getChildAt(i)).getText()).append('\n');
        }
        assertTrue(listed.toString().contains("1: onPause\n"));

        tap(logger.findViewById(R.id.btn_log_copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts exactly the listed rows on the clipboard.
        assertEquals(listed.toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
