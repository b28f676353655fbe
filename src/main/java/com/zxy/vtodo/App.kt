/*
 * Sets up toast and preference storage at process start, then exposes the application as a global
 * context.
 */
package com.zxy.vtodo

import android.app.Application
import android.content.Context
import toast.Toaster
import storage.Prefs

/**
 * 用于存储Application.context
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        //初始化Toast
        Toaster.init(this)
        //初始化存储
        Prefs.init(this)
        context = this
    }

    companion object {
        /**
         * Reading this before onCreate runs throws, since it is lateinit.
         */
        lateinit var context: Context
    }

}
