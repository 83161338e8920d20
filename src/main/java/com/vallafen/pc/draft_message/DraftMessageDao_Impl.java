/*
 * Implements the draft queries on a RoomDatabase. A draft is saved through an insertion adapter
 * that lets SQLite pick the id when the draft's id is 0. The delete goes through one shared
 * compiled statement that is acquired, bound, run in a transaction and released. The list read
 * maps each cursor row to a DraftMessage by column name.
 */
package com.vallafen.pc.draft_message;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class DraftMessageDao_Impl implements DraftMessageDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfDraftMessage;

  private final SharedSQLiteStatement preparedStmtOfRemoveDraft;

  public DraftMessageDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfDraftMessage = new EntityInsertionAdapter<DraftMessage>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid; any other id
        // replaces the draft with that id. With drafts 3 and 7 stored, saving id 7 overwrites
        // draft 7 while saving id 0 adds a new row.
        return "INSERT OR REPLACE INTO `draft_message`(`id`,`message`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftMessage value) {
        stmt.bindLong(1, value.getId());
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
      }
    };
    // One compiled DELETE is shared across calls; each acquire must be matched by a release so the
    // next call can reuse it.
    this.preparedStmtOfRemoveDraft = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM draft_message WHERE id =?";
        return _query;
      }
    };
  }

  @Override
  public long saveDraftMessage(DraftMessage draftMessage) {
    db.beginTransaction();
    try {
      // The returned value is the rowid of the row just written, which is how a caller learns the
      // id SQLite gave a new draft.
      long _result = insertionAdapterOfDraftMessage.insertAndReturnId(draftMessage);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void removeDraft(long ID) {
    final SupportSQLiteStatement _stmt = preparedStmtOfRemoveDraft.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, ID);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Release sits in the finally block after endTransaction, so the shared statement goes back
      // even when the delete throws.
      preparedStmtOfRemoveDraft.release(_stmt);
    }
  }

  @Override
  public List<DraftMessage> getDraftMessageList() {
    final String _sql = "SELECT * FROM draft_message ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // An empty table gives an empty list.
      final List<DraftMessage> _result = new ArrayList<DraftMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DraftMessage _item;
        _item = cursorToDraftMessage(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A column missing from the cursor (index -1) leaves that field at its default.
   */
  private DraftMessage cursorToDraftMessage(Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfMessage = _cursor.getColumnIndex("message");
    final DraftMessage _item;
    _item = new DraftMessage();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = _cursor.getInt(_cursorIndexOfId);
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfMessage != -1) {
      final String _tmpMessage;
      _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
      _item.setMessage(_tmpMessage);
    }
    return _item;
  }
}
