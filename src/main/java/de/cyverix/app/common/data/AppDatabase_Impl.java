/*
 * Creates, checks and opens an SQLite database holding three tables, splitresults, polylines and
 * workdatapayload, and hands out one DAO object per table. createOpenHelper builds a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema, then passes it as
 * the callback to the SupportSQLiteOpenHelper factory from the configuration. onOpen records the
 * opened database and starts the invalidation tracker. The tracker's table list comes from
 * createInvalidationTracker and lets LiveData queries in the DAOs rerun when those tables change.
 * Each DAO accessor builds its object lazily under a lock on this instance and reuses it
 * afterwards, while clearAllTables empties all three tables in one transaction.
 */
package de.cyverix.app.common.data;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO; volatile so the unlocked null check in splitResultDao sees an instance that
   * another thread assigned inside the synchronized block. The two fields below serve polylineDao
   * and workDataPayloadDao in the same way.
   */
  public volatile SplitResultDao _splitResultDao;

  public volatile PolylineDao _polylineDao;

  public volatile WorkDataPayloadDao _workDataPayloadDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate receives 4 as the schema version. The first hash string passed to
    // RoomOpenHelper after the delegate is the identity hash, and it must equal the value
    // createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column names, types and NOT NULL flags here must stay identical to the TableInfo
        // built in onValidateSchema, or validation reports a mismatch. IF NOT EXISTS keeps a
        // repeated call from failing on a table that is already present. Because idParticipant is
        // the primary key, a second row with the same idParticipant conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `splitresults` (`idParticipant` TEXT NOT NULL, `idMeeting` TEXT, `meetingTitle` TEXT, `meetingDate` INTEGER, `idRace` TEXT, `raceTitle` TEXT, `idEvent` TEXT, `eventKey` TEXT, `eventTitle` TEXT, `startNo` TEXT, `gimmick02` TEXT, `firstname` TEXT, `lastname` TEXT, `title` TEXT, `addressCity` TEXT, `addressState` TEXT, `addressCountry` TEXT, `birthYear` INTEGER, `birthDate` INTEGER, `ageGroup` TEXT, `finishTimeNetSeconds` REAL, `finishTimeNet` TEXT, `finishTimeGrossSeconds` REAL, `finishTimeGross` TEXT, `placeNoSex` INTEGER, `place` INTEGER, `placeAgeGroup` INTEGER, `nationality` TEXT, `sex` TEXT, `club` TEXT, `company` TEXT, `splits` TEXT, `status` TEXT NOT NULL, `disqual` TEXT, `startTime` TEXT, `startTimeSeconds` REAL, `startTimeNet` TEXT, `startTimeNetSeconds` REAL, `startTimeGross` TEXT, `startTimeGrossSeconds` REAL, `estimatedFinishTime` TEXT, `estimatedKm` REAL, `estimatedValidUntilKm` REAL, `estimatedMetersH` REAL, `estimatedPosDateTimeLastChange` TEXT, `estimatedPosSource` TEXT, `totalKmPerHour` REAL, `additionalFields` TEXT, `idTrack` TEXT, `idPerson` TEXT, `rounds` REAL, `displayName` TEXT, `displayNameShort` TEXT, `startGroup` TEXT, `team` TEXT, `startDateTime` TEXT, `raceScheduledStartDateTime` TEXT, `raceScheduledEndDateTime` TEXT, PRIMARY KEY(`idParticipant`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `polylines` (`fileStartTime` TEXT NOT NULL, `polyline` TEXT NOT NULL, `lastModified` TEXT NOT NULL, PRIMARY KEY(`fileStartTime`))");
        // AUTOINCREMENT is only allowed on an INTEGER PRIMARY KEY. It keeps SQLite from reusing
        // ids of deleted rows, so ids keep growing after clearAllTables, whose DELETE leaves the
        // sqlite_sequence counter in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `workdatapayload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `payload` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keyed on id 42 keeps room_master_table at a single row holding the
        // identity hash, even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df0f4edcfd5dd2b228943f4d804938b5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables and leaves room_master_table in place. Afterwards
        // each registered callback is told through onDestructiveMigration, in list order.
        _db.execSQL("DROP TABLE IF EXISTS `splitresults`");
        _db.execSQL("DROP TABLE IF EXISTS `polylines`");
        _db.execSQL("DROP TABLE IF EXISTS `workdatapayload`");
        // The callback loop is skipped when mCallbacks is null; onCreate and onOpen guard it the
        // same way.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database for the base class before the invalidation tracker is set up
        // on it and before user callbacks see it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration to remove full-text-search sync triggers, which belong to FTS
        // tables; none of the three tables declared here is one.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column entry mirrors one column of the CREATE statement. The third argument is true
        // exactly where the column is NOT NULL. The fourth is the column's position in the primary
        // key: 1 for idParticipant, 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsSplitresults = new HashMap<String, TableInfo.Column>(58);
        _columnsSplitresults.put("idParticipant", new TableInfo.Column("idParticipant", "TEXT", true, 1, null, 1));
        _columnsSplitresults.put("idMeeting", new TableInfo.Column("idMeeting", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("meetingTitle", new TableInfo.Column("meetingTitle", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("meetingDate", new TableInfo.Column("meetingDate", "INTEGER", false, 0, null, 1));
        _columnsSplitresults.put("idRace", new TableInfo.Column("idRace", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("raceTitle", new TableInfo.Column("raceTitle", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("idEvent", new TableInfo.Column("idEvent", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("eventKey", new TableInfo.Column("eventKey", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("eventTitle", new TableInfo.Column("eventTitle", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("startNo", new TableInfo.Column("startNo", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("gimmick02", new TableInfo.Column("gimmick02", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("firstname", new TableInfo.Column("firstname", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("lastname", new TableInfo.Column("lastname", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("addressCity", new TableInfo.Column("addressCity", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("addressState", new TableInfo.Column("addressState", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("addressCountry", new TableInfo.Column("addressCountry", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("birthYear", new TableInfo.Column("birthYear", "INTEGER", false, 0, null, 1));
        _columnsSplitresults.put("birthDate", new TableInfo.Column("birthDate", "INTEGER", false, 0, null, 1));
        _columnsSplitresults.put("ageGroup", new TableInfo.Column("ageGroup", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("finishTimeNetSeconds", new TableInfo.Column("finishTimeNetSeconds", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("finishTimeNet", new TableInfo.Column("finishTimeNet", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("finishTimeGrossSeconds", new TableInfo.Column("finishTimeGrossSeconds", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("finishTimeGross", new TableInfo.Column("finishTimeGross", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("placeNoSex", new TableInfo.Column("placeNoSex", "INTEGER", false, 0, null, 1));
        _columnsSplitresults.put("place", new TableInfo.Column("place", "INTEGER", false, 0, null, 1));
        _columnsSplitresults.put("placeAgeGroup", new TableInfo.Column("placeAgeGroup", "INTEGER", false, 0, null, 1));
        _columnsSplitresults.put("nationality", new TableInfo.Column("nationality", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("club", new TableInfo.Column("club", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("splits", new TableInfo.Column("splits", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsSplitresults.put("disqual", new TableInfo.Column("disqual", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("startTimeSeconds", new TableInfo.Column("startTimeSeconds", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("startTimeNet", new TableInfo.Column("startTimeNet", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("startTimeNetSeconds", new TableInfo.Column("startTimeNetSeconds", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("startTimeGross", new TableInfo.Column("startTimeGross", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("startTimeGrossSeconds", new TableInfo.Column("startTimeGrossSeconds", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("estimatedFinishTime", new TableInfo.Column("estimatedFinishTime", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("estimatedKm", new TableInfo.Column("estimatedKm", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("estimatedValidUntilKm", new TableInfo.Column("estimatedValidUntilKm", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("estimatedMetersH", new TableInfo.Column("estimatedMetersH", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("estimatedPosDateTimeLastChange", new TableInfo.Column("estimatedPosDateTimeLastChange", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("estimatedPosSource", new TableInfo.Column("estimatedPosSource", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("totalKmPerHour", new TableInfo.Column("totalKmPerHour", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("additionalFields", new TableInfo.Column("additionalFields", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("idTrack", new TableInfo.Column("idTrack", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("idPerson", new TableInfo.Column("idPerson", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("rounds", new TableInfo.Column("rounds", "REAL", false, 0, null, 1));
        _columnsSplitresults.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("displayNameShort", new TableInfo.Column("displayNameShort", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("startGroup", new TableInfo.Column("startGroup", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("team", new TableInfo.Column("team", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("startDateTime", new TableInfo.Column("startDateTime", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("raceScheduledStartDateTime", new TableInfo.Column("raceScheduledStartDateTime", "TEXT", false, 0, null, 1));
        _columnsSplitresults.put("raceScheduledEndDateTime", new TableInfo.Column("raceScheduledEndDateTime", "TEXT", false, 0, null, 1));
        // Empty sets declare that the table is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSplitresults = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSplitresults = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSplitresults = new TableInfo("splitresults", _columnsSplitresults, _foreignKeysSplitresults, _indicesSplitresults);
        final TableInfo _existingSplitresults = TableInfo.read(_db, "splitresults");
        // The failure message names the table with its entity class and prints both the expected
        // and the found definition, which shows which column differs.
        if (! _infoSplitresults.equals(_existingSplitresults)) {
          return new RoomOpenHelper.ValidationResult(false, "splitresults(de.cyverix.app.common.dom.SplitResultData).\n"
                  + " Expected:\n" + _infoSplitresults + "\n"
                  + " Found:\n" + _existingSplitresults);
        }
        // The initial capacity equals the column count, here 3; for splitresults it is 58.
        final HashMap<String, TableInfo.Column> _columnsPolylines = new HashMap<String, TableInfo.Column>(3);
        // fileStartTime is the primary key and all three polylines columns are NOT NULL. If
        // PolylineDao_Impl binds a null into any of them, SQLite rejects the write.
        _columnsPolylines.put("fileStartTime", new TableInfo.Column("fileStartTime", "TEXT", true, 1, null, 1));
        _columnsPolylines.put("polyline", new TableInfo.Column("polyline", "TEXT", true, 0, null, 1));
        _columnsPolylines.put("lastModified", new TableInfo.Column("lastModified", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPolylines = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPolylines = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPolylines = new TableInfo("polylines", _columnsPolylines, _foreignKeysPolylines, _indicesPolylines);
        final TableInfo _existingPolylines = TableInfo.read(_db, "polylines");
        if (! _infoPolylines.equals(_existingPolylines)) {
          return new RoomOpenHelper.ValidationResult(false, "polylines(de.cyverix.app.common.data.PolylineData).\n"
                  + " Expected:\n" + _infoPolylines + "\n"
                  + " Found:\n" + _existingPolylines);
        }
        final HashMap<String, TableInfo.Column> _columnsWorkdatapayload = new HashMap<String, TableInfo.Column>(2);
        // id is INTEGER with primary-key position 1, matching the INTEGER PRIMARY KEY that
        // AUTOINCREMENT requires.
        _columnsWorkdatapayload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWorkdatapayload.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkdatapayload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkdatapayload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkdatapayload = new TableInfo("workdatapayload", _columnsWorkdatapayload, _foreignKeysWorkdatapayload, _indicesWorkdatapayload);
        final TableInfo _existingWorkdatapayload = TableInfo.read(_db, "workdatapayload");
        if (! _infoWorkdatapayload.equals(_existingWorkdatapayload)) {
          return new RoomOpenHelper.ValidationResult(false, "workdatapayload(de.cyverix.app.common.data.WorkDataPayloadData).\n"
                  + " Expected:\n" + _infoWorkdatapayload + "\n"
                  + " Found:\n" + _existingWorkdatapayload);
        }
        // Reached only when splitresults, polylines and workdatapayload all match their expected
        // definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing has to happen after a migration, so the body is empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "df0f4edcfd5dd2b228943f4d804938b5", "0e1ef4b3ba08628af2b90a41960b0e25");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The context check runs after the delegate is built but before the factory is called, so a
    // missing context fails here with IllegalArgumentException.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // Which SQLite implementation backs the helper is decided by the factory in the configuration;
    // this method supplies only the name and the open callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no database views are declared, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches exactly these three table names; getAll in PolylineDao_Impl observes
    // "polylines" through it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "splitresults","polylines","workdatapayload");
  }

  @Override
  public void clearAllTables() {
    // Rejects a call from the main thread, since the deletes, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three DELETEs share one transaction, so either all tables are emptied or, if a
      // statement throws, none of them are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `splitresults`");
      _db.execSQL("DELETE FROM `polylines`");
      _db.execSQL("DELETE FROM `workdatapayload`");
      // Reached only after all three DELETEs succeed; without it, endTransaction rolls the deletes
      // back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even after a failed DELETE. The FULL checkpoint writes the
      // write-ahead log back into the main database file, and the cursor it returns is closed at
      // once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        // SQLite refuses VACUUM inside a transaction, so it comes after endTransaction and only
        // when _db.inTransaction() returns false.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read returns a DAO that was built earlier, and the
   * synchronized block rechecks the field so two threads racing past the first check still create
   * only one SplitResultDao_Impl. polylineDao and workDataPayloadDao follow the same pattern.
   */
  @Override
  public SplitResultDao splitResultDao() {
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
          // Every caller after the first receives this same PolylineDao_Impl, so its shared
          // prepared statements serve all of them.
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
