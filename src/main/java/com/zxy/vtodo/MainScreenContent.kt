/*
 * Builds the app's main task screen inside an existing Box: a title bar, an optional date header,
 * a reorderable task list, an empty-state picture, a bottom bar of three image buttons, and the
 * sheets and dialogs those buttons open. Almost all screen state comes in through the constructor
 * as State or MutableState holders owned by the caller. This code reads those holders during
 * composition and hands them, or action objects built from them, to child composables, so a flag
 * set anywhere shows or hides the matching dialog on the next recomposition. The task items and
 * the white-board text come from the activity's view model LiveData.
 */
package com.zxy.vtodo

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zxy.vtodo.common.AppTypography
import com.zxy.vtodo.common.ButtonWord
import com.zxy.vtodo.common.TopNavBar
import com.zxy.vtodo.db.Project
import com.zxy.vtodo.db.Task
import com.zxy.vtodo.db.TaskContact
import com.zxy.vtodo.ui.main.CreateTaskBottomDialog
import com.zxy.vtodo.ui.main.EditProjectDialog
import com.zxy.vtodo.ui.main.EditTaskBottomDialog
import com.zxy.vtodo.ui.main.MainDialogUI
import com.zxy.vtodo.ui.main.SelectProjectDialog
import com.zxy.vtodo.ui.more.MorePopup
import datetime.DateLabels
import bean.ProjectFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

/**
 * Has no state of its own beyond the constructor holders and the two sheet states remembered
 * inside invoke. Build it with the caller's holders and then call it as a function from
 * composition inside the Box whose scope is passed as boxScope.
 */
