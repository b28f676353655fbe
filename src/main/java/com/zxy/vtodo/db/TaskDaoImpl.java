/*
 * Runs task reads and writes on the task table. Each write runs in its own transaction, which is
 * marked successful only after the statement runs, so an exception rolls it back. Insert and
 * update share bindColumns for positions 1 to 9. Insert computes t_order in SQL, while update
 * binds the task's own order and id. ProjectQueriesImpl also uses readTask to read the task half
 * of a joined row. The delete statements are reused through SharedSQLiteStatement.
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

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDaoImpl implements TaskDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement deleteByIdStatement;
    private final SharedSQLiteStatement deleteByProjectIdStatement;

    public TaskDaoImpl(RoomDatabase database) {
        this.database = database;
        // t_order is not bound: a new task goes after every existing one
        this.insertionAdapter = new EntityInsertionAdapter<Task>(database) {
            @Override
            public String createQuery() {
                // nullif turns id 0 into NULL, so SQLite assigns the next id. For t_order, a table
                // whose largest t_order is 5 gives 6, and an empty table gives IFNULL(NULL, 0) + 1
                // = 1. OR ABORT means a constraint violation throws, and the insert transaction
                // rolls back.
                return "INSERT OR ABORT INTO `task` (`id`,`parentId`,`projectId`,`name`,`desc`,`remindersEventId`,`deadline`,`done`,`tagIds`,`t_order`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,(SELECT IFNULL(MAX(`t_order`),0)+1 FROM `task`))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Task value) {
                bindColumns(stmt, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Task>(database) {
            @Override
            public String createQuery() {
                // id is both set and matched with the same value, so the row keeps its id; when no
                // row has that id, nothing changes and the count is 0.
                return "UPDATE OR ABORT `task` SET `id` = ?,`parentId` = ?,`projectId` = ?,`name` = ?,`desc` = ?,`remindersEventId` = ?,`deadline` = ?,`done` = ?,`tagIds` = ?,`t_order` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Task value) {
                bindColumns(stmt, value);
                // Positions 10 and 11 follow the nine from bindColumns: 10 is the stored t_order
                // and 11 is the id in the WHERE clause.
                stmt.bindLong(10, value.getOrder());
                stmt.bindLong(11, value.getId());
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `task` WHERE `id` = ?";
            }
        };
        this.deleteByProjectIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `task` WHERE `projectId` = ?";
            }
        };
    }

    // Binds the first nine columns (id .. tagIds), shared by insert and update.
    private static void bindColumns(SupportSQLiteStatement stmt, Task value) {
        // Positions follow the column order in both the INSERT and UPDATE strings, so reordering
        // columns means changing both strings and this method together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParentId());
        stmt.bindLong(3, value.getProjectId());
        // A null name or desc binds NULL, which the NOT NULL text columns reject, so the statement
        // aborts.
        if (value.getName() == null) stmt.bindNull(4);
        else stmt.bindString(4, value.getName());
        if (value.getDesc() == null) stmt.bindNull(5);
        else stmt.bindString(5, value.getDesc());
        // remindersEventId is the one nullable column, so a NULL here is stored as it is.
        if (value.getRemindersEventId() == null) stmt.bindNull(6);
        else stmt.bindLong(6, value.getRemindersEventId());
        stmt.bindLong(7, value.getDeadline());
        stmt.bindLong(8, value.getDone());
        if (value.getTagIds() == null) stmt.bindNull(9);
        else stmt.bindString(9, value.getTagIds());
    }

    @Override
    public long insert(Task task) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the new row id, which SQLite chose when the task's id was 0.
            long id = this.insertionAdapter.insertAndReturnId(task);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int update(Task task) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed, 0 when no row has the task's id.
            int updated = this.updateAdapter.handle(task);
            this.database.setTransactionSuccessful();
            return updated;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateAll(List<Task> tasks) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list runs in one transaction: the counts are summed, and a failure on any
            // task rolls back every update in the list.
            int updated = this.updateAdapter.handleMultiple(tasks);
            this.database.setTransactionSuccessful();
            return updated;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Task findById(int id) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM `task` WHERE `id` = ?", 1);
        statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Only the first row is read; when no row has the id, the result is null.
            return cursor.moveToFirst() ? readTask(cursor) : null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    // the task columns of the cursor's current row (a TaskContact row has them too)
    static Task readTask(Cursor cursor) {
        // Indices are looked up by name on each call, so the same code reads both a plain task
        // cursor and a joined cursor; a missing column throws.
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
        int projectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "projectId");
        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int descIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
        int remindersEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remindersEventId");
        int deadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deadline");
        int doneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "done");
        int tagIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagIds");
        int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "t_order");
        // NULL in name, desc or tagIds becomes null, and a NULL remindersEventId becomes a null
        // Long instead of 0.
        return new Task(cursor.getInt(idIndex), cursor.getInt(parentIdIndex), cursor.getInt(projectIdIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.isNull(descIndex) ? null : cursor.getString(descIndex), cursor.isNull(remindersEventIdIndex) ? null : Long.valueOf(cursor.getLong(remindersEventIdIndex)), cursor.getLong(deadlineIndex), cursor.getInt(doneIndex), cursor.isNull(tagIdsIndex) ? null : cursor.getString(tagIdsIndex), cursor.getInt(orderIndex));
    }

    @Override
    public int deleteById(int id) {
        return delete(this.deleteByIdStatement, id);
    }

    @Override
    public int deleteByProjectId(int projectId) {
        return delete(this.deleteByProjectIdStatement, projectId);
    }

    private int delete(SharedSQLiteStatement statement, int arg) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally, so the
        // next delete can reuse it.
        SupportSQLiteStatement stmt = statement.acquire();
        stmt.bindLong(1, arg);
        this.database.beginTransaction();
        try {
            // Returns the number of rows deleted, 0 when none matched.
            int deleted = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deleted;
        } finally {
            this.database.endTransaction();
            statement.release(stmt);
        }
    }
}
