/*
 * Backs the add-project screen. It offers a fixed colour palette, loads one project for editing,
 * and saves or deletes projects through the repositories. After each write it reloads the
 * non-default project list into a Compose state list, publishes that list through LiveData, and
 * posts EventBus events so that other screens refresh. Observe projectLiveData before or after
 * calling setProjectId; the result arrives asynchronously from the IO dispatcher.
 */
package com.zxy.vtodo.ui.project

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zxy.vtodo.db.Project
import com.zxy.vtodo.repository.ProjectRepository
import com.zxy.vtodo.repository.TaskRepository
import event.ProjectRefreshEvent
import event.TaskFilterEvent
import bean.ProjectFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AddProjectViewModel : ViewModel() {
    /**
     * Each LiveData list is published as a snapshot state list, so both LiveData observers and
     * Compose can track it.
     */
    val colorOptionsLiveData = MutableLiveData<MutableList<Pair<Int, String>>>()
    private var colorOptionState = mutableStateListOf<Pair<Int, String>>()

    val projectListLiveData = MutableLiveData<MutableList<Project>>()
    private var projectList = mutableStateListOf<Project>()

    val projectLiveData = MutableLiveData<Project>()

    private val projectRepository by lazy { ProjectRepository() }

    private val taskRepository by lazy { TaskRepository() }

    private var projectId: Int? = null

    /**
     * Sixteen ARGB colours, each with a label. The labels repeat between the first and second
     * groups of eight, so a label alone does not identify a colour. toInt() is needed because
     * these hex literals exceed Int.MAX_VALUE and are typed Long; for example, 0xFF6CBE5F becomes
     * a negative Int with the same bits.
     */
    private val colorOptions = arrayListOf(
        Pair(0xFF6CBE5F.toInt(), "深绿"),
        Pair(0XFFE13E3A.toInt(), "红"),
        Pair(0XFFE69139.toInt(), "橙"),
        Pair(0XFFF1C232.toInt(), "黄"),
        Pair(0XFFA0BB32.toInt(), "绿"),
        Pair(0XFF2AA6C2.toInt(), "青"),
        Pair(0XFF3876E5.toInt(), "蓝"),
        Pair(0XFF9842EC.toInt(), "紫"),
        Pair(0XFFB6D7A7.toInt(), "深绿"),
        Pair(0XFFF18180.toInt(), "红"),
        Pair(0XFFF9CB9B.toInt(), "橙"),
        Pair(0XFFFFE598.toInt(), "黄"),
        Pair(0XFFD1D7A7.toInt(), "绿"),
        Pair(0xFF7CEDEA.toInt(), "青"),
        Pair(0XFF4AA6EE.toInt(), "蓝"),
        Pair(0XFFCF66F6.toInt(), "紫")
    )

    /**
     * Copies the palette into a fresh state list on every call, so changes to the published list
     * never alter colorOptions. It assigns value directly, so call it on the main thread.
     */
    fun loadColorOptions() {
        colorOptionState = colorOptions.toMutableStateList()
        colorOptionsLiveData.value = colorOptionState
    }

    /**
     * A null id only records null and leaves projectLiveData as it was. A non-null id is read on
     * the IO dispatcher, and the result is published with postValue because setting value off the
     * main thread throws. A missing project posts nothing.
     */
    fun setProjectId(projectId: Int?) {
        this.projectId = projectId
        if (projectId != null) {
            viewModelScope.launch(Dispatchers.IO) {
                projectRepository.getProject(projectId)?.let {
                    projectLiveData.postValue(it)
                }
            }
        }
    }

    fun saveProject(project: Project) {
        // Runs on viewModelScope's main dispatcher, so assigning value directly is allowed. The
        // list is re-read only after the insert returns, so it already contains the saved project.
        viewModelScope.launch {
            projectRepository.insertProject(project)
            val allProject = projectRepository.getAllProjectNoDefault()
            projectList = allProject.toMutableStateList()
            projectListLiveData.value = projectList
            EventBus.getDefault().post(ProjectRefreshEvent())
        }
    }

    fun deleteProject(id: Int) {
        viewModelScope.launch {
            projectRepository.deleteProject(id)
            val allProject = projectRepository.getAllProjectNoDefault()
            // Tasks are removed after the project list is read. The list holds only projects, so
            // this order does not change what is published.
            taskRepository.deleteAllTaskByProjectId(id)
            projectList = allProject.toMutableStateList()
            projectListLiveData.value = projectList
            EventBus.getDefault().post(ProjectRefreshEvent())
            // Posts a TaskFilterEvent carrying ProjectFilter(null, true) after the
            // ProjectRefreshEvent, so task views re-filter once the deletion is done.
            EventBus.getDefault().post(TaskFilterEvent(ProjectFilter(null, true)))
        }
    }
}
