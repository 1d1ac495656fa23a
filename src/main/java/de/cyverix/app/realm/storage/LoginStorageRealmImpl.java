/*
 * Keeps Login records in Realm, looked up by meetingId through find, whose first match feeds the
 * getters and setters. A null or closed Realm makes find return null, so the getters return null
 * and the setters do nothing; writes to a found record run inside executeTransaction.
 */
package de.cyverix.app.realm.storage;

import android.util.Log;

import de.cyverix.app.common.storage.api.LoginStorage;
import de.cyverix.app.realm.dom.Login;

import io.realm.Realm;

public class LoginStorageRealmImpl implements LoginStorage {
	public final Realm realm;

	public LoginStorageRealmImpl(Realm realm) {
		this.realm = realm;
	}

	@Override
	public void delete(String meetingId) {
		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527", String.format("Cannot delete %s. Realm instance is null or closed.", meetingId));
			return;
		}

		// Only the first Login with this meetingId is removed; any further records with the same
		// meetingId remain.
		Login login = realm.where(Login.class)
			    .equalTo("meetingId", meetingId)
				.findFirst();
		if (login != null) {
			realm.executeTransaction(r -> login.deleteFromRealm());
		}
	}

	@Override
	public Login find(String meetingId) {
		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527", String.format("Cannot find %s. Realm instance is null or closed.", meetingId));
			return null;
		}

		return realm.where(Login.class)
			    .equalTo("meetingId", meetingId)
				.findFirst();
	}

	@Override
	public String getEventKey(final String meetingId) {
		// Returns null both when no login is stored and when the Realm is unavailable, and callers
		// cannot tell the two apart.
		Login login = find(meetingId);
		if (login != null) {
			return login.getEventKey();
		} else {
			return null;
		}
	}

	@Override
	public String getParticipantId(final String meetingId) {
		Login login = find(meetingId);
		if (login != null) {
			return login.getParticipantId();
		} else {
			return null;
		}
	}

	@Override
	public void setClub(final String meetingId, final String club) {
		Login login = find(meetingId);
		// All three setters follow this pattern: the write goes through a transaction on the
		// managed login, and a missing login makes the call a silent no-op.
		if (login != null) {
			realm.executeTransaction(r -> login.setClub(club));
		}
	}

	@Override
	public void setRaceStatus(final String meetingId, final String raceStatus) {
		Login login = find(meetingId);
		if (login != null) {
			realm.executeTransaction(r -> login.setRaceStatus(raceStatus));
		}
	}

	@Override
	public void setTutorialDisabled(String meetingId, boolean disabled) {
		Login login = find(meetingId);
		if (login != null) {
			realm.executeTransaction(r -> login.setTutorialDisabled(disabled));
		}
	}

	@Override
	public void store(final Login login) {
		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527", String.format("Cannot store %s. Realm instance is null or closed.", login.getMeetingId()));
			return;
		}

		// insert does not hand back a managed object, so the passed login stays unmanaged and
		// changes made to it afterwards are not persisted.
		realm.executeTransaction(realm -> realm.insert(login));
	}
}
