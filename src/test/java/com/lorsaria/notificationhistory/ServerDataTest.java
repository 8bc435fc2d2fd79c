/*
 * Checks how the start, exit, advertisement, main and settings screens read ad data and consent
 * data from the local test server: which ads fill the slots, when a block is hidden, what a tap
 * opens and which ad requests are made. Before each test the network is up and consent is served
 * as not required. Each test then serves its own ad_data.json built by adData and category, builds
 * an activity, and waits for a visible change, or for FileUtils.readFromFile to equal the served
 * text, before it asserts. Each ad's store URL is built from its name, so a slot's title predicts
 * the intent data its tap must open.
 */
package com.lorsaria.notificationhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.lorsaria.notificationhistory.activities.AdvertisementActivity;
import com.lorsaria.notificationhistory.activities.DemoActivity;
import com.lorsaria.notificationhistory.activities.ExitActivity;
import com.lorsaria.notificationhistory.activities.MainActivity;
import com.lorsaria.notificationhistory.activities.PrivacyPolicyActivity;
import com.lorsaria.notificationhistory.activities.SettingsActivity;
import com.lorsaria.notificationhistory.activities.SplashActivity;
import com.lorsaria.notificationhistory.activities.StartActivity;
import com.lorsaria.notificationhistory.utils.FileUtils;
import com.lorsaria.notificationhistory.utils.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Issue 7: the maker's ad data and consent data, read from the stand-in server, and the ads they
 * drive.
 */
public class ServerDataTest extends AppTestCase {

    /**
     * Shared defaults; tests that need an EEA user override them with serveConsent(true).
     */
    @Before
    public void setUpServerData() throws Exception {
        setOnline(true);
        serveConsent(false);
    }

    @Test
    public void startFillsFourSlotsFromCategoryFiveAndAnAdTapOpensItsStorePage() throws Exception {
        // A real 4x4 PNG is written so that the logo URL each ad points at decodes and the slot
        // image gets a drawable.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(serverRoot.getRoot(), "logo.png"));
        // Category 3 comes first, but category 5 has five ads, enough for four slots, so the slots
        // must be filled from category 5.
        serve("ad_data.json", adData(false, category(3, "X"), category(5, "A", "B", "C", "D", "E")));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> text(start, R.id.tvAds4).length() > 0);

