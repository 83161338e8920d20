/*
 * Room entity for table draft_message, one row per saved draft text.
 */
package com.vallafen.pc.draft_message;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A message text kept as a draft.
 */
@Entity(tableName = "draft_message")
public class DraftMessage {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String message;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
