/*
 * Returns the activity's ViewModelStore on each call, so view models are scoped to that activity.
 */
package com.zxy.vtodo.ui.project

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity : ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
