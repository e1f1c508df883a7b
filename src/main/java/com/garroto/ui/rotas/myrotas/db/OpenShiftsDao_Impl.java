/*
 * Stores and reads open-shift day rows in the openShiftDayItems SQLite table through Room. Writes
 * go through a reusable insert-or-replace adapter and a shared delete statement, and each write
 * runs inside its own transaction. Reads come in three forms: a paged data source, two LiveData
 * streams that re-query when the table changes, and a one-shot coroutine query. Every read maps a
 * cursor row back into a RotasOpenShiftDayListItem, turning 0/1 integers into booleans and passing
 * the stored text of the shift list through the same RotaItemConverter instance that serialised it
 * on insert. All members share the one RoomDatabase handed to the constructor.
 */
package com.garroto.ui.rotas.myrotas.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garroto.ui.rotas.openshifts.OpenShiftDayItems;
import com.garroto.ui.rotas.openshifts.RotasOpenShiftDayListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements OpenShiftsDao on top of one RoomDatabase; the four fields are set once at
 * construction, and each public method otherwise builds and owns its own query.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OpenShiftsDao_Impl implements OpenShiftsDao {
  // Database every statement and query runs on; it also supplies the transactions and the
  // invalidation tracker that drives the LiveData results.
  private final RoomDatabase __db;

  // Reusable insert statement, built once; its bind method maps the eleven fields of one item to
  // the eleven placeholders in column order.
  private final EntityInsertionAdapter<RotasOpenShiftDayListItem> __insertionAdapterOfRotasOpenShiftDayListItem;

  // Single converter instance shared by writes and reads, so the shift list is serialised and
  // parsed by the same object.
  private final RotaItemConverter __rotaItemConverter = new RotaItemConverter();

  // Delete-all statement that is acquired and released on each call instead of being recompiled
  // every time.
  private final SharedSQLiteStatement __preparedStmtOfNukeOpenShiftsTable;

  // Only prepares the statement objects; no SQL runs until one of the methods below is called.
  public OpenShiftsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRotasOpenShiftDayListItem = new EntityInsertionAdapter<RotasOpenShiftDayListItem>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that collides with an existing one on a unique key is
        // removed and the new one written, so inserting the same day again overwrites it instead
        // of failing.
        return "INSERT OR REPLACE INTO `openShiftDayItems` (`dateKey`,`dateDisplay`,`dayDisplay`,`timestamp`,`openShiftUIModels`,`showLoadPreviousButton`,`endOfData`,`isHistory`,`isCurrentDay`,`showDay`,`hasData`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RotasOpenShiftDayListItem value) {
        // Placeholders are 1-based and must follow the column list in createQuery exactly;
        // swapping two binds would silently store values in the wrong columns.
        stmt.bindLong(1, value.getDateKey());
        // Nullable text columns take the null branch and store SQL NULL, so null is never passed
        // to bindString.
        if (value.getDateDisplay() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateDisplay());
        }
        if (value.getDayDisplay() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDayDisplay());
        }
        stmt.bindLong(4, value.getTimestamp());
        // The list of shift models is flattened to one string by the converter; if it returns null
        // the column is stored as NULL, and reads pass that null back to the converter.
        final String _tmp = __rotaItemConverter.openShiftItemToString(value.getOpenShiftUIModels());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; the
        // reads below treat any non-zero value as true.
        final int _tmp_1 = value.getShowLoadPreviousButton() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2 = value.getEndOfData() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3 = value.isHistory() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4 = value.isCurrentDay() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5 = value.getShowDay() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6 = value.getHasData() ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
      }
    };
    // Shared statement: acquire hands out the compiled DELETE and release returns it for the next
    // caller.
    this.__preparedStmtOfNukeOpenShiftsTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM openShiftDayItems";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so for a list of, say, 7 items either all 7 rows
  // are written or, if any insert throws, none are. Returns null because the interface declares
  // Void.
  @Override
  public Void insert(final List<RotasOpenShiftDayListItem> posts) {
    // Room check that this blocking call is not being made inside a suspending coroutine
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRotasOpenShiftDayListItem.insert(posts);
      // Marks the work for commit; if the insert throws before this line, endTransaction in the
      // finally block rolls everything back.
      __db.setTransactionSuccessful();
      return null;
    } finally {
      // Ends the transaction on every path; it commits only if setTransactionSuccessful was
      // reached.
      __db.endTransaction();
    }
  }

  // Deletes every row in the table and returns how many were removed, e.g. 30 if 30 days were
  // stored, or 0 on an empty table.
  @Override
  public int nukeOpenShiftsTable() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released only after it ends, so no other caller
    // is handed this statement while it is in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeOpenShiftsTable.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in the finally block after endTransaction, so the statement is returned even when
      // the delete throws.
      __preparedStmtOfNukeOpenShiftsTable.release(_stmt);
    }
  }

  // Returns a factory rather than rows: each create call builds a fresh paged source over the same
  // bound query, and the paging library calls it again when a change to the table invalidates the
  // previous source.
  @Override
  public DataSource.Factory<Integer, RotasOpenShiftDayListItem> getOpenShiftItems(final boolean showEmpty) {
    // The bound flag widens the filter. With showEmpty false the parameter is 0, so 0 = 1 is false
    // and only rows with showDay = 1 pass. With showEmpty true it is 1, so 1 = 1 holds and every
    // row is returned.
    final String _sql = "SELECT * FROM openShiftDayItems WHERE showDay = 1 OR ? = 1";
    // Bound once here and shared by every source the factory creates, so the flag cannot change
    // without calling this method again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // showEmpty becomes 1 or 0 so it can be compared with the literal 1 in the WHERE clause.
    final int _tmp = showEmpty ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return new DataSource.Factory<Integer, RotasOpenShiftDayListItem>() {
      @Override
      public LimitOffsetDataSource<RotasOpenShiftDayListItem> create() {
        // The table name passed here is the one whose changes invalidate the source; the paging
        // source wraps the query with LIMIT and OFFSET to load one page at a time.
        return new LimitOffsetDataSource<RotasOpenShiftDayListItem>(__db, _statement, false, true, "openShiftDayItems") {
          @Override
          protected List<RotasOpenShiftDayListItem> convertRows(Cursor cursor) {
            // Columns are looked up by name because SELECT * does not fix their positions; a
            // missing column throws rather than reading the wrong one.
            final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(cursor, "dateKey");
            final int _cursorIndexOfDateDisplay = CursorUtil.getColumnIndexOrThrow(cursor, "dateDisplay");
            final int _cursorIndexOfDayDisplay = CursorUtil.getColumnIndexOrThrow(cursor, "dayDisplay");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int _cursorIndexOfOpenShiftUIModels = CursorUtil.getColumnIndexOrThrow(cursor, "openShiftUIModels");
            final int _cursorIndexOfShowLoadPreviousButton = CursorUtil.getColumnIndexOrThrow(cursor, "showLoadPreviousButton");
            final int _cursorIndexOfEndOfData = CursorUtil.getColumnIndexOrThrow(cursor, "endOfData");
            final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(cursor, "isHistory");
            final int _cursorIndexOfIsCurrentDay = CursorUtil.getColumnIndexOrThrow(cursor, "isCurrentDay");
            final int _cursorIndexOfShowDay = CursorUtil.getColumnIndexOrThrow(cursor, "showDay");
            final int _cursorIndexOfHasData = CursorUtil.getColumnIndexOrThrow(cursor, "hasData");
            // Sized from the row count of the page, so filling the list needs no resizing.
            final List<RotasOpenShiftDayListItem> _result = new ArrayList<RotasOpenShiftDayListItem>(cursor.getCount());
            // The cursor here covers one page only; the loop turns each of its rows into one item,
            // in cursor order.
            while(cursor.moveToNext()) {
              final RotasOpenShiftDayListItem _item;
              final long _tmpDateKey;
              _tmpDateKey = cursor.getLong(_cursorIndexOfDateKey);
              final String _tmpDateDisplay;
              // NULL text columns stay null instead of being read as strings.
              if (! cursor.isNull(_cursorIndexOfDateDisplay)) {
                _tmpDateDisplay = cursor.getString(_cursorIndexOfDateDisplay);
              } else {
                _tmpDateDisplay = null;
              }
              final String _tmpDayDisplay;
              if (! cursor.isNull(_cursorIndexOfDayDisplay)) {
                _tmpDayDisplay = cursor.getString(_cursorIndexOfDayDisplay);
              } else {
                _tmpDayDisplay = null;
              }
              final long _tmpTimestamp;
              _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
              final List<OpenShiftDayItems> _tmpOpenShiftUIModels;
              final String _tmp;
              if (! cursor.isNull(_cursorIndexOfOpenShiftUIModels)) {
                _tmp = cursor.getString(_cursorIndexOfOpenShiftUIModels);
              } else {
                _tmp = null;
              }
              // Called even when the column is NULL, so the converter decides what a missing list
              // becomes.
              _tmpOpenShiftUIModels = __rotaItemConverter.stringToOpenShiftsItem(_tmp);
              final boolean _tmpShowLoadPreviousButton;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfShowLoadPreviousButton);
              // Any non-zero value reads as true, so a stored 1 or 2 both give true and only 0
              // gives false.
              _tmpShowLoadPreviousButton = _tmp_1 != 0;
              final boolean _tmpEndOfData;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfEndOfData);
              _tmpEndOfData = _tmp_2 != 0;
              final boolean _tmpIsHistory;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsHistory);
              _tmpIsHistory = _tmp_3 != 0;
              final boolean _tmpIsCurrentDay;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfIsCurrentDay);
              _tmpIsCurrentDay = _tmp_4 != 0;
              final boolean _tmpShowDay;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfShowDay);
              _tmpShowDay = _tmp_5 != 0;
              final boolean _tmpHasData;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfHasData);
              _tmpHasData = _tmp_6 != 0;
              // Constructor arguments follow the same order as the columns in the insert statement
              // above.
              _item = new RotasOpenShiftDayListItem(_tmpDateKey,_tmpDateDisplay,_tmpDayDisplay,_tmpTimestamp,_tmpOpenShiftUIModels,_tmpShowLoadPreviousButton,_tmpEndOfData,_tmpIsHistory,_tmpIsCurrentDay,_tmpShowDay,_tmpHasData);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Emits the row whose dateKey equals key, or null when no such row exists. It emits again
  // whenever the openShiftDayItems table changes, e.g. after insert or nukeOpenShiftsTable.
  @Override
  public LiveData<RotasOpenShiftDayListItem> getOpenShiftsItem(final long key) {
    final String _sql = "SELECT * FROM openShiftDayItems WHERE dateKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The key is bound once, so this LiveData always watches the same day.
    _statement.bindLong(_argIndex, key);
    // The false argument runs the callable outside a transaction; the callable runs again on each
    // invalidation of the named table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"openShiftDayItems"}, false, new Callable<RotasOpenShiftDayListItem>() {
      @Override
      public RotasOpenShiftDayListItem call() throws Exception {
        // The null cancellation signal means this query cannot be cancelled part-way.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
          final int _cursorIndexOfDateDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateDisplay");
          final int _cursorIndexOfDayDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "dayDisplay");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfOpenShiftUIModels = CursorUtil.getColumnIndexOrThrow(_cursor, "openShiftUIModels");
          final int _cursorIndexOfShowLoadPreviousButton = CursorUtil.getColumnIndexOrThrow(_cursor, "showLoadPreviousButton");
          final int _cursorIndexOfEndOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "endOfData");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCurrentDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentDay");
          final int _cursorIndexOfShowDay = CursorUtil.getColumnIndexOrThrow(_cursor, "showDay");
          final int _cursorIndexOfHasData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasData");
          final RotasOpenShiftDayListItem _result;
          // Only the first row is read; if more than one row matched, the others are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpDateKey;
            _tmpDateKey = _cursor.getLong(_cursorIndexOfDateKey);
            final String _tmpDateDisplay;
            if (_cursor.isNull(_cursorIndexOfDateDisplay)) {
              _tmpDateDisplay = null;
            } else {
              _tmpDateDisplay = _cursor.getString(_cursorIndexOfDateDisplay);
            }
            final String _tmpDayDisplay;
            if (_cursor.isNull(_cursorIndexOfDayDisplay)) {
              _tmpDayDisplay = null;
            } else {
              _tmpDayDisplay = _cursor.getString(_cursorIndexOfDayDisplay);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final List<OpenShiftDayItems> _tmpOpenShiftUIModels;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOpenShiftUIModels)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOpenShiftUIModels);
            }
            _tmpOpenShiftUIModels = __rotaItemConverter.stringToOpenShiftsItem(_tmp);
            final boolean _tmpShowLoadPreviousButton;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowLoadPreviousButton);
            _tmpShowLoadPreviousButton = _tmp_1 != 0;
            final boolean _tmpEndOfData;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEndOfData);
            _tmpEndOfData = _tmp_2 != 0;
            final boolean _tmpIsHistory;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp_3 != 0;
            final boolean _tmpIsCurrentDay;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsCurrentDay);
            _tmpIsCurrentDay = _tmp_4 != 0;
            final boolean _tmpShowDay;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfShowDay);
            _tmpShowDay = _tmp_5 != 0;
            final boolean _tmpHasData;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasData);
            _tmpHasData = _tmp_6 != 0;
            _result = new RotasOpenShiftDayListItem(_tmpDateKey,_tmpDateDisplay,_tmpDayDisplay,_tmpTimestamp,_tmpOpenShiftUIModels,_tmpShowLoadPreviousButton,_tmpEndOfData,_tmpIsHistory,_tmpIsCurrentDay,_tmpShowDay,_tmpHasData);
          } else {
            // No matching row gives a null value rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup throws.
          _cursor.close();
        }
      }

      // The statement is reused by every re-query, so it is held for the life of this callable and
      // released only when the callable is finalised.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the whole table as one list, with no filtering or paging, and emits again on every
  // change to the table; an empty table gives an empty list, not null.
  @Override
  public LiveData<List<RotasOpenShiftDayListItem>> getOpenShiftsItemsNotPagedLiveData() {
    final String _sql = "SELECT * FROM openShiftDayItems";
    // No placeholders, so the argument count is 0 and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same table-change tracking as getOpenShiftsItem; each invalidation runs the full query
    // again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"openShiftDayItems"}, false, new Callable<List<RotasOpenShiftDayListItem>>() {
      @Override
      public List<RotasOpenShiftDayListItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
          final int _cursorIndexOfDateDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateDisplay");
          final int _cursorIndexOfDayDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "dayDisplay");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfOpenShiftUIModels = CursorUtil.getColumnIndexOrThrow(_cursor, "openShiftUIModels");
          final int _cursorIndexOfShowLoadPreviousButton = CursorUtil.getColumnIndexOrThrow(_cursor, "showLoadPreviousButton");
          final int _cursorIndexOfEndOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "endOfData");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCurrentDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentDay");
          final int _cursorIndexOfShowDay = CursorUtil.getColumnIndexOrThrow(_cursor, "showDay");
          final int _cursorIndexOfHasData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasData");
          final List<RotasOpenShiftDayListItem> _result = new ArrayList<RotasOpenShiftDayListItem>(_cursor.getCount());
          // Reads every row in one pass, so memory use grows with the size of the table.
          while(_cursor.moveToNext()) {
            final RotasOpenShiftDayListItem _item;
            final long _tmpDateKey;
            _tmpDateKey = _cursor.getLong(_cursorIndexOfDateKey);
            final String _tmpDateDisplay;
            if (_cursor.isNull(_cursorIndexOfDateDisplay)) {
              _tmpDateDisplay = null;
            } else {
              _tmpDateDisplay = _cursor.getString(_cursorIndexOfDateDisplay);
            }
            final String _tmpDayDisplay;
            if (_cursor.isNull(_cursorIndexOfDayDisplay)) {
              _tmpDayDisplay = null;
            } else {
              _tmpDayDisplay = _cursor.getString(_cursorIndexOfDayDisplay);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final List<OpenShiftDayItems> _tmpOpenShiftUIModels;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOpenShiftUIModels)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOpenShiftUIModels);
            }
            _tmpOpenShiftUIModels = __rotaItemConverter.stringToOpenShiftsItem(_tmp);
            final boolean _tmpShowLoadPreviousButton;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowLoadPreviousButton);
            _tmpShowLoadPreviousButton = _tmp_1 != 0;
            final boolean _tmpEndOfData;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEndOfData);
            _tmpEndOfData = _tmp_2 != 0;
            final boolean _tmpIsHistory;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp_3 != 0;
            final boolean _tmpIsCurrentDay;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsCurrentDay);
            _tmpIsCurrentDay = _tmp_4 != 0;
            final boolean _tmpShowDay;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfShowDay);
            _tmpShowDay = _tmp_5 != 0;
            final boolean _tmpHasData;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasData);
            _tmpHasData = _tmp_6 != 0;
            _item = new RotasOpenShiftDayListItem(_tmpDateKey,_tmpDateDisplay,_tmpDayDisplay,_tmpTimestamp,_tmpOpenShiftUIModels,_tmpShowLoadPreviousButton,_tmpEndOfData,_tmpIsHistory,_tmpIsCurrentDay,_tmpShowDay,_tmpHasData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Kotlin suspend form of the full-table read. The continuation is the caller's coroutine, and
  // the returned Object is either the list or the marker that the call has suspended.
  @Override
  public Object getOpenShiftsItemsNotPaged(final Continuation<? super List<RotasOpenShiftDayListItem>> continuation) {
    final String _sql = "SELECT * FROM openShiftDayItems";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Signal that stops the running SQLite query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the callable outside a transaction; CoroutinesRoom runs it on Room's
    // query dispatcher instead of blocking the caller's thread.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RotasOpenShiftDayListItem>>() {
      @Override
      public List<RotasOpenShiftDayListItem> call() throws Exception {
        // Passing the signal here is what lets cancellation stop the cursor query itself.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
          final int _cursorIndexOfDateDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateDisplay");
          final int _cursorIndexOfDayDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "dayDisplay");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfOpenShiftUIModels = CursorUtil.getColumnIndexOrThrow(_cursor, "openShiftUIModels");
          final int _cursorIndexOfShowLoadPreviousButton = CursorUtil.getColumnIndexOrThrow(_cursor, "showLoadPreviousButton");
          final int _cursorIndexOfEndOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "endOfData");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfIsCurrentDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentDay");
          final int _cursorIndexOfShowDay = CursorUtil.getColumnIndexOrThrow(_cursor, "showDay");
          final int _cursorIndexOfHasData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasData");
          final List<RotasOpenShiftDayListItem> _result = new ArrayList<RotasOpenShiftDayListItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RotasOpenShiftDayListItem _item;
            final long _tmpDateKey;
            _tmpDateKey = _cursor.getLong(_cursorIndexOfDateKey);
            final String _tmpDateDisplay;
            if (_cursor.isNull(_cursorIndexOfDateDisplay)) {
              _tmpDateDisplay = null;
            } else {
              _tmpDateDisplay = _cursor.getString(_cursorIndexOfDateDisplay);
            }
            final String _tmpDayDisplay;
            if (_cursor.isNull(_cursorIndexOfDayDisplay)) {
              _tmpDayDisplay = null;
            } else {
              _tmpDayDisplay = _cursor.getString(_cursorIndexOfDayDisplay);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final List<OpenShiftDayItems> _tmpOpenShiftUIModels;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOpenShiftUIModels)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOpenShiftUIModels);
            }
            _tmpOpenShiftUIModels = __rotaItemConverter.stringToOpenShiftsItem(_tmp);
            final boolean _tmpShowLoadPreviousButton;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowLoadPreviousButton);
            _tmpShowLoadPreviousButton = _tmp_1 != 0;
            final boolean _tmpEndOfData;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEndOfData);
            _tmpEndOfData = _tmp_2 != 0;
            final boolean _tmpIsHistory;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp_3 != 0;
            final boolean _tmpIsCurrentDay;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsCurrentDay);
            _tmpIsCurrentDay = _tmp_4 != 0;
            final boolean _tmpShowDay;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfShowDay);
            _tmpShowDay = _tmp_5 != 0;
            final boolean _tmpHasData;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasData);
            _tmpHasData = _tmp_6 != 0;
            _item = new RotasOpenShiftDayListItem(_tmpDateKey,_tmpDateDisplay,_tmpDayDisplay,_tmpTimestamp,_tmpOpenShiftUIModels,_tmpShowLoadPreviousButton,_tmpEndOfData,_tmpIsHistory,_tmpIsCurrentDay,_tmpShowDay,_tmpHasData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the LiveData methods, this query runs only once, so the statement is released
          // as soon as the cursor is closed.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Empty list: no converter has to be supplied when building the database, because
  // RotaItemConverter is created directly in a field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
