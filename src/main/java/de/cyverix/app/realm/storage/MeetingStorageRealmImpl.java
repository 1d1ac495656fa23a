/*
 * Reads and writes the settings of a meeting, stored as an AppMeeting row keyed by meetingId,
 * mostly for the id given at construction, through the private load(String) helper. That helper
 * creates and persists a row the first time a meeting id is seen. When the Realm is unusable or
 * the id is blank, it hands back an unpersisted default object, so the getters receive an object
 * even for an unseen meeting. Each setter calls load inside executeTransaction, which is why load
 * inserts directly when a transaction is already open instead of starting another. findAllMeetings
 * is the only method that reads every meeting.
 */
package de.cyverix.app.realm.storage;

import android.util.Log;

import de.cyverix.app.common.dom.Meeting;
import de.cyverix.app.common.storage.api.MeetingStorage;
import de.cyverix.app.realm.dom.AppMeeting;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MeetingStorageRealmImpl implements MeetingStorage {
	public final Realm realm;
	public final String meetingId;

	public MeetingStorageRealmImpl(Realm realm, String meetingId) {
		this.realm = realm;
		this.meetingId = meetingId;
	}

	@Override
	public void delete() {
		AppMeeting am = load();
		// Because load creates the row when it is missing, delete on an unseen id first inserts
		// the row and then, finding a non-blank meetingId, removes it again.
		if (StringUtils.isNotBlank(am.getMeetingId())) {
			realm.executeTransaction(r -> am.deleteFromRealm());
		}
	}

	@Override
	public List<AppMeeting> findAllMeetings() {
		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527", "Cannot load AppMeeting list, realm instance is not ready or is null");
			return Collections.emptyList();
		} else {
			// Most recently used meetings come first, ordered by the lastUsage that
			// mergeMeetingData stamps; copying into an ArrayList gives callers a list that no
			// longer changes with the Realm, while its elements remain managed objects.
			RealmResults<AppMeeting> results = realm.where(AppMeeting.class)
					.sort("lastUsage", Sort.DESCENDING)
					.findAll();
			return new ArrayList<>(results);
		}
	}

	@Override
	public Double getLatitude() {
		// Each getter loads the meeting afresh, so a blank meetingId or an unusable Realm yields
		// the default object's values rather than stored ones.
		return load().getLatitude();
	}

	@Override
	public Double getLongitude() {
		return load().getLongitude();
	}

	@Override
	public boolean hasGPSCoordinates() {
		return load().hasGPSCoordinates();
	}

	@Override
	public boolean isDisplayMap() {
		return load().getDisplayMap();
	}

	@Override
	public boolean isFirstMeetingOpen(String meetingId) {
		AppMeeting meeting = load(meetingId);
		Log.d("APP-PRL-527", "FIRST MEETING OPENING: " + meeting.isFirstMeetingOpening());
		// Returns true once per meeting: the first call clears the stored flag inside a
		// transaction, so a second call returns false.
		if (meeting.isFirstMeetingOpening()) {
			realm.executeTransaction(r -> meeting.setFirstMeetingOpening(false));
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isPushNotificationsConfigApplied() {
		return load().getPushNotificationsConfigApplied();
	}

	@Override
	public boolean isPushNotificationsEnabled() {
		return load().getPushNotificationsEnabled();
	}

	@Override
	public boolean isPushNotificationsFavoritesEnabled() {
		return load().getPushNotificationsFavoritesEnabled();
	}

	@Override
	public Boolean isPushNotificationsFavoritesInUse() {
		return load().getPushNotificationsFavoritesInUse();
	}

	@Override
	public boolean isPushNotificationsInUse() {
		return load().isPushNotificationsInUse();
	}

	@Override
	public boolean isTrackInitialized() {
		return load().isTrackInitialized();
	}


	@Override
	public AppMeeting load() {
		return load(meetingId);
	}

	@Override
	public void mergeMeetingData(Meeting meeting) {
		// load runs inside this transaction, so for an unseen meeting it inserts the row through
		// its isInTransaction branch and the merge writes to that row in the same transaction.
		realm.executeTransaction(r -> {
			AppMeeting am = load();
			am.setTitleText(meeting.getTitleText());
			am.setDateStart(meeting.getDateStart());
			am.setDateEnd(meeting.getDateEnd());
			am.setAddressCity(meeting.getAddressCity());
			am.setAddressState(meeting.getAddressState());
			am.setAddressCountry(meeting.getAddressCountry());
			am.setDescriptionText(meeting.getDescriptionText());
			// lastUsage is set to the current time on every merge, which drives the ordering in
			// findAllMeetings.
			am.setLastUsage(System.currentTimeMillis());
		});
	}

	@Override
	public boolean pushNotificationEverOpened(String meetingId) {
		return load(meetingId).getPushNotificationEverOpened();
	}

	@Override
	public void setDisplayMap(boolean displayMap) {
		// Writing to the managed object returned by load requires the surrounding transaction; the
		// same holds for every setter below.
		realm.executeTransaction(r -> load().setDisplayMap(displayMap));
	}

	@Override
	public void setIsTrackInitialized(boolean value) {
		realm.executeTransaction(r -> load().setTrackInitialized(value));
	}

	@Override
	public void setLatitude(Double latitude) {
		realm.executeTransaction(r -> load().setLatitude(latitude));
	}

	@Override
	public void setLongitude(Double longitude) {
		realm.executeTransaction(r -> load().setLongitude(longitude));
	}

	@Override
	public void setPushNotificationEverOpened(final String meetingId, final boolean everOpened) {
		realm.executeTransaction(r -> {
			// This variant targets the given meetingId rather than the one fixed at construction,
			// as do isFirstMeetingOpen, pushNotificationEverOpened and
			// isPushNotificationsInUse(String).
			AppMeeting meeting = load(meetingId);
			meeting.setPushNotificationEverOpened(everOpened);
		});
	}

	@Override
	public void setPushNotificationsConfigApplied(boolean configApplied) {
		realm.executeTransaction(r -> {
			AppMeeting meeting = load();
			meeting.setPushNotificationsConfigApplied(configApplied);
		});
	}

	@Override
	public void setPushNotificationsEnabled(boolean enabled) {
		realm.executeTransaction(r -> {
			AppMeeting meeting = load();
			meeting.setPushNotificationsEnabled(enabled);
		});
	}

	@Override
	public void setPushNotificationsFavoritesEnabled(boolean enabled) {
		realm.executeTransaction(r -> load().setPushNotificationsFavoritesEnabled(enabled));
	}

	@Override
	public void setPushNotificationsFavoritesInUse(boolean inUse) {
		realm.executeTransaction(r -> load().setPushNotificationsFavoritesInUse(inUse));
	}

	@Override
	public void setPushNotificationsNewsInUse(boolean inUse) {
		realm.executeTransaction(r -> load().setPushNotificationsNewsInUse(inUse));
	}

	private AppMeeting load(String meetingId) {
		AppMeeting meeting;

		// With a blank id or an unusable Realm, the returned AppMeeting is not stored, so values
		// set on it are lost.
		if (realm == null || realm.isClosed() || StringUtils.isBlank(meetingId)) {
			Log.e("APP-PRL-527", String.format("Cannot load AppMeeting, realm instance is not ready or meetingId is null, returning non-persisted default. meetingId='%s'; realm='%s'", meetingId, realm));
			meeting = new AppMeeting();

		} else {
			meeting = realm.where(AppMeeting.class)
			    .equalTo("meetingId", meetingId)
			    .findFirst();

			if (meeting == null) {
				// No stored meeting yet: persist a new one and query it again
				AppMeeting finalMeeting = new AppMeeting(meetingId);
				// Realm cannot begin a write transaction while one is already open on the same
				// thread, so calls from inside a setter's executeTransaction insert directly and
				// the row commits with that outer transaction.
				if (realm.isInTransaction()) {
					realm.insert(finalMeeting);
				} else {
					realm.executeTransaction(r -> r.insert(finalMeeting));
				}

				// insert does not return a managed object, so the row is queried back to get one
				// that the setters can write through.
				meeting = realm.where(AppMeeting.class)
				    .equalTo("meetingId", meetingId)
					.findFirst();
			}
		}
		return meeting;
	}

	@Override
	public boolean isPushNotificationsInUse(String meetingId) {
		return load(meetingId).isPushNotificationsInUse();
	}
}
