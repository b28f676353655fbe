/*
 * Shows short toasts through the Context saved by init. Calling show before init throws.
 */
package toast

import android.content.Context
import android.widget.Toast

/**
 * Toast 工具
 */
object Toaster {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    fun show(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
