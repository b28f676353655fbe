package com.zxy.vtodo

/**
 * 更新 ViewModel 中的 showAll 状态
 */
internal class ShowAllSetter(
    private val activity: MainActivity
) : Function1<Boolean, Unit> {
    override fun invoke(showAll: Boolean) {
        // Fetches the ViewModel on every call rather than holding it.
        activity.viewModelOf().setShowAll(showAll)
    }
}
