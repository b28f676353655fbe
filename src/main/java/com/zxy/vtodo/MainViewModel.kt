package com.zxy.vtodo

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bean.ProjectFilter
import com.zxy.vtodo.db.Project
import com.zxy.vtodo.db.Task
import com.zxy.vtodo.db.TaskContact
import com.zxy.vtodo.repository.ClipBoardRepository
import com.zxy.vtodo.repository.ProjectRepository
import com.zxy.vtodo.repository.TaskContactRepository
import com.zxy.vtodo.repository.TaskRepository
import datetime.CalendarEvent
import datetime.CalendarEventManager
import java.util.Calendar
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.Prefs

class MainViewModel : ViewModel() {

    /**
     * Replaced wholesale by every reload rather than edited in place. ReorderTodosAction saves the
     * tasks at their current positions in this list.
     */
    var items: SnapshotStateList<TaskContact> = mutableStateListOf()
    private val projectRepository by lazy { ProjectRepository() }
    val itemRepository by lazy { TaskRepository() }
    val todoRepository by lazy { TaskContactRepository() }

    val itemsLiveData = MutableLiveData<SnapshotStateList<TaskContact>>()
    /**
     * first is true only for the today filter; second is the label text.
     */
    var dateLabel = MutableLiveData<Pair<Boolean, String>>()
        private set
    private var projects: SnapshotStateList<Project> = mutableStateListOf()
    val projectsLiveData = MutableLiveData<SnapshotStateList<Project>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val currentProject = MutableLiveData<Project>()
    /**
     * Starts on the today filter, whose projectId is null, so the first loadItems uses the today
     * queries.
     */
    val selectedProject = MutableLiveData(ProjectFilter(isToday = true))

    private val contentStr = MutableLiveData<String>()
    private val showAll = MutableLiveData(false)

    fun getContentLiveData(): MutableLiveData<String> {
        return contentStr
    }

    fun getShowAllLiveData(): MutableLiveData<Boolean> {
        return showAll
    }

    fun loadProjects() {
        viewModelScope.launch {
            projects = projectRepository.getAllProject().toMutableStateList()
            projectsLiveData.value = projects
            loadingLiveData.value = false
        }
    }

    fun loadData() {
        viewModelScope.launch {
            // Read before loadItems because loadItems branches on showAll.
            showAll.value = Prefs.getInstance().getBoolean("KEY_NEED_SHOW_ALL", false)
            val items = loadItems()
            loadProjectName()
            // The qualifier is needed because the local items shadows the property.
            this@MainViewModel.items = items.toMutableStateList()
            itemsLiveData.value = this@MainViewModel.items
            contentStr.value = ClipBoardRepository.readClip()
        }
    }

    fun updateContent(content: String) {
        contentStr.value = content
        ClipBoardRepository.saveClip(content)
    }

    fun saveItem(item: Task) {
        viewModelScope.launch {
            itemRepository.updateTask(item)
            items = loadItems().toMutableStateList()
            itemsLiveData.value = items
        }
    }

    fun setShowAll(show: Boolean) {
        showAll.value = show
        // Stored under the same key that loadData reads back, so the choice survives restarts.
        Prefs.getInstance().putBoolean("KEY_NEED_SHOW_ALL", show)
        viewModelScope.launch {
            items = loadItems().toMutableStateList()
            itemsLiveData.value = items
        }
    }

    fun deleteItem(id: Int) {
        viewModelScope.launch {
            // The action object is the block, so the delete runs on the IO dispatcher. The reload
            // below waits for it.
            withContext(Dispatchers.IO, DeleteTodoAction(this@MainViewModel, id))
            items = loadItems().toMutableStateList()
            itemsLiveData.value = items
            loadingLiveData.value = true
        }
    }

    fun moveItem(fromIndex: Int, toIndex: Int) {
        // Equal indices do nothing and launch no coroutine.
        if (fromIndex == toIndex) return
        // Only persists the affected tasks. No reload follows, so items keeps its current order.
        viewModelScope.launch(block = ReorderTodosAction(fromIndex, toIndex, this))
    }

