/*
 * Stores one favorite participant, together with the names to show, an event key, the meeting it
 * belongs to and an optional push topic name. The six-argument constructor fills every field of a
 * new object that is not yet stored. Afterwards only the topic name has a public setter, so the
 * other values stay as created unless written through realmSet$.
 */
package de.cyverix.app.realm.dom;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A participant the user follows in one meeting. pushNotificationTopicName is the push topic of
 * this favorite, or null while none is set up.
 */
@RealmClass
public class Favorite extends RealmObject {
    /**
     * The key is the participant id alone, without the meeting id, so Realm cannot hold two
     * Favorite records for the same participant even when their meetingId values differ.
     */
    @PrimaryKey
    private String participantId;
    private String displayName;
    private String displayNameShort;
    private String eventKey;
    private String meetingId;
    /**
     * The only value with a public setter, so it can be filled in or cleared after the favorite is
     * stored.
     */
    private String pushNotificationTopicName;

    /**
     * Realm needs this public no-argument constructor; every field of an object built this way
     * starts null.
     */
    public Favorite() {}

    public Favorite(String participantId, String displayName, String displayNameShort, String eventKey, String meetingId, String pushNotificationTopicName) {
        this.participantId = participantId;
        this.displayName = displayName;
        this.displayNameShort = displayNameShort;
        this.eventKey = eventKey;
        this.meetingId = meetingId;
        this.pushNotificationTopicName = pushNotificationTopicName;
    }

    public String getParticipantId() {
        return realmGet$participantId();
    }

    public String getDisplayName() {
        return realmGet$displayName();
    }

    public String getDisplayNameShort() {
        return realmGet$displayNameShort();
    }

    public String getEventKey() {
        return realmGet$eventKey();
    }

    public String getMeetingId() {
        return realmGet$meetingId();
    }

    public String getPushNotificationTopicName() {
        return realmGet$pushNotificationTopicName();
    }

    public void setPushNotificationTopicName(String pushNotificationTopicName) {
        realmSet$pushNotificationTopicName(pushNotificationTopicName);
    }

    public String realmGet$participantId() {
        return participantId;
    }

    public void realmSet$participantId(String participantId) {
        this.participantId = participantId;
    }

    public String realmGet$displayName() {
        return displayName;
    }

    public void realmSet$displayName(String displayName) {
        this.displayName = displayName;
    }

    public String realmGet$displayNameShort() {
        return displayNameShort;
    }

    public void realmSet$displayNameShort(String displayNameShort) {
        this.displayNameShort = displayNameShort;
    }

    public String realmGet$eventKey() {
        return eventKey;
    }

    public void realmSet$eventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String realmGet$meetingId() {
        return meetingId;
    }

    public void realmSet$meetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String realmGet$pushNotificationTopicName() {
        return pushNotificationTopicName;
    }

    public void realmSet$pushNotificationTopicName(String pushNotificationTopicName) {
        this.pushNotificationTopicName = pushNotificationTopicName;
    }

    @Override
    public String toString() {
        // Reads through the getters, so a stored object prints its stored values; displayNameShort
        // is left out.
        return "Favorite{participantId='" + getParticipantId() + "', displayName='" + getDisplayName()
                + "', eventKey='" + getEventKey() + "', meetingId='" + getMeetingId()
                + "', pushNotificationTopicName='" + getPushNotificationTopicName() + "'}";
    }
}
