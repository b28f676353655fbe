/*
 * Composable body of the task-creation card. Each invocation remembers a title state and a note
 * state, both starting empty, then builds a CreateTaskFormContent inside a full-width,
 * content-height ConstraintLayout and invokes it at once. The click callbacks, date, reminder time
 * and selected project pass straight through from the constructor. The companion helpers read and
 * write the same MutableState objects that the form receives.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.zxy.vtodo.db.Project

internal class CreateTaskCardContent(
    private val modifier: Modifier,
    private val selectProjectClick: () -> Unit,
    private val dirty: Int,
    private val selectDateClick: () -> Unit,
    private val remindClick: () -> Unit,
    private val dateMillis: Long,
    private val remindHHmm: Pair<Int, Int>?,
    private val selectedProject: Project?,
    private val createClick: (String, String, Long, Pair<Int, Int>?, String, Int) -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // remember ties these states to this call site, so typed text survives recompositions
        // caused by a new date, reminder or project.
        val taskTitle = remember { mutableStateOf("") }
        val taskNote = remember { mutableStateOf("") }
        // The card body is laid out by a constraint layout sharing the title and note input state
        ConstraintLayout(
            modifier = modifier.fillMaxWidth().wrapContentHeight(),
        ) {
            // The trailing () invokes the newly built form right away, inside this
            // ConstraintLayout scope, which is passed as the first argument.
            CreateTaskFormContent(
                this,
                0,
                {},
                taskTitle,
                taskNote,
                selectProjectClick,
                dirty,
                selectDateClick,
                remindClick,
                dateMillis,
                remindHHmm,
                selectedProject,
                createClick,
            )()
        }
    }

    /**
     * These are thin accessors for state.value. A set makes Compose recompose whatever reads that
     * state, and a get inside a composable subscribes that composable to changes.
     */
    companion object {
        fun getTaskTitle(state: MutableState<String>): String = state.value

        fun setTaskTitle(state: MutableState<String>, title: String) {
            state.value = title
        }

        fun getTaskNote(state: MutableState<String>): String = state.value

        fun setTaskNote(state: MutableState<String>, note: String) {
            state.value = note
        }
    }
}
