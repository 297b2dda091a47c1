/*
 * Tests the parent's chat end to end: each test logs a parent in through Phone, opens real Smack
 * connections as teachers on the same XMPP domain, and checks what the app stores, shows, notifies
 * and sends back. Teacher connections are kept in teachers so end can close them before Phone.end.
 * The helpers row, item and icon read list rows straight from the adapter. Two clocks are driven
 * apart: settle and hold wait by the wall clock, which RecordButton and background threads use,
 * while AppDriver.idle moves the looper clock that DeviceClock holds background sleeps to.
 */
package zalnevia.mobile.child.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalnevia.mobile.child.chat.Phone.broadcast;
import static zalnevia.mobile.child.chat.Phone.fetch;
import static zalnevia.mobile.child.chat.Phone.notifications;
import static zalnevia.mobile.child.chat.Phone.shows;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.AppTestRunner;
import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChatMessageStore;
import zalnevia.mobile.child.model.ChatMessage;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.ui.MainActivity_;
import zalnevia.mobile.child.ui.homeschool.ChatActivity_;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.ImageFileCache;
import zalnevia.mobile.child.util.XmppConnectionHolder;
import zalnevia.mobile.child.view.RecordButton;

/**
 * The runner resets process-wide state before each test; DeviceClock makes SystemClock.sleep on
 * background threads wait for the looper clock, so the poll tests can count sleeping threads with
 * DeviceClock.sleeping().
 */
@RunWith(AppTestRunner.class)
@Config(shadows = DeviceClock.class)
public class ChatTest {

    /**
     * Phone numbers double as XMPP user names for login.
     */
    static final String PARENT = "13800000001";
    static final String TEACHER = "13900000001";
    /**
     * Bare jids, user@domain with no resource: the form send addresses and the form store keys
     * unread counts and message counts by.
     */
    static final String PARENT_JID = PARENT + "@" + XmppConnectionHolder.DOMAIN;
    static final String TEACHER_JID = TEACHER + "@" + XmppConnectionHolder.DOMAIN;

    /**
     * Every connection opened by teacher() is added here so end can disconnect each one.
     */
    final List<XMPPConnection> teachers = new ArrayList<XMPPConnection>();
    ChatMessageStore store;

