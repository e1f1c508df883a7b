/*
 * Implements MyRotaDao on a Room database, storing MyRotaDayListItem objects as rows of the
 * rotaDayItems table and rebuilding them on the way out. Each write binds the item's fields to
 * numbered statement parameters, and each read looks up columns by name and passes them to the
 * item's constructor. Booleans are stored as 0/1 integers, and the event and note lists are stored
 * as strings through one shared RotaItemConverter, so the read and write formats must match. Reads
 * come in four forms: a paging DataSource factory, LiveData for one id, LiveData for the whole
 * table, and a Kotlin suspend call. Insert and delete run in their own transactions on the calling
 * thread.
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

import com.garroto.ui.rotas.myrotas.MyRotaDayListItem;
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class MyRotaDao_Impl implements MyRotaDao {
  /**
   * Database that every statement, query and transaction here runs against; the LiveData and
   * paging reads also register with its invalidation tracker so that writes to rotaDayItems
   * trigger re-queries.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert statement and binds one item per row; the insert methods reuse it for every
   * element of a list.
   */
  private final EntityInsertionAdapter<MyRotaDayListItem> __insertionAdapterOfMyRotaDayListItem;

  /**
   * Reusable delete statement; each nukeTable call acquires it and must release it afterwards so
   * later calls can get it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  /**
   * One converter instance serves both the bind step and every read path, so a list written by
   * rotaItemToString or intListToString must come back intact through stringToRotaItem or
   * stringListToInt.
   */
  private final RotaItemConverter __rotaItemConverter = new RotaItemConverter();

  public MyRotaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyRotaDayListItem = new EntityInsertionAdapter<MyRotaDayListItem>(__db) {
      @Override
      public String createQuery() {
        // Parameter positions 1 to 13 follow this column list, and bind below uses the same
        // numbers, so adding or reordering a column means changing both. With OR REPLACE, a row
        // that breaks a uniqueness constraint on an existing row replaces it instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `rotaDayItems` (`id`,`date`,`dayDisplay`,`dateDisplay`,`isCurrentDate`,`dayEvents`,`dayNoteCount`,`showLoadPreviousButton`,`isHistory`,`dayNotes`,`showDay`,`endOfData`,`hasData`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyRotaDayListItem value) {
        // The id has no null branch; the three text fields that follow bind SQL NULL when their
        // getter returns null, and the read paths turn NULL back into null.
        stmt.bindLong(1, value.getId());
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getDayDisplay() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDayDisplay());
        }
        if (value.getDateDisplay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateDisplay());
        }
        final int _tmp;
        // Stored as 1 or 0; the readers treat any nonzero value as true, so a row holding 2 would
        // also read back as true.
        _tmp = value.isCurrentDate() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final String _tmp_1;
        // The event list is turned into a single string; if the converter returns null the column
        // holds NULL, and a reader then passes null to stringToRotaItem.
        _tmp_1 = __rotaItemConverter.rotaItemToString(value.getDayEvents());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        // The int note count is widened to a long for binding, and the readers read it back with
        // getInt.
        stmt.bindLong(7, value.getDayNoteCount());
        final int _tmp_2;
        _tmp_2 = value.getShowLoadPreviousButton() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isHistory() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final String _tmp_4;
        // The day notes list is stored as text in the same way, so a null result from
        // intListToString becomes a NULL column.
        _tmp_4 = __rotaItemConverter.intListToString(value.getDayNotes());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_4);
        }
        final int _tmp_5;
        _tmp_5 = value.getShowDay() ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getEndOfData() ? 1 : 0;
        stmt.bindLong(12, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getHasData() ? 1 : 0;
        stmt.bindLong(13, _tmp_7);
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM rotaDayItems";
        return _query;
      }
    };
  }

  @Override
  public Void insert(final List<MyRotaDayListItem> posts) {
    // Throws if a coroutine-based transaction is open without this thread holding it, so blocking
    // work cannot run outside that transaction by mistake.
    __db.assertNotSuspendingTransaction();
    // All items go in under one transaction. If any row fails, setTransactionSuccessful is never
    // reached and endTransaction rolls back, so none of the list is stored, not just the rows
    // after the failure.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyRotaDayListItem.insert(posts);
      __db.setTransactionSuccessful();
      // The Void return type allows only null here.
      return null;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally block
    // after it ends, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      // Gives the number of rows deleted, which is 0 for an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, MyRotaDayListItem> getRotaItems(final boolean showEmpty) {
    // The bound flag decides the filter. With showEmpty true the parameter is 1, so "? = 1" holds
    // for every row and all rows come back. With false it is 0, and only rows whose showDay column
    // is 1 are returned. For example, a table with three rows, one with showDay 0, yields three
    // rows or two.
    final String _sql = "SELECT * FROM rotaDayItems WHERE showDay = 1 OR ? = 1";
    // The 1 is the number of parameters the query takes; the flag is bound once here and shared by
    // every data source the factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = showEmpty ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The paging library may call create more than once, for example after an invalidation, and
    // each call gets a fresh LimitOffsetDataSource over the same bound query.
    return new DataSource.Factory<Integer, MyRotaDayListItem>() {
      @Override
      public LimitOffsetDataSource<MyRotaDayListItem> create() {
        // The "rotaDayItems" argument makes the source watch that table, so an insert or delete
        // there invalidates the loaded pages and the factory is asked for a new source.
        return new LimitOffsetDataSource<MyRotaDayListItem>(__db,  _statement, false, true,"rotaDayItems") {
          @Override
          protected List<MyRotaDayListItem> convertRows(Cursor cursor) {
            // Indexes are found by column name, not position, because SELECT * returns columns in
            // table order. The lookup throws if a column is missing, and it runs again for each
            // page's cursor.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfDayDisplay = CursorUtil.getColumnIndexOrThrow(cursor, "dayDisplay");
            final int _cursorIndexOfDateDisplay = CursorUtil.getColumnIndexOrThrow(cursor, "dateDisplay");
            final int _cursorIndexOfIsCurrentDate = CursorUtil.getColumnIndexOrThrow(cursor, "isCurrentDate");
            final int _cursorIndexOfDayEvents = CursorUtil.getColumnIndexOrThrow(cursor, "dayEvents");
            final int _cursorIndexOfDayNoteCount = CursorUtil.getColumnIndexOrThrow(cursor, "dayNoteCount");
            final int _cursorIndexOfShowLoadPreviousButton = CursorUtil.getColumnIndexOrThrow(cursor, "showLoadPreviousButton");
            final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(cursor, "isHistory");
            final int _cursorIndexOfDayNotes = CursorUtil.getColumnIndexOrThrow(cursor, "dayNotes");
            final int _cursorIndexOfShowDay = CursorUtil.getColumnIndexOrThrow(cursor, "showDay");
            final int _cursorIndexOfEndOfData = CursorUtil.getColumnIndexOrThrow(cursor, "endOfData");
            final int _cursorIndexOfHasData = CursorUtil.getColumnIndexOrThrow(cursor, "hasData");
            // The list is sized to the cursor's row count, which is the size of the page the data
            // source fetched, not of the whole table.
            final List<MyRotaDayListItem> _result = new ArrayList<MyRotaDayListItem>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and
            // returns false when the rows run out, which leaves an empty list when there are none.
            while(cursor.moveToNext()) {
              final MyRotaDayListItem _item;
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpDate;
              if (cursor.isNull(_cursorIndexOfDate)) {
                _tmpDate = null;
              } else {
                _tmpDate = cursor.getString(_cursorIndexOfDate);
              }
              final String _tmpDayDisplay;
              if (cursor.isNull(_cursorIndexOfDayDisplay)) {
                _tmpDayDisplay = null;
              } else {
                _tmpDayDisplay = cursor.getString(_cursorIndexOfDayDisplay);
              }
              final String _tmpDateDisplay;
              if (cursor.isNull(_cursorIndexOfDateDisplay)) {
                _tmpDateDisplay = null;
              } else {
                _tmpDateDisplay = cursor.getString(_cursorIndexOfDateDisplay);
              }
              final boolean _tmpIsCurrentDate;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsCurrentDate);
              // Any nonzero integer counts as true, the inverse of the 1/0 encoding used in bind.
              _tmpIsCurrentDate = _tmp != 0;
              final List<MyRotasListDayEvents> _tmpDayEvents;
              final String _tmp_1;
              if (cursor.isNull(_cursorIndexOfDayEvents)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getString(_cursorIndexOfDayEvents);
              }
              // A NULL column reaches the converter as null, and whatever stringToRotaItem returns
              // for that becomes the item's event list.
              _tmpDayEvents = __rotaItemConverter.stringToRotaItem(_tmp_1);
              final int _tmpDayNoteCount;
              _tmpDayNoteCount = cursor.getInt(_cursorIndexOfDayNoteCount);
              final boolean _tmpShowLoadPreviousButton;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfShowLoadPreviousButton);
              _tmpShowLoadPreviousButton = _tmp_2 != 0;
              final boolean _tmpIsHistory;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsHistory);
              _tmpIsHistory = _tmp_3 != 0;
              final List<MyRotasListDayEvents.DayNoteItem> _tmpDayNotes;
              final String _tmp_4;
              if (cursor.isNull(_cursorIndexOfDayNotes)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getString(_cursorIndexOfDayNotes);
              }
              // The day notes text goes back through stringListToInt; as with the events, null is
              // passed on unchanged.
              _tmpDayNotes = __rotaItemConverter.stringListToInt(_tmp_4);
              final boolean _tmpShowDay;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfShowDay);
              _tmpShowDay = _tmp_5 != 0;
              final boolean _tmpEndOfData;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfEndOfData);
              _tmpEndOfData = _tmp_6 != 0;
              final boolean _tmpHasData;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfHasData);
              _tmpHasData = _tmp_7 != 0;
              // Arguments follow the constructor's parameter order, which is the same order as the
              // insert's column list.
              _item = new MyRotaDayListItem(_tmpId,_tmpDate,_tmpDayDisplay,_tmpDateDisplay,_tmpIsCurrentDate,_tmpDayEvents,_tmpDayNoteCount,_tmpShowLoadPreviousButton,_tmpIsHistory,_tmpDayNotes,_tmpShowDay,_tmpEndOfData,_tmpHasData);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public LiveData<MyRotaDayListItem> getRotaItem(final long key) {
    // The query filters on the id column only; the key is bound once and reused on every re-query.
    final String _sql = "SELECT * FROM rotaDayItems WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, key);
    // The Callable runs again each time rotaDayItems changes, so observers always get the latest
    // state of that id. The false flag means each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"rotaDayItems"}, false, new Callable<MyRotaDayListItem>() {
      @Override
      public MyRotaDayListItem call() throws Exception {
        // The query takes no cancellation signal, so a run that has started finishes even if no
        // one is observing any more.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDayDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "dayDisplay");
          final int _cursorIndexOfDateDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateDisplay");
          final int _cursorIndexOfIsCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentDate");
          final int _cursorIndexOfDayEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEvents");
          final int _cursorIndexOfDayNoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dayNoteCount");
          final int _cursorIndexOfShowLoadPreviousButton = CursorUtil.getColumnIndexOrThrow(_cursor, "showLoadPreviousButton");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfDayNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "dayNotes");
          final int _cursorIndexOfShowDay = CursorUtil.getColumnIndexOrThrow(_cursor, "showDay");
          final int _cursorIndexOfEndOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "endOfData");
          final int _cursorIndexOfHasData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasData");
          final MyRotaDayListItem _result;
          // Only the first matching row is read. If no row has this id, the LiveData emits null,
          // and observers must handle that.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final String _tmpDayDisplay;
            if (_cursor.isNull(_cursorIndexOfDayDisplay)) {
              _tmpDayDisplay = null;
            } else {
              _tmpDayDisplay = _cursor.getString(_cursorIndexOfDayDisplay);
            }
            final String _tmpDateDisplay;
            if (_cursor.isNull(_cursorIndexOfDateDisplay)) {
              _tmpDateDisplay = null;
            } else {
              _tmpDateDisplay = _cursor.getString(_cursorIndexOfDateDisplay);
            }
            final boolean _tmpIsCurrentDate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCurrentDate);
            _tmpIsCurrentDate = _tmp != 0;
            final List<MyRotasListDayEvents> _tmpDayEvents;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDayEvents)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDayEvents);
            }
            _tmpDayEvents = __rotaItemConverter.stringToRotaItem(_tmp_1);
            final int _tmpDayNoteCount;
            _tmpDayNoteCount = _cursor.getInt(_cursorIndexOfDayNoteCount);
            final boolean _tmpShowLoadPreviousButton;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowLoadPreviousButton);
            _tmpShowLoadPreviousButton = _tmp_2 != 0;
            final boolean _tmpIsHistory;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp_3 != 0;
            final List<MyRotasListDayEvents.DayNoteItem> _tmpDayNotes;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDayNotes)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDayNotes);
            }
            _tmpDayNotes = __rotaItemConverter.stringListToInt(_tmp_4);
            final boolean _tmpShowDay;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfShowDay);
            _tmpShowDay = _tmp_5 != 0;
            final boolean _tmpEndOfData;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEndOfData);
            _tmpEndOfData = _tmp_6 != 0;
            final boolean _tmpHasData;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasData);
            _tmpHasData = _tmp_7 != 0;
            _result = new MyRotaDayListItem(_tmpId,_tmpDate,_tmpDayDisplay,_tmpDateDisplay,_tmpIsCurrentDate,_tmpDayEvents,_tmpDayNoteCount,_tmpShowLoadPreviousButton,_tmpIsHistory,_tmpDayNotes,_tmpShowDay,_tmpEndOfData,_tmpHasData);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, but the statement is kept because the next
          // invalidation runs the same query again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this Callable is finalized, because the LiveData may
        // re-run the query for as long as it exists.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MyRotaDayListItem>> getEntireRotaListAsLiveData() {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them; callers
    // needing date order must sort them.
    final String _sql = "SELECT * FROM rotaDayItems";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The whole table is re-read and a new list emitted after every change to rotaDayItems,
    // including a single-row insert.
    return __db.getInvalidationTracker().createLiveData(new String[]{"rotaDayItems"}, false, new Callable<List<MyRotaDayListItem>>() {
      @Override
      public List<MyRotaDayListItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDayDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "dayDisplay");
          final int _cursorIndexOfDateDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateDisplay");
          final int _cursorIndexOfIsCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentDate");
          final int _cursorIndexOfDayEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEvents");
          final int _cursorIndexOfDayNoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dayNoteCount");
          final int _cursorIndexOfShowLoadPreviousButton = CursorUtil.getColumnIndexOrThrow(_cursor, "showLoadPreviousButton");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfDayNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "dayNotes");
          final int _cursorIndexOfShowDay = CursorUtil.getColumnIndexOrThrow(_cursor, "showDay");
          final int _cursorIndexOfEndOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "endOfData");
          final int _cursorIndexOfHasData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasData");
          // An empty table gives an empty list rather than null, unlike getRotaItem when its id is
          // absent.
          final List<MyRotaDayListItem> _result = new ArrayList<MyRotaDayListItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyRotaDayListItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final String _tmpDayDisplay;
            if (_cursor.isNull(_cursorIndexOfDayDisplay)) {
              _tmpDayDisplay = null;
            } else {
              _tmpDayDisplay = _cursor.getString(_cursorIndexOfDayDisplay);
            }
            final String _tmpDateDisplay;
            if (_cursor.isNull(_cursorIndexOfDateDisplay)) {
              _tmpDateDisplay = null;
            } else {
              _tmpDateDisplay = _cursor.getString(_cursorIndexOfDateDisplay);
            }
            final boolean _tmpIsCurrentDate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCurrentDate);
            _tmpIsCurrentDate = _tmp != 0;
            final List<MyRotasListDayEvents> _tmpDayEvents;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDayEvents)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDayEvents);
            }
            _tmpDayEvents = __rotaItemConverter.stringToRotaItem(_tmp_1);
            final int _tmpDayNoteCount;
            _tmpDayNoteCount = _cursor.getInt(_cursorIndexOfDayNoteCount);
            final boolean _tmpShowLoadPreviousButton;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowLoadPreviousButton);
            _tmpShowLoadPreviousButton = _tmp_2 != 0;
            final boolean _tmpIsHistory;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp_3 != 0;
            final List<MyRotasListDayEvents.DayNoteItem> _tmpDayNotes;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDayNotes)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDayNotes);
            }
            _tmpDayNotes = __rotaItemConverter.stringListToInt(_tmp_4);
            final boolean _tmpShowDay;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfShowDay);
            _tmpShowDay = _tmp_5 != 0;
            final boolean _tmpEndOfData;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEndOfData);
            _tmpEndOfData = _tmp_6 != 0;
            final boolean _tmpHasData;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasData);
            _tmpHasData = _tmp_7 != 0;
            _item = new MyRotaDayListItem(_tmpId,_tmpDate,_tmpDayDisplay,_tmpDateDisplay,_tmpIsCurrentDate,_tmpDayEvents,_tmpDayNoteCount,_tmpShowLoadPreviousButton,_tmpIsHistory,_tmpDayNotes,_tmpShowDay,_tmpEndOfData,_tmpHasData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released here for the same reason as in getRotaItem: the statement outlives each single
        // query run.
        _statement.release();
      }
    });
  }

  @Override
  public Object getEntireRotaList(final Continuation<? super List<MyRotaDayListItem>> continuation) {
    final String _sql = "SELECT * FROM rotaDayItems";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed both to execute and to the query, so cancelling the calling coroutine can stop a
    // query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // CoroutinesRoom.execute runs the Callable off the calling thread and resumes the continuation
    // with its result. The false flag means no transaction is opened around the read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyRotaDayListItem>>() {
      @Override
      public List<MyRotaDayListItem> call() throws Exception {
        // Unlike the LiveData readers, this query checks the signal, so cancelling the coroutine
        // can end it early.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDayDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "dayDisplay");
          final int _cursorIndexOfDateDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "dateDisplay");
          final int _cursorIndexOfIsCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentDate");
          final int _cursorIndexOfDayEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEvents");
          final int _cursorIndexOfDayNoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dayNoteCount");
          final int _cursorIndexOfShowLoadPreviousButton = CursorUtil.getColumnIndexOrThrow(_cursor, "showLoadPreviousButton");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfDayNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "dayNotes");
          final int _cursorIndexOfShowDay = CursorUtil.getColumnIndexOrThrow(_cursor, "showDay");
          final int _cursorIndexOfEndOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "endOfData");
          final int _cursorIndexOfHasData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasData");
          final List<MyRotaDayListItem> _result = new ArrayList<MyRotaDayListItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyRotaDayListItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final String _tmpDayDisplay;
            if (_cursor.isNull(_cursorIndexOfDayDisplay)) {
              _tmpDayDisplay = null;
            } else {
              _tmpDayDisplay = _cursor.getString(_cursorIndexOfDayDisplay);
            }
            final String _tmpDateDisplay;
            if (_cursor.isNull(_cursorIndexOfDateDisplay)) {
              _tmpDateDisplay = null;
            } else {
              _tmpDateDisplay = _cursor.getString(_cursorIndexOfDateDisplay);
            }
            final boolean _tmpIsCurrentDate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCurrentDate);
            _tmpIsCurrentDate = _tmp != 0;
            final List<MyRotasListDayEvents> _tmpDayEvents;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDayEvents)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDayEvents);
            }
            _tmpDayEvents = __rotaItemConverter.stringToRotaItem(_tmp_1);
            final int _tmpDayNoteCount;
            _tmpDayNoteCount = _cursor.getInt(_cursorIndexOfDayNoteCount);
            final boolean _tmpShowLoadPreviousButton;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowLoadPreviousButton);
            _tmpShowLoadPreviousButton = _tmp_2 != 0;
            final boolean _tmpIsHistory;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsHistory);
            _tmpIsHistory = _tmp_3 != 0;
            final List<MyRotasListDayEvents.DayNoteItem> _tmpDayNotes;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDayNotes)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDayNotes);
            }
            _tmpDayNotes = __rotaItemConverter.stringListToInt(_tmp_4);
            final boolean _tmpShowDay;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfShowDay);
            _tmpShowDay = _tmp_5 != 0;
            final boolean _tmpEndOfData;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEndOfData);
            _tmpEndOfData = _tmp_6 != 0;
            final boolean _tmpHasData;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasData);
            _tmpHasData = _tmp_7 != 0;
            _item = new MyRotaDayListItem(_tmpId,_tmpDate,_tmpDayDisplay,_tmpDateDisplay,_tmpIsCurrentDate,_tmpDayEvents,_tmpDayNoteCount,_tmpShowLoadPreviousButton,_tmpIsHistory,_tmpDayNotes,_tmpShowDay,_tmpEndOfData,_tmpHasData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This statement is used for one run only, so it is released right after the cursor
          // closes instead of waiting for finalization.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list, so the database is told that this DAO needs no converter classes
   * supplied for it.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
