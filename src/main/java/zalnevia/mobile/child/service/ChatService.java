/*
 * Runs as a long-lived service that keeps two channels to the server: an XMPP chat login watched
 * by a presence poller, and a push queue whose messages handlePush turns into unread counts,
 * broadcasts and notifications. initService prepares preferences, the contact map and the action
 * receiver once injection is done. loginOpenFire and handlePush each run on a serial background
 * queue, and a successful login restarts judgeOpenFireConnection, which logs in again whenever the
 * server reports the user unavailable. onDestroy closes both channels and cancels the poller.
 */
package zalnevia.mobile.child.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.api.BackgroundExecutor;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.util.StringUtils;
import zalnevia.mobile.child.util.XmppConnectionHolder;
import zalnevia.mobile.child.util.RabbitMqManager;
import zalnevia.mobile.child.model.Parent;
import zalnevia.mobile.child.model.Push;
import zalnevia.mobile.child.model.Teacher;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.ui.homeschool.AbilityActivity_;
import zalnevia.mobile.child.ui.homeschool.CalendarActivity_;
import zalnevia.mobile.child.ui.homeschool.LifeDiaryActivityNew_;
import zalnevia.mobile.child.ui.homeschool.NextPlanActivity_;
import zalnevia.mobile.child.ui.homeschool.PublicMsgActivity_;

@EService
public class ChatService extends Service {

    static final String TAG = ChatService.class.getSimpleName();

    @App
    MApplication app;

    @SystemService
    NotificationManager notificationManager;

    @Bean
    ChildDataService contactBean;

    public static String openChatJid = "";

    /**
     * Maps phone number to display name; loadContacts replaces the whole map on each call.
     */
    Map<String, String> contactNames;
    /**
     * Assigned in initService; every method that reads it relies on that having run first.
     */
    SharedPreferences prefs;
    // XMPP/OpenFire 接收消息监听
    PacketListener messageListener = new IncomingMessageListener(this);
    org.jivesoftware.smack.ConnectionListener connectionListener = new ConnectionListener(this);

    /**
     * Registered in initService for four actions and unregistered in onDestroy, so the two calls
     * must stay paired.
     */
    private BroadcastReceiver connectionReceiver = new ChatActionReceiver(this);

    /**
     * Supplies both the PendingIntent request code and the notification id in showNotification.
     */
    private Random random = new Random();

