/*
 * Posts one notification with a title and expandable text under a fixed channel and a fixed id, so
 * each send replaces the previous notification. Auto-cancel removes it when tapped.
 */
package datetime

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zxy.vtodo.R

/**
 * 把白板内容作为通知发出
 */
object NotificationSender {

    private const val CHANNEL_ID = "vtodo_white_board"
    private const val NOTIFICATION_ID = 1

    fun send(context: Context, title: String, content: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //Android 8.0 起通知必须属于某个渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists updates its name, so the channel ends up
            // labelled with the latest title.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_white_board)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }
}
