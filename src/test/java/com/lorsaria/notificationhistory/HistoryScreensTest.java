/*
 * Drives the advanced history, per-app listing and today screens under Robolectric, using
 * notifications written straight into the app's database. Each test stores rows with store, which
 * also installs the package so the screens can resolve it. It then opens a screen either directly
 * or by clicking through from the screen that launches it, building the activity from the intent
 * that screen started. page waits for the Apps page's background count before returning a pager
 * page's list, and rows forces a layout so the visible rows can be read as text lines. Deletes,
 * favourites and the detail dialog's buttons are checked both on screen and in the stored table.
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
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.lorsaria.notificationhistory.activities.AdvanceHistoryActivity;
import com.lorsaria.notificationhistory.activities.MainActivity;
import com.lorsaria.notificationhistory.activities.NotificationListingActivity;
import com.lorsaria.notificationhistory.activities.StartActivity;
import com.lorsaria.notificationhistory.activities.TodayNotificationActivity;
import com.lorsaria.notificationhistory.datalayers.model.NewNotificationEvent;
import com.lorsaria.notificationhistory.datalayers.model.NotificationModel;
import com.lorsaria.notificationhistory.datalayers.storage.DBHelper;
import com.lorsaria.notificationhistory.datalayers.storage.QueryClass;
import com.lorsaria.notificationhistory.fragments.AppNotificationFragment;
import com.lorsaria.notificationhistory.utils.StaticData;
import com.lorsaria.notificationhistory.utils.view.CustomTypefaceSpan;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The history screens, opened from the app's buttons, on stored notifications.
 */
public class HistoryScreensTest extends AppTestCase {

    private QueryClass db() {
        return QueryClass.getInstance(app);
    }

