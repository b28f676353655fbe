/*
 * Implements the open, create, validate and clear steps for the project and task tables, and hands
 * out one lazily built instance of each DAO. createOpenHelper wraps a RoomOpenHelper delegate in
 * the configured SQLite open helper. On a new file the delegate creates both tables and records
 * the identity hash. On each open it checks both tables against the expected columns, then sets up
 * the invalidation tracker and runs the builder's callbacks. The tracker built here watches both
 * tables, so changes to either one reach Room's observers.
 */
package com.zxy.vtodo.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room's annotation processor generates for {@link AppDatabase}; Room.databaseBuilder loads it by name.
 * IDENTITY_HASH and LEGACY_HASH are computed with Room's own algorithms from the two entities, so a
 * database file written by a processor-built app with the same schema passes Room's integrity check.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Written to room_master_table when the tables are created and compared on each open;
    // RoomOpenHelper also accepts LEGACY_HASH as a second valid value.
    private static final String IDENTITY_HASH = "60e03b6dd33440b0e62d6c8410c2c3f9";
    private static final String LEGACY_HASH = "ef1fd543a4a21db662ad518cabc611a7";

    // volatile so that the unlocked check in the getters sees a DAO that another thread has fully
    // assigned.
    private volatile ProjectDao _projectDao;
    private volatile ProjectQueries _projectQueries;
    private volatile TaskDao _taskDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 2 is the schema version; a file at another version goes through Room's migration
        // handling before onValidateSchema runs.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Each column here must match the expected TableInfo in onValidateSchema in type,
                // nullability and primary key, or the next open fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `project` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `color` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL)");
                // remindersEventId is the only column that may hold NULL; every other task column
                // is NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` INTEGER NOT NULL, `projectId` INTEGER NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `remindersEventId` INTEGER, `deadline` INTEGER NOT NULL, `done` INTEGER NOT NULL, `tagIds` TEXT NOT NULL, `t_order` INTEGER NOT NULL)");
                // The master table records IDENTITY_HASH, so a later open can tell whether the
                // file was built with this schema.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Both tables are dropped before the callbacks hear of the destructive migration,
                // so their data is already gone by then.
                db.execSQL("DROP TABLE IF EXISTS `project`");
                db.execSQL("DROP TABLE IF EXISTS `task`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // runs the builder's callbacks, e.g. AppDatabase's insertion of the default project
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set first because the tracker setup and the callbacks both run
                // against it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // This is Room's standard pre-migration step, which removes the sync triggers it
                // creates for FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The Column arguments are the name, SQL type, NOT NULL flag, primary key position
                // (1 for id, 0 otherwise) and no default value.
                final HashMap<String, TableInfo.Column> _columnsProject = new HashMap<String, TableInfo.Column>(5);
                _columnsProject.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProject.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected; TableInfo.read builds the matching
                // description from the file's actual schema.
                final TableInfo _infoProject = new TableInfo("project", _columnsProject, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingProject = TableInfo.read(db, "project");
                // A mismatch returns an invalid result that shows the expected and found layouts,
                // which makes the open fail instead of reading the wrong columns.
                if (!_infoProject.equals(_existingProject)) {
                    return new RoomOpenHelper.ValidationResult(false, "project(com.zxy.vtodo.db.Project).\n"
                            + " Expected:\n" + _infoProject + "\n"
                            + " Found:\n" + _existingProject);
                }
                final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(10);
                _columnsTask.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTask.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTask.put("projectId", new TableInfo.Column("projectId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTask.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTask.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // false means nullable, which matches the CREATE statement.
                _columnsTask.put("remindersEventId", new TableInfo.Column("remindersEventId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTask.put("deadline", new TableInfo.Column("deadline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTask.put("done", new TableInfo.Column("done", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTask.put("tagIds", new TableInfo.Column("tagIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTask.put("t_order", new TableInfo.Column("t_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoTask = new TableInfo("task", _columnsTask, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingTask = TableInfo.read(db, "task");
                if (!_infoTask.equals(_existingTask)) {
                    return new RoomOpenHelper.ValidationResult(false, "task(com.zxy.vtodo.db.Task).\n"
                            + " Expected:\n" + _infoTask + "\n"
                            + " Found:\n" + _existingTask);
                }
                // This is reached only when both tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, LEGACY_HASH);
        // The file name and the open helper factory both come from the builder's configuration; a
        // null name gives Room's in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no shadow or view tables; only project and task are observed.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "project", "task");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `project`");
            _db.execSQL("DELETE FROM `task`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint folds the write-ahead log into the database file before VACUUM.
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // no DAO needs a type converter
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ProjectDao.class, ProjectDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ProjectQueries.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TaskDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto migration specs or auto migrations are declared, so both this set and the list
        // below are empty.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    // This is double-checked locking: the unlocked read is the fast path, and the recheck under
    // the lock keeps two threads from each building an instance.
    @Override
    public ProjectDao getProjectDao() {
        if (_projectDao != null) {
            return _projectDao;
        }
        synchronized (this) {
            if (_projectDao == null) {
                _projectDao = new ProjectDaoImpl(this);
            }
            return _projectDao;
        }
    }

    // Uses the same lazy single-instance pattern as getProjectDao.
    @Override
    public ProjectQueries getContactDao() {
        if (_projectQueries != null) {
            return _projectQueries;
        }
        synchronized (this) {
            if (_projectQueries == null) {
                _projectQueries = new ProjectQueriesImpl(this);
            }
            return _projectQueries;
        }
    }

    // Uses the same lazy single-instance pattern as getProjectDao.
    @Override
    public TaskDao getTaskDao() {
        if (_taskDao != null) {
            return _taskDao;
        }
        synchronized (this) {
            if (_taskDao == null) {
                _taskDao = new TaskDaoImpl(this);
            }
            return _taskDao;
        }
    }
}