    fun selectProject(bean: ProjectFilter?) {
        // A null filter keeps the previous selection but still reloads the label and the list.
        if (bean != null) selectedProject.value = bean
        viewModelScope.launch {
            loadProjectName()
            // Without a project id, project 1 is used, the same id loadProjectName labels as the
            // default project.
            if (bean == null || bean.projectId == null) {
                currentProject.value = projectRepository.getProject(1)
            } else bean.projectId?.let { currentProject.value = projectRepository.getProject(it) }
            items = loadItems().toMutableStateList()
            itemsLiveData.value = items
        }
    }

    private suspend fun loadProjectName() {
        val filter = selectedProject.value
        if (filter != null && filter.isToday) {
            dateLabel.value = Pair(
                true,
                App.context.getString(R.string.today)
            )
            return
        }
        // Example: a filter with isToday false and projectId null resolves to 1 and shows the
        // default project label.
        var projectId = 1
        val projectFilter = selectedProject.value
        if (projectFilter != null) {
            projectId = projectFilter.projectId ?: 1
        }
        if (projectId == 1) {
            dateLabel.value = Pair(
                false,
                App.context.getString(R.string.default_project)
            )
            return
        }
        // A project id that is not found yields an empty label.
        dateLabel.value = Pair(
            false,
            projectRepository.getProject(projectId)?.name ?: ""
        )
    }

    fun setCurrentProject(project: Project) {
        currentProject.value = project
    }

    fun createTodoAtTime(
        name: String,
        desc: String,
        deadline: Long,
        hhmm: Pair<Int, Int>?,
        projectId: Int
    ) {
        viewModelScope.launch {
            withContext(
                Dispatchers.IO,
                AddTodoWithReminderAction(hhmm, projectId, name, desc, deadline, this@MainViewModel)
            )
            items = loadItems().toMutableStateList()
            itemsLiveData.value = items
            loadingLiveData.value = true
        }
    }

    // Unless all are shown, only todos with done = 0 are loaded
    suspend fun loadItems(): MutableList<TaskContact> {
        val itemProjectId = selectedProject.value?.projectId
        // A null showAll fails this comparison, so it takes the show-all branch, just like true.
        return if (showAll.value == false) {
            if (itemProjectId != null) todoRepository.queryAllTaskContactByProjectIdAndDone(
                itemProjectId,
                0
            )
            else todoRepository.queryAllTaskContactByTodayAndDone(0)
        } else {
            if (itemProjectId != null) todoRepository.queryAllTaskContactByProjectId(itemProjectId)
            else todoRepository.queryAllTaskContactByToday()
        }
    }

    fun updateTodo(
        id: Int,
        name: String,
        desc: String,
        deadline: Long,
        hhmm: Pair<Int, Int>?,
        projectId: Int,
        done: Int
    ) {
        viewModelScope.launch {
            withContext(
                Dispatchers.IO,
                SaveTodoWithReminderAction(
                    deadline, this@MainViewModel, id, hhmm, projectId, name, desc, done
                )
            )
            items = loadItems().toMutableStateList()
            itemsLiveData.value = items
            loadingLiveData.value = true
        }
    }

    fun startLoading() {
        loadingLiveData.value = true
    }


    /**
     * Each invoke builds a new repository instance.
     */
    object TaskRepositoryFactory : () -> TaskRepository {
        override fun invoke() = TaskRepository()
    }

    object TaskContactRepositoryFactory : () -> TaskContactRepository {
        override fun invoke() = TaskContactRepository()
    }

    object ProjectRepositoryFactory : () -> ProjectRepository {
        override fun invoke() = ProjectRepository()
    }

