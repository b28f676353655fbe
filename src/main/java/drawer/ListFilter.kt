/*
 * Drawer choices. ProjectFilterSelected sends Today as isToday and the others as project 1.
 */
package drawer

/** 抽屉中的固定筛选项：今天、收集箱（默认项目） */
enum class ListFilter {
    Today,
    Inbox,
}
