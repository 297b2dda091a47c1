/*
 * Drives the app's push path end to end with the test acting as the server side of the message
 * broker. The before step makes the network look up and opens a channel with publisher confirms;
 * each test logs the phone in through Phone, publishes on the topic.announce exchange and then
 * reads what the app did through Robolectric's shadows (notifications, broadcasts, shared
 * preferences) and through the RabbitMqManager log of acks. Publishing is mandatory, so a broker
 * return marks a push that no queue was bound for, and routed retries until the app's binding
 * exists. The after step ends the service and login before deleting the device's queue, so each
 * test starts with neither queue nor bindings.
 */
package zalnevia.mobile.child.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalnevia.mobile.child.chat.Phone.broadcast;
import static zalnevia.mobile.child.chat.Phone.notifications;

import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.AppTestRunner;
import zalnevia.mobile.child.DeviceTelephony;
import zalnevia.mobile.child.R;
import zalnevia.mobile.child.service.ChatService_;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.ui.MainActivity_;
import zalnevia.mobile.child.ui.homeschool.AbilityActivity_;
import zalnevia.mobile.child.ui.homeschool.CalendarActivity_;
import zalnevia.mobile.child.ui.homeschool.LifeDiaryActivityNew_;
import zalnevia.mobile.child.ui.homeschool.NextPlanActivity_;
import zalnevia.mobile.child.ui.homeschool.PublicMsgActivity_;

