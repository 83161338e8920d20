package com.vallafen.pc.important_message;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A notice that was shown, and when (in milliseconds) it may show again.
 */
@Entity(tableName = "message")
public class ImportantMessage {
    @PrimaryKey
    private int id;
    private long expire;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
