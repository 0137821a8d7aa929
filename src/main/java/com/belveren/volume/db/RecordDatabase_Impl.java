/*
 * Supplies the concrete SQLite-backed database behind RecordDatabase for eight tables:
 * SavedRecord, SizeEntry, LogEntry, DoorEntry, PlywoodEntry, Item, Party and SavedRecordItem. It
 * hands out one lazily built DAO per table, and each DAO is constructed with this object, so all
 * of them share its open helper and transactions. createOpenHelper wires a RoomOpenHelper delegate
 * into the configured SQLiteOpenHelper factory; that delegate creates the tables on a fresh file,
 * validates them against the expected layout, and on open stores the database and starts the
 * invalidation tracker. The tracker built by createInvalidationTracker watches the same eight
 * table names, and clearAllTables empties them all in one transaction.
 */
package com.belveren.volume.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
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

import app.doors.data.DoorEntryDao;
import app.doors.data.DoorEntryDaoImpl;
import app.doors.data.ItemDao;
import app.doors.data.ItemDaoImpl;
import app.doors.data.LogEntryDao;
import app.doors.data.LogEntryDaoImpl;
import app.doors.data.PartyDao;
import app.doors.data.PartyDaoImpl;
import app.doors.data.PlywoodEntryDao;
import app.doors.data.PlywoodEntryDaoImpl;
import app.doors.data.SavedRecordDao;
import app.doors.data.SavedRecordDaoImpl;
import app.doors.data.SavedRecordItemDao;
import app.doors.data.SavedRecordItemDaoImpl;
import app.doors.data.SizeEntryDao;
import app.doors.data.SizeEntryDaoImpl;

