/*
 * Passes each edited content string to the activity's view model.
 */
package com.zxy.vtodo

class WhiteBoardContentSaver(
    private val activity: MainActivity,
) : (String) -> Unit {
    override fun invoke(content: String) {
        activity.viewModel.updateContent(content)
    }
}
