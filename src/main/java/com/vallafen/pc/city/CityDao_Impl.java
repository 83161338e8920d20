/*
 * Implements the city queries against a RoomDatabase. Saves go through one reusable insertion
 * adapter inside a transaction. Each read binds its arguments to a pooled RoomSQLiteQuery, walks
 * the cursor and turns each row into a City through cursorToCity. Every read closes its cursor and
 * releases its statement in a finally block, so the pooled statement goes back even when mapping
 * throws. Booleans are stored as 1 or 0 integers, and the title may be null.
 */
package com.vallafen.pc.city;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CityDao_Impl implements CityDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfCity;

  public CityDao_Impl(RoomDatabase db) {
    this.db = db;
    // The adapter keeps one compiled INSERT OR REPLACE for reuse. bind fills the five placeholders
    // in the column order given by createQuery, so a column added to one must be added at the same
    // position in the other.
    this.insertionAdapterOfCity = new EntityInsertionAdapter<City>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `city`(`id`,`province_id`,`title`,`is_sync`,`enable`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, City value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProvinceId());
        // A null title is written as SQL NULL through bindNull rather than passed to bindString.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        // Booleans are stored as 1 or 0. The reads accept only enable = 1, so a city saved with
        // enable false is kept in the table but never returned.
        stmt.bindLong(4, value.isSync() ? 1L : 0L);
        stmt.bindLong(5, value.isEnable() ? 1L : 0L);
      }
    };
  }

  @Override
  public void saveCity(City... city) {
    // All cities of one varargs call are written in a single transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row of the call. An
    // empty array commits with nothing written.
    db.beginTransaction();
    try {
      insertionAdapterOfCity.insert(city);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<City> getAllCityList() {
    final String _sql = "SELECT * FROm city WHERE enable = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // getCount presizes the list; a query with no matches gives an empty list, never null.
      final List<City> _result = new ArrayList<City>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final City _item;
        _item = cursorToCity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<City> getCityListByProvinceId(int PROVINCE_ID) {
    final String _sql = "SELECT * FROM city WHERE enable = 1 AND province_id = ?";
    // The 1 is the number of ? placeholders, and argument index 1 fills the single province_id
    // slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, PROVINCE_ID);
    final Cursor _cursor = db.query(_statement);
    try {
      final List<City> _result = new ArrayList<City>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final City _item;
        _item = cursorToCity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public City findCityById(int CITY_ID) {
    final String _sql = "SELECT * FROM city WHERE enable = 1 AND id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, CITY_ID);
    final Cursor _cursor = db.query(_statement);
    try {
      final City _result;
      // Only the first row is mapped. When no enabled city has the id, the cursor is empty and the
      // method returns null.
      if(_cursor.moveToFirst()) {
        _result = cursorToCity(_cursor);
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
   * Columns are looked up by name for each row. A column the cursor lacks (index -1) leaves that
   * City field at its default instead of failing.
   */
  private City cursorToCity(Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfProvinceId = _cursor.getColumnIndex("province_id");
    final int _cursorIndexOfTitle = _cursor.getColumnIndex("title");
    final int _cursorIndexOfIsSync = _cursor.getColumnIndex("is_sync");
    final int _cursorIndexOfEnable = _cursor.getColumnIndex("enable");
    final City _item;
    _item = new City();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = _cursor.getInt(_cursorIndexOfId);
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfProvinceId != -1) {
      final int _tmpProvinceId;
      _tmpProvinceId = _cursor.getInt(_cursorIndexOfProvinceId);
      _item.setProvinceId(_tmpProvinceId);
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
      _item.setTitle(_tmpTitle);
    }
    if (_cursorIndexOfIsSync != -1) {
      final boolean _tmpIsSync;
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfIsSync);
      // Any nonzero integer reads as true, so a stored 2 also gives isSync true.
      _tmpIsSync = _tmp != 0;
      _item.setSync(_tmpIsSync);
    }
    if (_cursorIndexOfEnable != -1) {
      final boolean _tmpEnable;
      final int _tmp_1;
      _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
      _tmpEnable = _tmp_1 != 0;
      _item.setEnable(_tmpEnable);
    }
    return _item;
  }
}
