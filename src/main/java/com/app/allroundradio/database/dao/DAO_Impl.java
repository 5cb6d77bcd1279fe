/*
 * Stores and reads radio stations and social links in two SQLite tables, radio and social, through
 * the Room database given to the constructor. The constructor prepares one reusable statement per
 * write: an insert and two deletes for each table. Each write method acquires its statement, binds
 * arguments in placeholder order, runs it in its own transaction and releases it. Read methods
 * instead build a pooled query per call, map each cursor row onto a new entity with SQL NULL
 * becoming Java null, and close the cursor and release the query in a finally block.
 */
package com.app.allroundradio.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DAO_Impl implements DAO {
  // Database that runs every statement, query and transaction below; all methods share it.
  private final RoomDatabase __db;

  // Shared insert for the radio table. insertRadio binds its eight placeholders by index in column
  // order, so the column list in this SQL and those bind indexes must change together.
  private final SharedSQLiteStatement __insertionAdapterOfRadioEntity;

  // Deletes one radio row by id; only deleteRadio binds and runs it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRadio;

  // Takes no arguments and empties the whole radio table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRadio;

  // Insert for the social table with three placeholders. social_id is not in the column list, so
  // its value comes from the table definition, not the caller.
  private final SharedSQLiteStatement __insertionAdapterOfSocialEntity;

  // Deletes one social row by id; only deleteSocial binds and runs it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSocial;

  // Takes no arguments and empties the whole social table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSocial;

  // Only creates the statement holders. SharedSQLiteStatement compiles the SQL from createQuery on
  // first acquire, so no database work happens during construction.
  public DAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRadioEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO radio (radio_id, radio_name, radio_genre, radio_url_1, radio_url_2, radio_url_3, radio_image_url, background_image_url) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
      }
    };
    this.__preparedStmtOfDeleteRadio = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM radio WHERE radio_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRadio = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM radio";
        return _query;
      }
    };
    this.__insertionAdapterOfSocialEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO social (social_name, social_icon, social_url) VALUES (?, ?, ?)";
      }
    };
    this.__preparedStmtOfDeleteSocial = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM social WHERE social_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllSocial = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM social";
        return _query;
      }
    };
  }

  // Binds radio_id as a number and the seven text fields as strings or SQL NULL, then inserts one
  // row in its own transaction. The plain INSERT has no conflict clause, so if a table constraint
  // rejects the row, executeInsert throws and the transaction ends without being marked
  // successful.
  @Override
  public void insertRadio(final long radio_id, final String radio_name, final String radio_genre,
      final String radio_url_1, final String radio_url_2, final String radio_url_3,
      final String radio_image_url, final String background_image_url) {
    // Every public method starts with this check, which rejects calls made while a suspending
    // transaction is in progress.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __insertionAdapterOfRadioEntity.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, radio_id);
    _argIndex = 2;
    // Each nullable string is checked so that null goes through bindNull and becomes SQL NULL in
    // its column, rather than being passed to bindString.
    if (radio_name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, radio_name);
    }
    _argIndex = 3;
    if (radio_genre == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, radio_genre);
    }
    _argIndex = 4;
    if (radio_url_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, radio_url_1);
    }
    _argIndex = 5;
    if (radio_url_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, radio_url_2);
    }
    _argIndex = 6;
    if (radio_url_3 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, radio_url_3);
    }
    _argIndex = 7;
    if (radio_image_url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, radio_image_url);
    }
    _argIndex = 8;
    if (background_image_url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, background_image_url);
    }
    // The outer finally returns the shared statement to its holder even if beginning or ending the
    // transaction throws. Without it, the holder would keep the statement marked in use, and later
    // calls would compile fresh copies.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeInsert();
        // Reached only after the insert returns, so an exception skips this line and
        // endTransaction rolls the insert back.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __insertionAdapterOfRadioEntity.release(_stmt);
    }
  }

  // Removes the row whose radio_id equals the given string. A null id binds SQL NULL, and since
  // NULL equals nothing in SQL, the statement then deletes no rows.
  @Override
  public void deleteRadio(final String radio_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRadio.acquire();
    int _argIndex = 1;
    if (radio_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, radio_id);
    }
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is discarded, so a caller is not told when no row matched.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteRadio.release(_stmt);
    }
  }

  // Removes every radio row in one transaction and leaves the social table unchanged.
  @Override
  public void deleteAllRadio() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRadio.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllRadio.release(_stmt);
    }
  }

  // Follows the same bind-then-insert flow as insertRadio, with three string columns bound at
  // indexes 1 to 3.
  @Override
  public void insertSocial(final String social_name, final String social_icon,
      final String social_url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __insertionAdapterOfSocialEntity.acquire();
    int _argIndex = 1;
    if (social_name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, social_name);
    }
    _argIndex = 2;
    if (social_icon == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, social_icon);
    }
    _argIndex = 3;
    if (social_url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, social_url);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeInsert();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __insertionAdapterOfSocialEntity.release(_stmt);
    }
  }

  // The id is a long bound with bindLong, so unlike deleteRadio there is no null case.
  @Override
  public void deleteSocial(final long social_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSocial.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, social_id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteSocial.release(_stmt);
    }
  }

  // Removes every social row in one transaction and leaves the radio table unchanged.
  @Override
  public void deleteAllSocial() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSocial.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllSocial.release(_stmt);
    }
  }

  // Returns all radio rows, highest id first: ids 3, 7 and 5 come back as 7, 5, 3. An empty table
  // yields an empty list, not null.
  @Override
  public List<RadioEntity> getAllRadio() {
    final String _sql = "SELECT * FROM radio ORDER BY radio_id DESC";
    // Pooled query with zero arguments, returned to the pool in the finally block after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false takes the cursor as it is instead of a copied one, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. If a column is missing from
      // the result, the method throws here instead of reading the wrong data later.
      final int _cursorIndexOfRadioId = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_id");
      final int _cursorIndexOfRadioName = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_name");
      final int _cursorIndexOfRadioGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_genre");
      final int _cursorIndexOfRadioUrl1 = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_url_1");
      final int _cursorIndexOfRadioUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_url_2");
      final int _cursorIndexOfRadioUrl3 = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_url_3");
      final int _cursorIndexOfRadioImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_image_url");
      final int _cursorIndexOfBackgroundImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_url");
      // Sized from the row count so the list does not regrow while rows are added.
      final List<RadioEntity> _result = new ArrayList<RadioEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RadioEntity _item;
        _item = new RadioEntity();
        // radio_id is read with getLong and no null check. The other columns map SQL NULL to Java
        // null explicitly.
        _item.radio_id = _cursor.getLong(_cursorIndexOfRadioId);
        if (_cursor.isNull(_cursorIndexOfRadioName)) {
          _item.radio_name = null;
        } else {
          _item.radio_name = _cursor.getString(_cursorIndexOfRadioName);
        }
        if (_cursor.isNull(_cursorIndexOfRadioGenre)) {
          _item.radio_genre = null;
        } else {
          _item.radio_genre = _cursor.getString(_cursorIndexOfRadioGenre);
        }
        if (_cursor.isNull(_cursorIndexOfRadioUrl1)) {
          _item.radio_url_1 = null;
        } else {
          _item.radio_url_1 = _cursor.getString(_cursorIndexOfRadioUrl1);
        }
        if (_cursor.isNull(_cursorIndexOfRadioUrl2)) {
          _item.radio_url_2 = null;
        } else {
          _item.radio_url_2 = _cursor.getString(_cursorIndexOfRadioUrl2);
        }
        if (_cursor.isNull(_cursorIndexOfRadioUrl3)) {
          _item.radio_url_3 = null;
        } else {
          _item.radio_url_3 = _cursor.getString(_cursorIndexOfRadioUrl3);
        }
        if (_cursor.isNull(_cursorIndexOfRadioImageUrl)) {
          _item.radio_image_url = null;
        } else {
          _item.radio_image_url = _cursor.getString(_cursorIndexOfRadioImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfBackgroundImageUrl)) {
          _item.background_image_url = null;
        } else {
          _item.background_image_url = _cursor.getString(_cursorIndexOfBackgroundImageUrl);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // COUNT(radio_id) counts the rows whose radio_id is not NULL and always yields exactly one row.
  // An empty table therefore gives 0, not null.
  @Override
  public Integer getRadioCount() {
    final String _sql = "SELECT COUNT(radio_id) FROM radio";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads at most one row because of LIMIT 1 and returns null when none matches. The column
  // mapping matches getAllRadio but is applied only to the row moveToFirst reaches.
  @Override
  public RadioEntity getRadio(final String radio_id) {
    final String _sql = "SELECT * FROM radio WHERE radio_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, which matches no row, so the method then returns null.
    if (radio_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, radio_id);
    }
    // The check follows the binding here, so arguments are bound even when the check throws.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRadioId = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_id");
      final int _cursorIndexOfRadioName = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_name");
      final int _cursorIndexOfRadioGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_genre");
      final int _cursorIndexOfRadioUrl1 = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_url_1");
      final int _cursorIndexOfRadioUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_url_2");
      final int _cursorIndexOfRadioUrl3 = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_url_3");
      final int _cursorIndexOfRadioImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_image_url");
      final int _cursorIndexOfBackgroundImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_url");
      final RadioEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new RadioEntity();
        _result.radio_id = _cursor.getLong(_cursorIndexOfRadioId);
        if (_cursor.isNull(_cursorIndexOfRadioName)) {
          _result.radio_name = null;
        } else {
          _result.radio_name = _cursor.getString(_cursorIndexOfRadioName);
        }
        if (_cursor.isNull(_cursorIndexOfRadioGenre)) {
          _result.radio_genre = null;
        } else {
          _result.radio_genre = _cursor.getString(_cursorIndexOfRadioGenre);
        }
        if (_cursor.isNull(_cursorIndexOfRadioUrl1)) {
          _result.radio_url_1 = null;
        } else {
          _result.radio_url_1 = _cursor.getString(_cursorIndexOfRadioUrl1);
        }
        if (_cursor.isNull(_cursorIndexOfRadioUrl2)) {
          _result.radio_url_2 = null;
        } else {
          _result.radio_url_2 = _cursor.getString(_cursorIndexOfRadioUrl2);
        }
        if (_cursor.isNull(_cursorIndexOfRadioUrl3)) {
          _result.radio_url_3 = null;
        } else {
          _result.radio_url_3 = _cursor.getString(_cursorIndexOfRadioUrl3);
        }
        if (_cursor.isNull(_cursorIndexOfRadioImageUrl)) {
          _result.radio_image_url = null;
        } else {
          _result.radio_image_url = _cursor.getString(_cursorIndexOfRadioImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfBackgroundImageUrl)) {
          _result.background_image_url = null;
        } else {
          _result.background_image_url = _cursor.getString(_cursorIndexOfBackgroundImageUrl);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns social rows in ascending social_id order, the reverse of getAllRadio: ids 3, 7 and 5
  // come back as 3, 5, 7. An empty table yields an empty list.
  @Override
  public List<SocialEntity> getAllSocial() {
    final String _sql = "SELECT * FROM social ORDER BY social_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name before the loop, so a missing column throws before
      // any entity is built.
      final int _cursorIndexOfSocialId = CursorUtil.getColumnIndexOrThrow(_cursor, "social_id");
      final int _cursorIndexOfSocialName = CursorUtil.getColumnIndexOrThrow(_cursor, "social_name");
      final int _cursorIndexOfSocialIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "social_icon");
      final int _cursorIndexOfSocialUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "social_url");
      final List<SocialEntity> _result = new ArrayList<SocialEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SocialEntity _item;
        _item = new SocialEntity();
        _item.social_id = _cursor.getLong(_cursorIndexOfSocialId);
        if (_cursor.isNull(_cursorIndexOfSocialName)) {
          _item.social_name = null;
        } else {
          _item.social_name = _cursor.getString(_cursorIndexOfSocialName);
        }
        if (_cursor.isNull(_cursorIndexOfSocialIcon)) {
          _item.social_icon = null;
        } else {
          _item.social_icon = _cursor.getString(_cursorIndexOfSocialIcon);
        }
        if (_cursor.isNull(_cursorIndexOfSocialUrl)) {
          _item.social_url = null;
        } else {
          _item.social_url = _cursor.getString(_cursorIndexOfSocialUrl);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same single-row COUNT as getRadioCount, applied to social_id; an empty table gives 0.
  @Override
  public Integer getSocialCount() {
    final String _sql = "SELECT COUNT(social_id) FROM social";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Binds the id with bindLong and returns the first matching social row, or null when none
  // exists.
  @Override
  public SocialEntity getSocial(final long social_id) {
    final String _sql = "SELECT * FROM social WHERE social_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, social_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSocialId = CursorUtil.getColumnIndexOrThrow(_cursor, "social_id");
      final int _cursorIndexOfSocialName = CursorUtil.getColumnIndexOrThrow(_cursor, "social_name");
      final int _cursorIndexOfSocialIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "social_icon");
      final int _cursorIndexOfSocialUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "social_url");
      final SocialEntity _result;
      // moveToFirst is false when no row matched, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        _result = new SocialEntity();
        _result.social_id = _cursor.getLong(_cursorIndexOfSocialId);
        if (_cursor.isNull(_cursorIndexOfSocialName)) {
          _result.social_name = null;
        } else {
          _result.social_name = _cursor.getString(_cursorIndexOfSocialName);
        }
        if (_cursor.isNull(_cursorIndexOfSocialIcon)) {
          _result.social_icon = null;
        } else {
          _result.social_icon = _cursor.getString(_cursorIndexOfSocialIcon);
        }
        if (_cursor.isNull(_cursorIndexOfSocialUrl)) {
          _result.social_url = null;
        } else {
          _result.social_url = _cursor.getString(_cursorIndexOfSocialUrl);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Declares that no type converters are needed; every column here is read or bound directly as a
  // long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
