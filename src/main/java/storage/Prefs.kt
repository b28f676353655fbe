/*
 * Wraps the private vtodo SharedPreferences file as a process-wide singleton. init must run before
 * getInstance, which otherwise throws because the lateinit instance is unset.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * 键值存储（SharedPreferences）
 */
class Prefs private constructor(private val sp: SharedPreferences) {

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        // apply writes asynchronously, but getBoolean sees the new value at once.
        sp.edit().putBoolean(key, value).apply()
    }

    companion object {
        private lateinit var instance: Prefs

        fun init(context: Context) {
            instance = Prefs(context.getSharedPreferences("vtodo", Context.MODE_PRIVATE))
        }

        fun getInstance(): Prefs = instance
    }
}
