/*
 * Room entity for table province, shaped like City without the province link: a supplied id, a
 * title, and the is_sync and enable flags.
 */
package com.vallafen.pc.province;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A province kept on the device.
 */
@Entity(tableName = "province")
public class Province {
    @PrimaryKey
    private int id;
    private String title;
    @ColumnInfo(name = "is_sync")
    private boolean isSync;
    private boolean enable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        this.isSync = sync;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
