package event

/** 项目有增删改，刷新项目列表 */
class ProjectRefreshEvent
