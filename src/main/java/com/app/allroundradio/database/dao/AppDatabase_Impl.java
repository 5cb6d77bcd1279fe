/*
 * Opens SQLite at schema version 1, creates the radio and social tables when the file is first
 * created, registers both tables with Room's invalidation tracker, and hands out one shared
 * DAO_Impl.
 */
package com.app.allroundradio.database.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Written by hand in place of Room's annotation processor, whose generated DAO_Impl would clash
 * with the app's own.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private DAO _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS radio (radio_id INTEGER PRIMARY KEY NOT NULL, radio_name TEXT, radio_genre TEXT, radio_url_1 TEXT, radio_url_2 TEXT, radio_url_3 TEXT, radio_image_url TEXT, background_image_url TEXT)");
        // social_id autoincrements, so social inserts pass no id, while radio ids come from the
        // caller.
        db.execSQL("CREATE TABLE IF NOT EXISTS social (social_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, social_name TEXT, social_icon TEXT, social_url TEXT)");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Gives Room the open database and starts the tracker on every open, not only when the
        // tables are first created.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
      }
    };
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
        .builder(config.context).name(config.name).callback(callback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These table names must match the ones created in onCreate, or the tracker cannot watch them.
    return new InvalidationTracker(this, "radio", "social");
  }

  @Override
  public void clearAllTables() {
    SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    db.execSQL("DELETE FROM radio");
    db.execSQL("DELETE FROM social");
  }

  @Override
  public synchronized DAO dao() {
    // Built lazily once. The lock makes concurrent first calls share the same instance.
    if (_dao == null) {
      _dao = new DAO_Impl(this);
    }
    return _dao;
  }
}
