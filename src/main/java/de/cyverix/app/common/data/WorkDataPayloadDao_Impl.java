/*
 * Stores WorkDataPayloadData rows in the workdatapayload table through Room. insert upserts one
 * entity and returns its row id, deleteByObject removes the row whose id matches, and getByRowId
 * reads one row back by that row id. Insert and delete each run their prepared-statement adapter
 * inside a transaction. The read goes through a pooled query object and a cursor, so the value
 * insert returns is the key getByRowId takes.
 */
package de.cyverix.app.common.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WorkDataPayloadDao_Impl implements WorkDataPayloadDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<WorkDataPayloadData> __insertionAdapterOfWorkDataPayloadData;

  public final EntityDeletionOrUpdateAdapter<WorkDataPayloadData> __deletionAdapterOfWorkDataPayloadData;

  public WorkDataPayloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkDataPayloadData = new EntityInsertionAdapter<WorkDataPayloadData>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 gets a new key from SQLite. A
        // nonzero id, for example 5, replaces any existing row with id 5 because of OR REPLACE.
        return "INSERT OR REPLACE INTO `workdatapayload` (`id`,`payload`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkDataPayloadData value) {
        final long _tmp;
        _tmp = value.getId();
        stmt.bindLong(1, _tmp);
        // A null payload is bound as SQL NULL; any other value is bound as text.
        if (value.getPayload() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPayload());
        }
      }
    };
    this.__deletionAdapterOfWorkDataPayloadData = new EntityDeletionOrUpdateAdapter<WorkDataPayloadData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `workdatapayload` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkDataPayloadData value) {
        final long _tmp;
        _tmp = value.getId();
        // Only the id is bound, so any entity with the same id deletes the row, whatever its
        // payload.
        stmt.bindLong(1, _tmp);
      }
    };
  }

  @Override
  public long insert(final WorkDataPayloadData meetingSettingsData) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped, endTransaction in the finally
    // block rolls the insert back, and the exception still propagates.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfWorkDataPayloadData.insertAndReturnId(meetingSettingsData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByObject(final WorkDataPayloadData meetingSettingsData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWorkDataPayloadData.handle(meetingSettingsData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WorkDataPayloadData getByRowId(final long rowId) {
    final String _sql = "Select * from workdatapayload where rowId = ?";
    // The query object comes from a shared pool with one bind slot and must be released in the
    // finally block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rowId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if the result lacks an id or payload column, instead
      // of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final WorkDataPayloadData _result;
      // Only the first matching row is read; with no match the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpPayload;
        _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
        _result = new WorkDataPayloadData(_tmpId,_tmpPayload);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
