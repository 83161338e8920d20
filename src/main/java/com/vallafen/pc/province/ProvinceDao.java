/*
 * Room data-access interface for the province table that inserts or replaces provinces and reads
 * back only rows whose enable column is 1, either all of them or one by id.
 */
package com.vallafen.pc.province;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ProvinceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveProvince (Province... provinces);

    @Query("SELECT * FROM province WHERE enable = 1")
    List<Province> getAllProvinceList ();

    @Query("SElECT * FROM province WHERE enable = 1 AND id = :provinceId")
    Province findProvinceById (int provinceId);
}
