/*
 * Robolectric tests of the main screen against a real SQLite table. Before each test, World (type
 * 3, followed), Sport (type 1, not followed) and Removed (type 2, followed) are inserted,
 * MainActivity is started, and the main looper runs for a second so posted work and ad callbacks
 * finish. After each test the TopicDBAdapter singleton is cleared so the next test builds a new
 * database. The tests cover the listed rows and both ads, follow toggling with its snackbar,
 * analytics entry and registration, and deletion.
 */
package com.elnovik;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.database.TopicDBAdapter;
import com.elnovik.server.NotificationServer;
import com.elnovik.viewadapters.TopicListAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private SQLiteDatabase db;
    /**
     * Package-private so that Launch can reuse this setup and read the screen.
     */
    MainActivity activity;
    ListView list;

    @Before
    public void startWithTopics() {
        db = TopicDBAdapter.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Removed has type 2, so it stays in the table but never reaches the list.
        for (Object[] topic : new Object[][]{{"World", 3, 1}, {"Sport", 1, 0}, {"Removed", 2, 1}}) {
            db.execSQL("INSERT INTO topics VALUES (?, ?, ?)", topic);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.topic_list);
        idle();
    }

    @After
    public void forgetDatabase() throws Exception {
        Field instance = TopicDBAdapter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Without this, the singleton would keep the database opened under the previous test's
        // application.
        instance.set(null, null);
    }

    @Test
    public void showsTopicsWithTheirToggleAndBothAds() {
        // Two rows, not three: the type-2 topic is filtered out.
        assertEquals("World Sport ", texts(list, R.id.txtTopicName));
        assertEquals("ON OFF ", texts(list, R.id.toggle_notification));
        assertEquals("elnovik-topics-placement elnovik-topics-native ",
                texts(activity.findViewById(R.id.ad_slot), R.id.ad_title));
        // Built with mode 1 instead of MainActivity's 2; here the follow toggle is expected to be
        // hidden.
        View otherMode = new TopicListAdapter(activity, R.layout.topic_list_item,
                TopicDBAdapter.getInstance(activity).getTopics(), 1).getView(0, null, list);
        assertEquals(View.GONE, otherMode.findViewById(R.id.toggle_notification).getVisibility());
    }

    @Test
    public void toggleFollowsAndUnfollowsAndRegisters() throws Exception {
        HttpServer server = NotificationServer.start(8089);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Two clicks on Sport's row (child 1): the first follows it and the second unfollows it.
        for (int i = 0; i < 2; i++) {
            list.getChildAt(1).findViewById(R.id.toggle_notification).performClick();
            idle();
            assertEquals(1 - i, topics("topic_name = ? AND followed = 1", "Sport"));
            assertEquals("You " + (i == 0 ? "" : "no longer ") + "follow Sport", ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
            // Entries 0 and 1 are expected to exist already after startup, so the click entries
            // are 2 and 3.
            assertEquals("Topic " + (i == 0 ? "" : "un") + "followed from drawer [topic=Sport]", ShadowLog.getLogsForTag("AnalyticsManager").get(2 + i).msg);
            // poll waits up to ten seconds because registration runs in a background task. World
            // appears in every body, since it stays followed.
            assertEquals("device_id=device-1&topic=World" + (i == 0 ? "&topic=Sport" : ""), NotificationServer.registrations.poll(10, TimeUnit.SECONDS));
        }
        server.stop(0);
    }

    @Test
    public void deleteKeepsType3AsType2AndDeletesOthers() {
        // Always clicks the first row: World first, then Sport once World has left the list.
        for (int i = 0; i < 2; i++) {
            list.getChildAt(0).findViewById(R.id.imgBtnDelTopic).performClick();
            idle();
            assertEquals(1 - i, list.getAdapter().getCount());
        }
        // The deleted type-3 topic is kept with type 2, while Sport's row is gone.
        assertEquals(1, topics("topic_name = ? AND topic_type = 2", "World"));
        assertEquals(0, topics("topic_name = ?", "Sport"));
    }

    @Test
    public void quickDeletesRemoveBothRows() {
        // Both clicks happen before idling, so the second uses the row view still at index 1; both
        // topics are expected to be gone.
        list.getChildAt(0).findViewById(R.id.imgBtnDelTopic).performClick();
        list.getChildAt(1).findViewById(R.id.imgBtnDelTopic).performClick();
        idle();
        assertEquals(0, list.getAdapter().getCount());
    }

    private long topics(String where, String name) {
        return DatabaseUtils.queryNumEntries(db, "topics", where, new String[]{name});
    }

    /**
     * Joins each child's text with a trailing space, so two rows read "World Sport ". Every child
     * must contain the id, or the cast or lookup fails.
     */
    static String texts(ViewGroup group, int id) {
        String texts = "";
        for (int i = 0; i < group.getChildCount(); i++) {
            texts += ((TextView) group.getChildAt(i).findViewById(id)).getText() + " ";
        }
        return texts;
    }

    private static void idle() {
        // Runs main-looper tasks due within one second of fake time, such as snackbars and ad
        // callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
