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
    private final SharedSQLiteStatement deleteByIdStatement;

    public ProjectDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Project>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `project` (`id`,`name`,`color`,`parentId`,`isDefault`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Project value) {
                stmt.bindLong(1, (long) value.getId());
                if (value.getName() == null) stmt.bindNull(2);
                else stmt.bindString(2, value.getName());
                stmt.bindLong(3, (long) value.getColor());
                stmt.bindLong(4, (long) value.getParentId());
                stmt.bindLong(5, (long) value.isDefault());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Project>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `project` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Project value) {
                stmt.bindLong(1, (long) value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Project>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `project` SET `id` = ?,`name` = ?,`color` = ?,`parentId` = ?,`isDefault` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Project value) {
                stmt.bindLong(1, (long) value.getId());
                if (value.getName() == null) stmt.bindNull(2);
                else stmt.bindString(2, value.getName());
                stmt.bindLong(3, (long) value.getColor());
                stmt.bindLong(4, (long) value.getParentId());
                stmt.bindLong(5, (long) value.isDefault());
                stmt.bindLong(6, (long) value.getId());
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
        RoomSQLiteQuery room_sql_statement = RoomSQLiteQuery.acquire("Select * from project where isDefault !=1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, room_sql_statement, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "color");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "parentId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isDefault");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new Project(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5)));
            }
            return arrayList;
        } finally {
            query.close();
            room_sql_statement.release();
        }
    }

    @Override
    public Project findById(int id) {
        RoomSQLiteQuery room_sql_statement = RoomSQLiteQuery.acquire("Select * from project where id =?", 1);
        room_sql_statement.bindLong(1, (long) id);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, room_sql_statement, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "color");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "parentId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isDefault");
            Project project = null;
            if (query.moveToFirst()) {
                project = new Project(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5));
            }
            return project;
        } finally {
            query.close();
            room_sql_statement.release();
        }
    }

    @Override
    public List getAllIds() {
        RoomSQLiteQuery room_sql_statement = RoomSQLiteQuery.acquire("Select * from project", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, room_sql_statement, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "color");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "parentId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isDefault");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new Project(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5)));
            }
            return arrayList;
        } finally {
            query.close();
            room_sql_statement.release();
        }
    }

    @Override
    public long insert(Project project) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(project);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteById(int id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByIdStatement.acquire();
        acquire.bindLong(1, (long) id);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(acquire);
        }
    }

    // No type converters are needed by this DAO.
    public static List getEmptyList() {
        return Collections.emptyList();
    }
}
