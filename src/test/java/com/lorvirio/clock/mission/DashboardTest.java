/*
 * Robolectric tests of the launcher dashboard against a LocalServer on loopback, whose reply is
 * read from a temp file; each test picks the answer with serve before the activity opens. The
 * dashboard posts its configuration fetch two seconds after creation. fetch therefore clears
 * LAST_META_DATE, opens the screen, advances the looper past the delay, then waits in real time
 * until the date is stored again. Assertions read the stored preferences, the three more-apps
 * slots, the dialogs and toasts shown and the intents started. Within one test the preferences
 * carry across opens, which lets the multi-day tests chain replies.
 */
package com.lorvirio.clock.mission;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import alarm.ads.AppHelper;
import alarm.ads.CrashReporter;
import app.text.EncodedStrings;
import app.text.ShiftDecoder;
import server.LocalServer;
import server.ServerConfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs 1-7, 27 and 28: the dashboard, its server features, dialogs and ads. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=com.lorvirio.clock.mission";
    /**
     * A full settings object written with single quotes. reply() overlays fields on it, so every
     * test reply carries all of the keys.
     */
    private static final String BASE_C = "{'a':0,'b':1,'c':1,'d':1,'e':0,'f':'','g':'7','h':'5','i':'7','j':'0',"
            + "'m':1000,'n':5,'o':[],'p':{'a':100,'b':0},'q':{'a':'','b':'','c':''},'r':{'a':'','b':''}}";
    private Application app;
    private LocalServer server;
    /**
     * The file the server answers with. serve rewrites it, so the next request gets the new reply
     * without restarting the server.
     */
    private File reply;

    @Before
    public void pointTheAppAtTheLocalServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        reply = File.createTempFile("reply", ".json");
        server = new LocalServer(reply);
        // The base URL must be stored before any activity opens, so that ServerConfig picks the
        // local server.
        AppHelper.putStringPref(app, ServerConfig.BASE_URL_KEY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        reply.delete();
    }

    /**
     * Returns the controller so a test can drive the lifecycle itself; launch only takes the
     * activity.
     */
    private ActivityController<DashboardActivity> open() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(DashboardActivity.class, launch).setup();
    }

    private DashboardActivity launch() {
        return open().get();
    }

    private static void idle(long millis) {
        // Advances the looper's virtual clock and runs the delayed posts that fall due; no real
        // time passes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper while real time passes (server, background threads), up to 10 s. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 1000 rounds of a 10 ms sleep. Each round's idle delivers what the server or
        // background threads posted in the meantime.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // The condition is checked once more, so a timeout fails with a message instead of passing
        // silently.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The server answers json (single quotes for double) from now on. */
    private String serve(String json) throws Exception {
        // The returned double-quoted text is exactly what the server will send, so a test can
        // compare it with what the app stored.
        json = json.replace('\'', '"');
        Files.write(reply.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return json;
    }

    /** The fetch is posted 2 s after creation; waits until its reply is handled. */
    private void awaitReply() throws Exception {
        // The fetch does not start until the looper clock reaches two seconds, so a real-time wait
        // alone would never see it.
        idle(2000);
        // The wait only works if LAST_META_DATE starts empty, as on a first run or after fetch
        // clears it.
        waitFor(() -> !str("LAST_META_DATE").isEmpty());
    }

    /** Opens the dashboard on a new day with json served, and waits for the reply. */
    private DashboardActivity fetch(String json) throws Exception {
        serve(json);
        // An empty date makes this open count as a new day, so it fetches again even after an
        // earlier open in the same test.
        AppHelper.putStringPref(app, "LAST_META_DATE", "");
        DashboardActivity activity = launch();
        awaitReply();
        return activity;
    }

    /** An active reply whose settings are BASE_C with the given fields replaced. */
    private static String reply(String fields) {
        // Each given field replaces the top-level BASE_C field with the same key, so a nested
        // object such as 'p' must be given whole. For example, reply("'n':9") gives BASE_C with n
        // set to 9, wrapped as {'a':1,'d':0,'c':{...}}.
        JsonObject c = JsonParser.parseString(BASE_C.replace('\'', '"')).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(("{" + fields + "}").replace('\'', '"')).getAsJsonObject().entrySet()) {
            c.add(e.getKey(), e.getValue());
        }
        // The result goes back to single quotes so it can pass through serve like hand-written
        // JSON.
        return "{'a':1,'d':0,'c':" + c.toString().replace('"', '\'') + "}";
    }

    private static String apps(int n) {
        StringBuilder list = new StringBuilder("[");
        // For example, apps(2) gives entries named App 1 and App 2 with packages com.server.app1
        // and app2. Their icon URLs point at port 1 on loopback, where nothing answers.
        for (int i = 1; i <= n; i++) {
            list.append(i > 1 ? "," : "").append("{'a':'App ").append(i).append("','b':'http://127.0.0.1:1/")
                    .append(i).append(".png','c':'com.server.app").append(i).append("'}");
        }
        return list.append("]").toString();
    }

    /** Three different server apps, text and image tagged with the app's package. */
    private static void assertServerAppsInSlots(DashboardActivity a) {
        List<String> names = slotNames(a);
        int[][] slots = {{R.id.txt_moreapps_1, R.id.img_moreapps_1}, {R.id.txt_moreapps_2, R.id.img_moreapps_2},
                {R.id.txt_moreapps_3, R.id.img_moreapps_3}};
        // All three names must be server apps and all different, so no app fills two slots; their
        // order is not fixed.
        assertEquals(names.toString(), 3, names.stream().filter(n -> n.startsWith("App ")).distinct().count());
        for (int i = 0; i < 3; i++) {
            // Names are "App " plus a number, so substring(4) recovers the number. The slot's text
            // view and its image view must both be tagged with that package.
            String pkg = "com.server.app" + names.get(i).substring(4);
            assertEquals(asList(pkg, pkg), asList(a.findViewById(slots[i][0]).getTag(), a.findViewById(slots[i][1]).getTag()));
        }
    }

    /** Int and boolean prefs (AppHelper keeps them in the package's file), else string prefs. */
    private List<Object> prefs(String... keys) {
        List<Object> values = new ArrayList<>();
        for (String key : keys) {
            Object value = app.getSharedPreferences(app.getPackageName(), 0).getAll().get(key);
            // This lets each list compare with plain Integers, Booleans and Strings; a key stored
            // nowhere reads as an empty string.
            values.add(value != null ? value : AppHelper.getStringPref(app, key, ""));
        }
        return values;
    }

    private String str(String key) {
        return AppHelper.getStringPref(app, key, "");
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(DashboardActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> slotNames(DashboardActivity a) {
        return asList(text(a, R.id.txt_moreapps_1), text(a, R.id.txt_moreapps_2), text(a, R.id.txt_moreapps_3));
    }

    private static View button(DashboardActivity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        // The first matching view is taken; with no match, get(0) throws.
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static void click(View v) {
        v.performClick();
        // Idling after the click runs what the handler posted, such as a dismissal or an activity
        // start.
        shadowOf(getMainLooper()).idle();
    }

    /** The server path that the app's own decoder makes of an encoded table. */
    private static String tablePath(byte[] table) {
        // Uses the same decoder as ServerConfig, so the expected path follows the table instead of
        // a literal here.
        return "/" + new ShiftDecoder().shiftChars(new String(table));
    }

    private static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    // jobs 1 and 6

    @Test
    public void firstRunSeedsDefaultsThenTheReplyIsStoredFillsTheSlotsAndPromptsTheUpdate() throws Exception {
        // Every setting differs from its default, so each stored value can be traced back to the
        // reply. 'd':99 lies above the installed versionCode 1.
        String json = serve(reply("'a':1,'b':0,'c':1,'d':99,'e':1,'f':'https://example.com/update','g':'4','h':'3','i':'6',"
                + "'j':'2','m':1500,'n':4,'o':" + apps(5) + ",'p':{'a':60,'b':40},"
                + "'q':{'a':'fb-inter','b':'fb-native','c':'fb-banner'},'r':{'a':'g-inter','b':'g-banner'}"));
        // The reply is served but not yet fetched, since the fetch waits two seconds of looper
        // time.
        DashboardActivity activity = launch();
        // First-run defaults, and placeholders (opening nothing) while nothing is cached.
        assertEquals(asList(5, 7, 5, 7, 100, 0, 1000, 1, true), prefs("rate_us_count", "interstitial_position", "direct_position",
                "rotate_position", "google_ad_ratio", "facebook_ad_ratio", "PROGRESS_DELAY", "app_open_count", "rotate_data"));
        // Before any reply the slots show placeholders, a tap on one starts nothing, and the
        // server has received no request.
        assertEquals(app.getString(R.string.moreapps_default), text(activity, R.id.txt_moreapps_1));
        click(activity.findViewById(R.id.img_moreapps_2));
        assertNull(nextStarted());
        assertTrue(server.received.isEmpty());

        awaitReply();
        // The first request goes to the path decoded from encodedBytesD and posts the version, the
        // store name and the device id as form values.
        LocalServer.Received request = server.received.get(0);
        assertEquals(tablePath(EncodedStrings.encodedBytesD), request.path);
        assertTrue(request.form.values().containsAll(asList("1.0", "Google Play Store", AppHelper.getDeviceId(app))));
        assertEquals(json, str("updateappdata"));
        // Traced from the values: r.b is the Google banner, r.a the Google interstitial, and q.c,
        // q.a and q.b the Facebook banner, interstitial and native.
        assertEquals(asList("g-banner", "g-inter", "fb-banner", "fb-inter", "fb-native"), prefs("addUnitBannerId",
                "addUnitInterstitialId", "addUnitFbBannerId", "addUnitFbInterstitialId", "FbNativeAd"));
        // 'p' gives the 60/40 split; 'g', 'h', 'i', 'j', 'n' and 'm' give 4, 3, 6, 2, 4 and 1500.
        assertEquals(asList(60, 40, 4, 3, 6, 2, 4, 1500, 1, false, false, true), prefs("google_ad_ratio", "facebook_ad_ratio",
                "interstitial_position", "direct_position", "rotate_position", "show_ad_after_days", "rate_us_count",
                "PROGRESS_DELAY", "update_app", "rotate_data", "show_progress", "reload_ad_view"));
        assertServerAppsInSlots(activity);
        // Once filled, a slot opens the market page of the package in its tag.
        click(activity.findViewById(R.id.img_moreapps_3));
        assertEquals("market://details?id=" + activity.findViewById(R.id.img_moreapps_3).getTag(), nextStarted().getDataString());

        // The higher version brings the update dialog; accepting it opens the store page and
        // leaves the dashboard open.
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertEquals(app.getString(R.string.app_update_msg), message(update));
        click(update.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(update.isShowing());
        assertEquals(STORE, nextStarted().getDataString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void replyKeysAreKeptWhenEmptyAndAllFacebookTrafficWithoutItsKeysGoesBackToGoogle() throws Exception {
        // A stored Google banner id that the reply leaves empty must survive.
        AppHelper.putStringPref(app, "addUnitBannerId", "old-banner");
        // All traffic goes to Facebook but its interstitial key is empty, so the split is stored
        // as 100/0 instead.
        fetch(reply("'p':{'a':0,'b':100},'q':{'a':'','b':'fb-native','c':'fb-banner'},'r':{'a':'g-inter','b':''}"));
        assertEquals(asList("old-banner", "g-inter", "fb-banner", ""),
                prefs("addUnitBannerId", "addUnitInterstitialId", "addUnitFbBannerId", "addUnitFbInterstitialId"));
        assertEquals(asList(100, 0), prefs("google_ad_ratio", "facebook_ad_ratio"));

        // Next day: with both Facebook keys known the ratio is kept as sent; new keys replace old ones.
        fetch(reply("'p':{'a':0,'b':100},'q':{'a':'fb-inter','b':'','c':''},'r':{'a':'g-inter2','b':'g-banner2'}"));
        assertEquals(asList(0, 100), prefs("google_ad_ratio", "facebook_ad_ratio"));
        // The empty 'q' fields keep the fb-banner and fb-native stored the day before, while every
        // non-empty id replaces the old one.
        assertEquals(asList("g-banner2", "g-inter2", "fb-banner", "fb-inter", "fb-native"), prefs("addUnitBannerId",
                "addUnitInterstitialId", "addUnitFbBannerId", "addUnitFbInterstitialId", "FbNativeAd"));
    }

    @Test
    public void replyPositionsUpdateTypesAndSlotsAcrossDays() throws Exception {
        // A non-numeric position ends the handling there: later values, the prompt and the slots stay.
        DashboardActivity activity = fetch(reply("'n':9,'g':'seven','h':'3','e':1,'d':99,'o':" + apps(1)));
        // rate_us_count already took 9, but the interstitial and direct positions stay at their
        // defaults 7 and 5 even though 'h' was 3.
        assertEquals(asList(9, 7, 5), prefs("rate_us_count", "interstitial_position", "direct_position"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(app.getString(R.string.moreapps_default), text(activity, R.id.txt_moreapps_1));

        // Next day (one app cached): empty positions take their defaults, a version not above the
        // installed versionCode 1 brings no prompt, two apps fill slots 1 and 2 in order.
        activity = fetch(reply("'g':'2','h':'','i':'','j':'','e':1,'d':1,'o':" + apps(2)));
        // 'g' takes 2, and the empty 'h', 'i' and 'j' fall back to 5, 7 and 0.
        assertEquals(asList(2, 5, 7, 0), prefs("interstitial_position", "direct_position", "rotate_position", "show_ad_after_days"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(asList("App 1", "App 2", app.getString(R.string.moreapps_3)), slotNames(activity));
        assertEquals("com.server.app2", activity.findViewById(R.id.img_moreapps_2).getTag());
        // The third slot keeps the bundled app's text and package.
        assertEquals(app.getString(R.string.moreapps_package_3), activity.findViewById(R.id.img_moreapps_3).getTag());

        // Next day (two apps cached): five apps fill the three slots; update type 2 at a higher
        // version is prompted, and declining it leaves the screen.
        activity = fetch(reply("'e':2,'d':99,'o':" + apps(5)));
        assertServerAppsInSlots(activity);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.app_update_msg), message(update));
        // Declining an update of type 2 finishes the dashboard.
        click(update.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(update.isShowing());
        assertTrue(activity.isFinishing());

        // Next day, type 0: the prompt that this open still showed is not shown on later opens.
        DashboardActivity.updateDialogShown = false;
        fetch(reply("'e':0"));
        update = ShadowAlertDialog.getLatestAlertDialog();
        launch();
        // The later open adds no dialog, so the latest one is still the same object.
        assertSame(update, ShadowAlertDialog.getLatestAlertDialog());

        // Next day, an active reply without settings is cached; the next open shows the bundled apps.
        fetch("{'a':1}");
        assertEquals(asList(app.getString(R.string.moreapps_1), app.getString(R.string.moreapps_2),
                app.getString(R.string.moreapps_3)), slotNames(launch()));
    }

    @Test
    public void accountSwitchedOffShowsTheNoServiceDialogNowAndOnEveryOpen() throws Exception {
        DashboardActivity activity = fetch("{'a':3}");
        // 'a':3 sets disable_account and clears the cached reply.
        assertEquals(asList(true, ""), prefs("disable_account", "updateappdata"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.no_service_available), message(dialog));
        // OK on the dialog finishes the dashboard.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());

        // Without a new fetch, the next open shows the dialog again from the stored flag and stays
        // open until it is answered.
        DashboardActivity again = launch();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.no_service_available), message(dialog));
        assertFalse(again.isFinishing());
    }

    // job 7

    @Test
    public void uncaughtExceptionIsReportedToTheServerAndPassedOn() throws Exception {
        // The default handler is saved and put back in finally, because opening the dashboard
        // installs a reporter in its place.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        String path = tablePath(EncodedStrings.encodedBytesC);
        List<Map<String, String>> reports = new ArrayList<>();
        // The previous handler ends the process, so the report must have arrived when it runs.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            passedOn.add(e);
            // The list is locked while read, since the server's thread adds to it.
            synchronized (server.received) {
                server.received.stream().filter(r -> r.path.equals(path)).forEach(r -> reports.add(r.form));
            }
        });
        try {
            launch();
            // The reporter replaced the handler set above and passes the exception on to it.
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(handler instanceof CrashReporter);
            RuntimeException crash = new IllegalStateException("crash-for-report");
            // Called directly on this thread. The report must reach the server before the wrapped
            // handler runs, because that handler takes its copy of the reports at that moment.
            handler.uncaughtException(Thread.currentThread(), crash);
            assertEquals(asList(crash), passedOn);
            // Exactly one report arrived at the path decoded from encodedBytesC, the one
            // ServerConfig appends for reports.
            assertEquals(1, reports.size());
            Map<String, String> form = reports.get(0);
            assertTrue(form.toString(), form.values().stream().anyMatch(v -> v.contains("IllegalStateException: crash-for-report")));
            assertTrue(form.values().containsAll(asList("1.0", "Google Play Store", AppHelper.getDeviceId(app))));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    // jobs 1 and 4 offline

    @Test
    public void offlineShowsTheBundledAppsFetchesNothingAndEveryNetworkButtonToasts() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Both mobile and Wi-Fi are reported disconnected before the activity opens.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        DashboardActivity activity = launch();
        assertEquals(asList(app.getString(R.string.moreapps_1), app.getString(R.string.moreapps_2), app.getString(R.string.moreapps_3)),
                slotNames(activity));
        assertEquals(app.getString(R.string.moreapps_package_2), activity.findViewById(R.id.img_moreapps_2).getTag());
        // Offline, the exit dialog's ad area is hidden from the start.
        assertEquals(View.GONE, activity.exitDialog.findViewById(R.id.adLayout).getVisibility());

        List<View> taps = asList(activity.findViewById(R.id.img_moreapps_1), button(activity, "Share"),
                button(activity, "Rate us"), button(activity, "Feedback"), button(activity, "More apps"));
        // Each tap must show the no-connection toast and start nothing; the count shows exactly
        // one toast per tap.
        for (View tap : taps) {
            click(tap);
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
            assertEquals(app.getString(R.string.connection_not_available), toast.getText().toString());
        }
        assertEquals(taps.size(), ShadowToast.shownToastCount());
        assertNull(nextStarted());
        // The open is still counted.
        assertEquals(asList(1), prefs("app_open_count"));

        // Four seconds of looper time pass the fetch delay, and 300 ms of real time lets any
        // request arrive, yet none is made and no dialog appears.
        idle(4000);
        Thread.sleep(300);
        assertTrue(server.received.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    // job 4

    @Test
    public void shareRateFeedbackAndMoreAppsOpenTheirPages() {
        DashboardActivity activity = launch();
        click(button(activity, "Share"));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text holds the store link followed by a line break.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + "\n"));

        click(button(activity, "Rate us"));
        assertEquals(STORE, nextStarted().getDataString());
        // Rate us sets app_open_count to -1, which, as the rate prompt test shows, stops later
        // prompts.
        assertEquals(asList(-1), prefs("app_open_count"));

        click(button(activity, "Feedback"));
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(asList(app.getString(R.string.support_address)), asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Feedback for Alarm Clock with Missions downloaded from Google Play Store", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click(button(activity, "More apps"));
        assertEquals("https://play.google.com/store/search?q=pub:Sample Publisher", nextStarted().getDataString());
    }

    // job 3

    @Test
    public void rateUsPromptComesOnTheFifthOpenAndItsButtonsWork() {
        for (int i = 1; i <= 4; i++) {
            ActivityController<DashboardActivity> earlier = open();
            // Only the fourth open gets the three seconds of looper time that bring the prompt on
            // the fifth, so a prompt that came one open early would show.
            idle(i == 4 ? 3000 : 0);
            earlier.pause().stop().destroy();
        }
        assertNull(ShadowDialog.getLatestDialog());
        DashboardActivity activity = launch();
        idle(3000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Showing the prompt resets the count to 0.
        assertEquals(asList(0), prefs("app_open_count"));

        // Close is tried on the prompt already showing. Each later button gets a new prompt by
        // setting the count back to 5 and running rateUsTask directly.
        for (int id : new int[] {R.id.img_close, R.id.ll_first3star, R.id.ll_suggestion, R.id.ll_last2star, R.id.ll_rate}) {
            if (id != R.id.img_close) {
                AppHelper.putIntPref(app, "app_open_count", 5);
                activity.rateUsTask.run();
                prompt = ShadowDialog.getLatestDialog();
            }
            click(prompt.findViewById(id));
            assertFalse(prompt.isShowing());
            Intent started = nextStarted();
            if (id == R.id.img_close) {
                assertNull(started);
            } else if (id == R.id.ll_first3star || id == R.id.ll_suggestion) {
                assertEquals(app.getString(R.string.support_address), started.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
                assertEquals(asList(0), prefs("app_open_count"));
            } else {
                assertEquals(STORE, started.getDataString());
                assertEquals(asList(-1), prefs("app_open_count"));
            }
        }

        // After rating, opens are no longer counted and the prompt does not come back.
        launch();
        idle(3000);
        // The count stays -1 after the open, and after 3 s the latest dialog is still the last
        // prompt, now hidden.
        assertEquals(asList(-1), prefs("app_open_count"));
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertFalse(prompt.isShowing());
    }

    // job 5

    @Test
    public void privacyLinkOpensThePolicyWithASpinnerUntilThePageFinishes() {
        DashboardActivity activity = launch();
        click(activity.findViewById(R.id.tvpolicy));
        Intent intent = nextStarted();
        assertEquals(PrivacyPolicy.class.getName(), intent.getComponent().getClassName());
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, intent).setup().get();
        WebView web = policy.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = "https://www.policy-site.example/extras/privacy-policy.html";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, policy.progressBar.getVisibility());
        // The page finishing hides the spinner. A followed link loads in the same view with the
        // spinner back, and returning true tells the WebView the client handled it.
        client.onPageFinished(web, url);
        assertEquals(View.GONE, policy.progressBar.getVisibility());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.policy-site.example/terms.html"));
        assertEquals(View.VISIBLE, policy.progressBar.getVisibility());
        assertEquals("https://www.policy-site.example/terms.html", shadowOf(web).getLastLoadedUrl());
    }

    // jobs 2 and 27

    @Test
    public void backOpensTheExitDialogWhoseAdFallsBackThroughFacebookNativeAndNoClosesYesFinishes() {
        // Today's date means no fetch runs, and the 0/100 split sends the exit ad to Facebook
        // first.
        AppHelper.putStringPref(app, "LAST_META_DATE", AppHelper.formatDate(System.currentTimeMillis(), "dd-MM-yyyy"));
        AppHelper.putIntPref(app, "google_ad_ratio", 0);
        AppHelper.putIntPref(app, "facebook_ad_ratio", 100);
        DashboardActivity activity = launch();
        // Facebook native no fill -> ExitAdListener -> AdMob banner, no fill -> the ad area is hidden.
        ViewGroup ad = activity.exitDialog.findViewById(R.id.adLayout);
        // After both networks fail, the area holds the AdMob banner and is hidden.
        assertTrue(ad.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.GONE, ad.getVisibility());

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Back shows the dialog built at creation, not a new one.
        assertSame(activity.exitDialog, exit);
        assertTrue(exit.isShowing());
        // No dismisses the dialog and keeps the activity; back then shows the same dialog again,
        // and yes finishes.
        click(exit.findViewById(R.id.btnno));
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(exit.isShowing());
        click(exit.findViewById(R.id.btnyes));
        assertFalse(exit.isShowing());
        assertTrue(activity.isFinishing());
    }

    // job 27 (and the Settings tile)

    @Test
    public void settingsTileOpensItsScreenWhoseBannersWithNoFillTakeNoRoom() {
        DashboardActivity activity = launch();
        click(activity.settingsLayout);
        Intent intent = nextStarted();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Five seconds of looper time let each banner load fail and its fallback run.
        idle(5000);
        // The shared banner fails; the screen's own AdMob banner fails and falls back to Facebook's,
        // which fails too: the area holds an empty banner and takes no room.
        ViewGroup ad = settings.findViewById(R.id.adLayout);
        assertEquals(asList(true), prefs("reload_ad_view"));
        assertEquals(1, ad.getChildCount());
        assertTrue(ad.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(0, ((ViewGroup) ad.getChildAt(0)).getChildCount());
        assertEquals(0, ad.getHeight());
    }

    // jobs 28 and 27, and the Start and History tiles

    @Test
    public void startAsksForTheOverlayPermissionThenTilesOpenTheirScreensAfterTheAdStep() {
        DashboardActivity activity = launch();
        click(activity.startLayout);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.permission_msg), message(ask));
        // The dark label sits on the dialog's white: a text button, with no fill of its own.
        Button allow = ask.getButton(AlertDialog.BUTTON_POSITIVE);
        // The tint's alpha is 0 in the button's current state; Color.BLACK is only the fallback if
        // no state matches.
        assertEquals(0, Color.alpha(allow.getBackgroundTintList().getColorForState(allow.getDrawableState(), Color.BLACK)));
        // Without the overlay permission, Start asks first and starts nothing.
        assertNull(nextStarted());
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(ask.isShowing());
        // Allow opens the system overlay settings for this package, with request code 121.
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(121, overlay.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals("package:com.lorvirio.clock.mission", overlay.intent.getDataString());

        // With the permission granted, Start opens the alarm list and brings an existing one to
        // the front.
        ShadowSettings.setCanDrawOverlays(true);
        click(activity.startLayout);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        click(activity.graphLayout);
        assertEquals(HistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void xiaomiGetsTheAutostartPromptOnceAndThePopupPromptBeforeTheAlarmList() {
        // The manufacturer set here brings the autostart prompt one second after opening; overlay
        // drawing is allowed, so Start does not ask for it.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowSettings.setCanDrawOverlays(true);
        DashboardActivity activity = launch();
        idle(1000);
        AlertDialog autostart = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.xiomi_permission_msg), message(autostart));
        click(autostart.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(autostart.isShowing());
        // Accepting stores PERMISSION_DIALOG and opens the vendor's autostart screen. The next
        // open shows no prompt, so the latest dialog is unchanged.
        assertEquals(asList(true), prefs("PERMISSION_DIALOG"));
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", nextStarted().getComponent().getClassName());
        launch();
        idle(1000);
        assertSame(autostart, ShadowAlertDialog.getLatestAlertDialog());

        // Start first asks for the popup permission and starts nothing until it is answered.
        click(activity.startLayout);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.xiomi_permission_msg2), message(popup));
        assertNull(nextStarted());
        click(popup.getButton(AlertDialog.BUTTON_POSITIVE));
        // Accepting stores PERMISSION_DIALOG2 and opens the vendor's permission editor for this
        // package; the next tap goes straight to the list.
        assertEquals(asList(true), prefs("PERMISSION_DIALOG2"));
        Intent editor = nextStarted();
        assertEquals("miui.intent.action.APP_PERM_EDITOR", editor.getAction());
        assertEquals(app.getPackageName(), editor.getStringExtra("extra_pkgname"));
        click(activity.startLayout);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