      /**
       * Posts one notification that opens toClass with the extras "to" and "name", following the
       * isSound and isVibrate preferences, which both default to true. type must not be null
       * because it is compared with equals, and only "9" adds the newNutr extra. A random request
       * code keeps each PendingIntent apart, so FLAG_UPDATE_CURRENT does not rewrite an earlier
       * notification's extras, and a random id posts a new notification instead of replacing the
       * last one.
       */
      @SuppressLint("NewApi")
    final void showNotification(int icon, String tickerText, String contentText, Class<?> toClass, String to,String type) {

        Intent notificationIntent = new Intent(this, toClass);
        notificationIntent.putExtra("to", to);
        notificationIntent.putExtra("name", tickerText);
        if (type.equals("9")) {
        	notificationIntent.putExtra("newNutr", true);
        }
        // If toClass is already in the task, the activities above it are closed and it comes to
        // the front.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent intent = PendingIntent.getActivity(this, random.nextInt(), notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification();
         //增加声音和震动的判断
        boolean isSound = prefs.getBoolean("isSound", true);
        boolean isVibrate = prefs.getBoolean("isVibrate", true);

        // Notification.Builder.build needs API 16; older devices use getNotification and set the
        // flags, icon and ticker text by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            Notification.Builder builder = new Notification.Builder(this).setContentTitle(tickerText).setAutoCancel(true)
                    .setSmallIcon(icon).setContentText(contentText).setContentIntent(intent);

            // Sound only gives DEFAULT_SOUND, vibrate only gives DEFAULT_VIBRATE and both give
            // DEFAULT_ALL; with both off no defaults are set, so the notification is silent.
            if (!isVibrate & isSound) {
                    builder.setDefaults(Notification.DEFAULT_SOUND);
            } else if (!isSound & isVibrate) {

                    builder.setDefaults(Notification.DEFAULT_VIBRATE);

            } else if (isSound & isVibrate) {

                    builder.setDefaults(Notification.DEFAULT_ALL);

            }
            notification = builder.build();

        } else {
            notification = new Notification.Builder(this).setContentTitle(tickerText).setContentText(contentText)
                    .setContentIntent(intent).getNotification();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.icon = icon;
            notification.tickerText = tickerText + ":" + contentText;
           
            if (!isVibrate & isSound) {
                    notification.defaults = Notification.DEFAULT_SOUND;
            } else if (!isSound & isVibrate) {

                    notification.defaults = Notification.DEFAULT_VIBRATE;

            } else if (isSound & isVibrate) {

                    notification.defaults = Notification.DEFAULT_ALL;

            }
        }
        notificationManager.notify(random.nextInt(), notification);

    }

    // 加载联系人电话与姓名的对应关系
    void loadContacts() {
        // Rebuilt from scratch so a previous user's contacts do not linger; a userType that
        // matches neither string resource leaves the map empty.
        contactNames = new HashMap<String, String>();
        // 判断登陆用户的类型
        String userType = prefs.getString("userType", "");
        if (userType.equals(getString(R.string.patriarch))) {

            // 家长：按老师电话号码记录老师姓名
            for (Teacher t : contactBean.loadAllTeachers()) {
                contactNames.put(t.getPhoneNumber(), t.getTeacherName());
            }

        } else if (userType.equals(getString(R.string.teacher))) {

            // 老师：按家长电话号码记录家长姓名
            for (Parent p : contactBean.loadAllParents()) {
                contactNames.put(p.getTelephone(), p.getName());
            }
        }

    }

    /** Xmpp 连接管理 */
    @Background(id = "judgeOpenFireConnection")
    void judgeOpenFireConnection() {

    	// Runs under the id "judgeOpenFireConnection" so it can be cancelled by that id; an empty
    	// saved name means there is no user, so no loop starts.
    	String id = prefs.getString("name", "");
        String pwd = prefs.getString("pwd", "");

        if (StringUtils.isEmpty(id)) {
            return;
        }

       String ofServer = "messaging.example";
       URL url;
        try {
            String statusUrl = "http://%s/plugins/presence/status?jid=%s@%s&type=text";
            // Fills the three placeholders with the server host, the user id and
            // XmppConnectionHolder.DOMAIN to build this user's presence status query.
            statusUrl = String.format(statusUrl, ofServer, id, XmppConnectionHolder.DOMAIN);
            url = new URL(statusUrl);
        } catch (MalformedURLException e) {
            Log.e(TAG, "", e);
            return;
        }

        // Polls every 40 seconds for as long as the user is logged in; cancelled by id in
        // onDestroy and by the next login, which starts a new loop.
        for (;;) {

            // Sleeps first, so the first check comes 40 seconds after the loop starts rather than
            // right after login.
            SystemClock.sleep(40000);
            // SystemClock.sleep keeps the interrupt of a cancel for after the sleep
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            try {
                if (!app.isLoggedIn()) {
                    return;
                }
                URLConnection conn = url.openConnection();
                if (conn == null) {
                    continue;
                }

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                if (reader == null) {
                    continue;
                }

                String line = reader.readLine();
                reader.close();
                // Reads only the first line of the plain-text reply; "Unavailable" means the
                // server sees this user offline, and any other text is logged as online.
                if (line.equals("Unavailable")) {
                    // 重新连接
                    Log.i(TAG, "Unavailable");
                    if (!XmppConnectionHolder.getConnection().isConnected()) {
                        try {
                            XmppConnectionHolder.getConnection().connect();
                        } catch (XMPPException e) {
                            Log.e(TAG, "", e);
                            continue;
                        }
                    }
                    // A successful login starts a new polling loop and cancels this one.
                    loginOpenFire(id, pwd);
                } else {
                    Log.i(TAG, id + "online");
                }

            } catch (Exception e) {
                Log.e(TAG, "judgeOpenFireConnection Error!", e);
                continue;
            }
        }
    }

    /**
     * Runs on the serial "openfire" queue, so several login requests never overlap and run in the
     * order they were queued.
     */
    @Background(serial = "openfire")
    void loginOpenFire(String username, String pwd) {

            // 未登录(主动退出情况下)下不连
            boolean isLogin = prefs.getBoolean("isLogin", false);
            if (!isLogin) {
                Log.i(TAG, "no login  openfire  connect exit!");
                return;
            }

            // Broadcast in finally, so listeners hear about both success and failure; they read
            // the outcome from the chat login status (1 means success, 2 means failure).
            Intent intent = new Intent("child.openfire.success");
            try {
                Log.i(TAG, "start OpenFire login!");
                // Already logged in on this connection (several triggers can call this).
                if (XmppConnectionHolder.getConnection().isAuthenticated()) {
                    // Smack's own reconnect logs in again without presence (setSendPresence(false))
                    XmppConnectionHolder.getConnection().sendPacket(new Presence(Presence.Type.available));
                    // The early return still runs the finally block, so listeners get the
                    // broadcast with status 1 in this case too.
                    app.setChatLoginStatus(1);
                    return;
                }

                // 添加连接监听
                XmppConnectionHolder.getConnection().addConnectionListener(connectionListener);

                // 登录
                XmppConnectionHolder.getConnection().login(username, pwd);

                Log.i(TAG, "success OpenFire login!");

                // 监听聊天消息
                XmppConnectionHolder.getConnection().addPacketListener(messageListener, new MessageTypeFilter(Message.Type.chat));

                // 发送在线状态
                Presence presence;
                presence = new Presence(Presence.Type.available);
                XmppConnectionHolder.getConnection().sendPacket(presence);
                // Cancel comes before the start so that only the old poller is interrupted;
                // reversed, the fresh loop queued under the same id would be cancelled as well.
                BackgroundExecutor.cancelAll("judgeOpenFireConnection", true);
                judgeOpenFireConnection();

                // 登录成功
                app.setChatLoginStatus(1);

            } catch (Exception e) {
                Log.e(TAG, "OpenFire Error!", e);
                // Openfire登录失败
                app.setChatLoginStatus(2);
            } finally {

                sendBroadcast(intent);
            }
        }

    /**
     * Handles one push after a 1-second delay on the serial "push" queue, so no other push
     * interleaves with the read-then-write of an unread counter. The delivery is acked by its tag
     * only after the counter, notification and broadcast are done, so an exception before that
     * leaves it unacknowledged.
     */
    @Background(delay = 1000, serial = "push")
    void handlePush(Push push) {

        // The type is the first dot-separated part of the routing key; for example, a key that
        // starts with "7." gives type "7" and opens AbilityActivity_.
        String[] arr = StringUtils.split(push.getRoutingKey(), ".");
        Log.i(TAG, "type:" + arr[0]);
        String type = arr[0];
        String message = push.getMessage();
        Intent intent = new Intent();
        Class<?> to = null;

        if (type.equals("5")) {
            // 日历推送
            to = CalendarActivity_.class;
            // commit writes the new count before returning, which this background thread can
            // afford.
            int unRead = prefs.getInt("unReadWork", 0);
            prefs.edit().putInt("unReadWork", unRead+1).commit();
            intent.setAction("child.action.newwork");
        } else if (type.equals("6")) {
            // 营养提醒
            to = NextPlanActivity_.class;
            int unRead = prefs.getInt("unReadNutr", 0);
            prefs.edit().putInt("unReadNutr", unRead+1).commit();
            intent.setAction("child.action.newnutr");
        } else if (type.equals("7")) {
            // 能力评估
            to = AbilityActivity_.class;
            int unRead = prefs.getInt("unReadAbility", 0);
            prefs.edit().putInt("unReadAbility", unRead+1).commit();
            intent.setAction("child.action.newability");
        } else if (type.equals("8")) {
            // 生活日志提醒
            to = LifeDiaryActivityNew_.class;
            int unRead = prefs.getInt("unReadDiary", 0);
            prefs.edit().putInt("unReadDiary", unRead+1).commit();
            intent.setAction("child.action.newdiary");
        }else if (type.equals("9")) {
	            // 下周食谱
	         to = NextPlanActivity_.class;
	         int unRead = prefs.getInt("unReadNutr", 0);
	         prefs.edit().putInt("unReadNutr", unRead+1).commit();
	         intent.setAction("child.action.newnutr");
	     
        } else {
            // 通知公告
            to = PublicMsgActivity_.class;
            // Any type not matched above is counted as a notice.
            int unRead = prefs.getInt("unReadNotice", 0);
            prefs.edit().putInt("unReadNotice", unRead+1).commit();
            intent.setAction("child.action.newnotice");
        }

        // 不管状态咋样，都显示通知
        showNotification(R.drawable.sm_child_icon, "您有一条新消息", message, to, "",type);
        // 发送广播
        sendBroadcast(intent);
        // 发送ack
        RabbitMqManager.getInstance().ack(push.getDeliveryTag());

    }

    /**
     * Runs after app, notificationManager and contactBean have been injected; prefs is loaded
     * first because loadContacts reads userType from it.
     */
    @AfterInject
    void initService() {

        Log.i(TAG, TAG + " init");
        prefs = getSharedPreferences("ui.MainActivity__SharedManager", MODE_PRIVATE);
        loadContacts();
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        actionFilter.addAction("child.again.connect");
        actionFilter.addAction("child.action.user.login");
        actionFilter.addAction("child.action.selectchild");

        registerReceiver(connectionReceiver, actionFilter);
    }

    /**
     * Removes all current topic bindings, then passes the channel, the client id and the current
     * user's key list to bindQueue; getCurrentUser must not be null here, and any error is only
     * logged.
     */
    @Background
    void bindTopics() {
        try {
            RabbitMqManager.getInstance().unbindAllTopics(app);
            RabbitMqManager.getInstance().bindQueue(RabbitMqManager.getInstance().getChannel(), app.getClientId(),
                    app.getCurrentUser().getKeyList());
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * Sets up push delivery only when isLogin is set and RabbitMqManager reports no connection, so
     * calling it again while connected does nothing.
     */
    @Background
    public void initRabbitmq() {
        Log.i(TAG, "start initRabbitmq");

        // 不登录，直接退出连接
        boolean isLogin = prefs.getBoolean("isLogin", false);
        if (!isLogin) {
            Log.i(TAG, "no login  initRabbitmq exit!");
            return;
        }

        try {
            // 已连接则退出
            if (RabbitMqManager.getInstance().isConnected()) {
                Log.i(TAG, "initRabbitmq exit!");
                return;
            }

            // Declares the queue named by the client id as durable, not exclusive and not
            // auto-deleted, so it outlives this connection and a broker restart.
            RabbitMqManager.getInstance().getChannel().queueDeclare(app.getClientId(), true, false, false, null);

            // 当前用户存在，则绑定 topics
            if (app.getCurrentUser() != null) {
                Log.i(TAG, "initRabbitmq  bindAndUnbindTopis");
                // bindTopics runs as its own background task, so this call returns before binding
                // has finished.
                bindTopics();
            }
            RabbitMqManager.getInstance().consume(app, new PushCallback(this));
        } catch (Exception e) {
            Log.e(TAG, "初始化推送失败！", e);
            disconnectRabbitmq();
        }
    }

    /**
     * Closes the shared RabbitMqManager connection and only logs errors, so shutdown paths never
     * see an exception from it.
     */
    void disconnectRabbitmq() {

        try {
            RabbitMqManager.getInstance().close();
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Tears down XMPP, then the push connection, then the receiver registered in initService,
        // and finally interrupts the presence poller.
        super.onDestroy();
        XmppConnectionHolder.disconnect();
        disconnectRabbitmq();
        unregisterReceiver(connectionReceiver);
        BackgroundExecutor.cancelAll("judgeOpenFireConnection", true);

    }

    @Override
    public void onLowMemory() {
        Log.i(TAG, "onLowMemory----");
        // Drops only the push connection; the XMPP connection and the poller keep running.
        disconnectRabbitmq();
    }

}
