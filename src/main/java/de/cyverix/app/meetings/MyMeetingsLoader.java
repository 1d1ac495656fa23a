/*
 * Builds the list of a user's own meetings from stored meeting data. Each initialized meeting with
 * favorites, a stored login or push notifications in use is included and carries those flags.
 * Other initialized meetings count as recently viewed and are included only while the
 * numberRecentMeetings quota lasts, in the order storage returns them. load() returns the whole
 * list; load(String) applies the same rules and returns the item for one id, or null. Meetings
 * that are not initialized are logged, skipped and do not use up the quota.
 */
package de.cyverix.app.meetings;

import android.util.Log;

import de.cyverix.app.common.storage.api.FavoritesStorage;
import de.cyverix.app.common.storage.api.LoginStorage;
import de.cyverix.app.common.storage.api.MeetingStorage;
import de.cyverix.app.meetings.dom.MeetingItem;
import de.cyverix.app.realm.dom.AppMeeting;

import java.util.ArrayList;
import java.util.List;

public class MyMeetingsLoader {

	/**
	 * Used when the constructor receives null for the quota.
	 */
	public static final int DEFAULT_NUMBER_OF_RECENTLY_VIEWED = 2;

	public final boolean isNotificationEnabled;
	public final FavoritesStorage favoritesStorage;
	public final LoginStorage loginStorage;
	public final MeetingStorage meetingStorage;
	/**
	 * Maximum number of recently viewed meetings without favorites, login or notifications that
	 * load() includes.
	 */
	public final int numberRecentMeetings;

	/**
	 * Constructs a loader transferring all required parameters to provide
	 * a view of the user's recently viewed and interacted meetings.
	 *
	 * @param isNotificationEnabled True if app notifications are enabled
	 * @param numberRecentMeetings The maximum number of recently viewed meetings, or null for the default
	 * @param meetingStorage Storage of the viewed meetings
	 */
	public MyMeetingsLoader(boolean isNotificationEnabled, Integer numberRecentMeetings,
			MeetingStorage meetingStorage, FavoritesStorage favoritesStorage,
			LoginStorage loginStorage) {
		super();
		this.isNotificationEnabled = isNotificationEnabled;
		// A null quota becomes 2; zero or a negative value allows no recently viewed items.
		this.numberRecentMeetings = numberRecentMeetings != null ? numberRecentMeetings
				: DEFAULT_NUMBER_OF_RECENTLY_VIEWED;
		this.meetingStorage = meetingStorage;
		this.favoritesStorage = favoritesStorage;
		this.loginStorage = loginStorage;
	}

	public List<MeetingItem> load() {
		final List<MeetingItem> myMeetings = new ArrayList<>();
		// The storage order decides which recently viewed meetings fit into the quota.
		final List<AppMeeting> recentMeetings = this.meetingStorage.findAllMeetings();
		int numberRemaining = this.numberRecentMeetings;

		for (AppMeeting recentMeeting : recentMeetings) {
			boolean hasNotificationEnabled = false;
			// Push use is checked only when app notifications are enabled; otherwise the flag
			// stays false.
			if (this.isNotificationEnabled) {
				hasNotificationEnabled = this.meetingStorage
						.isPushNotificationsInUse(
								recentMeeting.getMeetingId());
			}
			int favoritesCount = this.favoritesStorage
					.countForMeetingId(recentMeeting.getMeetingId());
			boolean hasLogin = this.loginStorage
					.find(recentMeeting.getMeetingId()) != null;
			if (recentMeeting.isInitialized()) {
				// With a quota of 2 and stored meetings A (no activity), B (one favorite), C and D
				// (no activity), A is added as recently viewed (1 left), B is added with favorites
				// count 1, C is added (0 left) and D is dropped.
				if (favoritesCount > 0 || hasLogin || hasNotificationEnabled) {
					MeetingItem meetingItem = new MeetingItem(recentMeeting.asMeeting());
					meetingItem.setFavoritesCount(favoritesCount);
					meetingItem.setLoggedIn(hasLogin);
					meetingItem.setNotificationEnabled(hasNotificationEnabled);
					myMeetings.add(meetingItem);
				} else {
					if (numberRemaining > 0) {
						MeetingItem meetingItem = new MeetingItem(recentMeeting.asMeeting());
						meetingItem.setRecentlyViewed(true);
						myMeetings.add(meetingItem);
						numberRemaining--;
					}
				}
			} else {
				Log.w("MIKA-PRL-527", String.format("Meeting is not initialized: %s",
						recentMeeting));
			}
		}
		return myMeetings;
	}

	/**
	 * Unlike load(), this checks push use whether or not app notifications are enabled, so a
	 * meeting can qualify here but not there. meetingId must not be null, because equals is called
	 * on it.
	 */
	public MeetingItem load(String meetingId) {
		final List<AppMeeting> recentMeetings = this.meetingStorage.findAllMeetings();
		int numberRemaining = this.numberRecentMeetings;

		for (AppMeeting recentMeeting : recentMeetings) {
			boolean hasNotificationEnabled = this.meetingStorage
					.isPushNotificationsInUse(recentMeeting.getMeetingId());
			int favoritesCount = this.favoritesStorage
					.countForMeetingId(recentMeeting.getMeetingId());
			boolean hasLogin = this.loginStorage
					.find(recentMeeting.getMeetingId()) != null;
			if (recentMeeting.isInitialized()) {
				if (favoritesCount > 0 || hasLogin || hasNotificationEnabled) {
					MeetingItem meetingItem = new MeetingItem(recentMeeting.asMeeting());
					meetingItem.setFavoritesCount(favoritesCount);
					meetingItem.setLoggedIn(hasLogin);
					meetingItem.setNotificationEnabled(hasNotificationEnabled);
					// Returns on the first match, so later stored meetings are not evaluated.
					if (meetingId.equals(recentMeeting.getMeetingId())) {
						return meetingItem;
					}
				} else {
					if (numberRemaining > 0) {
						MeetingItem meetingItem = new MeetingItem(recentMeeting.asMeeting());
						meetingItem.setRecentlyViewed(true);
						if (meetingId.equals(recentMeeting.getMeetingId())) {
							return meetingItem;
						}
						// The quota shrinks only after the id check, so a recently viewed meeting
						// inside the quota is returned, and one beyond it is not.
						numberRemaining--;
					}
				}
			} else {
				Log.w("MIKA-PRL-527", String.format("Meeting is not initialized: %s",
						recentMeeting));
			}
		}

		// Null when the id is not stored, the meeting is not initialized, or it is a recently
		// viewed meeting beyond the quota.
		return null;
	}

}
