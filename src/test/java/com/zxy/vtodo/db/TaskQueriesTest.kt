/*
 * Checks the task queries against a Room database built in memory for each test, with two
 * projects, home and work, inserted in setUp and closed in tearDown. Day queries take a start
 * millisecond value and must return only tasks whose deadline falls in the 24 hours after it.
 * Project queries ignore the deadline, and the done filters split on the done flag. It also checks
 * the order that tasks get on insert and after a swap. Finally, it checks that a file-backed
 * database opens at version 2 and reopens without a migration.
 */
package com.zxy.vtodo.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TaskQueriesTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: AppDatabase
    private var home = 0
    private var work = 0

    private val day = 24L * 60 * 60 * 1000
    private val start = 1_700_000_000_000L // the "today" passed to the queries

    @Before
    fun setUp() {
        // allowMainThreadQueries lets the tests call the DAO methods directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(ctx, AppDatabase::class.java).allowMainThreadQueries().build()
        home = db.getProjectDao().insert(Project(name = "home", color = 7)).toInt()
        work = db.getProjectDao().insert(Project(name = "work", color = 9, parentId = 3)).toInt()
    }

    @After
    fun tearDown() = db.close()

    /**
     * Although order 99 is passed here, the reorder test reads back stored orders 1, 2 and 3, so
     * the value assigned on insert is the one kept.
     */
    private fun add(name: String, projectId: Int = home, deadline: Long = start, done: Int = 0) =
        db.getTaskDao().insert(Task(projectId = projectId, name = name, desc = "d", deadline = deadline, done = done, order = 99))

    private fun names(list: List<TaskContact>) = list.map { it.task.name }

    @Test
    fun todayHoldsOnlyTasksDueThatDay() {
        add("startOfDay", deadline = start)
        add("endOfDay", deadline = start + day - 1)
        add("yesterday", deadline = start - 1)
        add("tomorrow", deadline = start + day)
        add("noDeadline", deadline = 0)
        // The window is start to start + day, end excluded, with day = 86_400_000. So start + day
        // - 1 is in, while start - 1, start + day and deadline 0 are out.
        assertEquals(listOf("startOfDay", "endOfDay"), names(db.getContactDao().queryByDay(start)))
        assertEquals(listOf("tomorrow"), names(db.getContactDao().queryByDay(start + day)))
    }

    @Test
    fun projectAndDoneFilters() {
        add("homeOpen")
        add("homeDone", done = 1)
        add("workOpen", projectId = work, deadline = 0)
        add("workDone", projectId = work, deadline = start + day, done = 1)
        val q = db.getContactDao()
        // workOpen has deadline 0 and workDone is due the next day, so only home tasks can appear
        // in these day-and-done queries.
        assertEquals(listOf("homeDone"), names(q.queryByDayAndDone(start, 1)))
        assertEquals(listOf("homeOpen"), names(q.queryByDayAndDone(start, 0)))
        // By project, both work tasks come back whatever their deadline or done flag.
        assertEquals(listOf("workOpen", "workDone"), names(q.queryByProjectId(work)))
        assertEquals(listOf("workDone"), names(q.queryByProjectIdAndDone(work, 1)))
        assertEquals(listOf("homeOpen"), names(q.queryByProjectIdAndDone(home, 0)))

        // task and project share id/name/parentId: each side keeps its own values
        val row = q.queryByProjectId(work).first()
        // Compared with the project inserted in setUp, including its parentId of 3.
        assertEquals(Project(work, "work", 9, 3, 0), row.project)
        assertEquals("workOpen", row.task.name)
        assertEquals(0, row.task.parentId)
    }

    @Test
    fun newTasksGetIncreasingOrderAndDragReorderPersists() {
        val ids = listOf(add("a"), add("b"), add("c")).map { it.toInt() }
        val dao = db.getTaskDao()
        assertEquals(listOf(1, 2, 3), ids.map { dao.findById(it)!!.order })

        // swap the t_order of the first two rows, as dragging does
        val rows = db.getContactDao().queryByDay(start).map { it.task }
        val first = rows[0].order
        rows[0].order = rows[1].order
        rows[1].order = first
        // Only the two swapped rows are written. queryByProjectId then returns the home tasks
        // sorted by order, so b comes before a.
        dao.updateAll(rows.subList(0, 2))
        assertEquals(listOf("b", "a", "c"), names(db.getContactDao().queryByProjectId(home)))

        // a task added afterwards still goes last
        add("d")
        // After the swap the orders are 2, 1 and 3, and d still lands after c.
        assertEquals(listOf("b", "a", "c", "d"), names(db.getContactDao().queryByDay(start)))
    }

    @Test
    fun freshDatabaseIsCreatedAtVersion2WithoutMigration() {
        var created = 0
        val callback = object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                created++
            }
        }
        // no migration is added: opening must neither need one nor fail the schema/identity check
        fun open() = Room.databaseBuilder(ctx, AppDatabase::class.java, "fresh.db")
            .allowMainThreadQueries().addCallback(callback).build()
        // A named file, unlike the in-memory builder, lets the second open find the schema and row
        // that the first one wrote.
        val first = open()
        assertEquals(2, first.openHelper.writableDatabase.version)
        first.getTaskDao().insert(Task(projectId = 1, name = "kept", desc = "", deadline = 0))
        first.close()
        val second = open()
        assertEquals("kept", second.getTaskDao().findById(1)?.name)
        second.close()
        // onCreate ran once, so the second open reused the existing file instead of creating the
        // schema again.
        assertEquals(1, created)
        // Deleting the file keeps a later run from starting with an existing fresh.db.
        ctx.deleteDatabase("fresh.db")
    }
}
