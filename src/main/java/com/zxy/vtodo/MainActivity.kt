/*
 * Main screen activity: it gets MainViewModel, registers for EventBus events, starts data loading,
 * then builds a Compose tree. The tree observes the view model's LiveData and keeps UI flags for
 * pickers, popups and edit or delete targets in remembered state. All of this goes into a
 * navigation drawer holding ProjectListCard, with MainScreenContent as the body. Two subscribers
 * feed events back into the view model: one calls startLoading, the other sets the selected
 * filter. A calendar permission result that is refused and has no rationale to show leads to a
 * toast and the app settings screen.
 */
package com.zxy.vtodo

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.db.Project
import com.zxy.vtodo.db.Task
import com.zxy.vtodo.db.TaskContact
import event.ProjectRefreshEvent
import event.TaskFilterEvent
import bean.ProjectFilter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.CalendarPermissions
import util.StatusBarUtils
import toast.Toaster
import java.util.Date

class MainActivity : ComponentActivity() {


    /**
     * Built lazily by ViewModelLazy on first access, which is the loadData call in onCreate; the
     * store, factory and extras come from the three provider objects wrapped around this activity.
     */
    internal val viewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        CreationExtrasProvider(null, this)
    )

    @OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Status bar styling is applied before setContent, so the first frame is drawn with it.
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setLightMode(this, true)

        //EventBus
        EventBus.getDefault().register(this)

        // The EventBus registration just above is balanced by the unregister in onDestroy; without
        // it the @Subscribe methods below never receive events.
        viewModel.loadData()

        setContent {

            Box(
                modifier = Modifier
                    .background(AppColors.defaultWhite)
                    .fillMaxWidth()
                    .fillMaxHeight()
            ) {

                // Scope tied to this composition, passed to MainScreenContent for launching work
                // from UI callbacks.
                val reqCoroutineScope = rememberCoroutineScope()
                val drawerState = rememberDrawerState(DrawerValue.Closed)

                //日期标签
                val dateLabelOption : State<Pair<Boolean, String>> = viewModel.dateLabel.observeAsState(
                    Pair(true, stringResource(id = R.string.today))
                )

                //项目列表数据
                val projectList : State<List<Project>> = viewModel.projectsLiveData.observeAsState(initial = ArrayList())

                //mutableStateOf与mutableStateListOf、MutableList区别
                //mutableState 是当变量发生改变的时候 UI会更新
                //mutableStateListOf、MutableList 是对应的数据源发生改变的时候 UI会更新

                //日期选择
                val datePickerShow = remember {
                    // Each remembered flag survives recomposition but not activity recreation,
                    // because remember is used rather than rememberSaveable.
                    mutableStateOf(false)
                }

                //当前选择的日期
                val currentDate = remember {
                    // Starts as the epoch milliseconds at first composition.
                    mutableStateOf(Date().time)
                }

                //时间选择
                val timePickerShow = remember {
                    mutableStateOf(false)
                }

                //当前选择的提醒时间
                val selectedTime = remember {
                    // Stays null until a time is chosen.
                    mutableStateOf<Pair<Int, Int>?>(null)
                }

                //选择项目
                val selectedProjectShow = remember {
                    mutableStateOf(false)
                }

                //更多
                val isMorePopupShow = remember {
                    mutableStateOf(false)
                }

                //删除任务
                val deleteTaskShow = remember {
                    mutableStateOf(false)
                }

                val deleteTask = remember {
                    // Task waiting for delete confirmation, read together with deleteTaskShow.
                    mutableStateOf<Task?>(null)
                }

                //编辑任务
                val editTaskContact = remember {
                    mutableStateOf<TaskContact?>(null)
                }

                // The edit sheet starts hidden.
                val editTaskSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

                //任务筛选
                val filterState: State<ProjectFilter> = viewModel.selectedProject.observeAsState(
                    ProjectFilter(
                        isToday = true
                    )
                )

                //当前项目
                val currentProject: State<Project> = viewModel.currentProject.observeAsState(
                    Project(id = 1, name = "", color = 0, isDefault = 1)
                )

                //项目刷新
                val refreshProject = viewModel.loadingLiveData.observeAsState(true)

                //编辑项目
                val editProjectShow = remember {
                    mutableStateOf(false)
                }

                // This check runs inside composition, and the observed value defaults to true, so
                // the first composition calls loadProjects. The call repeats on each recomposition
                // for as long as loadingLiveData reads true.
                if (refreshProject.value) {
                    viewModel.loadProjects()
                }

                // Reads false until the LiveData emits.
                val isShowAll : State<Boolean> = viewModel.getShowAllLiveData().observeAsState(false)

                // The drawer starts closed through drawerState. ProjectListCard returns a
                // composable that is invoked at once by the trailing ().
                ModalNavigationDrawer(
                    drawerContent = {
                        ModalDrawerSheet {
                            ProjectListCard(projectList, editProjectShow, this@MainActivity)()
                        }
                    },
                    drawerState = drawerState
                ) {
                    // Every state holder is passed in, so the child UI reads and writes the same
                    // state objects declared above; the returned composable is invoked by the
                    // trailing ().
                    MainScreenContent(
                        this@MainActivity,
                        this@Box,
                        currentProject,
                        datePickerShow,
                        projectList,
                        selectedProjectShow,
                        reqCoroutineScope,
                        isMorePopupShow,
                        isShowAll,
                        currentDate,
                        timePickerShow,
                        selectedTime,
                        deleteTaskShow,
                        editTaskSheetState,
                        editProjectShow,
                        dateLabelOption,
                        filterState,
                        drawerState,
                        deleteTask,
                        editTaskContact
                    )()
                }
            }
        }
    }

    fun viewModelOf(): MainViewModel = viewModel

    companion object {
        /**
         * Lets code that holds a MainActivity reach its view model without touching the property
         * directly.
         */
        fun viewModelOf(activity: MainActivity): MainViewModel = activity.viewModelOf()
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate, so the destroyed activity gets no more events.
        super.onDestroy()
        //注销EventBus
        EventBus.getDefault().unregister(this)
    }


    /**
     * 刷新项目列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshProjectListEvent(event: ProjectRefreshEvent) {
        // Delivered on the main thread; the composition reloads projects whenever loadingLiveData
        // reads true.
        viewModel.startLoading()
    }

    /**
     * 刷新任务列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTaskListEvent(event: TaskFilterEvent) {
        // Hands the event's filter to the view model; filterState in the composition observes
        // selectedProject.
        viewModel.selectProject(event.filter)
    }


    //无日历权限回调
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The toast and settings path runs when the result is not (request code 1, non-empty
        // permissions, first result granted) and no rationale should be shown for WRITE_CALENDAR.
        // For example, code 1 with the permission denied under "don't ask again" makes the
        // rationale check return false, so both run. The && short-circuit means grantResults[0] is
        // read only when permissions is non-empty.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (!(requestCode == 1 && permissions.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)) {
            // 用户禁止了权限，且选择了不在提示，导致shouldShowRequestPermissionRationale返回false。
            // 需要跳转的应用详情，去打开相应的权限。
            Toaster.show(
                getString(R.string.open_calendar_permission)
            )
            // The permission can no longer be requested from a dialog, so the user is sent to the
            // app details screen to grant it.
            CalendarPermissions.openAppSettings(this@MainActivity)
        }
    }
}
