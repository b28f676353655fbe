/*
 * Posts a notification titled with the app name and carrying the given text; an empty text sends
 * nothing.
 */
package com.zxy.vtodo

import android.text.TextUtils
import datetime.NotificationSender

object NotificationPoster : (String) -> Unit {
    override fun invoke(text: String) {
        if (!TextUtils.isEmpty(text)) {
            NotificationSender.send(App.context, App.context.getString(R.string.main_app_name), text)
        }
    }
}
