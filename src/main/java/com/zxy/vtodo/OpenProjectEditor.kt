/*
 * When invoked, opens AddProjectActivity from the MainActivity it was built with.
 */
package com.zxy.vtodo

import com.zxy.vtodo.ui.project.AddProjectActivity

/**
 * 打开项目编辑页（新建项目）
 */
class OpenProjectEditor(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        AddProjectActivity.start(activity)
    }
}
