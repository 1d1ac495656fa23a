package de.cyverix.app.common.storage.api;

import de.cyverix.app.common.dom.Meeting;
import de.cyverix.app.realm.dom.AppMeeting;

import java.util.List;

/**
 * Persistence contract for the meetings the user opened: the meeting data, the map centre and the
 * push notification state. The methods without a meeting id act on the storage's own meeting.
 */
public interface MeetingStorage {
    AppMeeting load();

    void delete();

    List<AppMeeting> findAllMeetings();

    void mergeMeetingData(Meeting meeting);

    boolean isFirstMeetingOpen(String meetingId);

    Double getLatitude();

    void setLatitude(Double latitude);

    Double getLongitude();

    void setLongitude(Double longitude);

    boolean hasGPSCoordinates();

    boolean isDisplayMap();

    void setDisplayMap(boolean displayMap);

    boolean isTrackInitialized();

    void setIsTrackInitialized(boolean value);

    boolean isPushNotificationsConfigApplied();

    void setPushNotificationsConfigApplied(boolean configApplied);

    boolean isPushNotificationsEnabled();

    void setPushNotificationsEnabled(boolean enabled);

    boolean isPushNotificationsFavoritesEnabled();

    void setPushNotificationsFavoritesEnabled(boolean enabled);

    Boolean isPushNotificationsFavoritesInUse();

    void setPushNotificationsFavoritesInUse(boolean inUse);

    void setPushNotificationsNewsInUse(boolean inUse);

    boolean isPushNotificationsInUse();

    boolean isPushNotificationsInUse(String meetingId);

    boolean pushNotificationEverOpened(String meetingId);

    void setPushNotificationEverOpened(String meetingId, boolean everOpened);
}
