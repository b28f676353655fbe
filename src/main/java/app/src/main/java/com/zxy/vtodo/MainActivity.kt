package com.zxy.vtodo

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.db.Project
import com.zxy.vtodo.db.Task
import com.zxy.vtodo.db.TaskContact
import com.zxy.vtodo.ui.project.AddProjectActivity
import drawer.ListFilter
import event.ProjectRefreshEvent
import event.TaskFilterEvent
import filter.ProjectFilter
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.CalendarPermissions
import util.StatusBarUtils
import util.Toaster
import java.util.Date

class MainActivity : ComponentActivity() {

    private val tag : String = "MainActivity"

    private val viewModel: MainViewModel by viewModels()

    @OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setLightMode(this, true)

        //EventBus
        EventBus.getDefault().register(this)

        viewModel.initialize()

        setContent {

            Box(
                modifier = Modifier
                    .background(AppColors.defaultWhite)
                    .fillMaxWidth()
                    .fillMaxHeight()
            ) {

                val reqCoroutineScope = rememberCoroutineScope()
                val drawerState = rememberDrawerState(DrawerValue.Closed)

                //日期标签
                val dateLabelOption : Pair<Boolean, String> by viewModel.dateLabel.observeAsState(
                    Pair(true, stringResource(id = R.string.today))
                )

                //项目列表数据
                val projectList : State<List<Project>> = viewModel.itemsLiveData.observeAsState(initial = ArrayList())

                //mutableStateOf与mutableStateListOf、MutableList区别
                //mutableState 是当变量发生改变的时候 UI会更新
                //mutableStateListOf、MutableList 是对应的数据源发生改变的时候 UI会更新

                //添加日程
                var pickContentShow : Boolean by remember {
                    mutableStateOf(false)
                }

                //日期选择
                var datePickerShow : Boolean by remember {
                    mutableStateOf(false)
                }

                //当前选择的日期
                var currentDate : Long by remember {
                    mutableStateOf(Date().time)
                }

                //当前选择的日期标签
                var currentColorOption : Pair<Boolean, String>? by remember {
                    mutableStateOf(
                        null
                    )
                }

                //时间选择
                var timePickerShow : Boolean by remember {
                    mutableStateOf(false)
                }

                //有任务更新
                var taskUpdated : Boolean by remember {
                    mutableStateOf(false)
                }

                var updateTask : Task? by remember {
                    mutableStateOf(null)
                }

                //选择提醒标签
                var alarmTag : TaskContact? by remember {
                    mutableStateOf(null)
                }

                val showTagSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

                //任务筛选
                val filterState: ProjectFilter by viewModel.selectedProject.observeAsState(
                    ProjectFilter(
                        isToday = true
                    )
                )

                //当前项目
                val currentProject: Project? by viewModel.currentProject.observeAsState(null)

                //项目刷新
                val refreshProject = viewModel.loadingLiveData.observeAsState(true)

                var openAlertDialog : Boolean by remember {
                    mutableStateOf(false)
                }

                //编辑项目
                var editProjectShow : Boolean by remember {
                    mutableStateOf(false)
                }

                if (refreshProject.value) {
                    viewModel.refreshProjects()
                }

                val isShowAll : Boolean by viewModel.showAllLiveData.observeAsState(false)

                ModalNavigationDrawer(
                    drawerContent = {
                        ModalDrawerSheet {
                            ProjectListCard(
                                items = projectList.value,
                                onFilterSelected = { filter: ListFilter ->
                                    when (filter) {
                                        ListFilter.Today -> EventBus.getDefault().post(
                                            TaskFilterEvent(
                                                ProjectFilter(isToday = true)
                                            )
                                        )

                                        else -> EventBus.getDefault().post(
                                            TaskFilterEvent(
                                                ProjectFilter(pid = 1)
                                            )
                                        )
                                    }
                                },
                                onEditProject = {
                                    if (projectList.value.isNotEmpty() && projectList.value.size > 1) {
                                        editProjectShow = true
                                    }
                                },
                                onAddProject = {
                                    AddProjectActivity.start(this@MainActivity)
                                }
                            )
                        }
                    },
                    drawerState = drawerState
                ) {
                    Scaffold(
                        topBar = {
                            TopAppBar(
                                title = {
                                    CText(
                                        text = currentProject?.title ?: stringResource(id = R.string.today),
                                        fontWeight = FontWeight.Normal
                                    )
                                },
                                navigationIcon = {
                                    IconButton(
                                        onClick = {
                                            reqCoroutineScope.launch {
                                                drawerState.open()
                                            }
                                        },
                                        modifier = Modifier
                                            .requiredWidth(30.dp)
                                            .requiredHeight(30.dp)
                                    ) {
                                        Image(
                                            painter = painterResource(id = R.drawable.icon_drawer),
                                            contentDescription = "drawer",
                                        )
                                    }
                                },
                                actions = {
                                    //筛选
                                    ShowTaskFilterCard(filterState)
                                    //编辑项目
                                    if (projectList.value.size > 1) {
                                        IconButton(onClick = { editProjectShow = true }) {
                                            Icon(Icons.Filled.Edit, null)
                                        }
                                    }
                                    Switch(
                                        checked = isShowAll,
                                        onCheckedChange = {
                                            viewModel.refresh()
                                            viewModel.switchShowAll()
                                        }
                                    )
                                },
                                colors = TopAppBarDefaults.topAppBarColors(Color.Transparent)
                            )
                        },
                        floatingActionButton = {
                            ExtendedFloatingActionButton(
                                text = { Text(stringResource(id = R.string.add)) },
                                icon = { Icon(Icons.Filled.Add, stringResource(id = R.string.add)) },
                                onClick = {
                                    pickContentShow = true
                                },
                                expanded = true,
                                shape = RoundedCornerShape(55.dp, 55.dp, 30.dp, 55.dp),
                                containerColor = AppColors.defaultOrange,
                                elevation = FloatingActionButtonDefaults.elevation(
                                    defaultElevation = 8.dp,
                                    hoveredElevation = 12.dp,
                                    focusedElevation = 16.dp
                                )
                            )
                        }
                    ) { paddingValues ->
                        Column(
                            modifier = Modifier
                                .padding(paddingValues)
                        ) {
                            DateLabel(currentColorOption ?: dateLabelOption)
                        }
                    }

                    //添加任务
                    AnimatedVisibility(
                        visible = pickContentShow,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        enter = slideIn (
                            initialOffset = {
                                IntOffset(0, -1300)
                            },
                            animationSpec = tween(1500)
                        ),
                        exit = fadeOut(
                            animationSpec = tween(500)
                        )
                    ) {
                        AddTaskScreen(
                            onClickAdd = { content, alarmDate ->
                                pickContentShow = false
                                val task = Task(
                                    content = content,
                                    timeYmd = alarmDate,
                                    done = false,
                                    pid = currentProject?.id
                                )
                                val save = viewModel.save(task)
                                if (save > 0) {
                                    Toaster.show(getString(R.string.create_task_success))
                                }
                                currentDate = alarmDate
                            },
                            onCardPicker = {
                                pickContentShow = false
                            },
                            showDatePicker = {
                                datePickerShow = true
                            }
                        )
                    }

                    //添加项目
                    AddProjectCardDialog(
                        openAlertDialog,
                        context = this@MainActivity
                    ) {open, added ->
                        openAlertDialog = open
                        if (added) {
                            viewModel.refreshProjects()
                        }
                    }

                    //编辑项目
                    EditProjectDialog(
                        editProjectShow,
                        currentProject,
                        context = this@MainActivity
                    ) {open, edited ->
                        editProjectShow = open
                        if (edited) {
                            viewModel.refreshProjects()
                        }
                    }

                    //日期选择 用于选择下一个日期
                    DatePickerView(
                        datePickerShow,
                        context = this@MainActivity
                    ) {isDateDone, alarmDate ->
                        datePickerShow = false
                        if (isDateDone) {
                            if (alarmDate < currentDate) {
                                Toaster.show(getString(R.string.pick_time_after_today_error))
                            } else if (alarmDate == currentDate) {
                                Toaster.show(getString(R.string.today_date_selected_error))
                            } else {
                                timePickerShow = true
                            }
                            currentDate = alarmDate
                        } else {
                            Toaster.show(getString(R.string.pick_date))
                        }
                    }

                    //时间选择回调
                    TimePickerView(
                        pickerShow = timePickerShow,
                        context = this@MainActivity,
                        onDoneOrCancel = {isTimeDone, alarmTime, _, _ ->
                            timePickerShow = false
                            if (isTimeDone) {
                                pickContentShow = true
                                //分割线中展示当前选择的时间
                                currentColorOption = Pair(false, alarmTime)
                            }
                        }
                    )

                    //提醒标签的选择
                    ShowTagSelect(
                        selectedItem = {tag ->
                            alarmTag = tag
                            updateTask?.let { task ->
                                viewModel.save(task.copy(alarmTagId = tag.id))
                                taskUpdated = true
                            }
                            reqCoroutineScope.launch {
                                showTagSheet.hide()
                            }
                        },
                        modalBottomSheetStateState = showTagSheet
                    )

                    LaunchedEffect(taskUpdated) {
                        if (taskUpdated) {
                            viewModel.refresh()
                            taskUpdated = false
                        }
                    }
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        //注销EventBus
        EventBus.getDefault().unregister(this)
    }


    /**
     * 刷新项目列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshProjectListEvent(event: ProjectRefreshEvent) {
        viewModel.showLoading()
    }

    /**
     * 刷新任务列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTaskListEvent(event: TaskFilterEvent) {
        viewModel.selectProject(event.filter)
    }


    //无日历权限回调
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (!(requestCode == 1 && permissions.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)) {
            // 用户禁止了权限，且选择了不在提示，导致shouldShowRequestPermissionRationale返回false。
            // 需要跳转的应用详情，去打开相应的权限。
            Toaster.show(
                getString(R.string.open_calendar_permission)
            )
            CalendarPermissions.openAppSettings(this@MainActivity)
        }
    }
}
