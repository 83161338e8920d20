/*
 * Implements UserDao on top of a RoomDatabase. The constructor builds two reusable objects: an
 * insertion adapter that writes all sixteen user_item columns with INSERT OR REPLACE, and a shared
 * DELETE statement. Writes run inside a transaction that commits only if setTransactionSuccessful
 * is reached. Reads acquire a pooled query, map rows through __convertCursor_To_User, and close
 * the cursor and release the query in finally. getUserList and findCurrentUser run the same
 * SELECT; the first returns every row and the second only the first row.
 */
package com.vallafen.pc.user;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  /**
   * Compiled once in the constructor and reused by every saveUser call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUser;

  /**
   * Reused by every removeUser call. acquire hands out the compiled DELETE and release must give
   * it back.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so 0 is treated as "no id" and not stored as a
        // key value. Any other id is written as given, and an existing row with that id is
        // replaced whole.
        return "INSERT OR REPLACE INTO `user_item`(`id`,`province`,`city`,`user_name`,`password`,`first_name`,`last_name`,`mobile`,`email`,`organization_name`,`postal_code`,`national_code`,`address`,`is_upload_document`,`is_number`,`is_complete_profile`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Placeholders are 1-based and must match the column order in createQuery. Shifting one
        // column means shifting every index after it.
        stmt.bindLong(1, value.getId());
        // Each nullable text column binds SQL NULL when its getter returns null. It does not pass
        // null to bindString, so missing values round-trip as null through the converter.
        if (value.getProvince() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProvince());
        }
        if (value.getCity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCity());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassword());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastName());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMobile());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        if (value.getOrganizationName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOrganizationName());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPostalCode());
        }
        if (value.getNationalCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNationalCode());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAddress());
        }
        // The three flags are stored as 1 or 0; for example, isCompleteProfile() true binds 1.
        stmt.bindLong(14, value.isUploadDocument() ? 1 : 0);
        stmt.bindLong(15, value.isNumber() ? 1 : 0);
        stmt.bindLong(16, value.isCompleteProfile() ? 1 : 0);
      }
    };
    this.__preparedStmtOfRemoveUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_item";
        return _query;
      }
    };
  }

  @Override
  public long saveUser(User user) {
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the SQLite row id of the written row, or -1 if the insert did not
      // happen.
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      // The value is returned from inside try, but finally still runs endTransaction. Because
      // setTransactionSuccessful ran first, the row is committed.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeUser() {
    // The statement is acquired before the transaction starts. It is released in finally after
    // endTransaction, so it returns to the shared slot even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveUser.acquire();
    __db.beginTransaction();
    try {
      // There is no WHERE clause, so every stored user is removed; an empty table is left
      // unchanged.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveUser.release(_stmt);
    }
  }

  @Override
  public List<User> getUserList() {
    final String _sql = "SELECT * FROM user_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is presized from getCount. An empty table gives an empty list, never null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        _item = __convertCursor_To_User(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User findCurrentUser() {
    // This is the same SQL as getUserList, but only the row at moveToFirst is mapped. There is no
    // ORDER BY, so with several stored users the one returned is whichever SQLite yields first.
    final String _sql = "SELECT * FROM user_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final User _result;
      // An empty table gives null, so callers must handle a missing user.
      if(_cursor.moveToFirst()) {
        _result = __convertCursor_To_User(_cursor);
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
   * Columns are located by name, so column order in the cursor does not matter. A column reported
   * at index -1 is skipped, and that field keeps whatever new User() set.
   */
  private User __convertCursor_To_User(Cursor _cursor) {
        final int _index_id = _cursor.getColumnIndex("id");
        final int _index_province = _cursor.getColumnIndex("province");
        final int _index_city = _cursor.getColumnIndex("city");
        final int _index_user_name = _cursor.getColumnIndex("user_name");
        final int _index_password = _cursor.getColumnIndex("password");
        final int _index_first_name = _cursor.getColumnIndex("first_name");
        final int _index_last_name = _cursor.getColumnIndex("last_name");
        final int _index_mobile = _cursor.getColumnIndex("mobile");
        final int _index_email = _cursor.getColumnIndex("email");
        final int _index_organization_name = _cursor.getColumnIndex("organization_name");
        final int _index_postal_code = _cursor.getColumnIndex("postal_code");
        final int _index_national_code = _cursor.getColumnIndex("national_code");
        final int _index_address = _cursor.getColumnIndex("address");
        final int _index_is_upload_document = _cursor.getColumnIndex("is_upload_document");
        final int _index_is_number = _cursor.getColumnIndex("is_number");
        final int _index_is_complete_profile = _cursor.getColumnIndex("is_complete_profile");
        final User _item = new User();
        if (_index_id != -1) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_index_id);
          _item.setId(_tmpId);
        }
        if (_index_province != -1) {
          final String _tmpProvince;
          // For a SQL NULL column, getString returns null, so an unset province stays null on the
          // rebuilt User.
          _tmpProvince = _cursor.getString(_index_province);
          _item.setProvince(_tmpProvince);
        }
        if (_index_city != -1) {
          final String _tmpCity;
          _tmpCity = _cursor.getString(_index_city);
          _item.setCity(_tmpCity);
        }
        if (_index_user_name != -1) {
          final String _tmpUserName;
          _tmpUserName = _cursor.getString(_index_user_name);
          _item.setUserName(_tmpUserName);
        }
        if (_index_password != -1) {
          final String _tmpPassword;
          _tmpPassword = _cursor.getString(_index_password);
          _item.setPassword(_tmpPassword);
        }
        if (_index_first_name != -1) {
          final String _tmpFirstName;
          _tmpFirstName = _cursor.getString(_index_first_name);
          _item.setFirstName(_tmpFirstName);
        }
        if (_index_last_name != -1) {
          final String _tmpLastName;
          _tmpLastName = _cursor.getString(_index_last_name);
          _item.setLastName(_tmpLastName);
        }
        if (_index_mobile != -1) {
          final String _tmpMobile;
          _tmpMobile = _cursor.getString(_index_mobile);
          _item.setMobile(_tmpMobile);
        }
        if (_index_email != -1) {
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_index_email);
          _item.setEmail(_tmpEmail);
        }
        if (_index_organization_name != -1) {
          final String _tmpOrganizationName;
          _tmpOrganizationName = _cursor.getString(_index_organization_name);
          _item.setOrganizationName(_tmpOrganizationName);
        }
        if (_index_postal_code != -1) {
          final String _tmpPostalCode;
          _tmpPostalCode = _cursor.getString(_index_postal_code);
          _item.setPostalCode(_tmpPostalCode);
        }
        if (_index_national_code != -1) {
          final String _tmpNationalCode;
          _tmpNationalCode = _cursor.getString(_index_national_code);
          _item.setNationalCode(_tmpNationalCode);
        }
        if (_index_address != -1) {
          final String _tmpAddress;
          _tmpAddress = _cursor.getString(_index_address);
          _item.setAddress(_tmpAddress);
        }
        if (_index_is_upload_document != -1) {
          final boolean _tmpIsUploadDocument;
          final int _tmp;
          // Any nonzero value maps to true; for example, a stored 1 gives setUploadDocument(true)
          // and 0 gives false. The two flags below follow the same rule.
          _tmp = _cursor.getInt(_index_is_upload_document);
          _tmpIsUploadDocument = _tmp != 0;
          _item.setUploadDocument(_tmpIsUploadDocument);
        }
        if (_index_is_number != -1) {
          final boolean _tmpIsNumber;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_index_is_number);
          _tmpIsNumber = _tmp_1 != 0;
          _item.setNumber(_tmpIsNumber);
        }
        if (_index_is_complete_profile != -1) {
          final boolean _tmpIsCompleteProfile;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_index_is_complete_profile);
          _tmpIsCompleteProfile = _tmp_2 != 0;
          _item.setCompleteProfile(_tmpIsCompleteProfile);
        }
        return _item;
  }
}
