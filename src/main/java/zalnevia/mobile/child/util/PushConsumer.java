/*
 * Adapts a RabbitMQ consumer to the app's callback: each delivery's body is decoded as UTF-8 and
 * passed to onSuccess as a Push with its routing key and delivery tag.
 */
package zalnevia.mobile.child.util;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import java.io.IOException;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.Push;

/**
 * Hands each delivery to the callback as a Push (UTF-8 body, routing key, delivery tag).
 */
class PushConsumer extends DefaultConsumer {

    final RabbitMqManager manager;
    final CommonCall<Push> callback;

    PushConsumer(RabbitMqManager manager, Channel channel, CommonCall<Push> callback) {
        super(channel);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body)
            throws IOException {
        // This runs on the client's consumer thread, not the UI thread, so the callback must
        // switch threads before it touches views.
        callback.onSuccess(new Push(new String(body, "UTF-8"), envelope.getRoutingKey(), envelope.getDeliveryTag()));
    }
}