/**
 * Subclass of RecordDatabase whose DAO getters, schema callbacks and tracker all name the same
 * eight tables; adding or renaming a table means updating every one of those lists together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordDatabase_Impl extends RecordDatabase {
  // Cached DAO instances, one per table, each null until its getter first runs; volatile so a
  // thread taking the unsynchronized fast path sees a fully constructed DAO published by another
  // thread.
  private volatile PlywoodEntryDao _plywoodEntryDao;

  private volatile PartyDao _partyDao;

  private volatile ItemDao _itemDao;

  private volatile SavedRecordItemDao _savedRecordItemDao;

  private volatile SavedRecordDao _savedRecordDao;

  private volatile SizeEntryDao _sizeEntryDao;

  private volatile LogEntryDao _logEntryDao;

  private volatile DoorEntryDao _doorEntryDao;

  // Double-checked lazy creation, the same pattern as every getter below: the first null check
  // skips locking once the DAO exists, and the second check inside synchronized(this) stops two
  // racing threads from each building an instance, so every caller gets the same DoorEntryDaoImpl.
  @Override
  public DoorEntryDao getDoorEntryDao() {
    if (_doorEntryDao != null) {
      return _doorEntryDao;
    } else {
      synchronized(this) {
        if(_doorEntryDao == null) {
          _doorEntryDao = new DoorEntryDaoImpl(this);
        }
        return _doorEntryDao;
      }
    }
  }

  // Same lazy, locked creation as getDoorEntryDao, producing a single shared ItemDaoImpl bound to
  // this database.
  @Override
  public ItemDao getItemDao() {
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new ItemDaoImpl(this);
        }
        return _itemDao;
      }
    }
  }

  // Same lazy, locked creation as getDoorEntryDao, producing a single shared LogEntryDaoImpl.
  @Override
  public LogEntryDao getLogEntryDao() {
    if (_logEntryDao != null) {
      return _logEntryDao;
    } else {
      synchronized(this) {
        if(_logEntryDao == null) {
          _logEntryDao = new LogEntryDaoImpl(this);
        }
        return _logEntryDao;
      }
    }
  }

  // Same lazy, locked creation as getDoorEntryDao, producing a single shared PartyDaoImpl.
  @Override
  public PartyDao getPartyDao() {
    if (_partyDao != null) {
      return _partyDao;
    } else {
      synchronized(this) {
        if(_partyDao == null) {
          _partyDao = new PartyDaoImpl(this);
        }
        return _partyDao;
      }
    }
  }

  // Same lazy, locked creation as getDoorEntryDao, producing a single shared PlywoodEntryDaoImpl.
  @Override
  public PlywoodEntryDao getPlywoodEntryDao() {
    if (_plywoodEntryDao != null) {
      return _plywoodEntryDao;
    } else {
      synchronized(this) {
        if(_plywoodEntryDao == null) {
          _plywoodEntryDao = new PlywoodEntryDaoImpl(this);
        }
        return _plywoodEntryDao;
      }
    }
  }

  // Same lazy, locked creation as getDoorEntryDao, producing a single shared SavedRecordDaoImpl.
  @Override
  public SavedRecordDao getSavedRecordDao() {
    if (_savedRecordDao != null) {
      return _savedRecordDao;
    } else {
      synchronized(this) {
        if(_savedRecordDao == null) {
          _savedRecordDao = new SavedRecordDaoImpl(this);
        }
        return _savedRecordDao;
      }
    }
  }

  // Same lazy, locked creation as getDoorEntryDao, producing a single shared
  // SavedRecordItemDaoImpl.
  @Override
  public SavedRecordItemDao getSavedRecordItemDao() {
    if (_savedRecordItemDao != null) {
      return _savedRecordItemDao;
    } else {
      synchronized(this) {
        if(_savedRecordItemDao == null) {
          _savedRecordItemDao = new SavedRecordItemDaoImpl(this);
        }
        return _savedRecordItemDao;
      }
    }
  }

  // Same lazy, locked creation as getDoorEntryDao, producing a single shared SizeEntryDaoImpl.
  @Override
  public SizeEntryDao getSizeEntryDao() {
    if (_sizeEntryDao != null) {
      return _sizeEntryDao;
    } else {
      synchronized(this) {
        if(_sizeEntryDao == null) {
          _sizeEntryDao = new SizeEntryDaoImpl(this);
        }
        return _sizeEntryDao;
      }
    }
  }

  // Empties every table in one transaction, then checkpoints and compacts the file.
  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the deletes, checkpoint and VACUUM below all
    // block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through the database object rather than on _db directly, so it
      // goes through the same begin/end path the DAOs use.
      super.beginTransaction();
      // Deletion order among the eight tables is free: none of the tables declares a foreign key
      // (every validation set below is empty), so no delete can fail on a reference.
      _db.execSQL("DELETE FROM `SavedRecord`");
      _db.execSQL("DELETE FROM `SizeEntry`");
      _db.execSQL("DELETE FROM `LogEntry`");
      _db.execSQL("DELETE FROM `DoorEntry`");
      _db.execSQL("DELETE FROM `PlywoodEntry`");
      _db.execSQL("DELETE FROM `Item`");
      _db.execSQL("DELETE FROM `Party`");
      _db.execSQL("DELETE FROM `SavedRecordItem`");
      // Only reached if every DELETE succeeded; if any statement throws, endTransaction in the
      // finally block closes the transaction without this mark, and all eight deletes are rolled
      // back together.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the WAL checkpoint happens even after a failed clear; the returned
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so compaction is skipped when the caller still
      // holds an outer transaction that the endTransaction above did not finish.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the change tracker over the eight table names; both maps are empty because no table
  // here has FTS shadow tables and no views are defined.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SavedRecord","SizeEntry","LogEntry","DoorEntry","PlywoodEntry","Item","Party","SavedRecordItem");
  }

  // Builds the open helper: the anonymous delegate supplies create, drop, migrate and validate
  // steps, and RoomOpenHelper runs them according to the schema version 7 given to the delegate
  // and the two hash strings passed after it.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // SavedRecord is the only table whose data columns are all nullable except IsMetric;
        // validation below must list exactly these column names, types and null rules or opening
        // fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SavedRecord` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `EntryType` INTEGER, `ToName` TEXT, `Date` TEXT, `CuFt` REAL, `CuMt` REAL, `Description` REAL, `DescriptionNew` TEXT, `RatePer` REAL, `RatePerNew` INTEGER, `Rate` REAL, `Amount` REAL, `TaxRate` REAL, `TaxAmount` REAL, `TotalAmount` REAL, `Discount` REAL, `IsMetric` INTEGER NOT NULL)");
        // SizeEntry stores three dimensions plus a count and both cubic totals; only EntryId may
        // be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SizeEntry` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `EntryId` INTEGER, `ItemId` INTEGER NOT NULL, `ItemName` TEXT NOT NULL, `Thickness` REAL NOT NULL, `Width` REAL NOT NULL, `Length` REAL NOT NULL, `Nos` INTEGER NOT NULL, `CuFt` REAL NOT NULL, `CuMt` REAL NOT NULL, `IsMetric` INTEGER NOT NULL)");
        // LogEntry has the same shape as SizeEntry but with Length and Perimeter instead of three
        // dimensions.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LogEntry` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `EntryId` INTEGER, `ItemId` INTEGER NOT NULL, `ItemName` TEXT NOT NULL, `Length` REAL NOT NULL, `Perimeter` REAL NOT NULL, `Nos` INTEGER NOT NULL, `CuFt` REAL NOT NULL, `CuMt` REAL NOT NULL, `IsMetric` INTEGER NOT NULL)");
        // DoorEntry and PlywoodEntry share an identical column set, with area totals SqFt and SqMt
        // rather than cubic totals.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DoorEntry` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `EntryId` INTEGER, `ItemId` INTEGER NOT NULL, `ItemName` TEXT NOT NULL, `Length` REAL NOT NULL, `Width` REAL NOT NULL, `Nos` INTEGER NOT NULL, `SqFt` REAL NOT NULL, `SqMt` REAL NOT NULL, `IsMetric` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlywoodEntry` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `EntryId` INTEGER, `ItemId` INTEGER NOT NULL, `ItemName` TEXT NOT NULL, `Length` REAL NOT NULL, `Width` REAL NOT NULL, `Nos` INTEGER NOT NULL, `SqFt` REAL NOT NULL, `SqMt` REAL NOT NULL, `IsMetric` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Item` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ItemName` TEXT NOT NULL, `Unit` INTEGER NOT NULL, `Rate` REAL NOT NULL, `Category` INTEGER NOT NULL, `IsMeasurementInMetric` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Party` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `PartyName` TEXT NOT NULL, `City` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SavedRecordItem` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `RecordId` INTEGER, `ItemName` TEXT NOT NULL, `Nos` INTEGER NOT NULL, `Ft` REAL NOT NULL, `Mt` REAL NOT NULL, `Rate` REAL NOT NULL, `Unit` INTEGER NOT NULL, `Amount` REAL, `IsMetric` INTEGER NOT NULL)");
        // The master table keeps the schema identity string; INSERT OR REPLACE on a fixed id keeps
        // it at a single row, and the value written must equal the first hash argument passed to
        // RoomOpenHelper, which is compared on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1093baa4bc4b9e4cc2428898aad0b7bc')");
      }

      // Used when a destructive migration is allowed: drops all eight tables, then tells each
      // registered callback so it can react; the null check covers the case where no callbacks
      // were registered.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SavedRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `SizeEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `LogEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `DoorEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `PlywoodEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `Item`");
        _db.execSQL("DROP TABLE IF EXISTS `Party`");
        _db.execSQL("DROP TABLE IF EXISTS `SavedRecordItem`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a brand new file; it only forwards the event to any
      // registered callbacks, in registration order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set before the tracker is initialised, so the tracker and each callback see
      // the database that is now open.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes FTS sync triggers before a migration runs; with no FTS tables in this schema it
      // leaves the tables untouched.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after a migration, since there are no FTS triggers to recreate.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each table in turn: it builds the expected TableInfo, reads the actual one from the
      // file with TableInfo.read, and returns a failure naming the table, its entity class, and
      // the expected and found layouts at the first mismatch. It reports success only when all
      // eight match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag, primary-key position (1 for _id, 0
        // otherwise), default value and origin. The map capacity 17 equals the column count, and
        // nothing here is NOT NULL except IsMetric, mirroring the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSavedRecord = new HashMap<String, TableInfo.Column>(17);
        _columnsSavedRecord.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("EntryType", new TableInfo.Column("EntryType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("ToName", new TableInfo.Column("ToName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("Date", new TableInfo.Column("Date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("CuFt", new TableInfo.Column("CuFt", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("CuMt", new TableInfo.Column("CuMt", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("Description", new TableInfo.Column("Description", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("DescriptionNew", new TableInfo.Column("DescriptionNew", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("RatePer", new TableInfo.Column("RatePer", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("RatePerNew", new TableInfo.Column("RatePerNew", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("Rate", new TableInfo.Column("Rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("Amount", new TableInfo.Column("Amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("TaxRate", new TableInfo.Column("TaxRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("TaxAmount", new TableInfo.Column("TaxAmount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("TotalAmount", new TableInfo.Column("TotalAmount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("Discount", new TableInfo.Column("Discount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecord.put("IsMetric", new TableInfo.Column("IsMetric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the file must also have none on this table; an
        // index added by hand would make equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedRecord = new TableInfo("SavedRecord", _columnsSavedRecord, _foreignKeysSavedRecord, _indicesSavedRecord);
        final TableInfo _existingSavedRecord = TableInfo.read(_db, "SavedRecord");
        if (! _infoSavedRecord.equals(_existingSavedRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "SavedRecord(com.belveren.volume.db.entity.Record).\n"
                  + " Expected:\n" + _infoSavedRecord + "\n"
                  + " Found:\n" + _existingSavedRecord);
        }
        // SizeEntry expectation: eleven columns, with EntryId the only nullable data column,
        // matching its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSizeEntry = new HashMap<String, TableInfo.Column>(11);
        _columnsSizeEntry.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSizeEntry.put("EntryId", new TableInfo.Column("EntryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSizeEntry.put("ItemId", new TableInfo.Column("ItemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSizeEntry.put("ItemName", new TableInfo.Column("ItemName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSizeEntry.put("Thickness", new TableInfo.Column("Thickness", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSizeEntry.put("Width", new TableInfo.Column("Width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSizeEntry.put("Length", new TableInfo.Column("Length", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSizeEntry.put("Nos", new TableInfo.Column("Nos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSizeEntry.put("CuFt", new TableInfo.Column("CuFt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSizeEntry.put("CuMt", new TableInfo.Column("CuMt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSizeEntry.put("IsMetric", new TableInfo.Column("IsMetric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSizeEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSizeEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSizeEntry = new TableInfo("SizeEntry", _columnsSizeEntry, _foreignKeysSizeEntry, _indicesSizeEntry);
        final TableInfo _existingSizeEntry = TableInfo.read(_db, "SizeEntry");
        if (! _infoSizeEntry.equals(_existingSizeEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "SizeEntry(com.belveren.volume.db.entity.SizeEntry).\n"
                  + " Expected:\n" + _infoSizeEntry + "\n"
                  + " Found:\n" + _existingSizeEntry);
        }
        // LogEntry expectation: ten columns; the mismatch message names RoundLogEntry as the
        // entity class, which differs from the table name.
        final HashMap<String, TableInfo.Column> _columnsLogEntry = new HashMap<String, TableInfo.Column>(10);
        _columnsLogEntry.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntry.put("EntryId", new TableInfo.Column("EntryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntry.put("ItemId", new TableInfo.Column("ItemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntry.put("ItemName", new TableInfo.Column("ItemName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntry.put("Length", new TableInfo.Column("Length", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntry.put("Perimeter", new TableInfo.Column("Perimeter", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntry.put("Nos", new TableInfo.Column("Nos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntry.put("CuFt", new TableInfo.Column("CuFt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntry.put("CuMt", new TableInfo.Column("CuMt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogEntry.put("IsMetric", new TableInfo.Column("IsMetric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogEntry = new TableInfo("LogEntry", _columnsLogEntry, _foreignKeysLogEntry, _indicesLogEntry);
        final TableInfo _existingLogEntry = TableInfo.read(_db, "LogEntry");
        if (! _infoLogEntry.equals(_existingLogEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "LogEntry(com.belveren.volume.db.entity.RoundLogEntry).\n"
                  + " Expected:\n" + _infoLogEntry + "\n"
                  + " Found:\n" + _existingLogEntry);
        }
        // DoorEntry expectation; its message names FlushDoorEntry as the entity class, while the
        // column set is the same as PlywoodEntry's.
        final HashMap<String, TableInfo.Column> _columnsDoorEntry = new HashMap<String, TableInfo.Column>(10);
        _columnsDoorEntry.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoorEntry.put("EntryId", new TableInfo.Column("EntryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoorEntry.put("ItemId", new TableInfo.Column("ItemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoorEntry.put("ItemName", new TableInfo.Column("ItemName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoorEntry.put("Length", new TableInfo.Column("Length", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoorEntry.put("Width", new TableInfo.Column("Width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoorEntry.put("Nos", new TableInfo.Column("Nos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoorEntry.put("SqFt", new TableInfo.Column("SqFt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoorEntry.put("SqMt", new TableInfo.Column("SqMt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoorEntry.put("IsMetric", new TableInfo.Column("IsMetric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoorEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoorEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoorEntry = new TableInfo("DoorEntry", _columnsDoorEntry, _foreignKeysDoorEntry, _indicesDoorEntry);
        final TableInfo _existingDoorEntry = TableInfo.read(_db, "DoorEntry");
        if (! _infoDoorEntry.equals(_existingDoorEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "DoorEntry(com.belveren.volume.db.entity.FlushDoorEntry).\n"
                  + " Expected:\n" + _infoDoorEntry + "\n"
                  + " Found:\n" + _existingDoorEntry);
        }
        // PlywoodEntry expectation, column for column the same as DoorEntry, checked separately
        // because each table is read and compared on its own.
        final HashMap<String, TableInfo.Column> _columnsPlywoodEntry = new HashMap<String, TableInfo.Column>(10);
        _columnsPlywoodEntry.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlywoodEntry.put("EntryId", new TableInfo.Column("EntryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlywoodEntry.put("ItemId", new TableInfo.Column("ItemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlywoodEntry.put("ItemName", new TableInfo.Column("ItemName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlywoodEntry.put("Length", new TableInfo.Column("Length", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlywoodEntry.put("Width", new TableInfo.Column("Width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlywoodEntry.put("Nos", new TableInfo.Column("Nos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlywoodEntry.put("SqFt", new TableInfo.Column("SqFt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlywoodEntry.put("SqMt", new TableInfo.Column("SqMt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlywoodEntry.put("IsMetric", new TableInfo.Column("IsMetric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlywoodEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlywoodEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlywoodEntry = new TableInfo("PlywoodEntry", _columnsPlywoodEntry, _foreignKeysPlywoodEntry, _indicesPlywoodEntry);
        final TableInfo _existingPlywoodEntry = TableInfo.read(_db, "PlywoodEntry");
        if (! _infoPlywoodEntry.equals(_existingPlywoodEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "PlywoodEntry(com.belveren.volume.db.entity.PlywoodEntry).\n"
                  + " Expected:\n" + _infoPlywoodEntry + "\n"
                  + " Found:\n" + _existingPlywoodEntry);
        }
        // Item expectation: six columns, all data columns NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsItem = new HashMap<String, TableInfo.Column>(6);
        _columnsItem.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("ItemName", new TableInfo.Column("ItemName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("Unit", new TableInfo.Column("Unit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("Rate", new TableInfo.Column("Rate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("Category", new TableInfo.Column("Category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("IsMeasurementInMetric", new TableInfo.Column("IsMeasurementInMetric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItem = new TableInfo("Item", _columnsItem, _foreignKeysItem, _indicesItem);
        final TableInfo _existingItem = TableInfo.read(_db, "Item");
        if (! _infoItem.equals(_existingItem)) {
          return new RoomOpenHelper.ValidationResult(false, "Item(com.belveren.volume.db.entity.Item).\n"
                  + " Expected:\n" + _infoItem + "\n"
                  + " Found:\n" + _existingItem);
        }
        // Party expectation: only a name and a city, both required.
        final HashMap<String, TableInfo.Column> _columnsParty = new HashMap<String, TableInfo.Column>(3);
        _columnsParty.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParty.put("PartyName", new TableInfo.Column("PartyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParty.put("City", new TableInfo.Column("City", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParty = new TableInfo("Party", _columnsParty, _foreignKeysParty, _indicesParty);
        final TableInfo _existingParty = TableInfo.read(_db, "Party");
        if (! _infoParty.equals(_existingParty)) {
          return new RoomOpenHelper.ValidationResult(false, "Party(com.belveren.volume.db.entity.Party).\n"
                  + " Expected:\n" + _infoParty + "\n"
                  + " Found:\n" + _existingParty);
        }
        // SavedRecordItem expectation: RecordId and Amount are the nullable columns; the message
        // names SaveRecordItem as the entity class.
        final HashMap<String, TableInfo.Column> _columnsSavedRecordItem = new HashMap<String, TableInfo.Column>(10);
        _columnsSavedRecordItem.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecordItem.put("RecordId", new TableInfo.Column("RecordId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecordItem.put("ItemName", new TableInfo.Column("ItemName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecordItem.put("Nos", new TableInfo.Column("Nos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecordItem.put("Ft", new TableInfo.Column("Ft", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecordItem.put("Mt", new TableInfo.Column("Mt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecordItem.put("Rate", new TableInfo.Column("Rate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecordItem.put("Unit", new TableInfo.Column("Unit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecordItem.put("Amount", new TableInfo.Column("Amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRecordItem.put("IsMetric", new TableInfo.Column("IsMetric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedRecordItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedRecordItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedRecordItem = new TableInfo("SavedRecordItem", _columnsSavedRecordItem, _foreignKeysSavedRecordItem, _indicesSavedRecordItem);
        final TableInfo _existingSavedRecordItem = TableInfo.read(_db, "SavedRecordItem");
        if (! _infoSavedRecordItem.equals(_existingSavedRecordItem)) {
          return new RoomOpenHelper.ValidationResult(false, "SavedRecordItem(com.belveren.volume.db.entity.SaveRecordItem).\n"
                  + " Expected:\n" + _infoSavedRecordItem + "\n"
                  + " Found:\n" + _existingSavedRecordItem);
        }
        // Reached only when all eight tables matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1093baa4bc4b9e4cc2428898aad0b7bc", "4a1b154f15cd5441cc68b11697387705");
    // Wraps the callback with the configured database name and context so the factory opens the
    // right file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the concrete SQLite helper is chosen by whoever
    // built the configuration, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Maps each DAO interface to the converter classes its implementation reports needing, so the
  // required converters can be checked against those supplied to the database.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SavedRecordDao.class, SavedRecordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SizeEntryDao.class, SizeEntryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LogEntryDao.class, LogEntryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DoorEntryDao.class, DoorEntryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PlywoodEntryDao.class, PlywoodEntryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PartyDao.class, PartyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemDao.class, ItemDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SavedRecordItemDao.class, SavedRecordItemDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No automatic migrations are defined, so an empty list is returned and any version change must
  // be handled by explicit migrations or destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Returns an empty, mutable set because no automatic migration needs a spec object.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
}
