package de.cyverix.app.realm.storage;

import de.cyverix.app.push.MessageTypeEnum;
import de.cyverix.app.push.PushNotificationConfigStatusEnum;
import de.cyverix.app.realm.dom.PushNotificationConfig;

import io.realm.Realm;

import java.util.List;

/**
 * The push notification configs, one per topic name, with the status of their subscription.
 */
public class PushNotificationConfigStorageRealmImpl {
	public final Realm realm;

	public PushNotificationConfigStorageRealmImpl(Realm realm) {
		this.realm = realm;
	}

	/**
	 * Runs the change in a transaction, or inside the one already open.
	 */
	private void write(Realm.Transaction transaction) {
		if (realm.isInTransaction()) {
			transaction.execute(realm);
		} else {
			realm.executeTransaction(transaction);
		}
	}

	public PushNotificationConfig findByTopicName(String topicName) {
		return realm.where(PushNotificationConfig.class)
				.equalTo("topicName", topicName)
				.findFirst();
	}

	public List<PushNotificationConfig> findByMeetingId(String meetingId) {
		return realm.where(PushNotificationConfig.class)
				.equalTo("meetingId", meetingId)
				.findAll();
	}

	public List<PushNotificationConfig> findByMeetingIdAndType(String meetingId, MessageTypeEnum messageType) {
		return realm.where(PushNotificationConfig.class)
				.equalTo("meetingId", meetingId)
				.equalTo("messageType", messageType.name())
				.findAll();
	}

	public List<PushNotificationConfig> findByStatus(PushNotificationConfigStatusEnum status) {
		return realm.where(PushNotificationConfig.class)
				.equalTo("status", status.name())
				.findAll();
	}

	/**
	 * The configs whose subscription is still to be made or removed.
	 */
	public List<PushNotificationConfig> findPending() {
		return realm.where(PushNotificationConfig.class)
				.in("status", new String[]{PushNotificationConfigStatusEnum.EnabledPending.name(),
						PushNotificationConfigStatusEnum.DisabledPending.name()})
				.findAll();
	}

	/**
	 * Stores the config, replacing a stored one with the same topic name.
	 */
	public void store(PushNotificationConfig pushNotificationConfig) {
		write(r -> r.copyToRealmOrUpdate(pushNotificationConfig));
	}

	public void setStatus(String topicName, PushNotificationConfigStatusEnum status) {
		PushNotificationConfig pushNotificationConfig = findByTopicName(topicName);
		if (pushNotificationConfig != null) {
			write(r -> pushNotificationConfig.setStatusEnum(status));
		}
	}

	public void deleteIfExists(String topicName) {
		PushNotificationConfig pushNotificationConfig = findByTopicName(topicName);
		if (pushNotificationConfig != null) {
			write(r -> pushNotificationConfig.deleteFromRealm());
		}
	}
}
