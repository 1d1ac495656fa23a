package de.cyverix.app.common.data;

import android.content.Context;

import g.y.h_2;
import g.y.k_2;
import g.y.s.d;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Database with the three tables splitresults, polylines and workdatapayload. The CREATE
 * statements, the expected schemas in onValidateSchema and the table list in
 * createInvalidationTracker describe the same tables, so a change to one must be made in all
 * three.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The DAO fields are volatile because the getters read them outside the lock. Without volatile,
   * another thread could see a reference to a DAO that is not fully built.
   */
  public volatile SplitResultDao _splitResultDao;

  public volatile PolylineDao _polylineDao;

  public volatile WorkDataPayloadDao _workDataPayloadDao;

  @Override
  public g.a0.a.c_2 createOpenHelper(g.y.b configuration) {
    final k_2 _openCallback = new k_2(configuration, new k_2.a(4) {
      @Override
      public void createAllTables(g.a0.a.b _db) {
        final g.a0.a.g.a _database = (g.a0.a.g.a) _db;
        // This table has 58 columns, and the map in onValidateSchema holds the same 58. A column
        // added, renamed or retyped here but not there makes validation fail.
        _database.f.execSQL("CREATE TABLE IF NOT EXISTS `splitresults` (`idParticipant` TEXT NOT NULL, `idMeeting` TEXT, `meetingTitle` TEXT, `meetingDate` INTEGER, `idRace` TEXT, `raceTitle` TEXT, `idEvent` TEXT, `eventKey` TEXT, `eventTitle` TEXT, `startNo` TEXT, `gimmick02` TEXT, `firstname` TEXT, `lastname` TEXT, `title` TEXT, `addressCity` TEXT, `addressState` TEXT, `addressCountry` TEXT, `birthYear` INTEGER, `birthDate` INTEGER, `ageGroup` TEXT, `finishTimeNetSeconds` REAL, `finishTimeNet` TEXT, `finishTimeGrossSeconds` REAL, `finishTimeGross` TEXT, `placeNoSex` INTEGER, `place` INTEGER, `placeAgeGroup` INTEGER, `nationality` TEXT, `sex` TEXT, `club` TEXT, `company` TEXT, `splits` TEXT, `status` TEXT NOT NULL, `disqual` TEXT, `startTime` TEXT, `startTimeSeconds` REAL, `startTimeNet` TEXT, `startTimeNetSeconds` REAL, `startTimeGross` TEXT, `startTimeGrossSeconds` REAL, `estimatedFinishTime` TEXT, `estimatedKm` REAL, `estimatedValidUntilKm` REAL, `estimatedMetersH` REAL, `estimatedPosDateTimeLastChange` TEXT, `estimatedPosSource` TEXT, `totalKmPerHour` REAL, `additionalFields` TEXT, `idTrack` TEXT, `idPerson` TEXT, `rounds` REAL, `displayName` TEXT, `displayNameShort` TEXT, `startGroup` TEXT, `team` TEXT, `startDateTime` TEXT, `raceScheduledStartDateTime` TEXT, `raceScheduledEndDateTime` TEXT, PRIMARY KEY(`idParticipant`))");
        _database.f.execSQL("CREATE TABLE IF NOT EXISTS `polylines` (`fileStartTime` TEXT NOT NULL, `polyline` TEXT NOT NULL, `lastModified` TEXT NOT NULL, PRIMARY KEY(`fileStartTime`))");
        _database.f.execSQL("CREATE TABLE IF NOT EXISTS `workdatapayload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `payload` TEXT NOT NULL)");
        // The hash stored in row 42 must be the same as the first hash string passed after this
        // callback. Change both together or neither.
        _database.f.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _database.f.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df0f4edcfd5dd2b228943f4d804938b5')");
      }

      @Override
      public void dropAllTables(g.a0.a.b _db) {
        final g.a0.a.g.a _database = (g.a0.a.g.a) _db;
        // None of the tables declares a foreign key, so the drop order does not matter.
        _database.f.execSQL("DROP TABLE IF EXISTS `splitresults`");
        _database.f.execSQL("DROP TABLE IF EXISTS `polylines`");
        _database.f.execSQL("DROP TABLE IF EXISTS `workdatapayload`");
        if (mCallbacks != null) {
          // callbacks have nothing to run here; null entries are still rejected
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            if (mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void onCreate(g.a0.a.b _db) {
        if (mCallbacks != null) {
          // callbacks have nothing to run here; null entries are still rejected
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            if (mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void onOpen(g.a0.a.b _db) {
        // mDatabase is set before the invalidation tracker starts and before the callbacks run, so
        // both already see the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(g.a0.a.b _db) {
        g.y.s.b.a(_db);
      }

      @Override
      public k_2.b onValidateSchema(g.a0.a.b _db) {
        // Each d.a entry mirrors one column of the CREATE statement. The third argument is true
        // exactly where the column is NOT NULL. The fourth is the column's position in the primary
        // key: 1 for idParticipant, 0 for every other column.
        final HashMap<String, d.a> _columnsSplitresults = new HashMap<String, d.a>(58);
        _columnsSplitresults.put("idParticipant", new d.a("idParticipant", "TEXT", true, 1, null, 1));
        _columnsSplitresults.put("idMeeting", new d.a("idMeeting", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("meetingTitle", new d.a("meetingTitle", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("meetingDate", new d.a("meetingDate", "INTEGER", false, 0, null, 1));
        _columnsSplitresults.put("idRace", new d.a("idRace", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("raceTitle", new d.a("raceTitle", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("idEvent", new d.a("idEvent", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("eventKey", new d.a("eventKey", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("eventTitle", new d.a("eventTitle", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("startNo", new d.a("startNo", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("gimmick02", new d.a("gimmick02", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("firstname", new d.a("firstname", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("lastname", new d.a("lastname", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("title", new d.a("title", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("addressCity", new d.a("addressCity", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("addressState", new d.a("addressState", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("addressCountry", new d.a("addressCountry", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("birthYear", new d.a("birthYear", "INTEGER", false, 0, null, 1));
        _columnsSplitresults.put("birthDate", new d.a("birthDate", "INTEGER", false, 0, null, 1));
        _columnsSplitresults.put("ageGroup", new d.a("ageGroup", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("finishTimeNetSeconds", new d.a("finishTimeNetSeconds", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("finishTimeNet", new d.a("finishTimeNet", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("finishTimeGrossSeconds", new d.a("finishTimeGrossSeconds", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("finishTimeGross", new d.a("finishTimeGross", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("placeNoSex", new d.a("placeNoSex", "INTEGER", false, 0, null, 1));
        _columnsSplitresults.put("place", new d.a("place", "INTEGER", false, 0, null, 1));
        _columnsSplitresults.put("placeAgeGroup", new d.a("placeAgeGroup", "INTEGER", false, 0, null, 1));
        _columnsSplitresults.put("nationality", new d.a("nationality", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("sex", new d.a("sex", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("club", new d.a("club", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("company", new d.a("company", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("splits", new d.a("splits", "TEXT", false, 0, null, 1));
        // status is the only non-key column here declared NOT NULL. The true here must stay in
        // step with that.
        _columnsSplitresults.put("status", new d.a("status", "TEXT", true, 0, null, 1));
        _columnsSplitresults.put("disqual", new d.a("disqual", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("startTime", new d.a("startTime", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("startTimeSeconds", new d.a("startTimeSeconds", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("startTimeNet", new d.a("startTimeNet", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("startTimeNetSeconds", new d.a("startTimeNetSeconds", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("startTimeGross", new d.a("startTimeGross", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("startTimeGrossSeconds", new d.a("startTimeGrossSeconds", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("estimatedFinishTime", new d.a("estimatedFinishTime", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("estimatedKm", new d.a("estimatedKm", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("estimatedValidUntilKm", new d.a("estimatedValidUntilKm", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("estimatedMetersH", new d.a("estimatedMetersH", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("estimatedPosDateTimeLastChange", new d.a("estimatedPosDateTimeLastChange", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("estimatedPosSource", new d.a("estimatedPosSource", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("totalKmPerHour", new d.a("totalKmPerHour", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("additionalFields", new d.a("additionalFields", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("idTrack", new d.a("idTrack", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("idPerson", new d.a("idPerson", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("rounds", new d.a("rounds", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("displayName", new d.a("displayName", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("displayNameShort", new d.a("displayNameShort", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("startGroup", new d.a("startGroup", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("team", new d.a("team", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("startDateTime", new d.a("startDateTime", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("raceScheduledStartDateTime", new d.a("raceScheduledStartDateTime", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("raceScheduledEndDateTime", new d.a("raceScheduledEndDateTime", "TEXT", false, 0, null, 1));
        // The foreign-key set and the index set are empty because the CREATE statement declares
        // neither. Adding one there means adding it here as well.
        final HashSet<d.b> _foreignKeysSplitresults = new HashSet<d.b>(0);
        final HashSet<d.d_2> _indicesSplitresults = new HashSet<d.d_2>(0);
        final d _infoSplitresults = new d("splitresults", _columnsSplitresults, _foreignKeysSplitresults, _indicesSplitresults);
        final d _existingSplitresults = d.a(_db, "splitresults");
        // The tables are checked in order, and the first mismatch returns at once. The message
        // shows the expected and found schemas, and later tables are not checked.
        if (! _infoSplitresults.equals(_existingSplitresults)) {
          return new k_2.b(false, "splitresults(de.cyverix.app.common.dom.SplitResultData).\n"
                  + " Expected:\n" + _infoSplitresults + "\n"
                  + " Found:\n" + _existingSplitresults);
        }
        final HashMap<String, d.a> _columnsPolylines = new HashMap<String, d.a>(3);
        _columnsPolylines.put("fileStartTime", new d.a("fileStartTime", "TEXT", true, 1, null, 1));
        _columnsPolylines.put("polyline", new d.a("polyline", "TEXT", true, 0, null, 1));
        _columnsPolylines.put("lastModified", new d.a("lastModified", "TEXT", true, 0, null, 1));
        final HashSet<d.b> _foreignKeysPolylines = new HashSet<d.b>(0);
        final HashSet<d.d_2> _indicesPolylines = new HashSet<d.d_2>(0);
        final d _infoPolylines = new d("polylines", _columnsPolylines, _foreignKeysPolylines, _indicesPolylines);
        final d _existingPolylines = d.a(_db, "polylines");
        if (! _infoPolylines.equals(_existingPolylines)) {
          return new k_2.b(false, "polylines(de.cyverix.app.common.data.PolylineData).\n"
                  + " Expected:\n" + _infoPolylines + "\n"
                  + " Found:\n" + _existingPolylines);
        }
        final HashMap<String, d.a> _columnsWorkdatapayload = new HashMap<String, d.a>(2);
        // notNull is true for id because the CREATE statement declares it NOT NULL, along with
        // PRIMARY KEY AUTOINCREMENT.
        _columnsWorkdatapayload.put("id", new d.a("id", "INTEGER", true, 1, null, 1));
        _columnsWorkdatapayload.put("payload", new d.a("payload", "TEXT", true, 0, null, 1));
        final HashSet<d.b> _foreignKeysWorkdatapayload = new HashSet<d.b>(0);
        final HashSet<d.d_2> _indicesWorkdatapayload = new HashSet<d.d_2>(0);
        final d _infoWorkdatapayload = new d("workdatapayload", _columnsWorkdatapayload, _foreignKeysWorkdatapayload, _indicesWorkdatapayload);
        final d _existingWorkdatapayload = d.a(_db, "workdatapayload");
        if (! _infoWorkdatapayload.equals(_existingWorkdatapayload)) {
          return new k_2.b(false, "workdatapayload(de.cyverix.app.common.data.WorkDataPayloadData).\n"
                  + " Expected:\n" + _infoWorkdatapayload + "\n"
                  + " Found:\n" + _existingWorkdatapayload);
        }
        // Reached only when all three tables match their expected schema exactly.
        return new k_2.b(true, null);
      }

      @Override
      public void onPostMigrate(g.a0.a.b _db) {
      }
    }, "df0f4edcfd5dd2b228943f4d804938b5", "0e1ef4b3ba08628af2b90a41960b0e25");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // The open callback above is already built when this check runs, but nothing is opened before
    // it. A null context fails here with IllegalArgumentException.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final g.a0.a.c_2.b _sqliteConfig = new g.a0.a.c_2.b(_context, _name, _openCallback, false);
    final g.a0.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public h_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views exist, so both maps are empty. Only the three listed table names
    // can be observed. A query that watches a table not named here would get no change
    // notifications.
    return new h_2(this, _shadowTablesMap, _viewTables, "splitresults","polylines","workdatapayload");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row and vacuuming can take long, so this must not run on the main thread.
    super.assertNotMainThread();
    final g.a0.a.b _db = super.getOpenHelper().f0();
    final g.a0.a.g.a _database = (g.a0.a.g.a) _db;
    try {
      super.beginTransaction();
      // With no foreign keys between the tables, the delete order is free. All three deletes
      // commit together or not at all.
      _database.f.execSQL("DELETE FROM `splitresults`");
      _database.f.execSQL("DELETE FROM `polylines`");
      _database.f.execSQL("DELETE FROM `workdatapayload`");
      super.setTransactionSuccessful();
    } finally {
      // This block runs even when a DELETE throws. The transaction is therefore ended, and rolled
      // back in that case, before the checkpoint.
      super.endTransaction();
      _database.g(new g.a0.a.a("PRAGMA wal_checkpoint(FULL)")).close();
      if (!_database.e()) {
        // SQLite refuses VACUUM inside a transaction, so it comes after endTransaction and only
        // when _database.e() returns false.
        _database.f.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SplitResultDao splitResultDao() {
    // Double-checked lazy creation. The unsynchronized read is the fast path, and the second check
    // under the lock makes sure only one DAO instance is ever built per database.
    if (_splitResultDao != null) {
      return _splitResultDao;
    } else {
      synchronized(this) {
        if(_splitResultDao == null) {
          _splitResultDao = new SplitResultDao_Impl(this);
        }
        return _splitResultDao;
      }
    }
  }

  @Override
  public PolylineDao polylineDao() {
    if (_polylineDao != null) {
      return _polylineDao;
    } else {
      synchronized(this) {
        if(_polylineDao == null) {
          _polylineDao = new PolylineDao_Impl(this);
        }
        return _polylineDao;
      }
    }
  }

  @Override
  public WorkDataPayloadDao workDataPayloadDao() {
    if (_workDataPayloadDao != null) {
      return _workDataPayloadDao;
    } else {
      synchronized(this) {
        if(_workDataPayloadDao == null) {
          _workDataPayloadDao = new WorkDataPayloadDao_Impl(this);
        }
        return _workDataPayloadDao;
      }
    }
  }
}