@OptIn(ExperimentalMaterialApi::class)
class MainScreenContent(
    val activity: MainActivity,
    val boxScope: BoxScope,
    val selectedProject: State<Project>,
    val datePickerShow: MutableState<Boolean>,
    val projectList: State<List<Project>>,
    val selectedProjectShow: MutableState<Boolean>,
    val scope: CoroutineScope,
    val isMorePopupShow: MutableState<Boolean>,
    val needShowAll: State<Boolean>,
    val selectedDate: MutableState<Long>,
    val remindTimePickerShow: MutableState<Boolean>,
    val selectedTime: MutableState<Pair<Int, Int>?>,
    val deleteTaskShow: MutableState<Boolean>,
    val editTaskSheetState: ModalBottomSheetState,
    val editProjectShow: MutableState<Boolean>,
    val title:State<Pair<*, String>>,
    val taskFilterBean:State<ProjectFilter>,
    val drawerState: DrawerState,
    val deleteTask:MutableState<Task?>,
    val editTaskContact:MutableState<TaskContact?>
){

    /**
     * The operator form lets callers write MainScreenContent(...)() inside their composable
     * content.
     */
    @Composable
    operator fun invoke() {
        // Makes the BoxScope align modifier available to the Image and Box below. They are only
        // placed by that alignment when this is composed as a direct child of the same Box.
        with(boxScope){
            // Starts as null until the LiveData first emits, so null means not yet loaded and an
            // empty list means no tasks.
            val items = MainActivity.viewModelOf(activity).itemsLiveData.observeAsState(null)
            // onMove gets the same items holder the list renders from, and onDragEnd gets the
            // activity. The list below uses this state's listState, so both stay tied to one list.
            val reorderState = rememberReorderableLazyListState(
                onMove = TaskReorderAction(items),
                onDragEnd = TaskIndexMoveHandler(activity),
            )

            // Fills the box so the header and the list stack from the top, while the bottom bar is
            // drawn over it later.
            Column (modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()){
                //Toolbar
                TopNavBar(
                    modifier = Modifier,
                    title = title.value.second,
                    rightContent = {
                        MoreButtonRow(isMorePopupShow)()
                    }
                )

                //today Label
                if(taskFilterBean.value.showHeader()){
                    // Appears only when the current filter's showHeader() returns true, as bold
                    // text padded 16dp from the start.
                    Text(
                        DateLabels.getTodayLabel(),
                        modifier = Modifier.padding(start = 16.dp, bottom = 16.dp),
                        fontSize = AppTypography.labelFontSize(),
                        fontWeight = FontWeight.Bold,
                    )
                }
                //Task List
                LazyColumn(modifier = Modifier
                    .reorderable(reorderState)
                    .detectReorderAfterLongPress(reorderState),
                    state = reorderState.listState,
                    contentPadding = PaddingValues(bottom = 80.dp),
                ){
                    // Builds the list content from the shared holders and applies it to this
                    // LazyListScope. The bottom bar below is 79dp tall (54dp add button plus 25dp
                    // padding), so the 80dp bottom padding lets the last row scroll clear of it.
                    LazyColumnContent(
                        items,
                        reorderState,
                        drawerState,
                        scope,
                        deleteTask,
                        deleteTaskShow,
                        taskFilterBean,
                        needShowAll,
                        activity,
                        editTaskContact,
                        editTaskSheetState
                    )(this)
                }
            }

            // Compares with zero through a safe call, so the picture is hidden both while items is
            // still null and once any task exists.
            if (items.value?.size == 0) {
                Image(
                    painter = painterResource(id = R.drawable.ic_no_tasks),
                    contentDescription = "no tasks",
                    modifier = boxScope.run {
                        // Centres the 200dp picture in the enclosing Box, over the list area.
                        Modifier
                            .align(Alignment.Center)
                        .size(200.dp)
                    },
                    contentScale = ContentScale.FillWidth
                )
            }

            // Both sheets start Hidden and are remembered here rather than passed in, so only the
            // buttons in this function open them.
            val createTaskSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            val whiteBoardSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

            // Overlays the bottom bar at the bottom centre. Its height comes from its tallest
            // child, the raised add button.
            Box(
                modifier = Modifier.align(Alignment.BottomCenter)
            ){
                // A 50dp background strip, stretched with FillBounds to the full width whatever
                // the drawable's proportions.
                Image(
                    painter = painterResource(id = R.drawable.ic_bottom),
                    contentDescription = "",
                    modifier= Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(50.dp),
                    contentScale = ContentScale.FillBounds,
                )
                // A fresh interaction source with a null indication gives the icon no ripple when
                // tapped.
                Image(
                    painter = painterResource(id = R.drawable.ic_nav),
                    contentDescription = "drawer",
                    modifier= Modifier
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            // open and close are suspending animations, so they run in the
                            // caller's scope instead of the click handler.
                            scope.launch {
                                // Toggles from the current state, so a tap opens a closed drawer
                                // and closes any other state.
                                if(drawerState.isClosed){
                                    drawerState.open()
                                }else{
                                    drawerState.close()
                                }
                            }
                        }
                        .align(Alignment.BottomStart)
                        .padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 8.dp)
                        .wrapContentSize(),
                    contentScale = ContentScale.Crop,
                )
                // The menu label uses the same alignment and padding as the icon, inside a 48x28dp
                // area, so it is drawn on top of the icon.
                ButtonWord(R.string.menu, Modifier.align(Alignment.BottomStart)
                    .padding(start = 16.dp, bottom = 8.dp).size(48.dp, 28.dp).wrapContentSize())
                // The centre button only shows the create-task sheet; saving is left to the
                // sheet's createClick.
                Image(
                    painter = painterResource(id = R.drawable.ic_add),
                    contentDescription = "add",
                    modifier= Modifier
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) { scope.launch { createTaskSheetState.show() } }
                        .align(Alignment.Center)
                        .padding(bottom = 25.dp)
                        .size(54.dp),
                    contentScale = ContentScale.Crop,
                )
                // Uses the add icon's alignment, padding and 54dp size, so the label is centred on
                // the icon.
                ButtonWord(R.string.add, Modifier.align(Alignment.Center)
                    .padding(bottom = 25.dp).size(54.dp).wrapContentSize())
                // Mirrors the drawer button at the bottom end and opens the white-board sheet.
                Image(
                    painter = painterResource(id = R.drawable.ic_white_board),
                    contentDescription = "white board",
                    modifier= Modifier
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            scope.launch { whiteBoardSheetState.show() }
                        }
                        .align(Alignment.BottomEnd)
                        .padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
                        .wrapContentSize(),
                    contentScale = ContentScale.Crop,
                )
                // The label area matches the white-board icon's end and bottom padding.
                ButtonWord(R.string.white_board, Modifier.align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 8.dp).size(48.dp, 28.dp).wrapContentSize())
            }

            // The date and remind time are read from the caller's holders on each recomposition,
            // so picks made in the picker dialogs below show here. TaskSaver gets the same two
            // holders.
            CreateTaskBottomDialog(
                sheetState = createTaskSheetState,
                dateMillis = MainContent.readDate(selectedDate),
                remindHHmm = MainContent.readTime(selectedTime),
                selectedProject = selectedProject.value,
                selectDateClick = datePickerShow.run {
                    // The handler passed is whatever onSelectDatePicker returns; run only scopes
                    // the call.
                    onSelectDatePicker(datePickerShow)
                },
                remindClick = RemindTimePermissionRequest(activity, remindTimePickerShow),
                selectProjectClick = projectList.run projectLabel@{
                    selectedProjectShow.run showProject@ {
                        ShowProjectPickerAction(projectList, selectedProjectShow)
                    }
                },
                createClick = TaskSaver(activity,selectedDate,selectedTime)
            )

            // The delegate unwraps the observed state, and the text is an empty string until the
            // LiveData emits.
            val whiteBoard by MainActivity.viewModelOf(activity).getContentLiveData().observeAsState("")
            // The sheet gets the caller's scope to animate itself. Sharing goes to
            // NotificationPoster and each content change goes to WhiteBoardContentSaver.
            MainDialogUI.WhiteBoardSheet(
                state = whiteBoardSheetState,
                content = whiteBoard,
                scope = scope,
                shareClick = NotificationPoster,
                contentChange = WhiteBoardContentSaver(activity)
            )

            // The popup is composed only while the flag is true. Its close action clears the flag,
            // which removes it on the next recomposition.
            if(isMorePopupShow.value){
                MorePopup(
                    aboutClick = OpenAboutAction(activity, isMorePopupShow),
                    needShowAll = needShowAll.value,
                    needShowAllOnChange = ShowAllSetter(activity),
                    closeClick = {
                        isMorePopupShow.value = false
                    },
                )
            }

            // The dismiss action clears the flag directly, while "no date", cancel and save each
            // go through a helper that receives the date and flag holders.
            if(MainContent.isDatePickerShow(datePickerShow)){
                MainDialogUI.DatePickerDialog(
                    selectedDate = MainContent.readDate(selectedDate),
                    onDismissCall = {
                        datePickerShow.value = false
                    },
                    noDateCall = datePickerShow.run showDatePicker@ {
                        resetDateAndHide(selectedDate,datePickerShow)
                    },
                    cancelCall = datePickerShow.run showDatePicker@ {
                        dismissDatePicker(datePickerShow)
                    },
                    saveCall = { date: Long? ->
                        selectedDate.run selectedDate@ {
                            datePickerShow.run showDatePicker@ {
                                onDateSelected(selectedDate,datePickerShow,date)
                            }
                        }
                    }
                )
            }

            // Shown while the flag is set. Each of the three callbacks gets the flag holder, and
            // cancel and save also get the time holder.
            if(MainContent.isRemindTimePickerShow(remindTimePickerShow)){
                MainDialogUI.RemindTimePickerDialog(
                    onDismissCall = remindTimePickerShow.run remindTimePickerShow@ {
                        // this@remindTimePickerShow is the run receiver, which is
                        // remindTimePickerShow itself.
                        hideRemindTimePicker(this@remindTimePickerShow)
                    },
                    cancelCall = selectedTime.run selectedTime@ {
                        remindTimePickerShow.run remindTimePickerShow@ {
                            clearRemindTime(selectedTime,remindTimePickerShow)
                        }
                    },
                    saveCall = { hour, minute ->
                        selectedTime.run selectedTime@ {
                            remindTimePickerShow.run remindTimePickerShow@ {
                                onRemindTimeSelected(selectedTime,remindTimePickerShow,hour,minute)
                            }
                        }
                    }
                )
            }

            // Requires more than one project. With zero or one, nothing is drawn even if the flag
            // stays true.
            if(MainContent.isSelectedProjectShow(selectedProjectShow) && projectList.value.size > 1){
                SelectProjectDialog(
                    list = projectList.value,
                    currentSelectedProjectClick = CurrentProjectSetter(activity),
                    dismissCall = selectedProjectShow.run showProject@ {
                        ProjectPickerDismiss(selectedProjectShow)
                    }
                )
            }

            // Needs both the flag and a non-null task. The task is read again for the dialog
            // through the same helper.
            if(MainContent.isDeleteTaskShow(deleteTaskShow) && MainContent.readDeleteTask(deleteTask) != null){
                MainDialogUI.DeleteTaskDialog(
                    task = MainContent.readDeleteTask(deleteTask)!!,
                    onCancel = deleteTaskShow.run showTask@ {
                        DeleteTaskDismiss(deleteTaskShow)
                    },
                    onConfirm = DeleteTaskConfirm(activity, deleteTaskShow)
                )
            }

            // Composed whenever a contact is set, hidden or not. Whether it is visible depends on
            // the caller's editTaskSheetState.
            if(MainContent.readEditTaskContact(editTaskContact) != null){
                EditTaskBottomDialog(
                    sheetState = editTaskSheetState,
                    viewModel = MainActivity.viewModelOf(activity),
                    taskContact = MainContent.readEditTaskContact(editTaskContact)!!,
                )
            }

            // The size check counts every project, including the default. The dialog then drops
            // projects with isDefault == 1, so a default project plus one other gives a one-entry
            // list.
            if(MainContent.isEditProjectShow(editProjectShow) && projectList.value.size > 1){
                EditProjectDialog(
                    list = projectList.value.filterNot {
                        it.isDefault == 1
                    },
                    currentSelectedProjectClick = ProjectOpener(activity),
                    dismissCall = editProjectShow.run editProjectShow@ {
                        EditProjectDismiss(editProjectShow)
                    }
                )
            }
        }
    }

}
