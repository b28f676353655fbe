/*
 * No-argument callback that closes the given AddProjectActivity when invoked.
 */
package com.zxy.vtodo.ui.project

class FinishActivityAction(private val activity: AddProjectActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
