/*
 * Reads and writes rows of the polylines table, keyed by fileStartTime, on the RoomDatabase passed
 * to the constructor. Writes acquire a SharedSQLiteStatement built once in the constructor, bind
 * their arguments by position, run inside a transaction and then release the statement for reuse.
 * Reads acquire a RoomSQLiteQuery, walk the cursor and build a PolylineData from each row.
 * lastModified travels as text, converted to and from DateTime through Converters. getAll wraps
 * the same query in LiveData through the database's invalidation tracker, so it reruns whenever
 * polylines changes.
 */
package de.cyverix.app.common.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

public final class PolylineDao_Impl implements PolylineDao {
  public final RoomDatabase __db;

  /**
   * Converts lastModified: dateToString on writes and fromDatetime on reads. A null string from
   * dateToString is bound as SQL NULL.
   */
  public final Converters __converters = new Converters();

  /**
   * A SharedSQLiteStatement reuses its compiled statement when that statement is not in use, so
   * each acquire below is paired with a release in a finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdatePolyline;

  public final SharedSQLiteStatement __preparedStmtOfInsertPolyline;

  public PolylineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdatePolyline = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders are polyline first, lastModified second and fileStartTime third, which
        // differs from updatePolyline's parameter order; the binding code follows these positions.
        final String _query = "UPDATE polylines SET polyline = ?,  lastModified = ? WHERE fileStartTime = ?";
        return _query;
      }
    };
    this.__preparedStmtOfInsertPolyline = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A plain INSERT with no conflict clause, so inserting a fileStartTime that already exists
        // violates the primary key.
        final String _query = "INSERT INTO polylines (fileStartTime, polyline, lastModified) VALUES (?, ?, ?)";
        return _query;
      }
    };
  }

  @Override
  public void updatePolyline(final String polyline, final String fileStartTime,
      final DateTime lastModified) {
    // Guards against being called while a suspending transaction is open on this database.
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePolyline.acquire();
    int _argIndex = 1;
    // A null polyline is bound as NULL, and the NOT NULL column rejects it for any row the update
    // matches.
    if (polyline == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, polyline);
    }
    _argIndex = 2;
    final String _tmp;
    _tmp = __converters.dateToString(lastModified);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    if (fileStartTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileStartTime);
    }
    // Arguments are bound before the transaction begins. endTransaction rolls back unless
    // setTransactionSuccessful was reached, and the statement is released in either case.
    this.__db.beginTransaction();
    try {
      // The affected-row count is not used, so the method returns normally when no row has that
      // fileStartTime and nothing changes.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfUpdatePolyline.release(_stmt);
    }
  }

  @Override
  public void insertPolyline(final String fileStartTime, final String polyline,
      final DateTime lastModified) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertPolyline.acquire();
    int _argIndex = 1;
    if (fileStartTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileStartTime);
    }
    _argIndex = 2;
    if (polyline == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, polyline);
    }
    _argIndex = 3;
    final String _tmp;
    _tmp = __converters.dateToString(lastModified);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    this.__db.beginTransaction();
    try {
      // On a primary-key or NOT NULL violation executeInsert throws; the finally block then rolls
      // the transaction back and still releases the statement.
      _stmt.executeInsert();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfInsertPolyline.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PolylineData>> getAll() {
    // fileStartTime is TEXT, so ascending order follows string comparison; for example "10" sorts
    // before "9".
    final String _sql = "SELECT * FROM polylines ORDER BY fileStartTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData reruns the Callable each time the tracker reports a change to polylines.
    // false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"polylines"}, false, new Callable<List<PolylineData>>() {
      @Override
      public List<PolylineData> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFileStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStartTime");
          final int _cursorIndexOfPolyline = CursorUtil.getColumnIndexOrThrow(_cursor, "polyline");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          // Sized from the cursor's row count. With no rows the method returns an empty list, not
          // null.
          final List<PolylineData> _result = new ArrayList<PolylineData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PolylineData _item;
            final String _tmpFileStartTime;
            _tmpFileStartTime = _cursor.getString(_cursorIndexOfFileStartTime);
            final String _tmpPolyline;
            _tmpPolyline = _cursor.getString(_cursorIndexOfPolyline);
            final DateTime _tmpLastModified;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLastModified);
            // The stored text becomes a DateTime through Converters.fromDatetime, the reverse of
            // the dateToString used on writes.
            _tmpLastModified = __converters.fromDatetime(_tmp);
            _item = new PolylineData(_tmpFileStartTime,_tmpPolyline,_tmpLastModified);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // _statement.release() runs here rather than in call()'s finally, because call() can run again on
      // the same statement each time the observed table changes.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<PolylineData> getAllSynchron() {
    // Same query and row mapping as getAll, but it runs once on the calling thread. The statement
    // is released in finally because nothing reruns it.
    final String _sql = "SELECT * FROM polylines ORDER BY fileStartTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStartTime");
      final int _cursorIndexOfPolyline = CursorUtil.getColumnIndexOrThrow(_cursor, "polyline");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final List<PolylineData> _result = new ArrayList<PolylineData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PolylineData _item;
        final String _tmpFileStartTime;
        _tmpFileStartTime = _cursor.getString(_cursorIndexOfFileStartTime);
        final String _tmpPolyline;
        _tmpPolyline = _cursor.getString(_cursorIndexOfPolyline);
        final DateTime _tmpLastModified;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLastModified);
        _tmpLastModified = __converters.fromDatetime(_tmp);
        _item = new PolylineData(_tmpFileStartTime,_tmpPolyline,_tmpLastModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PolylineData findByFileStartTime(final String fileStartTime) {
    final String _sql = "SELECT * FROM polylines WHERE fileStartTime = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileStartTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileStartTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStartTime");
      final int _cursorIndexOfPolyline = CursorUtil.getColumnIndexOrThrow(_cursor, "polyline");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final PolylineData _result;
      // fileStartTime is the primary key, so at most one row matches, and moveToFirst reads it.
      if(_cursor.moveToFirst()) {
        final String _tmpFileStartTime;
        _tmpFileStartTime = _cursor.getString(_cursorIndexOfFileStartTime);
        final String _tmpPolyline;
        _tmpPolyline = _cursor.getString(_cursorIndexOfPolyline);
        final DateTime _tmpLastModified;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLastModified);
        _tmpLastModified = __converters.fromDatetime(_tmp);
        _result = new PolylineData(_tmpFileStartTime,_tmpPolyline,_tmpLastModified);
      } else {
        // Returns null when no row matches. That includes a null fileStartTime, because "= NULL"
        // matches no row in SQL.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
