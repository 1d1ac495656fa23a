package app.realm.proxy;

/**
 * The six getters PushNotificationConfigRealmProxy implements; copyOrUpdate reads every field through them.
 */
public interface PushNotificationConfigRealmProxyInterface {
	public String realmGet$topicName();
	public String realmGet$messageType();
	public String realmGet$meetingId();
	public String realmGet$topicArn();
	public String realmGet$subscriptionArn();
	public String realmGet$status();
}