    @Before
    public void networkUp() {
        Phone.networkUp();
        // Taken anew each test, from the application the runner built for this test, since the
        // store's singleton is reset between tests.
        store = ChatMessageStore.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void end() {
        // Teachers go offline before Phone.end tears the app down.
        for (XMPPConnection teacher : teachers) {
            teacher.disconnect();
        }
        Phone.end();
    }

    /** A teacher's side: Smack, logged in as the teacher's app does (the MD5 hex of the password). */
    XMPPConnection teacher(String phone) throws Exception {
        // The app's domain is the service name, so the teacher's jid shares the parent's domain.
        XMPPConnection connection = new XMPPConnection(new ConnectionConfiguration("chat.server.example", 5222,
                XmppConnectionHolder.DOMAIN));
        connection.connect();
        // The teacher logs in with the MD5 hex of "123456", the same password the tests give
        // Phone.loggedIn for the parent.
        connection.login(phone, CommonUtils.md5("123456"));
        teachers.add(connection);
        return connection;
    }

    /** What a teacher's app sends: ChatMessage JSON in a chat message to the parent's bare jid. */
    static void send(XMPPConnection teacher, String text, int minutesAgo, String type, String file) {
        ChatMessage sent = new ChatMessage();
        // getUser gives the full jid, user@domain/resource; keeping what comes before the slash
        // leaves the bare jid, matching TEACHER_JID.
        sent.setFromSubJid(teacher.getUser().split("/")[0]);
        sent.setContent(text);
        Calendar time = Calendar.getInstance();
        // Moves the stamp back: minutesAgo 5 at 10:00:00 gives 09:55:00, which lets a test order
        // history by time.
        time.add(Calendar.MINUTE, -minutesAgo);
        sent.setTime(CommonUtils.formatCalendarWithPattern(time, "yyyy-MM-dd HH:mm:ss"));
        sent.setType(type);
        sent.setFilePath(file);
        // Sent to the parent's bare jid so whichever resource the parent's app logged in with
        // receives it.
        Message message = new Message(PARENT_JID, Message.Type.chat);
        message.setBody(ChatMessage.toJson(sent));
        teacher.sendPacket(message);
    }

    static void say(XMPPConnection teacher, String text, int minutesAgo) {
        send(teacher, text, minutesAgo, "normal", null);
    }

    /** What the presence URL that the app polls says of the user. */
    static String presence(String user) {
        try {
            // The answer is decoded as UTF-8 and compared as a word such as "Available" or
            // "Unavailable"; any failure is rethrown unchecked so presence can be called inside
            // waitFor lambdas.
            return new String(fetch("http://messaging.example/plugins/presence/status?jid=" + user + "@"
                    + XmppConnectionHolder.DOMAIN + "&type=text"), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the chat with the first teacher from the home-school hub's contact dialog, where login left the parent. */
    static ChatActivity_ openChatFromHub(MainActivity_ main) {
        AppDriver.shown(main.getWindow().getDecorView(), R.id.hs_contact).performClick();
        AppDriver.idle(300);
        ListView contacts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
        // performItemClick needs a row view; row builds one for position 0, the first teacher in
        // the contact dialog.
        contacts.performItemClick(row(contacts, 0), 0, 0);
        ChatActivity_ chat = (ChatActivity_) AppDriver.follow();
        AppDriver.idle(300);
        return chat;
    }

    static View row(ListView list, int position) {
        // Passing null as the convert view asks the adapter for a new row, so each call reflects
        // the adapter's current data and state.
        return list.getAdapter().getView(position, null, list);
    }

    static ChatMessage item(ListView list, int position) {
        return (ChatMessage) list.getAdapter().getItem(position);
    }

    static int icon(ListView list, int position) {
        ImageView voice = (ImageView) row(list, position).findViewById(R.id.voice_msg);
        // getCreatedFromResId tells which drawable resource the voice icon was made from, so tests
        // can tell voice_msg_bg1 from voice_msg_bg2.
        return shadowOf(voice.getDrawable()).getCreatedFromResId();
    }

    /** Holds the record button for that long by the wall clock (RecordButton times a take by it), sliding to y. */
    static void hold(RecordButton record, long millis, float y) {
        // Down at (10,10) at time 0; after the wall-clock wait, move and up at y: y 10 stays on
        // the button, while a negative y such as -50 is above it, as the cancel test uses.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Wall clock rather than AppDriver.idle, because RecordButton times the take by it.
        settle(millis);
        record.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_MOVE, 10, y, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void afterLoginTheServiceGoesOnlineAndThePresencePollReconnects() throws Exception {
        Phone.loggedIn(PARENT, "123456");
        MApplication app = MApplication_.getInstance();
        // The service's success broadcast marks it online; only then does the server report the
        // parent Available.
        AppDriver.waitFor(() -> broadcast("child.openfire.success"), 5000);
        assertEquals("Available", presence(PARENT));

        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network plus a CONNECTIVITY_ACTION broadcast is how the app learns the network
        // is lost; it should reach login status 2 and the server should see the parent
        // Unavailable.
        shadowOf(manager).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.waitFor(() -> app.getChatLoginStatus() == 2 && "Unavailable".equals(presence(PARENT)), 10000);

        // The network comes back unannounced: the next poll finds the user unavailable, connects and logs in again.
        shadowOf(manager).setActiveNetworkInfo(network);
        // Moving the looper clock 40 s lets a background sleep of up to that length end, so the
        // poll runs once while the network is back.
        AppDriver.idle(40000);
        AppDriver.waitFor(() -> app.getChatLoginStatus() == 1 && "Available".equals(presence(PARENT)), 20000);
        // the poll of the new login takes the place of the one before
        AppDriver.idle(41000);
        settle(2000);
        assertEquals(1, DeviceClock.sleeping());
    }

    /** Lets the app's background threads run for that long by the wall clock. */
    static void settle(long millis) {
        // The deadline is fixed once; waitFor gets 2 s more than millis so its timeout can't fire
        // before the deadline passes.
        long end = System.currentTimeMillis() + millis;
        AppDriver.waitFor(() -> System.currentTimeMillis() > end, millis + 2000);
    }

    @Test
    public void theServiceEndedWhileTheUserStaysLoggedInEndsThePresencePoll() throws Exception {
        Phone.loggedIn(PARENT, "123456");
        // The service is ended while login stays; after a full poll interval no thread sleeps and
        // the parent reads Unavailable, so the poll ended with the service.
        Phone.service.destroy();
        Phone.service = null;
        assertTrue(MApplication_.getInstance().isLoggedIn());
        AppDriver.idle(41000);
        settle(2000);
        assertEquals(0, DeviceClock.sleeping());
        assertEquals("Unavailable", presence(PARENT));
    }

    @Test
    public void afterSmackReconnectsByItselfThePollSendsThePresenceAgain() throws Exception {
        Phone.loggedIn(PARENT, "123456");
        Connection connection = XmppConnectionHolder.getConnection();
        // One-element array so the anonymous listener can set a flag the waitFor lambda reads.
        boolean[] back = new boolean[1];
        connection.addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void reconnectionSuccessful() {
                back[0] = true;
            }
        });
        // The connection drops under Smack (as on a server restart); Smack connects and logs in again by itself.
        Field socket = XMPPConnection.class.getDeclaredField("socket");
        // Closing Smack's private socket makes its reader fail as on a server drop; Smack then
        // reconnects on its own and calls reconnectionSuccessful.
        socket.setAccessible(true);
        ((Socket) socket.get(connection)).close();
        AppDriver.waitFor(() -> back[0], 30000);
        // Just after Smack's own reconnection the server shows the parent Unavailable; 40 s on the
        // looper clock lets the poll run and send presence again.
        assertEquals("Unavailable", presence(PARENT));
        AppDriver.idle(40000);
        AppDriver.waitFor(() -> "Available".equals(presence(PARENT)), 10000);
    }

    @Test
    public void aTeachersMessageIsStoredUnreadAndNotifiedUnlessItsChatIsOpen() throws Exception {
        Phone.loggedIn(PARENT, "123456");
        XMPPConnection teacher = teacher(TEACHER);
        say(teacher, "明天请带水杯", 0);
        // Waits for both the new-message broadcast and exactly one notification, since they may
        // arrive in either order.
        AppDriver.waitFor(() -> broadcast("child.action.newmessage") && notifications().size() == 1, 10000);
        assertEquals(Integer.valueOf(1), store.getUnreadCounts().get(TEACHER_JID));
        Notification notification = notifications().get(0);
        assertEquals("王老师", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("明天请带水杯", notification.extras.getString(Notification.EXTRA_TEXT));

        // The notification's PendingIntent holds the intent a tap would start; building
        // ChatActivity_ from it opens that teacher's chat, which clears the unread count to 0.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity_.class.getName(), open.getComponent().getClassName());
        ChatActivity_ chat = Robolectric.buildActivity(ChatActivity_.class, open).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Integer.valueOf(0), store.getUnreadCounts().get(TEACHER_JID));

        // With the chat open, a new message joins the list and adds no notification: the count
        // stays 1.
        say(teacher, "收到请回复", 0);
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 2, 10000);
        assertEquals("收到请回复", item(list, 1).getContent());
        assertEquals(1, notifications().size());
    }

    @Test
    public void theChatShowsItsHistoryAPageAtATimeAndSendsTextToTheTeacher() throws Exception {
        MainActivity_ main = Phone.loggedIn(PARENT, "123456");
        XMPPConnection teacher = teacher(TEACHER);
        PacketCollector inbox = teacher.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        // Message i is sent 20 - i minutes ago, 19 down to 8, so numbering matches time order.
        for (int i = 1; i <= 12; i++) {
            say(teacher, "第" + i + "条", 20 - i);
        }
        // All 12 must be stored before the chat opens, or its first page would depend on timing.
        AppDriver.waitFor(() -> store.countMessagesFrom(TEACHER_JID) == 12, 10000);

        ChatActivity_ chat = openChatFromHub(main);
        assertEquals("王老师", chat.getSupportActionBar().getTitle());
        assertEquals(0, AppDriver.trackerConnections()); // the parent's avatar was fetched, its tracker connection closed
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        // The first page holds the newest 10 of 12, 第3条 through 第12条; an idle scroll at the top
        // loads the other 2, and a further one finds none and shows "无更多记录".
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("第3条", item(list, 0).getContent());
        assertEquals("第12条", item(list, 9).getContent());
        list.setSelection(0);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("第1条", item(list, 0).getContent());
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppDriver.idle(500);
        assertTrue(shows(chat.getWindow().getDecorView(), "无更多记录"));

        EditText input = (EditText) chat.findViewById(R.id.content);
        input.setText("老师好");
        chat.findViewById(R.id.send).performClick();
        // nextResult blocks up to 10 s; the body is the app's ChatMessage JSON, parsed back to
        // check sender, text and type.
        Message received = (Message) inbox.nextResult(10000);
        assertNotNull(received);
        ChatMessage body = ChatMessage.analyseMsgBody(received.getBody());
        assertEquals(PARENT_JID, body.getFromSubJid());
        assertEquals("老师好", body.getContent());
        assertEquals("normal", body.getType());
        // The sent text is added to the list and stored under the teacher's jid, making 13 of
        // each, and the input is cleared.
        assertEquals(13, list.getAdapter().getCount());
        assertEquals(13, store.countMessagesFrom(TEACHER_JID));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aRecordedVoiceIsUploadedAndSentAsItsUrlAndAReceivedOnePlaysFromItsUrl() throws Exception {
        // as on a device, a player called in the wrong state fails
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        MainActivity_ main = Phone.loggedIn(PARENT, "123456");
        XMPPConnection teacher = teacher(TEACHER);
        PacketCollector inbox = teacher.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        ChatActivity_ chat = openChatFromHub(main);
        // Tapped with the input empty; the test then expects the record button on show.
        chat.findViewById(R.id.send).performClick();
        RecordButton record = (RecordButton) chat.findViewById(R.id.record);
        assertEquals(View.VISIBLE, record.getVisibility());
        // The microphone hears a 440 Hz tone, 16000 samples a second.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int t;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, t++) {
                    // t counts samples across calls, so the tone runs on unbroken; the sleep paces
                    // reads in real time, e.g. 1600 samples wait 100 ms.
                    buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * t / 16000));
                }
                try {
                    Thread.sleep(size * 1000L / 16000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // Held 3200 ms, which the app reports as a voice time of 3 seconds, as asserted below.
        hold(record, 3200, 10);
        Message[] received = new Message[1];
        // pollResult doesn't block, so waitFor can retry it; the array carries the message out of
        // the lambda.
        AppDriver.waitFor(() -> (received[0] = (Message) inbox.pollResult()) != null, 20000);
        ChatMessage voice = ChatMessage.analyseMsgBody(received[0].getBody());
        assertEquals("record", voice.getType());
        assertEquals(3, voice.getVoiceTime());
        assertTrue(voice.getFilePath(), voice.getFilePath().startsWith("http://file.homeschool.example/group1/"));
        // The one file in the record directory is the take; its bytes must equal what the uploaded
        // URL serves.
        File recorded = new File(ImageFileCache.getRecordDir(chat)).listFiles()[0];
        assertTrue(recorded.length() > 1000);
        assertArrayEquals(Files.readAllBytes(recorded.toPath()), fetch(voice.getFilePath()));

        // The device's player plays what the URL serves.
        String clip = "http://file.homeschool.example/group1/M00/00/01/diary-voice-1.mp3";
        // The player gets 2000 ms media info only for the clip's URL and only if it serves bytes;
        // any other source gets none.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                return source.equals(DataSource.toDataSource(clip)) && fetch(clip).length > 0
                        ? new ShadowMediaPlayer.MediaInfo(2000, 0) : null;
            } catch (Exception e) {
                return null;
            }
        });
        send(teacher, "语音消息", 0, "record", clip);
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 2, 10000);
        // Idle icon bg1, bg2 while playing after the tap, and bg1 again once 2.5 s have passed the
        // 2 s clip.
        assertEquals(R.drawable.voice_msg_bg1, icon(list, 1));
        row(list, 1).findViewById(R.id.msg_view).performClick();
        AppDriver.idle(100);
        assertEquals(R.drawable.voice_msg_bg2, icon(list, 1));
        AppDriver.idle(2500);
        assertEquals(R.drawable.voice_msg_bg1, icon(list, 1));

        // a clip that the player can't open is told, and the next tap plays again
        send(teacher, "语音消息", 0, "record", "/sdcard/record/missing.mp3");
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 3, 10000);
        row(list, 2).findViewById(R.id.msg_view).performClick();
        AppDriver.waitForText(chat, "播放异常");
        row(list, 1).findViewById(R.id.msg_view).performClick();
        AppDriver.idle(100);
        assertEquals(R.drawable.voice_msg_bg2, icon(list, 1));
    }

    @Test
    public void unreadCountsShowPerTeacherUntilTheChatIsOpenedAndItsHistoryCanBeDeleted() throws Exception {
        MainActivity_ main = Phone.loggedIn(PARENT, "123456");
        XMPPConnection teacher = teacher(TEACHER);
        say(teacher, "今天表现很好", 2);
        say(teacher, "记得签字", 1);
        AppDriver.waitFor(() -> store.countMessagesFrom(TEACHER_JID) == 2, 10000);
        AppDriver.shown(main.getWindow().getDecorView(), R.id.hs_contact).performClick();
        ListView contacts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
        // Row 0, the teacher who wrote, shows "2"; row 1 has no unread messages and hides its
        // count.
        TextView unread = (TextView) row(contacts, 0).findViewById(R.id.unread_count);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("2", unread.getText().toString());
        assertEquals(View.GONE, row(contacts, 1).findViewById(R.id.unread_count).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        ChatActivity_ chat = openChatFromHub(main);
        assertEquals(Integer.valueOf(0), store.getUnreadCounts().get(TEACHER_JID));
        AudioManager audio = (AudioManager) chat.getSystemService(Context.AUDIO_SERVICE);
        // switchCall toggles the audio mode between in-call and normal.
        shadowOf(chat).clickMenuItem(R.id.switchCall);
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        shadowOf(chat).clickMenuItem(R.id.switchCall);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());

        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        shadowOf(chat).clickMenuItem(R.id.delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is labelled "取消": pressing it only dismisses the dialog and keeps
        // both messages; the negative one, "确定", deletes them.
        assertEquals("取消", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
        assertTrue(shadowOf(confirm).hasBeenDismissed());
        assertEquals(2, store.countMessagesFrom(TEACHER_JID));
        shadowOf(chat).clickMenuItem(R.id.delete);
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle(100);
        assertEquals(0, store.countMessagesFrom(TEACHER_JID));
        assertEquals(0, list.getAdapter().getCount());

        chat.finish();
        // After the history is deleted and the chat closed, the hub's contact row shows no unread
        // count.
        AppDriver.shown(main.getWindow().getDecorView(), R.id.hs_contact).performClick();
        contacts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
        assertEquals(View.GONE, row(contacts, 0).findViewById(R.id.unread_count).getVisibility());
    }

    @Test
    public void whileAChatIsOpenAnotherTeacherIsNotifiedAndAnIncompleteMessageIsDropped() throws Exception {
        MainActivity_ main = Phone.loggedIn(PARENT, "123456");
        ChatActivity_ chat = openChatFromHub(main);
        // A second teacher writes while the first teacher's chat is open: it is notified and
        // stored but not added to the open list.
        say(teacher("13900000002"), "午睡很好", 0);
        AppDriver.waitFor(() -> notifications().size() == 1, 10000);
        assertEquals("李老师", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, store.countMessagesFrom("13900000002@" + XmppConnectionHolder.DOMAIN));
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        assertEquals(0, list.getAdapter().getCount());

        XMPPConnection teacher = teacher(TEACHER);
        // The empty message is sent first and dropped; waiting for a count of 1 then shows only
        // the complete one was stored and listed.
        say(teacher, "", 0);
        say(teacher, "完整的", 0);
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 1, 10000);
        assertEquals(1, store.countMessagesFrom(TEACHER_JID));
        assertEquals("完整的", item(list, 0).getContent());
    }

    @Test
    public void sendingWhileTheConnectionIsDownKeepsTheTextAndReconnects() throws Exception {
        MainActivity_ main = Phone.loggedIn(PARENT, "123456");
        PacketCollector inbox = teacher(TEACHER).createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        ChatActivity_ chat = openChatFromHub(main);
        // Status 2 is set by hand; the send keeps the text and broadcasts a reconnect request
        // instead of sending.
        MApplication_.getInstance().setChatLoginStatus(2); // as the network's loss leaves it
        EditText input = (EditText) chat.findViewById(R.id.content);
        input.setText("在吗");
        chat.findViewById(R.id.send).performClick();
        assertEquals("在吗", input.getText().toString());
        assertTrue(broadcast("child.again.connect"));
        AppDriver.waitFor(() -> shows(chat.getWindow().getDecorView(), "连接成功"), 20000);
        // Waits by wall clock, since the chat on the new connection is opened on a background
        // thread.
        settle(500); // the chat on the new connection is opened in the background
        assertEquals(1, MApplication_.getInstance().getChatLoginStatus());
        // The failed send added nothing to the list; the second tap then reaches the teacher.
        assertEquals(0, ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getCount());

        chat.findViewById(R.id.send).performClick();
        Message received = (Message) inbox.nextResult(10000);
        assertEquals("在吗", ChatMessage.analyseMsgBody(received.getBody()).getContent());
    }

    @Test
    public void textSentBeforeTheChatSessionHasLoadedReachesTheTeacherOnce() throws Exception {
        MainActivity_ main = Phone.loggedIn(PARENT, "123456");
        PacketCollector inbox = teacher(TEACHER).createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        List<Runnable> held = new ArrayList<Runnable>();
        // The executor only collects tasks, so the chat opens and the text is sent before any
        // background work; finally restores the default executor and runs the held tasks even if
        // opening fails.
        BackgroundExecutor.setExecutor(held::add); // a slow phone: the chat's background work has not run yet
        ChatActivity_ chat;
        try {
            chat = openChatFromHub(main);
            ((EditText) chat.findViewById(R.id.content)).setText("在吗");
            chat.findViewById(R.id.send).performClick();
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
            held.forEach(BackgroundExecutor.DEFAULT_EXECUTOR::execute);
        }
        Message received = (Message) inbox.nextResult(10000);
        assertNotNull(received);
        assertEquals("在吗", ChatMessage.analyseMsgBody(received.getBody()).getContent());
        // One list row and one stored message show the early send was taken once, not repeated
        // when the held work ran.
        assertEquals(1, ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getCount());
        assertEquals(1, store.countMessagesFrom(TEACHER_JID));
    }

    @Test
    public void aTooShortOrCancelledRecordingIsNotSent() throws Exception {
        MainActivity_ main = Phone.loggedIn(PARENT, "123456");
        ChatActivity_ chat = openChatFromHub(main);
        chat.findViewById(R.id.send).performClick();
        RecordButton record = (RecordButton) chat.findViewById(R.id.record);
        // Slid to y -50 before release, the take is cancelled with "取消发送！"; the 1000 ms hold is
        // then too short.
        hold(record, 2500, -50); // slid off the button before letting go
        AppDriver.idle(300);
        assertTrue(shows(chat.getWindow().getDecorView(), "取消发送！"));
        hold(record, 1000, 10);
        // Waits until the first crouton has gone, since croutons show one at a time.
        AppDriver.idle(5000); // after the first crouton
        assertTrue(shows(chat.getWindow().getDecorView(), "时间太短！"));
        // Neither take left a file in the record directory or a row in the chat.
        assertEquals(0, new File(ImageFileCache.getRecordDir(chat)).listFiles().length);
        assertEquals(0, ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getCount());
    }
}
