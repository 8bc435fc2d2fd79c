/*
 * Feeds notifications to a created NotificationListenerService, then checks what QueryClass holds
 * and what the history screen's lists show. The tests cover the stored fields, styled titles and
 * missing text. They also cover what is skipped (ongoing posts, blocked packages, logging
 * disabled) and how the history log size trims the oldest rows.
 */
package com.lorsaria.notificationhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.lorsaria.notificationhistory.activities.AdvanceHistoryActivity;
import com.lorsaria.notificationhistory.activities.MainActivity;
import com.lorsaria.notificationhistory.datalayers.model.NotificationModel;
import com.lorsaria.notificationhistory.datalayers.storage.QueryClass;
import com.lorsaria.notificationhistory.fragments.AppNotificationFragment;
import com.lorsaria.notificationhistory.services.NotificationListenerService;
import com.lorsaria.notificationhistory.utils.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Recording: the listener service, started and called as Android does, stores what is posted as
 * Settings says, and the open lists reload.
 */
public class CaptureTest extends AppTestCase {
    private NotificationListenerService service;

    @Before
    public void startListener() {
        installApp("com.chat", "Chat");
        installApp("com.mail", "Mail");
        service = Robolectric.buildService(NotificationListenerService.class).create().get();
    }

    private void post(String pkg, CharSequence title, String text, long time, boolean ongoing) {
        Notification n = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(text).setOngoing(ongoing).build();
        // Arguments: package and op package, id 7, no tag, uid 10001, pid 0, score 0, the
        // notification, this process's user, and time as the post time.
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 7, null, 10001, 0, 0, n, Process.myUserHandle(), time));
    }

    private List<String> stored() {
        List<String> rows = new ArrayList<>();
        for (NotificationModel m : QueryClass.getInstance(app).getAllNotifications()) {
            // One string per row, in the order QueryClass returns them: app name, package, title,
            // message, received time, read flag.
            rows.add(m.getApp_name() + "|" + m.getPackage_name() + "|" + m.getTitle() + "|" + m.getMessage() + "|" + m.getReceived_time() + "|" + m.isRead());
        }
        return rows;
    }

    private static List<String> shown(RecyclerView list) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        // Reads the fragment's current instance, so the history screen must be open; its count
        // task must finish before rows are read.
        AsyncTask count = ((AppNotificationFragment) AppNotificationFragment.getInstance()).countTask;
        waitFor(() -> count.getStatus() == AsyncTask.Status.FINISHED);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows of the all list have tvContentTitle; app rows lack it and show
            // tvNotificationCount instead.
            TextView second = list.getChildAt(i).findViewById(R.id.tvContentTitle);
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tvAppName)).getText() + " | "
                    + (second != null ? second : (TextView) list.getChildAt(i).findViewById(R.id.tvNotificationCount)).getText());
        }
        return rows;
    }

    @Test
    public void postedNotificationIsStoredAndOpenListsShowIt() throws Exception {
        post("com.chat", "Ann", "hello", 1000, false);
        Intent open = new Intent(app, AdvanceHistoryActivity.class).putExtra(StaticData.EXTRA_COMES_FROM, MainActivity.TAG);
        ViewPager pager = Robolectric.buildActivity(AdvanceHistoryActivity.class, open).setup().get().findViewById(R.id.vpAdvanceHistory);
        // Pager children 1 and 2 hold the all-notifications list and the per-app list.
        RecyclerView all = pager.getChildAt(1).findViewById(R.id.rvNotifications);
        RecyclerView apps = pager.getChildAt(2).findViewById(R.id.rvNotifications);
        // Chat's notification was posted before the screen opened, so it is there from creation.
        assertEquals(List.of("Chat | 1 notification"), shown(apps));

        SpannableString bold = new SpannableString("Bob");
        bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, 0);
        // A styled title is stored as plain text: the row below expects Bob without spans.
        post("com.mail", bold, "invoice due", 2000, false);
        System.out.println("Stored: " + stored());
        assertEquals(List.of("Chat|com.chat|Ann|hello|1000|false", "Mail|com.mail|Bob|invoice due|2000|false"), stored());
        // The all list is newest first: Mail at 2000 comes before Chat at 1000.
        assertEquals(List.of("Mail | Bob: invoice due", "Chat | Ann: hello"), shown(all));
        assertEquals(List.of("Chat | 1 notification", "Mail | 1 notification"), shown(apps));

        post("com.chat", "Missed call", null, 3000, false);
        // A null text is stored as an empty message, leaving nothing between the bars.
        assertEquals("Chat|com.chat|Missed call||3000|false", stored().get(2));
    }

    @Test
    public void ongoingBlockedAndDisabledAreNotStored() {
        // The four posts are ongoing, from a blocked package, plain, and after DISABLE_LOG is set;
        // only the third is stored.
        post("com.chat", "Playing", "song", 1000, true);
        QueryClass.getInstance(app).insertInBlockList("com.mail");
        post("com.mail", "Bob", "blocked", 2000, false);
        post("com.chat", "Ann", "kept", 3000, false);
        pref().setValue(StaticData.DISABLE_LOG, true);
        post("com.chat", "Ann", "while disabled", 4000, false);
        assertEquals(List.of("Chat|com.chat|Ann|kept|3000|false"), stored());
    }

    @Test
    public void pastTheLogSizeTheOldestGoAlsoWhenLowered() {
        // 26 posts under the default limit of 25 drop n1, so n2 is the oldest row left.
        for (int i = 1; i <= 26; i++) {
            post("com.chat", "n" + i, "t", i * 1000L, false);
        }
        assertEquals(25, stored().size());
        assertTrue(stored().get(0).startsWith("Chat|com.chat|n2|"));

        // Lowering the limit trims on the next post: n2 to n26 plus m make 26 rows, cut to the
        // newest 5, which are n23 to n26 and m.
        pref().setValue(StaticData.HISTORY_LOG_SIZE, 5);
        post("com.mail", "m", "t", 27000L, false);
        assertEquals(5, stored().size());
        assertTrue(stored().get(0).startsWith("Chat|com.chat|n23|"));
    }
}