    /** Stores a notification of an installed app labelled from its package: com.chat is Chat. */
    private void store(String pkg, String title, String text, long time) {
        // The label is the rest of the package after its first four characters, with the first
        // letter upper-cased: com.chat gives 'c' raised to 'C' plus "hat", so Chat. A package
        // shorter than five characters throws here.
        String label = Character.toUpperCase(pkg.charAt(4)) + pkg.substring(5);
        installApp(pkg, label);
        NotificationModel m = new NotificationModel();
        m.setApp_name(label);
        m.setPackage_name(pkg);
        m.setTitle(title);
        m.setMessage(text);
        m.setReceived_time(time);
        m.setRead(false);
        db().insert(app, m);
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time's seconds and milliseconds, so at(..., 14, 30) gives
        // exactly 14:30:00.000 in the default time zone. month is the zero-based Calendar constant
        // such as Calendar.MARCH.
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    /** Advanced history as MainActivity's button opens it. */
    private AdvanceHistoryActivity openHistory() {
        // The extra names MainActivity as the sender, matching the route from MainActivity's
        // button rather than the route through StartActivity tested below.
        Intent intent = new Intent(app, AdvanceHistoryActivity.class).putExtra(StaticData.EXTRA_COMES_FROM, MainActivity.TAG);
        return Robolectric.buildActivity(AdvanceHistoryActivity.class, intent).setup().get();
    }

    /** The list of pager page 0 (All) or 1 (Apps); the Apps page counted. */
    private static RecyclerView page(Activity screen, int page) throws InterruptedException {
        // The count task is read once, here. Null means no count has been started, and a count
        // started after this read is not waited on.
        AsyncTask count = ((AppNotificationFragment) AppNotificationFragment.getInstance()).countTask;
        waitFor(() -> count == null || count.getStatus() == AsyncTask.Status.FINISHED);
        // The pager's child at page + 1 holds the list for that page, so 0 gives the All list and
        // 1 the Apps list.
        return ((ViewPager) screen.findViewById(R.id.vpAdvanceHistory)).getChildAt(page + 1).findViewById(R.id.rvNotifications);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // RecyclerView creates row views only during layout, so the list is measured and laid out
        // at 1080 by 4000 pixels first. Only rows that fit in that height are returned.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row with a content title is an All-style row, read as "App | content | date time".
            // Without one it is an Apps row, read as "App | count", for example "Chat | 2
            // notifications".
            TextView content = row.findViewById(R.id.tvContentTitle);
            rows.add(text(row, R.id.tvAppName) + " | " + (content == null ? text(row, R.id.tvNotificationCount)
                    : content.getText() + " | " + text(row, R.id.tvDate) + " " + text(row, R.id.tvTime)));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        // A missing id or a view that is not a TextView throws here, which fails the test at that
        // point.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The table's rows as package:title. */
    private List<String> stored() {
        // Reads the table directly, apart from any screen, so a test can tell whether a delete
        // reached storage.
        List<String> out = new ArrayList<>();
        for (NotificationModel m : db().getAllNotifications()) {
            out.add(m.getPackage_name() + ":" + m.getTitle());
        }
        return out;
    }

    /**
     * Back on the Apps page moves the pager to All instead of closing. Only a back on All finishes
     * the screen, and it starts no further activity. The second round runs on the recreated
     * activity, so its pager and buttons are looked up again from the new instance.
     */
    @Test
    public void advanceHistoryFromMainHasTwoPagesAndBackReturnsThenFinishes() {
        setNotificationAccess(true);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.llAdvanceHistory));
        ActivityController<AdvanceHistoryActivity> history = Robolectric.buildActivity(AdvanceHistoryActivity.class, nextStarted(main)).setup();
        Activity screen = history.get();
        ViewPager pager = screen.findViewById(R.id.vpAdvanceHistory);
        assertEquals(screen.getString(R.string.title_activity_advance_history), text(screen, R.id.tvTitle));
        assertEquals(screen.getString(R.string.all_notification_title), pager.getAdapter().getPageTitle(0));
        assertEquals(screen.getString(R.string.app_notification_title), pager.getAdapter().getPageTitle(1));

        pager.setCurrentItem(1);
        click(screen.findViewById(R.id.ivBack));
        assertEquals(0, pager.getCurrentItem());
        assertFalse(screen.isFinishing());
        // Once more after a rotation, which restores the pages as new fragments.
        screen = history.recreate().get();
        pager = screen.findViewById(R.id.vpAdvanceHistory);
        pager.setCurrentItem(1);
        click(screen.findViewById(R.id.ivBack));
        assertEquals(0, pager.getCurrentItem());
        click(screen.findViewById(R.id.ivBack));
        assertTrue(screen.isFinishing());
        assertNull(nextStarted(screen));
    }

    /**
     * Reached through StartActivity with the history tag, back starts MainActivity and then
     * finishes, unlike the route from MainActivity above, which starts nothing.
     */
    @Test
    public void advanceHistoryOpenedFromStartGoesBackToMain() {
        Intent splashRoute = new Intent(app, StartActivity.class).putExtra(StaticData.tagKey, AdvanceHistoryActivity.TAG);
        Activity start = Robolectric.buildActivity(StartActivity.class, splashRoute).setup().get();
        click(start.findViewById(R.id.llOptimizeNow));
        Activity screen = Robolectric.buildActivity(AdvanceHistoryActivity.class, nextStarted(start)).setup().get();
        click(screen.findViewById(R.id.ivBack));
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * Chat at 09:05 and Mail at 14:30 on the same day list Mail first, because rows are newest
     * first with times in 12-hour form. The launcher entry registered for com.mail is the activity
     * that btnOpen must start.
     */
    @Test
    public void allPageListsNewestFirstAndTheDetailDialogOpensAppStoreAndInfo() throws Exception {
        store("com.chat", "Ann", "hello", at(2024, Calendar.MARCH, 5, 9, 5));
        store("com.mail", "Bob", "invoice", at(2024, Calendar.MARCH, 5, 14, 30));
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.mail";
        launcher.activityInfo.name = "com.mail.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.mail"), launcher);
        Activity screen = openHistory();
        RecyclerView all = page(screen, 0);
        assertEquals(List.of("Mail | Bob: invoice | 05 Mar 2024 02:30 PM", "Chat | Ann: hello | 05 Mar 2024 09:05 AM"), rows(all));
        // The content text carries two CustomTypefaceSpans. The first covers the title with its
        // colon, "Bob:", so the title is styled apart from the message.
        Spanned content = (Spanned) ((TextView) all.getChildAt(0).findViewById(R.id.tvContentTitle)).getText();
        CustomTypefaceSpan[] fonts = content.getSpans(0, content.length(), CustomTypefaceSpan.class);
        assertEquals(2, fonts.length);
        assertEquals("Bob:", content.subSequence(content.getSpanStart(fonts[0]), content.getSpanEnd(fonts[0])).toString());

