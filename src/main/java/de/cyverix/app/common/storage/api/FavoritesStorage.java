/*
 * Declares storage for Favorite records keyed by event id: storing, loading and deleting them,
 * existence checks, overall and per-meeting counts, id listing, and a push notification topic name
 * kept per event.
 */
package de.cyverix.app.common.storage.api;

import de.cyverix.app.realm.dom.Favorite;

import java.util.List;
import java.util.Set;

public interface FavoritesStorage {
    void store(Favorite favorite);

    void delete(String eventId);

    void deleteAll();

    boolean isStored(String eventId);

    Favorite load(String id);

    List<Favorite> findAll();

    int count();

    int countForMeetingId(String meetingId);

    String getPushNotificationTopicName(String eventId);

    void setPushNotificationTopicName(String eventId, String topicName);

    Set<String> findAllIds();
}
