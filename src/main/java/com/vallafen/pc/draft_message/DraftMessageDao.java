/*
 * Declares Room access to the draft_message table: a save that replaces on conflict and returns
 * the row id, a delete by id, and a list of every draft.
 */
package com.vallafen.pc.draft_message;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DraftMessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveDraftMessage(DraftMessage draftMessage);

    @Query("DELETE FROM draft_message WHERE id =:ID")
    void removeDraft(long ID);

    @Query("SELECT * FROM draft_message ")
    List<DraftMessage> getDraftMessageList();
}
