/*
 * Column content for editing a task: it holds the name and description being edited in remembered
 * state and lays out the form in a full-width, content-height ConstraintLayout. The focus
 * requester and both state holders are created here and passed to TaskEditFormContent, whose
 * result is invoked at once in the layout scope, so the form reads and writes the state this class
 * owns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zxy.vtodo.ui.main

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayout
import com.zxy.vtodo.db.Project

internal class EditTaskCardContent(
    private val name: String,
    private val dirty: Int,
    private val desc: String,
    private val modifier: Modifier,
    private val selectProjectClick: () -> Unit,
    private val dirty1: Int,
    private val selectDateClick: () -> Unit,
    private val remindClick: () -> Unit,
    private val dateMillis: Long,
    private val remindHHmm: Pair<Int, Int>?,
    private val selectedProject: Project?,
    private val editClick: (String, String, Long, Pair<Int, Int>?, String, Int) -> Unit,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        val focusRequester = remember { FocusRequester() }
        // The caret starts at the end of the name, so for "Buy milk" the selection is TextRange(8)
        // and typing appends.
        val nameTextFieldState = remember { mutableStateOf(TextFieldValue(name, selection = TextRange(name.length))) }
        val descTextFieldState = remember { mutableStateOf(desc) }
        // Each effect is keyed on its value, so it restarts only when name or desc changes;
        // otherwise the remembered state survives recomposition.
        LaunchedEffect(name, FocusNameCoroutine(name, focusRequester, nameTextFieldState))
        LaunchedEffect(desc, SetDescriptionCoroutine(desc, descTextFieldState))

        val layoutModifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()

        ConstraintLayout(modifier = layoutModifier) {
            // Receives this layout scope, a fixed 0 and an empty lambda first, then the shared
            // state and the caller's callbacks.
            TaskEditFormContent(
                this,
                0,
                {},
                focusRequester,
                nameTextFieldState,
                descTextFieldState,
                selectProjectClick,
                dirty1,
                selectDateClick,
                dirty,
                remindClick,
                dateMillis,
                remindHHmm,
                selectedProject,
                editClick,
            )()
        }
    }

    /**
     * Plain accessors that return a state's current value.
     */
    companion object {
        fun readTextFieldState(state: MutableState<TextFieldValue>): TextFieldValue = state.value

        fun readStringState(state: MutableState<String>): String = state.value
    }
}
