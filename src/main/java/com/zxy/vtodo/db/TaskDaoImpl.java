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
                return "UPDATE OR ABORT `task` SET `id` = ?,`parentId` = ?,`projectId` = ?,`name` = ?,`desc` = ?,`remindersEventId` = ?,`deadline` = ?,`done` = ?,`tagIds` = ?,`t_order` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Task value) {
                bindColumns(stmt, value);
                stmt.bindLong(10, (long) value.getOrder());
                stmt.bindLong(11, (long) value.getId());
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
        stmt.bindLong(1, (long) value.getId());
        stmt.bindLong(2, (long) value.getParentId());
        stmt.bindLong(3, (long) value.getProjectId());
        if (value.getName() == null) stmt.bindNull(4);
        else stmt.bindString(4, value.getName());
        if (value.getDesc() == null) stmt.bindNull(5);
        else stmt.bindString(5, value.getDesc());
        if (value.getRemindersEventId() == null) stmt.bindNull(6);
        else stmt.bindLong(6, value.getRemindersEventId());
        stmt.bindLong(7, value.getDeadline());
        stmt.bindLong(8, (long) value.getDone());
        if (value.getTagIds() == null) stmt.bindNull(9);
        else stmt.bindString(9, value.getTagIds());
    }

    @Override
    public long insert(Task task) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(task);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int update(Task task) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int handle = this.updateAdapter.handle(task);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateAll(List<Task> tasks) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int handleMultiple = this.updateAdapter.handleMultiple(tasks);
            this.database.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Task findById(int id) {
        RoomSQLiteQuery room_sql_statement = RoomSQLiteQuery.acquire("SELECT * FROM `task` WHERE `id` = ?", 1);
        room_sql_statement.bindLong(1, (long) id);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, room_sql_statement, false, null);
        try {
            return query.moveToFirst() ? readTask(query) : null;
        } finally {
            query.close();
            room_sql_statement.release();
        }
    }

    // the task columns of the cursor's current row (a TaskContact row has them too)
    static Task readTask(Cursor query) {
        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "parentId");
        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "projectId");
        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "desc");
        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "remindersEventId");
        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "deadline");
        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "done");
        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tagIds");
        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "t_order");
        return new Task(query.getInt(columnIndexOrThrow), query.getInt(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6)), query.getLong(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10));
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
        SupportSQLiteStatement acquire = statement.acquire();
        acquire.bindLong(1, (long) arg);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            statement.release(acquire);
        }
    }
}
