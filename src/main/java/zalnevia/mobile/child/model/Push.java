/*
 * Holds a message string, a routing key and a long delivery tag, set either all at once through
 * the three-argument constructor or one by one through the setters.
 */
package zalnevia.mobile.child.model;

public class Push {
	private String message;
	private String routingKey;
	private long deliveryTag;

	/**
	 * Leaves message and routingKey null and deliveryTag 0.
	 */
	public Push() {
	}

	public Push(String message, String routingKey, long deliveryTag) {
		super();
		this.message = message;
		this.routingKey = routingKey;
		this.deliveryTag = deliveryTag;
	}

	public long getDeliveryTag() {
		return deliveryTag;
	}

	public String getMessage() {
		return message;
	}

	public String getRoutingKey() {
		return routingKey;
	}

	public void setDeliveryTag(long deliveryTag) {
		this.deliveryTag = deliveryTag;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRoutingKey(String routingKey) {
		this.routingKey = routingKey;
	}

}
