/*
 * Maps rows of the SQLite table splitresults to SplitResultData objects and back, using the Room
 * library's runtime helpers. Writes go through one INSERT OR REPLACE statement whose 58 columns
 * are bound by position from the object's getters, and the two list fields are turned into text by
 * a shared Converters instance. Reads return LiveData that the database's invalidation tracker
 * recomputes whenever splitresults changes. One reader selects a single participant's row, the
 * other selects every row, and both rebuild objects column by column through the same converters.
 * The insert's column order, the bind indexes and the constructor argument order in both readers
 * must stay in step.
 */
package de.cyverix.app.common.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.cyverix.app.common.dom.Split;
import de.cyverix.app.common.dom.SplitResultData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * One instance serves one database. Its three fields are set once and then shared by every call,
 * including the LiveData computations that run after the method that created them has returned.
 */
public final class SplitResultDao_Impl implements SplitResultDao {
  /**
   * Every query, every invalidation subscription and every transaction in this class goes through
   * this database. The insertion adapter is bound to the same instance, so writes and reads always
   * target the same file.
   */
  public final RoomDatabase __db;

  /**
   * Holds the compiled insert for splitresults. insertAll reuses it for every element of its list
   * instead of preparing the statement again per row.
   */
  public final EntityInsertionAdapter<SplitResultData> __insertionAdapterOfSplitResultData;

  /**
   * One converter instance is used in both directions. bind turns the splits and additionalFields
   * lists into single text values, and both readers turn those texts back into lists, so both
   * sides must use matching formats.
   */
  public final Converters __converters = new Converters();

