/*
 * Callback that forwards a from and to index pair to the view model's moveItem.
 */
package com.zxy.vtodo

/**
 * 通知 ViewModel 移动任务位置
 */
internal class TaskIndexMoveHandler(
    private val activity: MainActivity
) : Function2<Int, Int, Unit> {
    override fun invoke(from: Int, to: Int) {
        activity.viewModelOf().moveItem(from, to)
    }
}
