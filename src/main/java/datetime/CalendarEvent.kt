package datetime

/**
 * 写入系统日历的一条事件
 * @param reminderMinutes 开始前多少分钟提醒，0 表示在开始时提醒
 */
data class CalendarEvent(
    val title: String,
    val description: String,
    val location: String,
    val startMillis: Long,
    val endMillis: Long,
    val reminderMinutes: Int,
)
