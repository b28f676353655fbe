package event

import bean.ProjectFilter

/** 切换任务筛选 */
class TaskFilterEvent(val filter: ProjectFilter)
