/*
 * Implements the message queries on a RoomDatabase. Saves run the adapter's INSERT OR ROLLBACK
 * inside a transaction. The list and by-id reads bind their arguments to a pooled RoomSQLiteQuery
 * and map rows to ImportantMessage through cursorToImportantMessage. Each read closes its cursor
 * and releases its statement in finally.
 */
package com.vallafen.pc.important_message;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ImportantMessageDao_Impl implements ImportantMessageDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfImportantMessage;

  public ImportantMessageDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfImportantMessage = new EntityInsertionAdapter<ImportantMessage>(db) {
      @Override
      public String createQuery() {
        // OR ROLLBACK makes a duplicate id fail with a constraint error and undo the transaction
        // opened by saveImportantMessage. Saving id 5 twice keeps the first row's expire value
        // rather than overwriting it.
        return "INSERT OR ROLLBACK INTO `message`(`id`,`expire`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImportantMessage value) {
        stmt.bindLong(1, value.getId());
        // expire is bound as a long and read back with getLong, so its full 64-bit value is kept.
        stmt.bindLong(2, value.getExpire());
      }
    };
  }

  @Override
  public void saveImportantMessage(ImportantMessage message) {
    // The transaction wraps the single insert so a failed insert commits nothing.
    db.beginTransaction();
    try {
      insertionAdapterOfImportantMessage.insert(message);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<ImportantMessage> getImportantMessageList() {
    final String _sql = "SELECT * FROM message ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final List<ImportantMessage> _result = new ArrayList<ImportantMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImportantMessage _item;
        _item = cursorToImportantMessage(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ImportantMessage findImportantMessageById(int ID) {
    final String _sql = "SELECT * FROM message WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ID);
    final Cursor _cursor = db.query(_statement);
    try {
      final ImportantMessage _result;
      // No row for the id gives null.
      if(_cursor.moveToFirst()) {
        _result = cursorToImportantMessage(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Columns are found by name; a column the cursor lacks leaves that field at its default.
   */
  private ImportantMessage cursorToImportantMessage(Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfExpire = _cursor.getColumnIndex("expire");
    final ImportantMessage _item;
    _item = new ImportantMessage();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = _cursor.getInt(_cursorIndexOfId);
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfExpire != -1) {
      final long _tmpExpire;
      _tmpExpire = _cursor.getLong(_cursorIndexOfExpire);
      _item.setExpire(_tmpExpire);
    }
    return _item;
  }
}
