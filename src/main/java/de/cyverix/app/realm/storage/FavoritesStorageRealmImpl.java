/*
 * Stores favorite participants in a Realm database: counts, listing and bulk deletion are scoped
 * to the meeting id given at construction, while single-record lookups match participantId alone.
 * Each method that queries the Realm first checks that it is non-null and open; if not, it logs an
 * error and returns an empty result (0, empty list, null or false). Changes to stored Favorite
 * objects run inside executeTransaction, because Realm rejects writes to managed objects outside a
 * write transaction. The read-only load is reused by delete and by the topic-name accessors before
 * any write.
 */
package de.cyverix.app.realm.storage;

import android.util.Log;

import de.cyverix.app.common.storage.api.FavoritesStorage;
import de.cyverix.app.realm.dom.Favorite;

import io.realm.Realm;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class FavoritesStorageRealmImpl implements FavoritesStorage {
	/**
	 * Meeting scope used by count, findAll and deleteAll; countForMeetingId can query any other
	 * meeting id.
	 */
	public final String          meetingId;
	public final Realm realm;

	public FavoritesStorageRealmImpl(Realm realm, String meetingId) {
		this.realm = realm;
		this.meetingId = meetingId;
	}

	@Override
	public int count() {
		return countForMeetingId(meetingId);
	}

	@Override
	public int countForMeetingId(String meetingId) {
		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527", "Cannot count favorites. Realm instance is null or closed.");
			return 0;
		}

		// Realm counts as long, and the result is cast to int.
		return (int) realm.where(Favorite.class)
			    .equalTo("meetingId", meetingId)
				.count();
	}

	@Override
	public void delete(String participantId) {
		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527", String.format("Cannot delete %s. Realm instance is null or closed.", participantId));
			return;
		}

		// load matches by participantId only, so the first favorite with that id is removed
		// whatever its meeting; nothing happens when none is found.
		Favorite favorite = load(participantId);
		if (favorite != null) {
			realm.executeTransaction(r -> favorite.deleteFromRealm());
		}
	}

	@Override
	public void deleteAll() {
		// A blank meetingId also ends the call, so nothing is deleted for an unset meeting.
		if (realm == null || realm.isClosed() || StringUtils.isBlank(meetingId)) {
			Log.e("APP-PRL-527", String.format("Cannot delete all favorites from meeting %s. Realm instance is null, closed or meetingId is blank.", meetingId));
			return;
		}

		// The list is queried before the transaction opens and holds managed objects, which are
		// all deleted in one write transaction.
		List<Favorite> all = findAll();
		realm.executeTransaction(n -> {
			for (Favorite f : all) {
				f.deleteFromRealm();
			}
		});
	}

	/**
	 * Returns all Favorites for a certain meetingId
	 *
	 * @return list of favorites.
	 */
	@Override
	public List<Favorite> findAll() {
		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527", "Cannot findAll. Realm instance is null or closed.");
			return Collections.emptyList();
		}


		// The returned RealmResults is a live view of the Realm, so its contents follow later
		// writes on the same Realm.
		return realm.where(Favorite.class)
				.equalTo("meetingId", meetingId)
				.findAll();
	}

	@Override
	public Set<String> findAllIds() {
		// Duplicate participant ids collapse into one set entry; an unusable Realm yields an empty
		// set because findAll then returns an empty list.
		Set<String> ids = new HashSet<>();
		Collection<Favorite> favs = findAll();
		if (favs != null) {
			for (Favorite f : favs) {
				ids.add(f.getParticipantId());
			}
		}
		return ids;
	}

	@Override
	public String getPushNotificationTopicName(String participantId) {
		final Favorite favorite = load(participantId);
		// Null both when no favorite exists for the participant and when the Realm is unavailable,
		// since load returns null in both cases.
		return favorite != null ? favorite.getPushNotificationTopicName() : null;
	}

	@Override
	public boolean isStored(String participantId) {
		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527",
					String.format("Cannot find %s. Realm instance is null or closed.", participantId));
			return false;
		}

		// Counts across all meetings, and only a count of exactly one yields true, so two
		// favorites with the same participantId give false just as zero does.
		long count = realm.where(Favorite.class)
				.equalTo("participantId", participantId)
				.count();
		if (count == 1L) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Favorite load(String participantId) {
		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527",
					String.format("Cannot load Favorite %s. Realm instance is null or closed.", participantId));
			return null;
		}

		Favorite favorite = realm.where(Favorite.class)
				.equalTo("participantId", participantId)
				.findFirst();

		// A missing record is logged as a warning and returned as null, which delete,
		// getPushNotificationTopicName and setPushNotificationTopicName treat as nothing to do.
		if (favorite == null) {
			Log.w("APP-PRL-527", String.format("No Favorite found for participantId = %s", participantId));
		}

		return favorite;
	}

	@Override
	public void setPushNotificationTopicName(String participantId, String topicName) {
		Favorite favorite = load(participantId);
		if (favorite != null) {
			// The setter runs on the managed object inside a transaction so the new topic name is
			// persisted; an absent favorite is left unchanged.
			realm.executeTransaction(r -> favorite.setPushNotificationTopicName(topicName));
		}
	}

	@Override
	public void store(final Favorite favorite) {
		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527",
					String.format("Cannot store %s. Realm instance is null or closed.", favorite.getParticipantId()));
			return;
		}

		// The lambda parameter shadows the realm field; insert does not return a managed instance,
		// so the passed favorite stays unmanaged and later edits to it are not stored.
		realm.executeTransaction(realm -> realm.insert(favorite));
	}

}
