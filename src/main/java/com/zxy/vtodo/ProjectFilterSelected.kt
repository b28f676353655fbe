/*
 * Handles a drawer filter choice by posting a TaskFilterEvent on the default EventBus. The private
 * constructor leaves instance as the only object.
 */
package com.zxy.vtodo

import bean.ProjectFilter
import drawer.ListFilter
import event.TaskFilterEvent
import org.greenrobot.eventbus.EventBus

/**
 * 抽屉中选中“今天”或“收集箱”
 */
class ProjectFilterSelected private constructor() : (ListFilter) -> Unit {
    override fun invoke(filter: ListFilter) {
        // Only Today is matched. Inbox and any other value fall to else and select project 1.
        when (filter) {
            ListFilter.Today -> EventBus.getDefault().post(
                TaskFilterEvent(
                    ProjectFilter(isToday = true)
                )
            )

            else -> EventBus.getDefault().post(
                TaskFilterEvent(
                    ProjectFilter(projectId = 1)
                )
            )
        }
    }

    companion object {
        val instance = ProjectFilterSelected()
    }
}
