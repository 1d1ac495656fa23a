/*
 * Buffers GPS positions in Realm and tracks which of them have been uploaded. store stamps each
 * position with its creation time, the sort key deleteOldestPositions uses to trim the oldest
 * rows. findAllSorted selects rows whose uploaded flag is false and feeds getAsGPSRecords and
 * getDistancesNotUploaded, and both markUploaded overloads set that flag on rows whose timestamp
 * matches the sent data. clear and getCount act on every row, uploaded or not.
 */
package de.cyverix.app.realm.storage;

import android.util.Log;

import de.cyverix.app.common.storage.api.PositionStorage;
import de.cyverix.app.realm.dom.Position;
import de.cyverix.app.tracking.dom.GPSRecord;
import de.cyverix.app.tracking.dom.GPSUploadData;
import de.cyverix.results.movement.client.kotlin.models.Distance;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PositionStorageRealmImpl implements PositionStorage {
	public Realm realm;

	public PositionStorageRealmImpl(Realm realm) {
		this.realm = realm;
	}

	@Override
	public void clear() {
		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527", "Cannot clear positions. Realm instance is null or closed.");
			return;
		}

		// Deletes every position, uploaded or not.
		RealmResults<Position> results = realm.where(Position.class)
				.findAll();
		realm.executeTransaction(r -> results.deleteAllFromRealm());
	}

	/**
	 * Must run inside a write transaction on the passed Realm, because deleteFromRealm needs one;
	 * removeOldestRecords supplies it.
	 */
	public static void deleteOldestPositions(int limit, Realm realm) {
		RealmQuery<Position> query = realm.where(Position.class);
		RealmResults<Position> all = query.sort("creationTimeMillis", io.realm.Sort.ASCENDING)
				.findAll();

		if (!all.isEmpty()) {
			for (Position p : all) {
				// The post-decrement deletes exactly limit rows: with limit 2, the checks see 2
				// and then 1 and delete, then see 0 and stop; zero or a negative limit deletes
				// nothing, and a limit above the row count deletes all rows.
				if (limit-- <= 0) {
					break;
				}
				Log.v("APP-PRL-527", String.format("Delete old Position from '%s'", p.getTimestamp()));
				p.deleteFromRealm();
			}
		}

	}

	@Override
	public List<Position> findAllSorted() {
		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527", "Cannot findAllSorted. Realm instance is null or closed.");
			return null;
		}
		RealmQuery<Position> query = realm.where(Position.class);

		// Only positions not yet marked uploaded are returned, and the query sets no sort; an
		// unusable Realm returns null, which both callers check.
		Boolean notSyncedBool = false;
		query.equalTo("uploaded", notSyncedBool);
		return query.findAll();
	}

	@Override
	public List<GPSRecord> getAsGPSRecords(GPSUploadData origin) {
		List<Position> positions = findAllSorted();
		if (positions != null && !positions.isEmpty()) {
			List<GPSRecord> result = new ArrayList<>();
			for (Position p : positions) {
				// Each record takes its person, participant and meeting ids from origin.
				GPSRecord gps = p.asGPSRecord();
				gps.setIdPerson(origin.getIdPerson());
				gps.setIdParticipant(origin.getIdParticipant());
				gps.setIdMeeting(origin.getIdMeeting());
				result.add(gps);
			}
			return result;
		} else {
			return Collections.emptyList();
		}

	}

	@Override
	public int getCount() {
		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527", "Cannot count positions. Realm instance is null or closed.");
			return 0;
		}
		return (int) realm.where(Position.class)
				.count();
	}

	@Override
	public List<Distance> getDistancesNotUploaded() {
		List<Position> positions = findAllSorted();
		if (positions != null && !positions.isEmpty()) {
			List<Distance> result = new ArrayList<>();
			for (Position p : positions) {
				// Float.toString keeps the float's short decimal form: 1.1f becomes BigDecimal
				// 1.1, whereas new BigDecimal on the widened double would carry binary error
				// digits.
				result.add(new Distance(p.getTimestamp(), new BigDecimal(Float.toString(p.getDistance()))));
			}
			return result;
		} else {
			return Collections.emptyList();
		}
	}

	@Override
	public int markUploaded(GPSUploadData data) {
		int count = 0;
		// Null or empty geo data returns 0 before the Realm is touched.
		if (data.getGeoData() == null || data.getGeoData().size() <= 0) {
			return count;
		}
		AtomicInteger integer = new AtomicInteger();

		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527", "Cannot markUploaded. Realm instance is null or closed.");
			return integer.get();
		}

		// The manual transaction spans the query and the flag updates, so they are committed
		// together.
		realm.beginTransaction();

		// Positions are matched by timestamp string, so the result counts stored rows, not sent
		// records: three records of which two match stored positions return 2, and stored rows
		// sharing a timestamp each count.
		String[] uploaded = data.getGeoData().stream().map(GPSRecord::getTimestamp).toArray(String[]::new);
		RealmResults<Position> results = realm.where(Position.class)
				.in("timestamp", uploaded)
				.findAll();
		results.forEach(p -> p.setUploaded(true));
		count = results.size();
		realm.commitTransaction();
		integer.set(count);

		return count;
	}

	@Override
	public void removeOldestRecords(final int numberOfRecords) {
		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527", String.format("Cannot remove oldest %s positions. Realm instance is null or closed.", numberOfRecords));
			return;
		}

		realm.executeTransaction(r -> deleteOldestPositions(numberOfRecords, r));
	}

	@Override
	public void store(final Position position) {
		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527", String.format("Cannot store %s. Realm instance is null or closed.", position));
			return;
		}

		realm.executeTransaction(r -> {
			// The creation time is set inside the transaction just before insert, giving
			// deleteOldestPositions its sort key.
			position.setCreationTimeMillis(System.currentTimeMillis());
			r.insert(position);
		});
	}

	@Override
	public int markUploaded(List<Distance> positions) {
		int count = 0;
		// positions must be non-null; an empty list returns 0 before the Realm is touched.
		if (positions.size() <= 0) {
			return count;
		}
		AtomicInteger integer = new AtomicInteger();

		if (realm == null || realm.isClosed()) {
			Log.e("APP-PRL-527", "Cannot markUploaded. Realm instance is null or closed.");
			return integer.get();
		}

		realm.beginTransaction();

		// Uses the same timestamp matching as the GPSUploadData overload, taking each Distance's
		// time as the key.
		String[] uploaded = positions.stream().map(Distance::getTime).toArray(String[]::new);
		RealmResults<Position> results = realm.where(Position.class)
				.in("timestamp", uploaded)
				.findAll();
		results.forEach(p -> p.setUploaded(true));
		count = results.size();
		realm.commitTransaction();
		integer.set(count);

		return count;
	}
}
