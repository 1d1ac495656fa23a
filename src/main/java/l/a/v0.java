package l.a;

/**
 * The six getters u0 implements; copyOrUpdate reads every field through them.
 */
public interface v0 {
	public String realmGet$topicName();
	public String realmGet$messageType();
	public String realmGet$meetingId();
	public String realmGet$topicArn();
	public String realmGet$subscriptionArn();
	public String realmGet$status();
}
