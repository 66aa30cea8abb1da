/*
 * Turns AppNotification items into system notifications, choosing a channel, tap target and
 * dismissal behaviour for each subtype. On API 26 and later the constructor registers the
 * channels, so the channel ids used in show must match them. show draws one large-icon bitmap from
 * the upload drawable, then posts under the item's id, which is also the PendingIntent request
 * code. stop removes every notification the app has posted.
 */
package io.velsavio.capture.framework.android

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.content.ContextCompat
import com.velsavio.ubs.R
import io.velsavio.capture.business.model.AppNotification
import io.velsavio.capture.business.model.AppNotifier
import io.velsavio.capture.feature.authentication.upload.SignUpUploadRequiredActivity
import io.velsavio.capture.feature.main.MainActivity
import io.velsavio.capture.feature.main.Section

/**
 * Posts one notification per AppNotification item, keyed by item.id, so posting again with the same
 * id updates the shown notification in place.
 */
class Notifier(private val context: Context) : AppNotifier {

    /**
     * Resolved on first access through notificationManagerCompat, then reused by start, stop and
     * show.
     */
    private val notificationManagerLazy = lazy { NotificationManagerCompat.from(context.applicationContext) }

    val notificationManagerCompat: NotificationManagerCompat
        get() = notificationManagerLazy.value

    init {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26; older versions ignore the channel id given to the
        // builder. Ids used in show must match ids created here. Creating a channel whose
        // id already exists updates it rather than adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    /* id = */ "Messages",
                    /* name = */ "Messages",
                    /* importance = */ NotificationManager.IMPORTANCE_DEFAULT
                )
            )
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    /* id = */ "User action required",
                    /* name = */ "User action required",
                    /* importance = */ NotificationManager.IMPORTANCE_DEFAULT
                )
            )
            // This reuses the id from the call above, so that channel ends up named by the string
            // resource, and only three distinct channels exist afterwards.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    /* id = */ "User action required",
                    /* name = */ context.getString(R.string.upload_manager_notification_channel),
                    /* importance = */ NotificationManager.IMPORTANCE_DEFAULT
                )
            )
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    /* id = */ "Uploads",
                    /* name = */ context.getString(R.string.upload_manager_notification_channel),
                    /* importance = */ NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
    }

    override fun start() {
        notificationManagerCompat.areNotificationsEnabled()
    }

    override fun stop() {
        // Removes all notifications this app has posted, including ongoing progress ones, not just
        // those posted through this instance.
        notificationManagerCompat.cancelAll()
    }

    override fun show(item: AppNotification) {
        val notificationManager = notificationManagerCompat
        // Serves as the notification id and as the PendingIntent request code below.
        val tag = item.getId()

        val iconResId = R.drawable.ic_stat_upload
        // The drawable must report a positive intrinsic width and height, or createBitmap throws
        // IllegalArgumentException; the bitmap is redrawn on every call.
        val drawable = ContextCompat.getDrawable(context, iconResId)!!
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        // Each large icon is later scaled from this bitmap to 128 by 128 pixels without filtering.
        val canvas = Canvas(bitmap)
        // Bounds cover the whole canvas, so the drawable fills the bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        when (item) {
            is AppNotification.MessageNotification -> {
                val intent =
                    MainActivity.startWithSection(context, Section.DASHBOARD).apply {
                        // Assigning flags replaces any flags startWithSection set; NEW_TASK with
                        // CLEAR_TASK clears the existing task so the main screen starts as its new
                        // root.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                // Intent equality ignores extras, so each notification's own request code keeps
                // its PendingIntent, and its section, apart from the others'.
                val pendingIntent = PendingIntent.getActivity(context, tag, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                notificationManager.notify(
                    tag,
                    NotificationCompat.Builder(context, "Messages")
                        .setContentTitle(item.title)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setTicker(item.message)
                        .setContentText(item.message)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(item.message))
                        .setSmallIcon(iconResId)
                        .setLargeIcon(Bitmap.createScaledBitmap(bitmap, 128, 128, false))
                        .setContentIntent(pendingIntent)
                        .build()
                )
            }
            is AppNotification.SignUpNotification -> {
                val intent =
                    Intent(context, SignUpUploadRequiredActivity::class.java).apply {
                        // addFlags keeps any flags already on the intent; CLEAR_TOP closes
                        // activities above an existing sign-up screen in the task.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with this
                // request code, and FLAG_IMMUTABLE stops the receiving side from filling in the
                // intent.
                val pendingIntent = PendingIntent.getActivity(context, tag, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                // Without setAutoCancel this notification stays after being tapped, until its id
                // is cancelled or replaced.
                notificationManager.notify(
                    tag,
                    NotificationCompat.Builder(context, "User action required")
                        .setContentTitle(item.title)
                        .setTicker(item.message)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(item.message))
                        .setContentText(item.message)
                        .setSmallIcon(iconResId)
                        .setLargeIcon(Bitmap.createScaledBitmap(bitmap, 128, 128, false))
                        .setContentIntent(pendingIntent)
                        .build()
                )
            }
            is AppNotification.UploadClipNotification -> {
                val intent =
                    MainActivity.startWithSection(context, Section.CLIPS).apply {
                        // Unlike the sign-up case, this assignment overwrites the flags, and
                        // CLEAR_TOP returns to an existing main screen by closing the activities
                        // above it instead of resetting the task.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                val pendingIntent = PendingIntent.getActivity(context, tag, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                notificationManager.notify(
                    tag,
                    NotificationCompat.Builder(context, "User action required")
                        .setContentTitle(item.title)
                        .setTicker(item.message)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(item.message))
                        .setAutoCancel(true)
                        .setContentText(item.message)
                        .setSmallIcon(iconResId)
                        .setLargeIcon(Bitmap.createScaledBitmap(bitmap, 128, 128, false))
                        .setContentIntent(pendingIntent)
                        .build()
                )
            }
            is AppNotification.ProgressNotification -> {
                // Progress items have no content intent, so tapping them does nothing. Ongoing
                // keeps them from being swiped away, and onlyAlertOnce lets repeated posts under
                // the same id update the bar silently.
                notificationManager.notify(
                    tag,
                    NotificationCompat.Builder(context, "Uploads")
                        .setContentTitle(item.title)
                        .setSmallIcon(iconResId)
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .setContentTitle(item.title)
                        .setContentText(item.message)
                        .setVibrate(longArrayOf(0))
                        .setProgress(item.max, item.current, item.current == -1)
                        .build()
                )
            }
        }
    }

}
