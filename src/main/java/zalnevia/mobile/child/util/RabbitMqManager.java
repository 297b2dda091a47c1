/*
 * Singleton owning one RabbitMQ connection and channel for push messages. getChannel opens both
 * lazily from a shared ConnectionFactory that has automatic recovery. consume, ack and
 * unbindTopics then use the stored channel, so getChannel must run first. The client's queue is
 * named by the application's client id. It is bound to or unbound from the topic.announce exchange
 * with one routing key per topic. Deliveries use manual acknowledgement with a prefetch of 10, so
 * each one needs ack. close shuts both down and clears them.
 */
package zalnevia.mobile.child.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.Consumer;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.Push;
import zalnevia.mobile.child.model.UserInfo;
import zalnevia.mobile.child.service.ChatService_;
import zalnevia.mobile.child.ui.MApplication;

public class RabbitMqManager {

    private static ConnectionFactory connectionFactory;
    private Connection connection;
    private Channel channel;
    private static RabbitMqManager instance;
    static final String tag = RabbitMqManager.class.getSimpleName() ;

    private RabbitMqManager() {
    }

    public static RabbitMqManager getInstance() {
        if (instance == null) {
            instance = new RabbitMqManager();
        }
        return instance;
    }

    /**
     * Does nothing when the connection or channel is closed. Only this one delivery tag is
     * acknowledged (multiple is false), and errors are logged rather than thrown.
     */
    public void ack(long deliveryTag) {
        if (connection != null && connection.isOpen()) {
            Log.i(tag, "Rabbitmq ack!");
            if (channel == null || !channel.isOpen()) {
                return;
            }
            try {
                channel.basicAck(deliveryTag, false);
            } catch (Exception e) {
                Log.e(tag, "", e);
            }
        }
    }

    public void unbindAllTopics(MApplication application) throws IOException {
        // Unbinds every user's key list from the client queue; when not connected, it only logs.
        if (connection != null && connection.isOpen() && channel != null && channel.isOpen()) {
            for (UserInfo userInfo : application.getUserList()) {
                unbindTopics(application, userInfo.getKeyList());
            }
        } else {
            Log.i(tag, "unBindTopisAll  channel is null or close");
        }
    }

    /**
     * Unbinds the client queue from the given topics.
     */
    public void unbindTopics(MApplication application, List<String> topicList) throws IOException {
        unbindQueue(channel, application.getClientId(), topicList);
    }

    /**
     * Binds queueName to the topic.announce exchange once per topic, using the topic as routing
     * key, and returns the same name; an empty list binds nothing.
     */
    public String bindQueue(Channel channel, String queueName, List<String> topicList) throws IOException {
        String topic;
        for (int i = 0; i < topicList.size(); i++) {
            topic = topicList.get(i);
            channel.queueBind(queueName, "topic.announce", topic);
            Log.i(tag, "queueBind - queueName:" + queueName + "  topic:" + topic);
        }
        return queueName;
    }

    public void consume(MApplication application, CommonCall<Push> callback) throws IOException {
        String consumerTag = UUID.randomUUID().toString();
        Consumer consumer = new PushConsumer(this, channel, callback);
        // autoAck is false, so the broker redelivers messages not acked before the channel closes.
        // The random UUID consumer tag keeps each call's consumer distinct.
        channel.basicConsume(application.getClientId(), false, consumerTag, consumer);
    }

    public boolean isChatServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 30 running services and matches on the ChatService_ class name.
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(30);
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
            if (serviceInfo.service.getClassName().equals(ChatService_.class.getName())) {
                return true;
            }
        }
        return false;
    }

    public void unbindQueue(Channel channel, String queueName, List<String> topicList) throws IOException {
        String topic;
        for (int i = 0; i < topicList.size(); i++) {
            topic = topicList.get(i);
            // Mirrors bindQueue: removes each topic's binding to topic.announce in list order.
            channel.queueUnbind(queueName, "topic.announce", topic);
            Log.i(tag, "queueUnbind - queueName:" + queueName + "  topic:" + topic);
        }
    }

    /**
     * True while both the connection and the channel are open.
     */
    public boolean isConnected(){
        return connection != null && connection.isOpen() && channel != null && channel.isOpen();
    }

    public static ConnectionFactory getConnectionFactory() {
        if (connectionFactory == null) {
            connectionFactory = new ConnectionFactory();
            connectionFactory.setHost("mq.kidsapp.example");
            connectionFactory.setUsername("server");
            connectionFactory.setPassword("YOUR_PASSWORD");
            // Sets a 10-second connect timeout and a 10-second heartbeat; automatic recovery lets
            // the client reconnect after network loss.
            connectionFactory.setConnectionTimeout(10 * 1000);
            connectionFactory.setAutomaticRecoveryEnabled(true);
            connectionFactory.setRequestedHeartbeat(10);
        }
        return connectionFactory;
    }

    public Connection getConnection() throws IOException {
        if (connection == null) {
            connection = getConnectionFactory().newConnection();
            // The listener only logs, so after a shutdown the field keeps the closed connection
            // and isConnected reports false.
            connection.addShutdownListener(new ConnectionShutdownListener(this));
        }
        return connection;
    }

    public Channel getChannel() throws IOException {
        if (channel == null) {
            channel = getConnection().createChannel();
            channel.addShutdownListener(new ChannelShutdownListener(this));
            // Caps unacknowledged deliveries on this channel at 10.
            channel.basicQos(10);
        }
        return channel;
    }

    /**
     * Closes the channel if it is open, then always the connection, and drops both so that the
     * next getChannel connects afresh.
     */
    public void close() throws IOException {
        try {
            if (connection != null && connection.isOpen()) {
                Log.i(tag, "Rabbitmq connection close!");
                try {
                    if (channel != null && channel.isOpen()) {
                        channel.close();
                    }
                } finally {
                    connection.close();
                }
            }
        } finally {
            channel = null;
            connection = null;
        }
    }
}
