/*
 * Room data-access interface for user_item that inserts or replaces a user, deletes all users, and
 * reads every row or the first one.
 */
package com.vallafen.pc.user;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveUser(User user);

    @Query("DELETE FROM user_item")
    void removeUser();

    @Query("SELECT * FROM user_item")
    List<User> getUserList();

    @Query("SELECT * FROM user_item")
    User findCurrentUser();
}
