/*
 * Keeps one Room database per process and declares its five DAO getters, which Room's generated
 * subclass implements. getAppDatabase builds the instance on its first call from the application
 * context, allows queries on the main thread and registers the version 1 to 2 migration.
 * destroyInstance closes it and clears the field, so the next getAppDatabase call builds a new
 * one.
 */
package com.vallafen.model;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.vallafen.pc.city.CityDao;
import com.vallafen.pc.draft_message.DraftMessageDao;
import com.vallafen.pc.important_message.ImportantMessageDao;
import com.vallafen.pc.province.ProvinceDao;
import com.vallafen.pc.user.UserDao;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Runs when Room opens a version 1 file; IF NOT EXISTS lets it succeed when draft_message
     * already exists, and the isOpen check skips the statement on a closed connection.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            if (database.isOpen())
                database.execSQL("CREATE TABLE IF NOT EXISTS `draft_message` (`id` INTEGER, `message` TEXT, " +
                        "PRIMARY KEY(`id`))");
        }
    };
    private static AppDatabase DB_INSTANCE;
    public abstract ProvinceDao provinceDao();

    public abstract CityDao cityDao();

    public abstract UserDao userDao();

    public abstract DraftMessageDao draftMessageDao();

    public abstract ImportantMessageDao importantMessageDao();

    //clear instance of db
    public static void destroyInstance() {
        if (DB_INSTANCE != null) DB_INSTANCE.close();
        DB_INSTANCE = null;
    }

    public static AppDatabase getAppDatabase(Context context) {
        if (DB_INSTANCE == null) {
            DB_INSTANCE =
                    Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "raygan_db")
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_1_2)
                            .build();
        }
        return DB_INSTANCE;
    }
}