    class ReorderTodosAction(
        private val from: Int,
        private val to: Int,
        private val model: MainViewModel
    ) : suspend (CoroutineScope) -> Unit {
        // Persists every task between the two moved positions, inclusive
        override suspend fun invoke(scope: CoroutineScope) {
            // Both indices must fall inside the list. Example: from 2 to 5 saves subList(2, 6),
            // the tasks at 2 through 5. From 5 to 2 saves the same range.
            if (model.items.size > max(from, to)) {
                if (max(from, to) == to) {
                    model.itemRepository.updateTasks(model.items.subList(from, to + 1).map { it.task })
                } else {
                    model.itemRepository.updateTasks(model.items.subList(to, from + 1).map { it.task })
                }
            }
        }
    }

    class AddTodoWithReminderAction(
        private val hhmm: Pair<Int, Int>?,
        private val projectId: Int,
        private val name: String,
        private val desc: String,
        private val deadline: Long,
        private val model: MainViewModel
    ) : suspend (CoroutineScope) -> Any? {
        /**
         * The value of run is the insertTask result, which this action returns as Any?.
         */
        override suspend fun invoke(scope: CoroutineScope): Any? = run {
            var reminderId: Long? = null
            var deadlineWithTime = deadline
            // Without a time, the deadline is kept as given and no calendar event is made.
            hhmm?.let {
                val cal = Calendar.getInstance()
                cal.timeInMillis = deadline
                // Puts the chosen hour and minute on the deadline's day. Example: (9, 30) gives
                // 09:30:00 that day.
                cal.set(Calendar.HOUR_OF_DAY, it.first)
                cal.set(Calendar.MINUTE, it.second)
                cal.set(Calendar.SECOND, 0)
                deadlineWithTime = cal.timeInMillis
                // The event ends one minute (60,000 ms) after it starts.
                val event = CalendarEvent(name, desc, "", cal.timeInMillis, cal.timeInMillis + 1000 * 60, 0)
                // If insert returns null, the task is saved with no reminder id.
                reminderId = CalendarEventManager.insert(event)?.first
            }
            // Saved as not done, with the time-adjusted deadline.
            val todo = Task(0, 0, projectId, name, desc, reminderId, deadlineWithTime, 0)
            model.itemRepository.insertTask(todo)
        }
    }

    class SaveTodoWithReminderAction(
        private val deadline: Long,
        private val model: MainViewModel,
        private val id: Int,
        private val hhmm: Pair<Int, Int>?,
        private val projectId: Int,
        private val name: String,
        private val desc: String,
        private val done: Int,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            var reminderId: Long? = null
            var deadlineWithTime = deadline
            // The stored task supplies the reminder id to reuse and the order to keep.
            val currentTodo = model.itemRepository.getTask(id)
            val currentReminder = currentTodo?.remindersEventId
            hhmm?.let {
                val cal = Calendar.getInstance()
                cal.timeInMillis = deadline
                cal.set(Calendar.HOUR_OF_DAY, it.first)
                cal.set(Calendar.MINUTE, it.second)
                cal.set(Calendar.SECOND, 0)
                deadlineWithTime = cal.timeInMillis
                val event = CalendarEvent(name, desc, "", cal.timeInMillis, cal.timeInMillis + 1000 * 60, 0)
                // An existing event is updated in place and keeps its id; otherwise a new one is
                // inserted.
                if (currentReminder != null) {
                    CalendarEventManager.update(currentReminder, event)
                    reminderId = currentReminder
                } else {
                    reminderId = CalendarEventManager.insert(event)?.first
                }

            } ?: currentReminder?.let {
                CalendarEventManager.delete(it)
            }
            // Keeps the stored order, or 0 when no task with this id exists.
            val todo = Task(id, 0, projectId, name, desc, reminderId, deadlineWithTime, done, order = currentTodo?.order ?: 0)
            model.itemRepository.updateTask(todo)
        }
    }

    class DeleteTodoAction(val model: MainViewModel, private val id: Int) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            model.itemRepository.deleteTask(id)
        }
    }
}