        click(all.getChildAt(0));
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals(List.of("Mail", "Bob", "invoice", "com.mail"), List.of(text(detail, R.id.tvSelectedAppName),
                text(detail, R.id.tvTitleText), text(detail, R.id.tvText), text(detail, R.id.tvPackageNameText)));
        // Each button starts an activity, read back with nextStarted: the registered launcher, the
        // market details URI, then the system app-details page for the package.
        click(detail.findViewById(R.id.btnOpen));
        assertEquals("com.mail.Home", nextStarted(screen).getComponent().getClassName());
        click(detail.findViewById(R.id.btnPlaystore));
        assertEquals(Uri.parse("market://details?id=com.mail"), nextStarted(screen).getData());
        click(detail.findViewById(R.id.btnInfo));
        Intent info = nextStarted(screen);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.parse("package:com.mail"), info.getData());
        // ivCancelDialog only dismisses; nothing is started.
        click(detail.findViewById(R.id.ivCancelDialog));
        assertFalse(detail.isShowing());
    }

    /**
     * checkActivities(true) makes starting an intent with no resolving activity fail. Only the web
     * store page and the all-apps settings get handlers, so the market and app-details intents
     * fail and each button falls back to its second intent.
     */
    @Test
    public void withoutStoreAppOrDetailsPageTheDialogFallsBackToWebPageAndAppList() throws Exception {
        store("com.chat", "Ann", "hello", 1000);
        Activity screen = openHistory();
        click(page(screen, 0).getChildAt(0));
        Dialog detail = ShadowDialog.getLatestDialog();
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.chat"));
        Intent apps = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        for (Intent handled : new Intent[]{web, apps}) {
            ResolveInfo handler = new ResolveInfo();
            handler.activityInfo = new ActivityInfo();
            handler.activityInfo.packageName = "com.android.system";
            handler.activityInfo.name = "Handler";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(handled, handler);
        }
        click(detail.findViewById(R.id.btnPlaystore));
        assertEquals(web.getData(), nextStarted(screen).getData());
        click(detail.findViewById(R.id.btnInfo));
        assertEquals(apps.getAction(), nextStarted(screen).getAction());
    }

    /**
     * Row 0 is Mail, the newer at time 2000. Its ivOpenStatus icon asks for confirmation, and
     * btnDelete removes the notification from the table and from the All adapter. The Apps page,
     * counted again, then lists only Chat.
     */
    @Test
    public void deleteOnAllPageRemovesTheRowAndRecountsTheAppsPage() throws Exception {
        store("com.chat", "Ann", "hello", 1000);
        store("com.mail", "Bob", "invoice", 2000);
        Activity screen = openHistory();
        RecyclerView all = page(screen, 0);
        click(all.getChildAt(0).findViewById(R.id.ivOpenStatus));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.error_delete_data), text(ask, R.id.tvDeleteDialogContent));
        click(ask.findViewById(R.id.btnDelete));

        assertEquals(screen.getString(R.string.error_notification_delete_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("com.chat:Ann"), stored());
        assertEquals(1, all.getAdapter().getItemCount());
        assertEquals(List.of("Chat | 1 notification"), rows(page(screen, 1)));
    }

    /**
     * News, the only favourite, leads at first, then Chat and Mail. Favouring Mail at row 2 puts
     * it first, ahead of News. Unfavouring News at row 1 drops it to the end, behind Chat. Each
     * toggle writes the favourite table at once and reorders the same list without reopening the
     * screen.
     */
    @Test
    public void appsPageSortsFavouritesFirstTogglesTheHeartAndOpensAListing() throws Exception {
        store("com.mail", "Bob", "invoice", 1000);
        store("com.chat", "Ann", "hello", 2000);
        store("com.chat", "Ann", "again", 3000);
        store("com.news", "Zed", "headline", 4000);
        db().insertInFavourite("com.news");
        RecyclerView apps = page(openHistory(), 1);
        assertEquals(List.of("News | 1 notification", "Chat | 2 notifications", "Mail | 1 notification"), rows(apps));

        click(apps.getChildAt(2).findViewById(R.id.ivFavourite));
        assertTrue(db().CheckIsDataAlreadyInDBorNot("com.mail", StaticData.FAVOURITE_TABLE));
        assertEquals(List.of("Mail | 1 notification", "News | 1 notification", "Chat | 2 notifications"), rows(apps));
        click(apps.getChildAt(1).findViewById(R.id.ivFavourite));
        assertFalse(db().CheckIsDataAlreadyInDBorNot("com.news", StaticData.FAVOURITE_TABLE));
        assertEquals(List.of("Mail | 1 notification", "Chat | 2 notifications", "News | 1 notification"), rows(apps));

        // Tapping the Chat row starts NotificationListingActivity with the package in the
        // "packagename" extra. The activity that started it is the list's context.
        click(apps.getChildAt(1));
        Intent listing = nextStarted((Activity) apps.getContext());
        assertEquals(NotificationListingActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals("com.chat", listing.getStringExtra("packagename"));
    }

    /**
     * The first count is held at its first app while the event starts a second count. Once
     * released, both counts finish, and the Apps list must still hold each app once, not twice.
     */
    @Test
    public void aRecountWhileACountRunsListsEachAppOnce() throws Exception {
        store("com.chat", "Ann", "hello", 1000);
        store("com.mail", "Bob", "invoice", 2000);
        // The first count waits at its first app until a recount has started.
        AtomicBoolean held = new AtomicBoolean();
        CountDownLatch release = new CountDownLatch(1);
        // setStatic swaps the sInstance field for this subclass, whose check can pause a
        // background caller.
        setStatic(QueryClass.class, "sInstance", new QueryClass(app) {
            @Override
            public boolean CheckIsDataAlreadyInDBorNot(String packageName, String tableName) {
                // Robolectric's main thread has a Looper, so main-thread calls pass straight
                // through. compareAndSet lets only the first call from a thread without a Looper
                // spin.
                if (Looper.myLooper() == null && held.compareAndSet(false, true)) {
                    while (release.getCount() > 0) Thread.yield();
                }
                return super.CheckIsDataAlreadyInDBorNot(packageName, tableName);
            }
        });
        Activity screen = openHistory();
        // The event is posted only once the count is held, so the recount starts while the first
        // count is still mid-run.
        waitFor(held::get);
        EventBus.getDefault().post(new NewNotificationEvent(true));
        release.countDown();
        assertEquals(List.of("Chat | 1 notification", "Mail | 1 notification"), rows(page(screen, 1)));
    }

    /**
     * The singleton's inherited database field is replaced by the same file, opened with a cursor
     * factory that records every cursor. Any query the Apps page or the listing runs is therefore
     * tracked. At least four cursors must have been made, and every one must be closed by the end.
     */
    @Test
    public void historyScreensCloseTheirCursors() throws Exception {
        store("com.chat", "Ann", "hello", 1000);
        // Synchronized because cursors can be created from a background count thread as well as
        // the main thread.
        List<Cursor> cursors = Collections.synchronizedList(new ArrayList<>());
        Field database = DBHelper.class.getDeclaredField("sqLiteDatabase");
        database.setAccessible(true);
        database.set(db(), SQLiteDatabase.openDatabase(app.getDatabasePath(StaticData.DATABASE_NAME).getPath(), (sqlite, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        }, SQLiteDatabase.OPEN_READWRITE));
        page(openHistory(), 1);
        Robolectric.buildActivity(NotificationListingActivity.class, new Intent(app, NotificationListingActivity.class).putExtra("packagename", "com.chat")).setup();
        assertTrue(cursors.size() >= 4);
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    /**
     * Only com.chat's row shows, though Mail is stored too. Deleting that last row leaves Mail in
     * the table, hides the list and shows the empty view.
     */
    @Test
    public void listingShowsOnePackageAndDeletingTheLastRowShowsTheEmptyView() {
        store("com.chat", "Ann", "hello", 1000);
        store("com.mail", "Bob", "invoice", 2000);
        Intent intent = new Intent(app, NotificationListingActivity.class).putExtra("packagename", "com.chat");
        Activity screen = Robolectric.buildActivity(NotificationListingActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvNotifications);
        assertEquals(screen.getString(R.string.title_activity_notification_listing), text(screen, R.id.tvTitle));
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).startsWith("Chat | Ann: hello | "));
        click(list.getChildAt(0));
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Chat", text(detail, R.id.tvSelectedAppName));
        assertEquals("com.chat", text(detail, R.id.tvPackageNameText));
        detail.dismiss();

        click(list.getChildAt(0).findViewById(R.id.ivOpenStatus));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete));
        assertEquals(screen.getString(R.string.error_notification_delete_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("com.mail:Bob"), stored());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llEmptyViewMain).getVisibility());
    }

    /**
     * Today starts at local midnight and includes it. One millisecond before midnight is excluded,
     * and so is a week earlier (7 × 86,400,000 ms). Only Now and Midnight show, newest first. The
     * width checks confirm both text views were laid out with room rather than collapsed to zero.
     */
    @Test
    public void todayFromStartShowsOnlyTodaysNotificationsNewestFirst() {
        Calendar day = Calendar.getInstance();
        long now = day.getTimeInMillis();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        store("com.chat", "Midnight", "first", day.getTimeInMillis());
        store("com.mail", "Late", "yesterday", day.getTimeInMillis() - 1);
        store("com.chat", "Now", "latest", now);
        store("com.news", "Old", "last week", day.getTimeInMillis() - 7 * 86400000L);
        setNotificationAccess(true);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start.findViewById(R.id.llTodayNotification));
        Activity today = Robolectric.buildActivity(TodayNotificationActivity.class, nextStarted(start)).setup().get();
        RecyclerView list = today.findViewById(R.id.rvNotifications);
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("Chat | Now: latest"));
        assertTrue(rows.get(1).startsWith("Chat | Midnight: first"));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(list.getChildAt(i).findViewById(R.id.tvAppName).getWidth() > 0);
            assertTrue(list.getChildAt(i).findViewById(R.id.tvContentTitle).getWidth() > 0);
        }
    }

    /**
     * With an empty table, both pager lists and the today list show the empty view with the
     * no-data text. Each list's parent holds its own empty view.
     */
    @Test
    public void withNoDataTheListsShowTheEmptyState() throws Exception {
        Activity history = openHistory();
        Activity today = Robolectric.buildActivity(TodayNotificationActivity.class).setup().get();
        for (View empty : new View[]{(View) page(history, 0).getParent(), (View) page(history, 1).getParent(), (View) today.findViewById(R.id.rvNotifications).getParent()}) {
            assertEquals(View.VISIBLE, empty.findViewById(R.id.llEmptyViewMain).getVisibility());
            assertEquals(today.getString(R.string.error_no_data), text(empty, R.id.tvEmptyDescription));
        }
    }
}
