/*
 * Declares Room access to the message table of ids with an expire value: an insert that rolls back
 * on conflict, a list of every row, and a lookup by id.
 */
package com.vallafen.pc.important_message;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ImportantMessageDao {

    @Insert(onConflict = OnConflictStrategy.ROLLBACK)
    void saveImportantMessage(ImportantMessage message);

    @Query("SELECT * FROM message ")
    List<ImportantMessage> getImportantMessageList();

    @Query("SELECT * FROM message WHERE id =:ID")
    ImportantMessage findImportantMessageById(int ID);
}
