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
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy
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
    private val selectedProject: Project,
    private val editClick: Function6<*, *, *, *, *, *, *>,
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Not remembered: a new requester is created on every recomposition
        val focusRequester = FocusRequester()
        val nameTextFieldState = remember { mutableStateOf(TextFieldValue(name, selection = TextRange(name.length))) }
        val descTextFieldState = remember { mutableStateOf(desc) }
        LaunchedEffect(name, FocusNameCoroutine(name, focusRequester, nameTextFieldState))
        LaunchedEffect(desc, SetDescriptionCoroutine(desc, descTextFieldState))

        val layoutModifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()

        // Expanded form of ConstraintLayout(layoutModifier) { ... }
        val measurer = remember { Measurer() }
        val scope = remember { ConstraintLayoutScope() }
        val remeasureRequesterState = remember { mutableStateOf(false) }
        val (measurePolicy, onHelpersChanged) = rememberConstraintLayoutMeasurePolicy(
            257,
            scope,
            remeasureRequesterState,
            measurer,
        )
        MultiMeasureLayout(
            modifier = layoutModifier.semantics(properties = DesignInfoLambda(measurer)),
            content = TaskEditFormContent(
                scope,
                0,
                onHelpersChanged,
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
            ),
            measurePolicy = measurePolicy,
        )
    }
}
