package com.app.allroundradio.database.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's Room database, built once per process. Room's builder looks up AppDatabase_Impl,
 * which creates the radio and social tables.
 */
public abstract class AppDatabase extends RoomDatabase {
  private static AppDatabase instance;

  public abstract DAO dao();

  /**
   * Synchronized, so concurrent first calls still build only one database.
   */
  public static synchronized AppDatabase getInstance(Context context) {
    if (instance == null) {
      // The application context keeps the process-wide instance from holding on to an activity.
      instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "radio_db")
          .allowMainThreadQueries()
          .build();
    }
    return instance;
  }
}
