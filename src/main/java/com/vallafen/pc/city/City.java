/*
 * Room entity for table city, one row per city stored on the device. Room maps it through the
 * getters and setters. Columns take the field names, except province_id and is_sync.
 */
package com.vallafen.pc.city;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A city kept on the device.
 */
@Entity(tableName = "city")
public class City {
    @PrimaryKey
    private int id;
    /**
     * Holds a province id; no foreign key is declared, so Room doesn't check it against the
     * province table.
     */
    @ColumnInfo(name = "province_id")
    private int provinceId;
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

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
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
