/*
 * Answers task-with-project queries by joining each task to its project and reading both from one
 * cursor row. Each public method builds its SQL from the shared SELECT, one filter and ORDER,
 * binds its arguments, and passes the pooled statement to query. query builds the TaskContact list
 * and releases the statement.
 */
package com.zxy.vtodo.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProjectQueriesImpl implements ProjectQueries {
    // task and project share the column names id/name/parentId: the project's columns are aliased with p_
    private static final String SELECT = "SELECT `task`.*, `project`.`id` AS `p_id`, `project`.`name` AS `p_name`, `project`.`color` AS `p_color`, `project`.`parentId` AS `p_parentId`, `project`.`isDefault` AS `p_isDefault` FROM `task` INNER JOIN `project` ON `task`.`projectId` = `project`.`id` WHERE ";
    // id breaks ties, so tasks with the same t_order keep a stable order.
    private static final String ORDER = " ORDER BY `task`.`t_order`, `task`.`id`";
    // ?1 is the start of the day (ms); the day is [?1, ?1 + 24h)
    private static final String TODAY = "`task`.`deadline` >= ?1 AND `task`.`deadline` < ?1 + 86400000";

    private final RoomDatabase database;

    public ProjectQueriesImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public List<TaskContact> queryByDay(long startOfDay) {
        // ?1 appears twice in TODAY but is one numbered parameter, so a single bind covers both
        // uses. For example, a startOfDay of 1000 matches deadlines from 1000 through 86400999.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(SELECT + TODAY + ORDER, 1);
        statement.bindLong(1, startOfDay);
        return query(statement);
    }

    @Override
    public List<TaskContact> queryByDayAndDone(long startOfDay, int done) {
        // done is matched exactly against the integer stored in the task's done column.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(SELECT + TODAY + " AND `task`.`done` = ?2" + ORDER, 2);
        statement.bindLong(1, startOfDay);
        statement.bindLong(2, done);
        return query(statement);
    }

    @Override
    public List<TaskContact> queryByProjectId(int projectId) {
        // The INNER JOIN drops any task whose projectId has no project row, so such tasks never
        // appear in these lists.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(SELECT + "`task`.`projectId` = ?1" + ORDER, 1);
        statement.bindLong(1, projectId);
        return query(statement);
    }

    @Override
    public List<TaskContact> queryByProjectIdAndDone(int projectId, int done) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(SELECT + "`task`.`projectId` = ?1 AND `task`.`done` = ?2" + ORDER, 2);
        statement.bindLong(1, projectId);
        statement.bindLong(2, done);
        return query(statement);
    }

    private List<TaskContact> query(RoomSQLiteQuery statement) {
        // Room's check that this blocking query is not run inside a coroutine transaction.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // If an aliased project column is missing, this throws before any row is read.
            int projectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "p_id");
            int projectNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "p_name");
            int projectColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "p_color");
            int projectParentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "p_parentId");
            int projectIsDefaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "p_isDefault");
            // The capacity is the row count; an empty result returns an empty list, never null.
            ArrayList<TaskContact> contacts = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Task task = TaskDaoImpl.readTask(cursor);
                Project project = new Project(cursor.getInt(projectIdIndex), cursor.isNull(projectNameIndex) ? null : cursor.getString(projectNameIndex), cursor.getInt(projectColorIndex), cursor.getInt(projectParentIdIndex), cursor.getInt(projectIsDefaultIndex));
                contacts.add(new TaskContact(task, project));
            }
            return contacts;
        } finally {
            // Closing and releasing in finally returns the statement to Room's pool even when
            // reading a row throws.
            cursor.close();
            statement.release();
        }
    }
}
