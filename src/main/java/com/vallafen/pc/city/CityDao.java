/*
 * Declares Room access to the city table: a batch save that replaces rows whose id already exists,
 * and three reads that return only rows whose enable column is 1.
 */
package com.vallafen.pc.city;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveCity(City... city);

    @Query("SELECT * FROm city WHERE enable = 1")
    List<City> getAllCityList();

    @Query("SELECT * FROM city WHERE enable = 1 AND province_id = :PROVINCE_ID")
    List<City> getCityListByProvinceId(int PROVINCE_ID);

    /**
     * A disabled city is filtered out here, so it gives null just like an unknown id.
     */
    @Query("SELECT * FROM city WHERE enable = 1 AND id = :CITY_ID")
    City findCityById(int CITY_ID);
}
