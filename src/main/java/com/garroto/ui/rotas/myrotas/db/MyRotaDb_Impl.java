/*
 * Defines a Room database holding the two tables rotaDayItems and openShiftDayItems.
 * createOpenHelper supplies a delegate that creates, drops, opens and validates these tables.
 * createInvalidationTracker registers the same two tables for change notifications. The SQL in
 * createAllTables and the expected schema in onValidateSchema must describe identical columns and
 * indices, or opening an existing database fails validation. The DAO accessors each lazily build
 * one shared DAO instance bound to this database, and clearAllTables empties both tables together.
 */
package com.garroto.ui.rotas.myrotas.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyRotaDb_Impl extends MyRotaDb {
  // Volatile so that the unlocked read in myRotaDao sees either null or a fully constructed DAO,
  // which the double-checked locking there relies on.
  private volatile MyRotaDao _myRotaDao;

  private volatile OpenShiftsDao _openShiftsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper calls the delegate below at schema version 25. The first trailing string must
    // equal the hash written into room_master_table by createAllTables, or opening fails the
    // identity check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(25) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL except dayNotes. Each column's name, type and nullability here
        // must match the entry built for it in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rotaDayItems` (`id` INTEGER NOT NULL, `date` TEXT NOT NULL, `dayDisplay` TEXT NOT NULL, `dateDisplay` TEXT NOT NULL, `isCurrentDate` INTEGER NOT NULL, `dayEvents` TEXT NOT NULL, `dayNoteCount` INTEGER NOT NULL, `showLoadPreviousButton` INTEGER NOT NULL, `isHistory` INTEGER NOT NULL, `dayNotes` TEXT, `showDay` INTEGER NOT NULL, `endOfData` INTEGER NOT NULL, `hasData` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rotaDayItems_id` ON `rotaDayItems` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `openShiftDayItems` (`dateKey` INTEGER NOT NULL, `dateDisplay` TEXT NOT NULL, `dayDisplay` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `openShiftUIModels` TEXT NOT NULL, `showLoadPreviousButton` INTEGER NOT NULL, `endOfData` INTEGER NOT NULL, `isHistory` INTEGER NOT NULL, `isCurrentDay` INTEGER NOT NULL, `showDay` INTEGER NOT NULL, `hasData` INTEGER NOT NULL, PRIMARY KEY(`dateKey`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_openShiftDayItems_dateKey` ON `openShiftDayItems` (`dateKey`)");
        // room_master_table holds a single row with id 42 carrying the schema identity hash.
        // INSERT OR REPLACE overwrites that row rather than adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a957f9cc165d856c074b13cfc2b3775')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table is left in place. Registered
        // callbacks are told about the destructive migration only after both drops have run.
        _db.execSQL("DROP TABLE IF EXISTS `rotaDayItems`");
        _db.execSQL("DROP TABLE IF EXISTS `openShiftDayItems`");
        // mCallbacks is null when no callbacks were registered, so the loop is skipped entirely.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before user
        // callbacks run, so both already see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears full-text-search sync triggers before any migration step runs; the schema
        // declared here defines no such tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape column by column. Each Column takes the name, SQL type,
        // not-null flag, primary-key position (1 for id, 0 for the rest) and a null default value.
        final HashMap<String, TableInfo.Column> _columnsRotaDayItems = new HashMap<String, TableInfo.Column>(13);
        _columnsRotaDayItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRotaDayItems.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRotaDayItems.put("dayDisplay", new TableInfo.Column("dayDisplay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRotaDayItems.put("dateDisplay", new TableInfo.Column("dateDisplay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRotaDayItems.put("isCurrentDate", new TableInfo.Column("isCurrentDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRotaDayItems.put("dayEvents", new TableInfo.Column("dayEvents", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRotaDayItems.put("dayNoteCount", new TableInfo.Column("dayNoteCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRotaDayItems.put("showLoadPreviousButton", new TableInfo.Column("showLoadPreviousButton", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRotaDayItems.put("isHistory", new TableInfo.Column("isHistory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRotaDayItems.put("dayNotes", new TableInfo.Column("dayNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRotaDayItems.put("showDay", new TableInfo.Column("showDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRotaDayItems.put("endOfData", new TableInfo.Column("endOfData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRotaDayItems.put("hasData", new TableInfo.Column("hasData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRotaDayItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRotaDayItems = new HashSet<TableInfo.Index>(1);
        _indicesRotaDayItems.add(new TableInfo.Index("index_rotaDayItems_id", false, Arrays.asList("id")));
        final TableInfo _infoRotaDayItems = new TableInfo("rotaDayItems", _columnsRotaDayItems, _foreignKeysRotaDayItems, _indicesRotaDayItems);
        // TableInfo.read inspects the schema actually on disk. Any difference in columns, foreign
        // keys or indices makes equals false, and the returned failure stops the database from
        // opening.
        final TableInfo _existingRotaDayItems = TableInfo.read(_db, "rotaDayItems");
        if (!_infoRotaDayItems.equals(_existingRotaDayItems)) {
          // The message prints the expected and found schemas side by side, so a failed migration
          // shows exactly which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "rotaDayItems(com.garroto.ui.rotas.myrotas.MyRotaDayListItem).\n"
                  + " Expected:\n" + _infoRotaDayItems + "\n"
                  + " Found:\n" + _existingRotaDayItems);
        }
        // The same check is repeated for the second table, where dateKey is the primary key and
        // all 11 columns are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsOpenShiftDayItems = new HashMap<String, TableInfo.Column>(11);
        _columnsOpenShiftDayItems.put("dateKey", new TableInfo.Column("dateKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenShiftDayItems.put("dateDisplay", new TableInfo.Column("dateDisplay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenShiftDayItems.put("dayDisplay", new TableInfo.Column("dayDisplay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenShiftDayItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenShiftDayItems.put("openShiftUIModels", new TableInfo.Column("openShiftUIModels", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenShiftDayItems.put("showLoadPreviousButton", new TableInfo.Column("showLoadPreviousButton", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenShiftDayItems.put("endOfData", new TableInfo.Column("endOfData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenShiftDayItems.put("isHistory", new TableInfo.Column("isHistory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenShiftDayItems.put("isCurrentDay", new TableInfo.Column("isCurrentDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenShiftDayItems.put("showDay", new TableInfo.Column("showDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpenShiftDayItems.put("hasData", new TableInfo.Column("hasData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOpenShiftDayItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOpenShiftDayItems = new HashSet<TableInfo.Index>(1);
        _indicesOpenShiftDayItems.add(new TableInfo.Index("index_openShiftDayItems_dateKey", false, Arrays.asList("dateKey")));
        final TableInfo _infoOpenShiftDayItems = new TableInfo("openShiftDayItems", _columnsOpenShiftDayItems, _foreignKeysOpenShiftDayItems, _indicesOpenShiftDayItems);
        final TableInfo _existingOpenShiftDayItems = TableInfo.read(_db, "openShiftDayItems");
        if (!_infoOpenShiftDayItems.equals(_existingOpenShiftDayItems)) {
          return new RoomOpenHelper.ValidationResult(false, "openShiftDayItems(com.garroto.ui.rotas.openshifts.RotasOpenShiftDayListItem).\n"
                  + " Expected:\n" + _infoOpenShiftDayItems + "\n"
                  + " Found:\n" + _existingOpenShiftDayItems);
        }
        // Reached only when both tables match exactly; a mismatch in the first table returns early
        // before the second is ever read.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4a957f9cc165d856c074b13cfc2b3775", "56ec0bc6eaa32e499256adbe789e194b");
    // The database file name comes from the configuration, and the callback built above is
    // attached so the factory's helper invokes the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables or views. Observers are notified
    // only for the two table names listed, so any new table must be added here as well.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "rotaDayItems","openShiftDayItems");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls made from the main thread, since the deletes, checkpoint and VACUUM below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, if a delete
      // throws, neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `rotaDayItems`");
      _db.execSQL("DELETE FROM `openShiftDayItems`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, even after a failed delete, and forces a full write-ahead-log
      // checkpoint into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so compaction is skipped when an outer
      // transaction is still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation requires, letting the
    // base class check that every needed converter was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MyRotaDao.class, MyRotaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OpenShiftsDao.class, OpenShiftsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MyRotaDao myRotaDao() {
    // The fast path reads the volatile field without locking once the DAO exists.
    if (_myRotaDao != null) {
      return _myRotaDao;
    } else {
      // The second null check under the lock keeps the DAO a single instance. For example, if
      // threads A and B both see null, A creates it, and B then finds it non-null and returns A's
      // instance.
      synchronized(this) {
        if(_myRotaDao == null) {
          _myRotaDao = new MyRotaDao_Impl(this);
        }
        return _myRotaDao;
      }
    }
  }

  @Override
  public OpenShiftsDao openShiftsDao() {
    // Same lazy pattern as myRotaDao, and it locks the same monitor (this), so the two accessors
    // never build their DAOs concurrently.
    if (_openShiftsDao != null) {
      return _openShiftsDao;
    } else {
      synchronized(this) {
        if(_openShiftsDao == null) {
          _openShiftsDao = new OpenShiftsDao_Impl(this);
        }
        return _openShiftsDao;
      }
    }
  }
}