        Set<String> names = new HashSet<>(Arrays.asList(text(start, R.id.tvAds1), text(start, R.id.tvAds2),
                text(start, R.id.tvAds3), text(start, R.id.tvAds4)));
        // Four distinct names out of the five show that each slot holds a different ad, in any
        // order.
        assertEquals(4, names.size());
        assertTrue(Arrays.asList("A", "B", "C", "D", "E").containsAll(names));
        assertEquals(View.VISIBLE, start.findViewById(R.id.rlAdLayout).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.llHorizontal2).getVisibility());
        ImageView logo = start.findViewById(R.id.ivAds1);
        waitFor(() -> logo.getDrawable() != null);

        assertOpensStorePage(start, R.id.llAds1, text(start, R.id.tvAds1));
    }

    @Test
    public void exitFillsOneRowFromTwoAds() throws Exception {
        serve("ad_data.json", adData(false, category(5, "A", "B")));
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Exit has two slots and category 5 has exactly two ads.
        waitFor(() -> text(exit, R.id.tvAds2).length() > 0);

        assertEquals(new HashSet<>(Arrays.asList("A", "B")), new HashSet<>(Arrays.asList(text(exit, R.id.tvAds1), text(exit, R.id.tvAds2))));
        assertEquals(View.VISIBLE, exit.findViewById(R.id.rlAdLayout).getVisibility());
        // The exit screen's second row stays hidden.
        assertEquals(View.GONE, exit.findViewById(R.id.llHorizontal2).getVisibility());
        assertOpensStorePage(exit, R.id.llAds2, text(exit, R.id.tvAds2));
    }

    @Test
    public void startTakesFirstCategoryWhenCategoryFiveHasFewerThanFourAndHidesTheBlockForOneAd() throws Exception {
        // Category 5 has three ads, fewer than the four the start screen needs, so it falls back
        // to the first category, which has two: the first row is filled and the second is hidden.
        String twoFirst = adData(false, category(2, "X", "Y"), category(5, "A", "B", "C"));
        serve("ad_data.json", twoFirst);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> text(start, R.id.tvAds2).length() > 0);
        assertEquals(new HashSet<>(Arrays.asList("X", "Y")), new HashSet<>(Arrays.asList(text(start, R.id.tvAds1), text(start, R.id.tvAds2))));
        assertEquals(View.GONE, start.findViewById(R.id.llHorizontal2).getVisibility());

        String oneAd = adData(false, category(5, "A"));
        serve("ad_data.json", oneAd);
        StartActivity next = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Nothing on screen changes when the block stays hidden, so the test waits until the saved
        // ad data equals the served text.
        waitFor(() -> FileUtils.readFromFile(app).equals(oneAd));
        // A single ad hides the whole ad block.
        assertEquals(View.GONE, next.findViewById(R.id.rlAdLayout).getVisibility());
    }

    @Test
    public void advertisementListsFirstCategoryAndLinksToStoreAndPrivacy() throws Exception {
        // The list shows only the first category, 5, so Z from category 7 is left out and the
        // count is 2.
        serve("ad_data.json", adData(false, category(5, "A", "B"), category(7, "Z")));
        AdvertisementActivity screen = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvAdvertise);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list makes the RecyclerView bind its rows, so getChildAt(1)
        // is the second ad.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(1);
        assertEquals("B", ((TextView) row.findViewById(R.id.tvAdvAppName)).getText().toString());

        click(row.findViewById(R.id.tvBtnDownLoad));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("B", ((TextView) dialog.findViewById(R.id.tvPopupTitle)).getText().toString());
        click(dialog.findViewById(R.id.btnOK));
        assertEquals("market://details?id=B", nextStarted(screen).getDataString());

        // The ads-by row opens the policy screen with the privacyUrl.
        click(screen.findViewById(R.id.rlAdsbyAdtorque));
        Intent policy = nextStarted(screen);
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(server.getUrl() + "privacy.html", policy.getStringExtra("url"));
    }

    @Test
    public void advertisementWaitsThenShowsServerErrorOnAFailedOrEmptyAnswer() throws Exception {
        // A server that takes the connection and never answers, until it is closed.
        try (ServerSocket silent = new ServerSocket(0)) {
            // Port 0 takes any free port; pointing SERVER_URL at this socket keeps the request
            // pending, so the please-wait title can be seen.
            StaticData.SERVER_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            AdvertisementActivity waiting = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
            assertEquals(waiting.getString(R.string.please_wait), text(waiting, R.id.tvEmptyTitle));
            // Closing the socket fails the pending request, which sets the title to Server Error.
            silent.close();
            waitFor(() -> "Server Error".equals(text(waiting, R.id.tvEmptyTitle)));
        }

        // SERVER_URL is static, so it is pointed back at the test server before the next screen.
        StaticData.SERVER_URL = server.getUrl();
        // Category 5 comes first but is empty, so the list has nothing to show even though
        // category 7 has an ad.
        String empty = adData(false, category(5), category(7, "Z"));
        serve("ad_data.json", empty);
        AdvertisementActivity screen = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        waitFor(() -> FileUtils.readFromFile(app).equals(empty));
        assertEquals("Server Error", text(screen, R.id.tvEmptyTitle));
    }

    @Test
    public void changedStatusOpensDemoFromMain() throws Exception {
        serve("ad_data.json", adData(true, category(5, "A", "B")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A changed status makes the main screen finish and open DemoActivity.
        waitFor(main::isFinishing);
        assertEquals(DemoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(pref().getValue("isStatusChanged", false));
    }

    @Test
    public void firstStartAsksAnEeaUserAndRequestsTheChosenAds() throws Exception {
        serveConsent(true);
        serve("ad_data.json", adData(false, category(5, "A", "B")));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(start.getString(R.string.consent_title), ((TextView) dialog.findViewById(R.id.tvPopupTitle)).getText().toString());
        assertTrue(pref().getValue("EEA_USER", false));
        // Consent is not yet recorded while the dialog is open.
        assertFalse(pref().getValue("ADS_CONSENT_SET_KEY", false));

        // Cancel picks non-personalised ads, which both flags record.
        click(dialog.findViewById(R.id.btnCancel));
        assertFalse(dialog.isShowing());
        assertTrue(pref().getValue("ADS_CONSENT_SET_KEY", false));
        assertTrue(pref().getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false));
        // The screen's Complete listener asked for its native ad, non-personalised; no fill hides it.
        ViewGroup nativeSlot = start.findViewById(R.id.flNativeAd);
        AdView ad = (AdView) nativeSlot.getChildAt(0);
        // The non-personalised choice appears as npa "1" in the AdMob extras bundle of the
        // request.
        assertEquals("1", ad.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertEquals(View.GONE, nativeSlot.getVisibility());
    }

    @Test
    public void consentSettlesAtOnceOutsideTheEeaAndAFailedFetchGoesOnWithoutAds() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> pref().getValue("ADS_CONSENT_SET_KEY", false));
        assertNull(ShadowDialog.getLatestDialog());
        // The default here is true, so false must have been stored by the settled consent.
        assertFalse(pref().getValue("SHOW_NON_PERSONALIZE_ADS_KEY", true));
        AdView ad = (AdView) ((ViewGroup) start.findViewById(R.id.flNativeAd)).getChildAt(0);
        // No AdMob extras bundle, so the request carries no non-personalised flag.
        assertNull(ad.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));

        pref().setValue("ADS_CONSENT_SET_KEY", false);
        // Without consent.json the consent fetch fails, so consent stays unset.
        new File(serverRoot.getRoot(), "consent.json").delete();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> text(splash, R.id.tvAppVersion).length() > 0);
        runClock(Duration.ofSeconds(3));
        // The start screen is built from the intent the splash started, as the splash would open
        // it.
        StartActivity next = Robolectric.buildActivity(StartActivity.class, nextStarted(splash)).setup().get();
        assertFalse(pref().getValue("ADS_CONSENT_SET_KEY", false));
        // With consent unset, neither the native slot nor rlAds gets an ad view.
        assertEquals(0, ((ViewGroup) next.findViewById(R.id.flNativeAd)).getChildCount());
        assertEquals(0, ((ViewGroup) next.findViewById(R.id.rlAds)).getChildCount());
    }

    @Test
    public void noAdIsRequestedOnceAdsAreRemoved() throws Exception {
        // Consent is already set, so only REMOVE_ADS_KEY keeps the ad away.
        pref().setValue("ADS_CONSENT_SET_KEY", true);
        pref().setValue("REMOVE_ADS_KEY", true);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup nativeSlot = main.findViewById(R.id.flNativeAd);
        assertEquals(0, nativeSlot.getChildCount());
        assertEquals(View.GONE, nativeSlot.getVisibility());
    }

    @Test
    public void settingsOpensThePrivacyPolicyAndAsksForConsentAgain() throws Exception {
        serveConsent(true);
        // These preferences describe an EEA user who has already chosen non-personalised ads, so
        // there is a previous choice to change.
        pref().setValue("ADS_CONSENT_SET_KEY", true);
        pref().setValue("SHOW_NON_PERSONALIZE_ADS_KEY", true);
        pref().setValue("EEA_USER", true);
        pref().setValue("IS_FROM_PLAY_STORE", true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        click(settings.findViewById(R.id.llPrivacyPolicy));
        // The policy screen is started after a wait, so the test polls for the started intent.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, nextStarted(settings)).setup().get();
        assertEquals(server.getUrl() + "privacy.html", shadowOf((WebView) policy.findViewById(R.id.wvAll)).getLastLoadedUrl());

        click(settings.findViewById(R.id.llConsentChange));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.consent_title), ((TextView) dialog.findViewById(R.id.tvPopupTitle)).getText().toString());
        // OK picks personalised ads, turning the flag back to false.
        click(dialog.findViewById(R.id.btnOK));
        assertFalse(pref().getValue("SHOW_NON_PERSONALIZE_ADS_KEY", true));
    }

    private void assertOpensStorePage(Activity screen, int slot, String name) {
        click(screen.findViewById(slot));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(name, ((TextView) dialog.findViewById(R.id.tvPopupTitle)).getText().toString());
        click(dialog.findViewById(R.id.btnOK));
        Intent store = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + name, store.getDataString());
    }

    /**
     * Builds ad_data.json with the given changed flag and the categories joined by commas;
     * privacyUrl points at the test server, so policy rows open server.getUrl() plus privacy.html.
     */
    private String adData(boolean changed, String... categories) {
        return "{\"privacyUrl\":\"" + server.getUrl() + "privacy.html\",\"changeStatus\":{\"changed\":" + changed
                + ",\"appLogo\":\"\",\"description\":\"Moved\",\"buttonText\":\"New##Get\",\"playStoreUrl\":\"market://details?id=new\"},"
                + "\"data\":[" + String.join(",", categories) + "]}";
    }

    private String category(int id, String... names) {
        StringBuilder ads = new StringBuilder();
        for (String name : names) {
            // A comma goes before every ad but the first; names A and B give
            // [{...A...},{...B...}], each with the server's logo.png as appLogo and its own name
            // as the store id.
            ads.append(ads.length() == 0 ? "" : ",").append("{\"appName\":\"").append(name).append("\",\"appLogo\":\"")
                    .append(server.getUrl()).append("logo.png\",\"playStoreUrl\":\"market://details?id=").append(name).append("\"}");
        }
        // With no names the ad list is empty, as in the empty category 5 above.
        return "{\"categoryId\":" + id + ",\"adsOfThisCategory\":[" + ads + "]}";
    }
}