  /**
   * The adapter is created after __db is assigned and is handed that same database. This keeps it
   * inside the transactions that insertAll opens on __db.
   */
  public SplitResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies only two things, the SQL text and how one object fills its
    // placeholders. Acquiring, executing and releasing the statement are left to
    // EntityInsertionAdapter.
    this.__insertionAdapterOfSplitResultData = new EntityInsertionAdapter<SplitResultData>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the meaning of every bind index below: placeholder 1 is
        // idParticipant and placeholder 58 is raceScheduledEndDateTime. OR REPLACE means that when
        // a new row collides with an existing one on the table's primary key or a unique
        // constraint, SQLite deletes the old row and inserts the new one, so writing a row again
        // overwrites it rather than failing.
        return "INSERT OR REPLACE INTO `splitresults` (`idParticipant`,`idMeeting`,`meetingTitle`,`meetingDate`,`idRace`,`raceTitle`,`idEvent`,`eventKey`,`eventTitle`,`startNo`,`gimmick02`,`firstname`,`lastname`,`title`,`addressCity`,`addressState`,`addressCountry`,`birthYear`,`birthDate`,`ageGroup`,`finishTimeNetSeconds`,`finishTimeNet`,`finishTimeGrossSeconds`,`finishTimeGross`,`placeNoSex`,`place`,`placeAgeGroup`,`nationality`,`sex`,`club`,`company`,`splits`,`status`,`disqual`,`startTime`,`startTimeSeconds`,`startTimeNet`,`startTimeNetSeconds`,`startTimeGross`,`startTimeGrossSeconds`,`estimatedFinishTime`,`estimatedKm`,`estimatedValidUntilKm`,`estimatedMetersH`,`estimatedPosDateTimeLastChange`,`estimatedPosSource`,`totalKmPerHour`,`additionalFields`,`idTrack`,`idPerson`,`rounds`,`displayName`,`displayNameShort`,`startGroup`,`team`,`startDateTime`,`raceScheduledStartDateTime`,`raceScheduledEndDateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SplitResultData value) {
        // Each field is checked for null first and bound with bindNull. A null field is stored as
        // SQL NULL, which the readers turn back into null rather than an empty string or a zero.
        if (value.getIdParticipant() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdParticipant());
        }
        if (value.getIdMeeting() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdMeeting());
        }
        if (value.getMeetingTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeetingTitle());
        }
        // meetingDate is a boxed Long, and bindLong takes a primitive long. The null check must
        // come first, because unboxing a null Long here would throw a NullPointerException and
        // abort the whole insertAll transaction.
        if (value.getMeetingDate() == null) {
          stmt.bindNull(4);
        } else {
          // A non-null value such as 1700000000000L is stored as an INTEGER column value.
          // getSplitResult and getSplitResults read it back with getLong.
          stmt.bindLong(4, value.getMeetingDate());
        }
        if (value.getIdRace() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIdRace());
        }
        if (value.getRaceTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRaceTitle());
        }
        if (value.getIdEvent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIdEvent());
        }
        if (value.getEventKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEventKey());
        }
        if (value.getEventTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEventTitle());
        }
        if (value.getStartNo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStartNo());
        }
        if (value.getGimmick02() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGimmick02());
        }
        if (value.getFirstname() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFirstname());
        }
        if (value.getLastname() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLastname());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitle());
        }
        if (value.getAddressCity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAddressCity());
        }
        if (value.getAddressState() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAddressState());
        }
        if (value.getAddressCountry() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAddressCountry());
        }
        // birthYear is a boxed Integer that is widened to long for bindLong, so a year such as
        // 1985 is stored as the integer 1985. The readers narrow it back with getInt.
        if (value.getBirthYear() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getBirthYear());
        }
        if (value.getBirthDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getBirthDate());
        }
        if (value.getAgeGroup() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAgeGroup());
        }
        // The *Seconds, estimated*, totalKmPerHour and rounds fields are Doubles and go through
        // bindDouble. A value such as 3725.4 keeps its fraction in the REAL column.
        if (value.getFinishTimeNetSeconds() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getFinishTimeNetSeconds());
        }
        if (value.getFinishTimeNet() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFinishTimeNet());
        }
        if (value.getFinishTimeGrossSeconds() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getFinishTimeGrossSeconds());
        }
        if (value.getFinishTimeGross() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFinishTimeGross());
        }
        // The three place fields are Integers widened for bindLong. Null and zero stay distinct:
        // null becomes SQL NULL and zero becomes the integer 0.
        if (value.getPlaceNoSex() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getPlaceNoSex());
        }
        if (value.getPlace() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getPlace());
        }
        if (value.getPlaceAgeGroup() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getPlaceAgeGroup());
        }
        if (value.getNationality() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getNationality());
        }
        if (value.getSex() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSex());
        }
        if (value.getClub() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getClub());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getCompany());
        }
        // The splits list is converted once and the result is kept in _tmp, so the converter runs
        // a single time per row. When the converter yields null, the column gets SQL NULL, the
        // same as any other missing field.
        final String _tmp = __converters.toStringFromListSplit(value.getSplits());
        if (_tmp == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getStatus());
        }
        // disqual is stored as text, so any string the object carries is written unchanged, with
        // no check of its content.
        if (value.getDisqual() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getDisqual());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getStartTime());
        }
        if (value.getStartTimeSeconds() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindDouble(36, value.getStartTimeSeconds());
        }
        if (value.getStartTimeNet() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getStartTimeNet());
        }
        if (value.getStartTimeNetSeconds() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindDouble(38, value.getStartTimeNetSeconds());
        }
        if (value.getStartTimeGross() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getStartTimeGross());
        }
        if (value.getStartTimeGrossSeconds() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindDouble(40, value.getStartTimeGrossSeconds());
        }
        if (value.getEstimatedFinishTime() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getEstimatedFinishTime());
        }
        if (value.getEstimatedKm() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindDouble(42, value.getEstimatedKm());
        }
        if (value.getEstimatedValidUntilKm() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindDouble(43, value.getEstimatedValidUntilKm());
        }
        if (value.getEstimatedMetersH() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindDouble(44, value.getEstimatedMetersH());
        }
        if (value.getEstimatedPosDateTimeLastChange() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getEstimatedPosDateTimeLastChange());
        }
        if (value.getEstimatedPosSource() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getEstimatedPosSource());
        }
        if (value.getTotalKmPerHour() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindDouble(47, value.getTotalKmPerHour());
        }
        // additionalFields takes the same route as splits, through the list-of-strings converter
        // instead. The text form is what sits in column 48, and a reader gets the list back only
        // through fromStringToListString.
        final String _tmp_1 = __converters.toStringFromListString(value.getAdditionalFields());
        if (_tmp_1 == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, _tmp_1);
        }
        if (value.getIdTrack() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getIdTrack());
        }
        if (value.getIdPerson() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getIdPerson());
        }
        // rounds is a Double, not an Integer, so a value like 12.5 is kept as written and is read
        // back with getDouble.
        if (value.getRounds() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindDouble(51, value.getRounds());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getDisplayName());
        }
        if (value.getDisplayNameShort() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getDisplayNameShort());
        }
        if (value.getStartGroup() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getStartGroup());
        }
        if (value.getTeam() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getTeam());
        }
        if (value.getStartDateTime() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getStartDateTime());
        }
        if (value.getRaceScheduledStartDateTime() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getRaceScheduledStartDateTime());
        }
        // Index 58 is the last column in createQuery. A new column has to be added at the same
        // position in the SQL column list, in this method, in the column-index lookups and in both
        // constructor calls, or values shift into the wrong fields.
        if (value.getRaceScheduledEndDateTime() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getRaceScheduledEndDateTime());
        }
      }
    };
  }

  /**
   * Returns a LiveData that holds the row whose idParticipant equals the argument, or null while
   * no such row exists. The query runs again each time splitresults is invalidated while the
   * LiveData is observed.
   */
  @Override
  public LiveData<SplitResultData> getSplitResult(final String idParticipant) {
    // SELECT * returns every table column. The readers look each column up by name afterwards, so
    // they do not depend on the table's physical column order.
    final String _sql = "SELECT * FROM splitresults WHERE idParticipant = ?";
    // Takes a pooled statement wrapper with room for one argument. The wrapper lives as long as
    // the returned LiveData's Callable and is reused by every recomputation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once, here, before the LiveData exists, so every later recomputation
    // asks for the same participant. A null argument is bound as NULL, and because idParticipant =
    // NULL is never true in SQL, the query then matches no row and the LiveData holds null.
    if (idParticipant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idParticipant);
    }
    // The LiveData subscribes only to the splitresults table. A write to that table, such as
    // insertAll, marks it invalid and makes an active observer run call() again. inTransaction is
    // false, so each computation reads without opening a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"splitresults"}, false, new Callable<SplitResultData>() {
      @Override
      public SplitResultData call() {
        // Runs the query on the database without copying the cursor into memory first and without
        // a cancellation signal. The cursor is read directly and closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column's position is looked up by name once per computation.
          // getColumnIndexOrThrow throws if the table lacks a column, for example after a schema
          // change that dropped one, and that ends the computation without a result.
          final int _cursorIndexOfIdParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "idParticipant");
          final int _cursorIndexOfIdMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "idMeeting");
          final int _cursorIndexOfMeetingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTitle");
          final int _cursorIndexOfMeetingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDate");
          final int _cursorIndexOfIdRace = CursorUtil.getColumnIndexOrThrow(_cursor, "idRace");
          final int _cursorIndexOfRaceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "raceTitle");
          final int _cursorIndexOfIdEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "idEvent");
          final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "eventKey");
          final int _cursorIndexOfEventTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTitle");
          final int _cursorIndexOfStartNo = CursorUtil.getColumnIndexOrThrow(_cursor, "startNo");
          final int _cursorIndexOfGimmick02 = CursorUtil.getColumnIndexOrThrow(_cursor, "gimmick02");
          final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
          final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAddressCity = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCity");
          final int _cursorIndexOfAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "addressState");
          final int _cursorIndexOfAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCountry");
          final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birthYear");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
          final int _cursorIndexOfAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroup");
          final int _cursorIndexOfFinishTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNetSeconds");
          final int _cursorIndexOfFinishTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNet");
          final int _cursorIndexOfFinishTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGrossSeconds");
          final int _cursorIndexOfFinishTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGross");
          final int _cursorIndexOfPlaceNoSex = CursorUtil.getColumnIndexOrThrow(_cursor, "placeNoSex");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfPlaceAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "placeAgeGroup");
          final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfClub = CursorUtil.getColumnIndexOrThrow(_cursor, "club");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfSplits = CursorUtil.getColumnIndexOrThrow(_cursor, "splits");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDisqual = CursorUtil.getColumnIndexOrThrow(_cursor, "disqual");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeSeconds");
          final int _cursorIndexOfStartTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNet");
          final int _cursorIndexOfStartTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNetSeconds");
          final int _cursorIndexOfStartTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGross");
          final int _cursorIndexOfStartTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGrossSeconds");
          final int _cursorIndexOfEstimatedFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedFinishTime");
          final int _cursorIndexOfEstimatedKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedKm");
          final int _cursorIndexOfEstimatedValidUntilKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedValidUntilKm");
          final int _cursorIndexOfEstimatedMetersH = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedMetersH");
          final int _cursorIndexOfEstimatedPosDateTimeLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosDateTimeLastChange");
          final int _cursorIndexOfEstimatedPosSource = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosSource");
          final int _cursorIndexOfTotalKmPerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKmPerHour");
          final int _cursorIndexOfAdditionalFields = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFields");
          final int _cursorIndexOfIdTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "idTrack");
          final int _cursorIndexOfIdPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "idPerson");
          final int _cursorIndexOfRounds = CursorUtil.getColumnIndexOrThrow(_cursor, "rounds");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDisplayNameShort = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameShort");
          final int _cursorIndexOfStartGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "startGroup");
          final int _cursorIndexOfTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "team");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
          final int _cursorIndexOfRaceScheduledStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledStartDateTime");
          final int _cursorIndexOfRaceScheduledEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledEndDateTime");
          // _result is final and set on exactly one branch below, so the method returns either a
          // fully built object or null and never a partly filled one.
          final SplitResultData _result;
          // Only the first row is read. If several rows shared the same idParticipant, the rest
          // would be ignored, and which one comes first is not fixed by the query because it has
          // no ORDER BY.
          if(_cursor.moveToFirst()) {
            final String _tmpIdParticipant;
            // String columns need no isNull check, because Cursor.getString returns null for a SQL
            // NULL and that null passes straight into the object.
            _tmpIdParticipant = _cursor.getString(_cursorIndexOfIdParticipant);
            final String _tmpIdMeeting;
            _tmpIdMeeting = _cursor.getString(_cursorIndexOfIdMeeting);
            final String _tmpMeetingTitle;
            _tmpMeetingTitle = _cursor.getString(_cursorIndexOfMeetingTitle);
            final Long _tmpMeetingDate;
            // Numeric columns do need the check, because getLong returns 0 for a SQL NULL. Without
            // it, a row stored with meetingDate NULL would come back as 0L instead of null.
            if (_cursor.isNull(_cursorIndexOfMeetingDate)) {
              _tmpMeetingDate = null;
            } else {
              _tmpMeetingDate = _cursor.getLong(_cursorIndexOfMeetingDate);
            }
            final String _tmpIdRace;
            _tmpIdRace = _cursor.getString(_cursorIndexOfIdRace);
            final String _tmpRaceTitle;
            _tmpRaceTitle = _cursor.getString(_cursorIndexOfRaceTitle);
            final String _tmpIdEvent;
            _tmpIdEvent = _cursor.getString(_cursorIndexOfIdEvent);
            final String _tmpEventKey;
            _tmpEventKey = _cursor.getString(_cursorIndexOfEventKey);
            final String _tmpEventTitle;
            _tmpEventTitle = _cursor.getString(_cursorIndexOfEventTitle);
            final String _tmpStartNo;
            _tmpStartNo = _cursor.getString(_cursorIndexOfStartNo);
            final String _tmpGimmick02;
            _tmpGimmick02 = _cursor.getString(_cursorIndexOfGimmick02);
            final String _tmpFirstname;
            _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
            final String _tmpLastname;
            _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpAddressCity;
            _tmpAddressCity = _cursor.getString(_cursorIndexOfAddressCity);
            final String _tmpAddressState;
            _tmpAddressState = _cursor.getString(_cursorIndexOfAddressState);
            final String _tmpAddressCountry;
            _tmpAddressCountry = _cursor.getString(_cursorIndexOfAddressCountry);
            final Integer _tmpBirthYear;
            // For example, birthYear stored as NULL stays null here, while a stored 0 becomes
            // Integer 0. The two cases remain distinguishable for callers.
            if (_cursor.isNull(_cursorIndexOfBirthYear)) {
              _tmpBirthYear = null;
            } else {
              _tmpBirthYear = _cursor.getInt(_cursorIndexOfBirthYear);
            }
            final Long _tmpBirthDate;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmpBirthDate = null;
            } else {
              _tmpBirthDate = _cursor.getLong(_cursorIndexOfBirthDate);
            }
            final String _tmpAgeGroup;
            _tmpAgeGroup = _cursor.getString(_cursorIndexOfAgeGroup);
            final Double _tmpFinishTimeNetSeconds;
            // Times kept as seconds are read with getDouble, so a stored 3725.4 comes back as
            // 3725.4 and a NULL stays null instead of becoming 0.0.
            if (_cursor.isNull(_cursorIndexOfFinishTimeNetSeconds)) {
              _tmpFinishTimeNetSeconds = null;
            } else {
              _tmpFinishTimeNetSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeNetSeconds);
            }
            final String _tmpFinishTimeNet;
            _tmpFinishTimeNet = _cursor.getString(_cursorIndexOfFinishTimeNet);
            final Double _tmpFinishTimeGrossSeconds;
            if (_cursor.isNull(_cursorIndexOfFinishTimeGrossSeconds)) {
              _tmpFinishTimeGrossSeconds = null;
            } else {
              _tmpFinishTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeGrossSeconds);
            }
            final String _tmpFinishTimeGross;
            _tmpFinishTimeGross = _cursor.getString(_cursorIndexOfFinishTimeGross);
            final Integer _tmpPlaceNoSex;
            // placeNoSex, place and placeAgeGroup were written with bindLong and are read here
            // with getInt into Integer fields.
            if (_cursor.isNull(_cursorIndexOfPlaceNoSex)) {
              _tmpPlaceNoSex = null;
            } else {
              _tmpPlaceNoSex = _cursor.getInt(_cursorIndexOfPlaceNoSex);
            }
            final Integer _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getInt(_cursorIndexOfPlace);
            }
            final Integer _tmpPlaceAgeGroup;
            if (_cursor.isNull(_cursorIndexOfPlaceAgeGroup)) {
              _tmpPlaceAgeGroup = null;
            } else {
              _tmpPlaceAgeGroup = _cursor.getInt(_cursorIndexOfPlaceAgeGroup);
            }
            final String _tmpNationality;
            _tmpNationality = _cursor.getString(_cursorIndexOfNationality);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            final String _tmpClub;
            _tmpClub = _cursor.getString(_cursorIndexOfClub);
            final String _tmpCompany;
            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            // The splits column is first read as raw text. A NULL column hands null to the
            // converter, and whatever the converter returns for that input becomes the object's
            // splits value.
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSplits);
            final List<Split> _tmpSplits;
            // This is the inverse of toStringFromListSplit in bind. A row written by insertAll
            // comes back as a list only if the two converter methods agree on the text format.
            _tmpSplits = __converters.fromStringToListSplit(_tmp);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpDisqual;
            _tmpDisqual = _cursor.getString(_cursorIndexOfDisqual);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            final Double _tmpStartTimeSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeSeconds)) {
              _tmpStartTimeSeconds = null;
            } else {
              _tmpStartTimeSeconds = _cursor.getDouble(_cursorIndexOfStartTimeSeconds);
            }
            final String _tmpStartTimeNet;
            _tmpStartTimeNet = _cursor.getString(_cursorIndexOfStartTimeNet);
            final Double _tmpStartTimeNetSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeNetSeconds)) {
              _tmpStartTimeNetSeconds = null;
            } else {
              _tmpStartTimeNetSeconds = _cursor.getDouble(_cursorIndexOfStartTimeNetSeconds);
            }
            final String _tmpStartTimeGross;
            _tmpStartTimeGross = _cursor.getString(_cursorIndexOfStartTimeGross);
            final Double _tmpStartTimeGrossSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeGrossSeconds)) {
              _tmpStartTimeGrossSeconds = null;
            } else {
              _tmpStartTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfStartTimeGrossSeconds);
            }
            final String _tmpEstimatedFinishTime;
            _tmpEstimatedFinishTime = _cursor.getString(_cursorIndexOfEstimatedFinishTime);
            final Double _tmpEstimatedKm;
            if (_cursor.isNull(_cursorIndexOfEstimatedKm)) {
              _tmpEstimatedKm = null;
            } else {
              _tmpEstimatedKm = _cursor.getDouble(_cursorIndexOfEstimatedKm);
            }
            final Double _tmpEstimatedValidUntilKm;
            if (_cursor.isNull(_cursorIndexOfEstimatedValidUntilKm)) {
              _tmpEstimatedValidUntilKm = null;
            } else {
              _tmpEstimatedValidUntilKm = _cursor.getDouble(_cursorIndexOfEstimatedValidUntilKm);
            }
            final Double _tmpEstimatedMetersH;
            if (_cursor.isNull(_cursorIndexOfEstimatedMetersH)) {
              _tmpEstimatedMetersH = null;
            } else {
              _tmpEstimatedMetersH = _cursor.getDouble(_cursorIndexOfEstimatedMetersH);
            }
            final String _tmpEstimatedPosDateTimeLastChange;
            _tmpEstimatedPosDateTimeLastChange = _cursor.getString(_cursorIndexOfEstimatedPosDateTimeLastChange);
            final String _tmpEstimatedPosSource;
            _tmpEstimatedPosSource = _cursor.getString(_cursorIndexOfEstimatedPosSource);
            final Double _tmpTotalKmPerHour;
            if (_cursor.isNull(_cursorIndexOfTotalKmPerHour)) {
              _tmpTotalKmPerHour = null;
            } else {
              _tmpTotalKmPerHour = _cursor.getDouble(_cursorIndexOfTotalKmPerHour);
            }
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfAdditionalFields);
            final List<String> _tmpAdditionalFields;
            // additionalFields is decoded the same way through fromStringToListString, which
            // mirrors toStringFromListString in bind.
            _tmpAdditionalFields = __converters.fromStringToListString(_tmp_1);
            final String _tmpIdTrack;
            _tmpIdTrack = _cursor.getString(_cursorIndexOfIdTrack);
            final String _tmpIdPerson;
            _tmpIdPerson = _cursor.getString(_cursorIndexOfIdPerson);
            final Double _tmpRounds;
            // rounds is REAL, so getDouble keeps a fraction such as 12.5, and a NULL becomes null
            // rather than 0.0.
            if (_cursor.isNull(_cursorIndexOfRounds)) {
              _tmpRounds = null;
            } else {
              _tmpRounds = _cursor.getDouble(_cursorIndexOfRounds);
            }
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpDisplayNameShort;
            _tmpDisplayNameShort = _cursor.getString(_cursorIndexOfDisplayNameShort);
            final String _tmpStartGroup;
            _tmpStartGroup = _cursor.getString(_cursorIndexOfStartGroup);
            final String _tmpTeam;
            _tmpTeam = _cursor.getString(_cursorIndexOfTeam);
            final String _tmpStartDateTime;
            _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
            final String _tmpRaceScheduledStartDateTime;
            _tmpRaceScheduledStartDateTime = _cursor.getString(_cursorIndexOfRaceScheduledStartDateTime);
            final String _tmpRaceScheduledEndDateTime;
            _tmpRaceScheduledEndDateTime = _cursor.getString(_cursorIndexOfRaceScheduledEndDateTime);
            // Arguments are positional and many neighbours share a type, for example the run of
            // String fields from idRace to startNo. Swapping two of them would still compile but
            // would put values into the wrong properties. The order has to match the
            // SplitResultData constructor exactly.
            _result = new SplitResultData(_tmpIdParticipant,_tmpIdMeeting,_tmpMeetingTitle,_tmpMeetingDate,_tmpIdRace,_tmpRaceTitle,_tmpIdEvent,_tmpEventKey,_tmpEventTitle,_tmpStartNo,_tmpGimmick02,_tmpFirstname,_tmpLastname,_tmpTitle,_tmpAddressCity,_tmpAddressState,_tmpAddressCountry,_tmpBirthYear,_tmpBirthDate,_tmpAgeGroup,_tmpFinishTimeNetSeconds,_tmpFinishTimeNet,_tmpFinishTimeGrossSeconds,_tmpFinishTimeGross,_tmpPlaceNoSex,_tmpPlace,_tmpPlaceAgeGroup,_tmpNationality,_tmpSex,_tmpClub,_tmpCompany,_tmpSplits,_tmpStatus,_tmpDisqual,_tmpStartTime,_tmpStartTimeSeconds,_tmpStartTimeNet,_tmpStartTimeNetSeconds,_tmpStartTimeGross,_tmpStartTimeGrossSeconds,_tmpEstimatedFinishTime,_tmpEstimatedKm,_tmpEstimatedValidUntilKm,_tmpEstimatedMetersH,_tmpEstimatedPosDateTimeLastChange,_tmpEstimatedPosSource,_tmpTotalKmPerHour,_tmpAdditionalFields,_tmpIdTrack,_tmpIdPerson,_tmpRounds,_tmpDisplayName,_tmpDisplayNameShort,_tmpStartGroup,_tmpTeam,_tmpStartDateTime,_tmpRaceScheduledStartDateTime,_tmpRaceScheduledEndDateTime);
          } else {
            _result = null;
          }
          // The LiveData receives this value. null means no row matched at the time of this
          // computation, and a later insert of that participant triggers a new computation that
          // delivers the object.
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup or a converter throws
          // partway through.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a LiveData of every row in splitresults. The list is rebuilt in full on each
   * invalidation of the table while it is observed.
   */
  @Override
  public LiveData<List<SplitResultData>> getSplitResults() {
    final String _sql = "SELECT * FROM splitresults";
    // Zero arguments are needed, so nothing is bound and the statement can be reused as is by
    // every recomputation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Subscribes to splitresults only, exactly like getSplitResult, so any write to the table,
    // including one that touches a single participant, rebuilds the whole list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"splitresults"}, false, new Callable<List<SplitResultData>>() {
      @Override
      public List<SplitResultData> call() {
        // The query runs without a transaction and without copying. With many rows, the whole
        // result is still walked on each recomputation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per computation, before the row loop, and are then
          // reused for every row rather than looked up again each time.
          final int _cursorIndexOfIdParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "idParticipant");
          final int _cursorIndexOfIdMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "idMeeting");
          final int _cursorIndexOfMeetingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTitle");
          final int _cursorIndexOfMeetingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingDate");
          final int _cursorIndexOfIdRace = CursorUtil.getColumnIndexOrThrow(_cursor, "idRace");
          final int _cursorIndexOfRaceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "raceTitle");
          final int _cursorIndexOfIdEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "idEvent");
          final int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "eventKey");
          final int _cursorIndexOfEventTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTitle");
          final int _cursorIndexOfStartNo = CursorUtil.getColumnIndexOrThrow(_cursor, "startNo");
          final int _cursorIndexOfGimmick02 = CursorUtil.getColumnIndexOrThrow(_cursor, "gimmick02");
          final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
          final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAddressCity = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCity");
          final int _cursorIndexOfAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "addressState");
          final int _cursorIndexOfAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "addressCountry");
          final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birthYear");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
          final int _cursorIndexOfAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroup");
          final int _cursorIndexOfFinishTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNetSeconds");
          final int _cursorIndexOfFinishTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeNet");
          final int _cursorIndexOfFinishTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGrossSeconds");
          final int _cursorIndexOfFinishTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTimeGross");
          final int _cursorIndexOfPlaceNoSex = CursorUtil.getColumnIndexOrThrow(_cursor, "placeNoSex");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfPlaceAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "placeAgeGroup");
          final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfClub = CursorUtil.getColumnIndexOrThrow(_cursor, "club");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfSplits = CursorUtil.getColumnIndexOrThrow(_cursor, "splits");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDisqual = CursorUtil.getColumnIndexOrThrow(_cursor, "disqual");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStartTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeSeconds");
          final int _cursorIndexOfStartTimeNet = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNet");
          final int _cursorIndexOfStartTimeNetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeNetSeconds");
          final int _cursorIndexOfStartTimeGross = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGross");
          final int _cursorIndexOfStartTimeGrossSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeGrossSeconds");
          final int _cursorIndexOfEstimatedFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedFinishTime");
          final int _cursorIndexOfEstimatedKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedKm");
          final int _cursorIndexOfEstimatedValidUntilKm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedValidUntilKm");
          final int _cursorIndexOfEstimatedMetersH = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedMetersH");
          final int _cursorIndexOfEstimatedPosDateTimeLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosDateTimeLastChange");
          final int _cursorIndexOfEstimatedPosSource = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPosSource");
          final int _cursorIndexOfTotalKmPerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKmPerHour");
          final int _cursorIndexOfAdditionalFields = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFields");
          final int _cursorIndexOfIdTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "idTrack");
          final int _cursorIndexOfIdPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "idPerson");
          final int _cursorIndexOfRounds = CursorUtil.getColumnIndexOrThrow(_cursor, "rounds");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDisplayNameShort = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameShort");
          final int _cursorIndexOfStartGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "startGroup");
          final int _cursorIndexOfTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "team");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
          final int _cursorIndexOfRaceScheduledStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledStartDateTime");
          final int _cursorIndexOfRaceScheduledEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "raceScheduledEndDateTime");
          // The capacity is the cursor's row count, so the list does not grow while it is filled.
          // An empty table yields an empty list, never null.
          final List<SplitResultData> _result = new ArrayList<SplitResultData>(_cursor.getCount());
          // A fresh cursor starts before the first row, so moveToNext visits row 1 first and stops
          // after the last row. No rows means the loop body never runs.
          while(_cursor.moveToNext()) {
            // Each pass reads one row into fresh locals and builds a new object from them. Objects
            // from earlier rows are not reused or modified.
            final SplitResultData _item;
            final String _tmpIdParticipant;
            _tmpIdParticipant = _cursor.getString(_cursorIndexOfIdParticipant);
            final String _tmpIdMeeting;
            _tmpIdMeeting = _cursor.getString(_cursorIndexOfIdMeeting);
            final String _tmpMeetingTitle;
            _tmpMeetingTitle = _cursor.getString(_cursorIndexOfMeetingTitle);
            final Long _tmpMeetingDate;
            // The same isNull rule as in getSplitResult applies here: without it, a NULL
            // meetingDate would read as 0L on every row where it is missing.
            if (_cursor.isNull(_cursorIndexOfMeetingDate)) {
              _tmpMeetingDate = null;
            } else {
              _tmpMeetingDate = _cursor.getLong(_cursorIndexOfMeetingDate);
            }
            final String _tmpIdRace;
            _tmpIdRace = _cursor.getString(_cursorIndexOfIdRace);
            final String _tmpRaceTitle;
            _tmpRaceTitle = _cursor.getString(_cursorIndexOfRaceTitle);
            final String _tmpIdEvent;
            _tmpIdEvent = _cursor.getString(_cursorIndexOfIdEvent);
            final String _tmpEventKey;
            _tmpEventKey = _cursor.getString(_cursorIndexOfEventKey);
            final String _tmpEventTitle;
            _tmpEventTitle = _cursor.getString(_cursorIndexOfEventTitle);
            final String _tmpStartNo;
            _tmpStartNo = _cursor.getString(_cursorIndexOfStartNo);
            final String _tmpGimmick02;
            _tmpGimmick02 = _cursor.getString(_cursorIndexOfGimmick02);
            final String _tmpFirstname;
            _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
            final String _tmpLastname;
            _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpAddressCity;
            _tmpAddressCity = _cursor.getString(_cursorIndexOfAddressCity);
            final String _tmpAddressState;
            _tmpAddressState = _cursor.getString(_cursorIndexOfAddressState);
            final String _tmpAddressCountry;
            _tmpAddressCountry = _cursor.getString(_cursorIndexOfAddressCountry);
            final Integer _tmpBirthYear;
            if (_cursor.isNull(_cursorIndexOfBirthYear)) {
              _tmpBirthYear = null;
            } else {
              _tmpBirthYear = _cursor.getInt(_cursorIndexOfBirthYear);
            }
            final Long _tmpBirthDate;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmpBirthDate = null;
            } else {
              _tmpBirthDate = _cursor.getLong(_cursorIndexOfBirthDate);
            }
            final String _tmpAgeGroup;
            _tmpAgeGroup = _cursor.getString(_cursorIndexOfAgeGroup);
            final Double _tmpFinishTimeNetSeconds;
            if (_cursor.isNull(_cursorIndexOfFinishTimeNetSeconds)) {
              _tmpFinishTimeNetSeconds = null;
            } else {
              _tmpFinishTimeNetSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeNetSeconds);
            }
            final String _tmpFinishTimeNet;
            _tmpFinishTimeNet = _cursor.getString(_cursorIndexOfFinishTimeNet);
            final Double _tmpFinishTimeGrossSeconds;
            if (_cursor.isNull(_cursorIndexOfFinishTimeGrossSeconds)) {
              _tmpFinishTimeGrossSeconds = null;
            } else {
              _tmpFinishTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfFinishTimeGrossSeconds);
            }
            final String _tmpFinishTimeGross;
            _tmpFinishTimeGross = _cursor.getString(_cursorIndexOfFinishTimeGross);
            final Integer _tmpPlaceNoSex;
            if (_cursor.isNull(_cursorIndexOfPlaceNoSex)) {
              _tmpPlaceNoSex = null;
            } else {
              _tmpPlaceNoSex = _cursor.getInt(_cursorIndexOfPlaceNoSex);
            }
            final Integer _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getInt(_cursorIndexOfPlace);
            }
            final Integer _tmpPlaceAgeGroup;
            if (_cursor.isNull(_cursorIndexOfPlaceAgeGroup)) {
              _tmpPlaceAgeGroup = null;
            } else {
              _tmpPlaceAgeGroup = _cursor.getInt(_cursorIndexOfPlaceAgeGroup);
            }
            final String _tmpNationality;
            _tmpNationality = _cursor.getString(_cursorIndexOfNationality);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            final String _tmpClub;
            _tmpClub = _cursor.getString(_cursorIndexOfClub);
            final String _tmpCompany;
            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            final String _tmp;
            // Each row's splits text is decoded on its own, so a row whose text the converter
            // cannot turn back into a list affects the whole computation and not just that one
            // entry.
            _tmp = _cursor.getString(_cursorIndexOfSplits);
            final List<Split> _tmpSplits;
            _tmpSplits = __converters.fromStringToListSplit(_tmp);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpDisqual;
            _tmpDisqual = _cursor.getString(_cursorIndexOfDisqual);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            final Double _tmpStartTimeSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeSeconds)) {
              _tmpStartTimeSeconds = null;
            } else {
              _tmpStartTimeSeconds = _cursor.getDouble(_cursorIndexOfStartTimeSeconds);
            }
            final String _tmpStartTimeNet;
            _tmpStartTimeNet = _cursor.getString(_cursorIndexOfStartTimeNet);
            final Double _tmpStartTimeNetSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeNetSeconds)) {
              _tmpStartTimeNetSeconds = null;
            } else {
              _tmpStartTimeNetSeconds = _cursor.getDouble(_cursorIndexOfStartTimeNetSeconds);
            }
            final String _tmpStartTimeGross;
            _tmpStartTimeGross = _cursor.getString(_cursorIndexOfStartTimeGross);
            final Double _tmpStartTimeGrossSeconds;
            if (_cursor.isNull(_cursorIndexOfStartTimeGrossSeconds)) {
              _tmpStartTimeGrossSeconds = null;
            } else {
              _tmpStartTimeGrossSeconds = _cursor.getDouble(_cursorIndexOfStartTimeGrossSeconds);
            }
            final String _tmpEstimatedFinishTime;
            _tmpEstimatedFinishTime = _cursor.getString(_cursorIndexOfEstimatedFinishTime);
            final Double _tmpEstimatedKm;
            if (_cursor.isNull(_cursorIndexOfEstimatedKm)) {
              _tmpEstimatedKm = null;
            } else {
              _tmpEstimatedKm = _cursor.getDouble(_cursorIndexOfEstimatedKm);
            }
            final Double _tmpEstimatedValidUntilKm;
            if (_cursor.isNull(_cursorIndexOfEstimatedValidUntilKm)) {
              _tmpEstimatedValidUntilKm = null;
            } else {
              _tmpEstimatedValidUntilKm = _cursor.getDouble(_cursorIndexOfEstimatedValidUntilKm);
            }
            final Double _tmpEstimatedMetersH;
            if (_cursor.isNull(_cursorIndexOfEstimatedMetersH)) {
              _tmpEstimatedMetersH = null;
            } else {
              _tmpEstimatedMetersH = _cursor.getDouble(_cursorIndexOfEstimatedMetersH);
            }
            final String _tmpEstimatedPosDateTimeLastChange;
            _tmpEstimatedPosDateTimeLastChange = _cursor.getString(_cursorIndexOfEstimatedPosDateTimeLastChange);
            final String _tmpEstimatedPosSource;
            _tmpEstimatedPosSource = _cursor.getString(_cursorIndexOfEstimatedPosSource);
            final Double _tmpTotalKmPerHour;
            if (_cursor.isNull(_cursorIndexOfTotalKmPerHour)) {
              _tmpTotalKmPerHour = null;
            } else {
              _tmpTotalKmPerHour = _cursor.getDouble(_cursorIndexOfTotalKmPerHour);
            }
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfAdditionalFields);
            final List<String> _tmpAdditionalFields;
            _tmpAdditionalFields = __converters.fromStringToListString(_tmp_1);
            final String _tmpIdTrack;
            _tmpIdTrack = _cursor.getString(_cursorIndexOfIdTrack);
            final String _tmpIdPerson;
            _tmpIdPerson = _cursor.getString(_cursorIndexOfIdPerson);
            final Double _tmpRounds;
            if (_cursor.isNull(_cursorIndexOfRounds)) {
              _tmpRounds = null;
            } else {
              _tmpRounds = _cursor.getDouble(_cursorIndexOfRounds);
            }
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpDisplayNameShort;
            _tmpDisplayNameShort = _cursor.getString(_cursorIndexOfDisplayNameShort);
            final String _tmpStartGroup;
            _tmpStartGroup = _cursor.getString(_cursorIndexOfStartGroup);
            final String _tmpTeam;
            _tmpTeam = _cursor.getString(_cursorIndexOfTeam);
            final String _tmpStartDateTime;
            _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
            final String _tmpRaceScheduledStartDateTime;
            _tmpRaceScheduledStartDateTime = _cursor.getString(_cursorIndexOfRaceScheduledStartDateTime);
            final String _tmpRaceScheduledEndDateTime;
            _tmpRaceScheduledEndDateTime = _cursor.getString(_cursorIndexOfRaceScheduledEndDateTime);
            // The constructor call takes the same 58 values in the same order as in
            // getSplitResult. A change to either call must be made to both.
            _item = new SplitResultData(_tmpIdParticipant,_tmpIdMeeting,_tmpMeetingTitle,_tmpMeetingDate,_tmpIdRace,_tmpRaceTitle,_tmpIdEvent,_tmpEventKey,_tmpEventTitle,_tmpStartNo,_tmpGimmick02,_tmpFirstname,_tmpLastname,_tmpTitle,_tmpAddressCity,_tmpAddressState,_tmpAddressCountry,_tmpBirthYear,_tmpBirthDate,_tmpAgeGroup,_tmpFinishTimeNetSeconds,_tmpFinishTimeNet,_tmpFinishTimeGrossSeconds,_tmpFinishTimeGross,_tmpPlaceNoSex,_tmpPlace,_tmpPlaceAgeGroup,_tmpNationality,_tmpSex,_tmpClub,_tmpCompany,_tmpSplits,_tmpStatus,_tmpDisqual,_tmpStartTime,_tmpStartTimeSeconds,_tmpStartTimeNet,_tmpStartTimeNetSeconds,_tmpStartTimeGross,_tmpStartTimeGrossSeconds,_tmpEstimatedFinishTime,_tmpEstimatedKm,_tmpEstimatedValidUntilKm,_tmpEstimatedMetersH,_tmpEstimatedPosDateTimeLastChange,_tmpEstimatedPosSource,_tmpTotalKmPerHour,_tmpAdditionalFields,_tmpIdTrack,_tmpIdPerson,_tmpRounds,_tmpDisplayName,_tmpDisplayNameShort,_tmpStartGroup,_tmpTeam,_tmpStartDateTime,_tmpRaceScheduledStartDateTime,_tmpRaceScheduledEndDateTime);
            // Items are appended in cursor order. Because the query has no ORDER BY, that order is
            // whatever SQLite returns and is not guaranteed to match insertion order.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a converter throws midway and the
          // partly built list is discarded.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Suspends until every element of splitResults has been written in one transaction. It either
   * completes with Unit or throws, and on failure none of the rows are kept.
   */
  @Override
  public Object insertAll(final List<SplitResultData> splitResults,
      Continuation<? super Unit> continuation) {
    // The write is wrapped in a Callable so that CoroutinesRoom.execute can decide on which
    // thread, and inside which transaction, it runs.
    final class InsertAllCallable implements Callable<Unit> {
      @Override
      public Unit call() {
        // Opening the transaction before the inserts groups them into a single commit. Observers
        // of splitresults are therefore invalidated once for the batch, not once per row.
        __db.beginTransaction();
        try {
          // Binds and executes the compiled statement once per element, in list order. If two
          // elements collide on the table's primary key or a unique constraint, REPLACE leaves the
          // later one in the table. An empty list executes nothing and still commits.
          __insertionAdapterOfSplitResultData.insert(splitResults);
          // This is reached only when every insert succeeded. If an insert throws, this line is
          // skipped and endTransaction rolls back the rows already written in this call.
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value the suspending call completes with. The caller gets no row
          // ids or counts back.
          return Unit.INSTANCE;
        } finally {
          // endTransaction runs on every path. It commits when the transaction was marked
          // successful and otherwise rolls back, so the transaction is never left open.
          __db.endTransaction();
        }
      }
    }
    // A new Callable is created per call, and it captures this call's list, so concurrent calls
    // never share the data they write.
    final InsertAllCallable _callable = new InsertAllCallable();
    // Runs the insert inline when the calling thread is already inside a transaction on an open
    // database, so it nests into that transaction. Otherwise it runs on the dispatcher of the
    // caller's transaction element, or on the database's shared transaction dispatcher, and the
    // result is Unit or the coroutine-suspended marker.
    return CoroutinesRoom.execute(__db, true, _callable, continuation);
  }
}