/**
 * The DeviceClock shadow is what Phone.end polls, through DeviceClock.sleeping(), to know that the
 * presence poll has ended.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = DeviceClock.class)
public class PushTest {

    /** The device's queue: the app's client id. */
    static final String QUEUE = "child.android.child." + DeviceTelephony.DEVICE_ID;

    Connection mq;
    Channel channel;
    /**
     * The return listener writes this on the RabbitMQ client's connection thread and publish reads
     * it on the test thread; volatile makes that write visible.
     */
    volatile boolean returned;

    /** The kindergarten's server side: publishes pushes on topic.announce. */
    @Before
    public void connect() throws Exception {
        // Sent first and sticky, so the app's receivers that register later, during login, still
        // hear a connected network.
        Phone.networkUp();
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost("mq.kidsapp.example");
        factory.setUsername("server");
        factory.setPassword("YOUR_PASSWORD");
        mq = factory.newConnection();
        channel = mq.createChannel();
        // Publisher confirms let publish wait for the broker's verdict; for a mandatory push that
        // routes nowhere the broker sends the return before the confirm, so returned is already
        // set when the wait ends.
        channel.confirmSelect();
        channel.addReturnListener((code, text, exchange, key, properties, body) -> returned = true);
    }

    @After
    public void end() throws Exception {
        // Ends the app's side first, so that no consumer of the app is left on the queue that is
        // deleted next.
        Phone.end();
        channel.queueDelete(QUEUE); // the device's queue and its bindings, as before the test
        mq.close();
    }

    /** Publishes a push and tells whether the exchange routed it to a queue (mandatory, confirmed). */
    boolean publish(String key, String text) throws Exception {
        // Cleared before each push so that a return from an earlier push is not counted against
        // this one.
        returned = false;
        // The third argument makes the push mandatory; properties are null and the body is the
        // text's UTF-8 bytes.
        channel.basicPublish("topic.announce", key, true, null, text.getBytes("UTF-8"));
        // Throws if the broker nacks or does not confirm within 5000 ms. For example, a key with
        // no bound queue is returned and then confirmed, so publish answers false.
        channel.waitForConfirmsOrDie(5000);
        return !returned;
    }

    /** Publishes the push once the app's queue is bound to its key (until then the exchange returns it). */
    void routed(String key, String text) {
        // Each failed try was returned by the broker, so it was queued nowhere and retrying leaves
        // no extra pushes behind. The lambda cannot throw checked exceptions, hence the wrapping.
        AppDriver.waitFor(() -> {
            try {
                return publish(key, text);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 10000);
    }

    int waiting() throws Exception {
        // Passive declare reads the queue without creating it. Its count is of ready messages
        // only, not of delivered but unacked ones, which is why the tests end the service before
        // reading it.
        return channel.queueDeclarePassive(QUEUE).getMessageCount();
    }

    /** How many pushes the app has acked (RabbitMqManager logs each ack). */
    static int acks() {
        int acks = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RabbitMqManager")) {
            // Each log line with exactly this text counts once; other RabbitMqManager lines count
            // nothing.
            acks += "Rabbitmq ack!".equals(item.msg) ? 1 : 0;
        }
        return acks;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ui.MainActivity__SharedManager",
                Context.MODE_PRIVATE);
    }

    /** The notification shown with that text, or null. */
    static Notification shown(String text) {
        for (Notification notification : notifications()) {
            // The first notification whose body text matches wins.
            if (text.equals(notification.extras.getString(Notification.EXTRA_TEXT))) {
                return notification;
            }
        }
        return null;
    }

    static Intent opens(String text) {
        // Fails with a NullPointerException if no notification shows that text; the saved intent
        // is the one its PendingIntent would start.
        return shadowOf(shown(text).contentIntent).getSavedIntent();
    }

    static void pickChild(int position) {
        ListView children = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
        children.performItemClick(children.getAdapter().getView(position, null, children), position, 0);
    }

    @Test
    public void aPushOnTheChildsKeysIsCountedNotifiedBroadcastAndAcked() throws Exception {
        Phone.loggedIn(ChatTest.PARENT, "123456");
        // A key-5 push for CH01 is expected to open the calendar screen and to count under
        // unReadWork.
        routed("5.CH01", "明天上午体检");
        // Both the notification and the broadcast are awaited, since the app may post them in
        // either order.
        AppDriver.waitFor(() -> notifications().size() == 1 && broadcast("child.action.newwork"), 10000);
        Notification notification = notifications().get(0);
        assertEquals("您有一条新消息", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("明天上午体检", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(CalendarActivity_.class.getName(), opens("明天上午体检").getComponent().getClassName());
        assertEquals(1, prefs().getInt("unReadWork", 0));
        AppDriver.waitFor(() -> acks() == 1, 10000);
        Phone.end(); // an unacked message would go back to the queue when the app's connection closes
        // Zero ready messages after the connection closed means the ack reached the broker before
        // the end.
        assertEquals(0, waiting());
    }

    @Test
    public void eachPushTypeCountsAndOpensItsOwnScreen() throws Exception {
        Phone.loggedIn(ChatTest.PARENT, "123456");
        // Each row sends its routing key as its own text, so opens can find the notification by
        // key.
        Object[][] pushes = { // routing key (and text), screen, unread counter, broadcast
            { "6.CH01", NextPlanActivity_.class, "unReadNutr", "newnutr" },
            { "7.C101", AbilityActivity_.class, "unReadAbility", "newability" },
            { "8.KG001", LifeDiaryActivityNew_.class, "unReadDiary", "newdiary" },
            { "9.CH01", NextPlanActivity_.class, "unReadNutr", "newnutr" },
            { "1.C101", PublicMsgActivity_.class, "unReadNotice", "newnotice" } };
        // Only the first push waits for a binding; the later ones are asserted routed at once, so
        // the app must have bound all these keys by the time 6.CH01 routes.
        routed("6.CH01", "6.CH01");
        for (int i = 1; i < pushes.length; i++) {
            assertTrue(publish((String) pushes[i][0], (String) pushes[i][0]));
        }
        AppDriver.waitFor(() -> acks() == pushes.length, 10000); // each is acked after its notice and broadcast
        assertEquals(pushes.length, notifications().size());
        for (Object[] push : pushes) {
            assertEquals(((Class<?>) push[1]).getName(), opens((String) push[0]).getComponent().getClassName());
            assertTrue(prefs().getInt((String) push[2], 0) > 0);
            assertTrue(broadcast("child.action." + push[3]));
        }
        // Keys 6 and 9 open the same screen and share one counter (2 here), but only the key-9
        // push carries newNutr true.
        assertFalse(opens("6.CH01").getBooleanExtra("newNutr", false));
        assertTrue(opens("9.CH01").getBooleanExtra("newNutr", false));
        assertEquals(2, prefs().getInt("unReadNutr", 0));
        // No key-5 push was sent, so the work counter stays at its default.
        assertEquals(0, prefs().getInt("unReadWork", 0));
    }

    @Test
    public void thePushSoundAndVibrateSwitchesOfTheSettingsApply() throws Exception {
        MainActivity_ main = Phone.loggedIn(ChatTest.PARENT, "123456");
        AppDriver.openMenu(main, 4);
        View root = main.getWindow().getDecorView();
        // The first tap turns pushes off, stored as isPush false.
        AppDriver.shown(root, R.id.push).performClick();
        assertFalse(prefs().getBoolean("isPush", true));
        // A push while off is still routed and acked, but shows no notification.
        routed("5.CH01", "关闭时");
        AppDriver.waitFor(() -> acks() == 1, 10000);
        assertEquals(0, notifications().size());
        AppDriver.shown(root, R.id.push).performClick();
        String[] texts = { "声音和振动", "只振动", "都不要", "只声音" };
        // A 0 means no tap. Starting with sound and vibrate both on: no tap gives DEFAULT_ALL,
        // tapping sound leaves vibrate only, then vibrate leaves neither, then sound gives sound
        // only.
        int[] switches = { 0, R.id.sound, R.id.vibrate, R.id.sound };
        for (int i = 0; i < texts.length; i++) {
            if (switches[i] != 0) {
                AppDriver.shown(root, switches[i]).performClick();
            }
            assertTrue(publish("5.CH01", texts[i]));
            // Copied to an effectively final local so the lambda can use it.
            int count = i + 1;
            AppDriver.waitFor(() -> notifications().size() == count, 10000);
        }
        assertEquals(Notification.DEFAULT_ALL, shown("声音和振动").defaults);
        assertEquals(Notification.DEFAULT_VIBRATE, shown("只振动").defaults);
        assertEquals(0, shown("都不要").defaults);
        assertEquals(Notification.DEFAULT_SOUND, shown("只声音").defaults);
        // Only the four pushes sent while on are counted, not the one sent while off.
        assertEquals(4, prefs().getInt("unReadWork", 0));
        // One ack for the push sent while off plus one for each of the four texts gives 5.
        AppDriver.waitFor(() -> acks() == 1 + texts.length, 10000);
        Phone.end();
        assertEquals(0, waiting());
    }

    @Test
    public void choosingAnotherChildRebindsThePushKeysAndLogoutUnbindsThemAndStopsTheService() throws Exception {
        MainActivity_ main = Phone.loggedIn("13800000002", "654321");
        // Until a child is picked no binding for CH02 exists, so the broker returns this push.
        assertFalse(publish("5.CH02", "未选择"));
        pickChild(0);
        routed("5.CH02", "刘小红");

        // The action bar's menu as the hub shows it for a parent of two children, and its child picker tapped.
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        assertEquals("选择幼儿", menu.getItem(0).getTitle());
        main.onOptionsItemSelected(menu.getItem(0));
        pickChild(1);
        routed("5.CH03", "刘小刚");
        // Choosing the second child has removed the first child's binding.
        assertFalse(publish("5.CH02", "换了孩子"));
        AppDriver.waitFor(() -> shown("刘小刚") != null, 10000);
        // The notifications of CH02 and CH03; the returned pushes never reached the app.
        assertEquals(2, notifications().size());

        ShadowApplication android = shadowOf(RuntimeEnvironment.getApplication());
        // Drains the stop requests made so far, so the next one seen comes from the logout.
        while (android.getNextStoppedService() != null) {
            // the stops asked for before
        }
        AppDriver.openMenu(main, 3);
        AppDriver.shown(main.getWindow().getDecorView(), R.id.logout).performClick();
        // Confirms the logout in its alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-slot array lets the lambda hand back the stop intent it found.
        Intent[] stop = new Intent[1];
        AppDriver.waitFor(() -> (stop[0] = android.getNextStoppedService()) != null, 10000);
        assertEquals(ChatService_.class.getName(), stop[0].getComponent().getClassName());
        assertFalse(MApplication_.getInstance().isLoggedIn());
        // Logging out has removed the child's binding as well.
        assertFalse(publish("5.CH03", "注销后"));
    }

    @Test
    public void bootStartsTheChatService() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Lets the boot receiver run before the started services are read.
        AppDriver.idle(100);
        assertEquals(ChatService_.class, Phone.serviceStarts().getClass());
    }
}
