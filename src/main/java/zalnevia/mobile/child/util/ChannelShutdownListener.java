/*
 * Logs the closing of a RabbitMQ channel at error level under RabbitMqManager's tag, with the
 * shutdown signal; getChannel registers it on each new channel.
 */
package zalnevia.mobile.child.util;

import android.util.Log;

import com.rabbitmq.client.ShutdownListener;
import com.rabbitmq.client.ShutdownSignalException;

class ChannelShutdownListener implements ShutdownListener {

    final RabbitMqManager manager;

    ChannelShutdownListener(RabbitMqManager manager) {
        this.manager = manager;
    }

    @Override
    public void shutdownCompleted(ShutdownSignalException e) {
        Log.e(RabbitMqManager.tag, "rabbitmq channel close!", e);
    }
}
