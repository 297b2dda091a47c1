/*
 * Logs the closing of a RabbitMQ connection at error level under RabbitMqManager's tag, with the
 * shutdown signal; getConnection attaches it when it first connects.
 */
package zalnevia.mobile.child.util;

import android.util.Log;

import com.rabbitmq.client.ShutdownListener;
import com.rabbitmq.client.ShutdownSignalException;

class ConnectionShutdownListener implements ShutdownListener {

    final RabbitMqManager manager;

    ConnectionShutdownListener(RabbitMqManager manager) {
        this.manager = manager;
    }

    @Override
    public void shutdownCompleted(ShutdownSignalException e) {
        Log.e(RabbitMqManager.tag, "rabbitmq connection close!", e);
    }
}
