package bean

/**
 * 任务筛选：今天，或某个项目（projectId）
 */
data class ProjectFilter(
    val projectId: Int? = null,
    val isToday: Boolean = false,
) {
    //今天的列表上方显示日期标签
    fun showHeader(): Boolean = isToday
}
