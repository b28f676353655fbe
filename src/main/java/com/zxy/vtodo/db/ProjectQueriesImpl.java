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
    private static final String ORDER = " ORDER BY `task`.`t_order`, `task`.`id`";
    // ?1 is the start of the day (ms); the day is [?1, ?1 + 24h)
    private static final String TODAY = "`task`.`deadline` >= ?1 AND `task`.`deadline` < ?1 + 86400000";

    private final RoomDatabase database;

    public ProjectQueriesImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public List queryByLong(long startOfDay) {
        RoomSQLiteQuery room_sql_statement = RoomSQLiteQuery.acquire(SELECT + TODAY + ORDER, 1);
        room_sql_statement.bindLong(1, startOfDay);
        return query(room_sql_statement);
    }

    @Override
    public List queryByLongAndFlag(long startOfDay, int done) {
        RoomSQLiteQuery room_sql_statement = RoomSQLiteQuery.acquire(SELECT + TODAY + " AND `task`.`done` = ?2" + ORDER, 2);
        room_sql_statement.bindLong(1, startOfDay);
        room_sql_statement.bindLong(2, (long) done);
        return query(room_sql_statement);
    }

    @Override
    public List queryByParentId(int projectId) {
        RoomSQLiteQuery room_sql_statement = RoomSQLiteQuery.acquire(SELECT + "`task`.`projectId` = ?1" + ORDER, 1);
        room_sql_statement.bindLong(1, (long) projectId);
        return query(room_sql_statement);
    }

    @Override
    public List queryByTwoInts(int projectId, int done) {
        RoomSQLiteQuery room_sql_statement = RoomSQLiteQuery.acquire(SELECT + "`task`.`projectId` = ?1 AND `task`.`done` = ?2" + ORDER, 2);
        room_sql_statement.bindLong(1, (long) projectId);
        room_sql_statement.bindLong(2, (long) done);
        return query(room_sql_statement);
    }

    private List<TaskContact> query(RoomSQLiteQuery room_sql_statement) {
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, room_sql_statement, false, null);
        try {
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "p_id");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "p_name");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "p_color");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "p_parentId");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "p_isDefault");
            ArrayList<TaskContact> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                Task task = TaskDaoImpl.readTask(query);
                Project project = new Project(query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.getInt(columnIndexOrThrow13), query.getInt(columnIndexOrThrow14), query.getInt(columnIndexOrThrow15));
                arrayList.add(new TaskContact(task, project));
            }
            return arrayList;
        } finally {
            query.close();
            room_sql_statement.release();
        }
    }
}
