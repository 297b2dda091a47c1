/*
 * Callback for pushes arriving from the message queue. On success it reads the "isPush"
 * preference, which defaults to true. When pushes are turned off, the delivery is acknowledged by
 * its tag and dropped; otherwise ChatService.handlePush takes it. Errors are ignored.
 */
package zalnevia.mobile.child.service;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.Push;
import zalnevia.mobile.child.util.RabbitMqManager;

class PushCallback implements CommonCall {

    final ChatService service;

    PushCallback(ChatService service) {
        this.service = service;
    }

    public void deliverPush(Push result) {
        Boolean isPush = service.prefs.getBoolean("isPush",true);
        if(!isPush){
            RabbitMqManager mq = RabbitMqManager.getInstance();
            // Acknowledging by the delivery tag settles the message with the queue even though it
            // is not shown.
            mq.ack(result.getDeliveryTag());
        }else{
            service.handlePush(result);
        }
    }

    public void ignorePush(Push result) {
    }

    @Override
    public void onError(Object result) {
        ignorePush((Push) result);
    }

    @Override
    public void onSuccess(Object result) {
        deliverPush((Push) result);
    }
}
