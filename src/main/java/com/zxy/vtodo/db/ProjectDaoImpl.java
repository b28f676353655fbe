/*
 * Implements the Room data access for the `project` table by hand, using Room's adapters and
 * pooled statements instead of generated code. Read methods acquire a pooled `RoomSQLiteQuery`,
 * run it through `DBUtil.query`, and map each row by column name to a `Project`. They release both
 * the cursor and the query in `finally`. Writes run inside a database transaction that commits
 * only when `setTransactionSuccessful` is reached. `getAll` filters out rows whose `isDefault` is
 * 1, and `getAllWithDefault` does not.
 */
package com.zxy.vtodo.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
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
public final class ProjectDaoImpl implements ProjectDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    // Compiled once and shared across calls; `deleteById` must pair each `acquire` with a
    // `release` so the next call can reuse it.
    private final SharedSQLiteStatement deleteByIdStatement;

    public ProjectDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Project>(database) {
            @Override
            public String createQuery() {
                // `nullif(?, 0)` turns an id of 0 into NULL, so SQLite assigns the next rowid. For
                // example, a project with id 0 gets a fresh id, while a project with id 5 replaces
                // any existing row 5 because of `OR REPLACE`.
                return "INSERT OR REPLACE INTO `project` (`id`,`name`,`color`,`parentId`,`isDefault`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Project value) {
                // Bind positions follow the placeholder order in the query above, starting at 1.
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) stmt.bindNull(2);
                else stmt.bindString(2, value.getName());
                stmt.bindLong(3, value.getColor());
                stmt.bindLong(4, value.getParentId());
                stmt.bindLong(5, value.isDefault());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Project>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `project` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Project value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Project>(database) {
            @Override
            public String createQuery() {
                // The id is written back into itself, so the row keeps its key. `OR ABORT` stops
                // this statement on a constraint violation.
                return "UPDATE OR ABORT `project` SET `id` = ?,`name` = ?,`color` = ?,`parentId` = ?,`isDefault` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Project value) {
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) stmt.bindNull(2);
                else stmt.bindString(2, value.getName());
                stmt.bindLong(3, value.getColor());
                stmt.bindLong(4, value.getParentId());
                stmt.bindLong(5, value.isDefault());
                // Position 6 is the `WHERE` key, bound to the same id as position 1.
                stmt.bindLong(6, value.getId());
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "Delete from project where id =?";
            }
        };
    }

    @Override
    public List getAll() {
        // Rows with `isDefault` equal to 1 are excluded. A NULL `isDefault` would also be
        // excluded, since comparing NULL with 1 yields NULL.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("Select * from project where isDefault !=1", 0);
        this.database.assertNotSuspendingTransaction();
        // Passing `false` returns the live cursor without copying it, and `null` means no
        // cancellation signal.
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Column positions are resolved by name once, before the loop; a missing column throws
            // instead of reading the wrong data.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDefault");
            // The row count is used as the initial capacity, so the list does not grow during the
            // loop.
            ArrayList projects = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Only `name` is checked for NULL; the integer columns are read directly with
                // `getInt`.
                projects.add(new Project(cursor.getInt(idIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getInt(colorIndex), cursor.getInt(parentIdIndex), cursor.getInt(isDefaultIndex)));
            }
            return projects;
        } finally {
            // Closing the cursor and releasing the pooled query happen even if mapping throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public Project findById(int id) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("Select * from project where id =?", 1);
        statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDefault");
            Project project = null;
            // Only the first row is read, and the method returns null when no row matches the id.
            if (cursor.moveToFirst()) {
                project = new Project(cursor.getInt(idIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getInt(colorIndex), cursor.getInt(parentIdIndex), cursor.getInt(isDefaultIndex));
            }
            return project;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List getAllWithDefault() {
        // No filter is applied, so default projects are included, unlike `getAll`.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("Select * from project", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDefault");
            ArrayList projects = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                projects.add(new Project(cursor.getInt(idIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getInt(colorIndex), cursor.getInt(parentIdIndex), cursor.getInt(isDefaultIndex)));
            }
            return projects;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public long insert(Project project) {
        this.database.assertNotSuspendingTransaction();
        // If the insert throws, `endTransaction` runs without a prior `setTransactionSuccessful`,
        // and the insert is rolled back.
        this.database.beginTransaction();
        try {
            // Returns the rowid of the inserted row, which is the newly assigned id when the
            // project's id was 0.
            long id = this.insertionAdapter.insertAndReturnId(project);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteById(int id) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction opens, then returned
        // in `finally`.
        SupportSQLiteStatement stmt = this.deleteByIdStatement.acquire();
        stmt.bindLong(1, id);
        this.database.beginTransaction();
        try {
            // Returns the number of rows removed, which is 0 when no project has that id.
            int deleted = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deleted;
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(stmt);
        }
    }

    // No type converters are needed by this DAO.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
}
