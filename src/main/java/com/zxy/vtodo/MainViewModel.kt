package com.zxy.vtodo

import com.zxy.vtodo.db.Task
import com.zxy.vtodo.repository.ProjectRepository
import com.zxy.vtodo.repository.TaskContactRepository
import com.zxy.vtodo.repository.TaskRepository
import datetime.CalendarEvent
import datetime.CalendarEventManager
import java.util.Calendar
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope

class MainViewModel {
    object TodoRepositoryFactory : () -> TaskRepository {
        override fun invoke() = TaskRepository()
    }

    object RepositoryFactoryL : () -> TaskContactRepository {
        override fun invoke() = TaskContactRepository()
    }

    object RepositoryFactoryH : () -> ProjectRepository {
        override fun invoke() = ProjectRepository()
    }

    class ReorderTodosAction(
        private val from: Int,
        private val to: Int,
        private val model: MainViewModel
    ) : suspend (CoroutineScope) -> Unit {
        // Persists every task between the two moved positions, inclusive
        override suspend fun invoke(scope: CoroutineScope) {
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
        override suspend fun invoke(scope: CoroutineScope): Any? = run {
            var reminderId: Long? = null
            hhmm?.let {
                val cal = Calendar.getInstance()
                cal.timeInMillis = deadline
                cal.set(Calendar.HOUR_OF_DAY, it.first)
                cal.set(Calendar.MINUTE, it.second)
                cal.set(Calendar.SECOND, 0)
                val events = CalendarEvent(name, desc, "", cal.timeInMillis, cal.timeInMillis + 1000 * 60, 0)
                reminderId = CalendarEventManager.insert(events)?.first
            }
            val todo = Task(0, 0, projectId, name, desc, reminderId, deadline, 0)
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
            var calendar = deadline
            val currentTodo = model.itemRepository.getTask(id)
            val currentReminder = currentTodo?.remindersEventId
            hhmm?.let {
                val cal = Calendar.getInstance()
                cal.timeInMillis = deadline
                cal.set(Calendar.HOUR_OF_DAY, it.first)
                cal.set(Calendar.MINUTE, it.second)
                cal.set(Calendar.SECOND, 0)
                calendar = cal.timeInMillis
                val events = CalendarEvent(name, desc, "", cal.timeInMillis, cal.timeInMillis + 1000 * 60, 0)
                if (currentReminder != null) {
                    CalendarEventManager.update(currentReminder, events)
                    reminderId = currentReminder
                } else {
                    reminderId = CalendarEventManager.insert(events)?.first
                }

            } ?: currentReminder?.let {
                CalendarEventManager.delete(it)
            }
            val todo = Task(id, 0, projectId, name, desc, reminderId, calendar, done)
            model.itemRepository.updateTask(todo)
        }
    }

    class DeleteTodoAction(val model: MainViewModel, private val id: Int) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            model.itemRepository.deleteTask(id)
        }
    }
}
