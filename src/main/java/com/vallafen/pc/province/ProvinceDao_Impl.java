/*
 * Implements ProvinceDao on top of a RoomDatabase. One insertion adapter, built in the constructor
 * and reused, writes Province rows with INSERT OR REPLACE inside a transaction. Each query
 * acquires a pooled statement, runs it, maps rows through the shared cursor converter, and then
 * closes the cursor and releases the statement. Both reads filter on enable = 1, so a province
 * saved with enable false is stored but neither read returns it.
 */
package com.vallafen.pc.province;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ProvinceDao_Impl implements ProvinceDao {
  private final RoomDatabase __db;

  /**
   * Holds the compiled insert for every saveProvince call, so the SQL is prepared once per DAO
   * instance.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProvince;

  public ProvinceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProvince = new EntityInsertionAdapter<Province>(__db) {
      @Override
      public String createQuery() {
        // When an id already exists, the old row is replaced as a whole; its columns are not
        // merged with the new ones.
        return "INSERT OR REPLACE INTO `province`(`id`,`title`,`is_sync`,`enable`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Province value) {
        // Placeholders are 1-based and follow the column order in createQuery. Booleans bind as 1
        // or 0, so enable = true stores 1 and matches the enable = 1 filter in both reads.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.isSync() ? 1 : 0);
        stmt.bindLong(4, value.isEnable() ? 1 : 0);
      }
    };
  }

  @Override
  public void saveProvince(Province... provinces) {
    // The transaction makes the varargs batch all-or-nothing. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row. An empty call
    // writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProvince.insert(provinces);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Province> getAllProvinceList() {
    final String _sql = "SELECT * FROM province WHERE enable = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is presized from getCount. A query with no matching rows returns an empty list,
      // never null.
      final List<Province> _result = new ArrayList<Province>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Province _item;
        _item = __convertCursor_To_Province(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Province findProvinceById(int provinceId) {
    final String _sql = "SElECT * FROM province WHERE enable = 1 AND id = ?";
    // The second argument is the number of ? placeholders; provinceId is bound to the first and
    // only one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, provinceId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Province _result;
      // Only the first row is read. An unknown id, or a province with enable 0, gives null.
      if(_cursor.moveToFirst()) {
        _result = __convertCursor_To_Province(_cursor);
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
   * Columns are looked up by name, so their order in the result does not matter. getColumnIndex
   * returns -1 for a column absent from the result, and that field keeps the value set by new
   * Province().
   */
  private Province __convertCursor_To_Province(Cursor _cursor) {
        final int _index_id = _cursor.getColumnIndex("id");
        final int _index_title = _cursor.getColumnIndex("title");
        final int _index_is_sync = _cursor.getColumnIndex("is_sync");
        final int _index_enable = _cursor.getColumnIndex("enable");
        final Province _item = new Province();
        if (_index_id != -1) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_index_id);
          _item.setId(_tmpId);
        }
        if (_index_title != -1) {
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_index_title);
          _item.setTitle(_tmpTitle);
        }
        if (_index_is_sync != -1) {
          final boolean _tmpIsSync;
          final int _tmp;
          _tmp = _cursor.getInt(_index_is_sync);
          // Any nonzero stored value reads as true; for example, 1 or 2 become true and 0 becomes
          // false.
          _tmpIsSync = _tmp != 0;
          _item.setSync(_tmpIsSync);
        }
        if (_index_enable != -1) {
          final boolean _tmpEnable;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_index_enable);
          _tmpEnable = _tmp_1 != 0;
          _item.setEnable(_tmpEnable);
        }
        return _item;
  }
}
