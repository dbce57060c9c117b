/*
 * Posts a full-screen, maximum-priority notification on channel five, but only when the stored
 * source is "innerpush" and push_new_test2 equals 2. Each broadcast advances a position from 1 to
 * 3 kept in AppPrefs. That position picks the title, the text, the analytics event and the extras
 * that MainActivity receives. ChannelFourPushReceiver reads and writes the same position key, so
 * the two receivers share one rotation. The notification always uses id 1105, so a new one
 * replaces the earlier one from this receiver.
 */
package app.pushnotify

import androidx.core.app.NotificationCompat
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews
import app.analytics.AnalyticsHolder
import app.device.DeviceCleaner
import app.prefs.AppPrefs
import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.MainActivity
import com.yandex.metrica.YandexMetrica
import java.util.HashMap

class ChannelFivePushReceiver : BroadcastReceiver() {

    /**
     * The broadcast intent's contents are never read; the result depends only on the stored
     * preferences.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // If either condition fails, nothing is posted and the stored position is left unchanged.
        if ((AppPrefs.source == "innerpush") && (AppPrefs.getInt(0, "push_new_test2") == 2)) {
            var manufacturer: String = android.os.Build.MANUFACTURER
            if (manufacturer == "") manufacturer = ""

            // rotate through the three message variants
            var position = AppPrefs.getInt(0, "push_different_message_pos") + 1
            // Example: a stored 3 reads as 4, wraps to 1 and is saved; the default 0 gives 1. A
            // stored negative value would give a position below 1, which matches no branch below.
            if (position > 3) position = 1
            AppPrefs.setInt(position, "push_different_message_pos")

            // These values are kept only when no branch matches; each of positions 1 to 3
            // overwrites both.
            var title = context.getString(R.string.push_different_message_title1)
            var text = context.getString(R.string.push_different_message_text1)

            val activityIntent = Intent(context, MainActivity::class.java)
            // Position 1 sends MainActivity the "speed" action, while positions 2 and 3 both send
            // "clear" and differ only in push_type, event name and strings. Only the first two
            // texts take the manufacturer as a format argument.
            if (position == 1){
                AnalyticsHolder.analytics = ApplicationClass.getAnalytics()
                AnalyticsHolder.analytics.logEvent("push_different_message_internet_send", Bundle())
                YandexMetrica.reportEvent("push_different_message_internet_send", HashMap<String, Any>())
                Log.d("logger_green", "report_event: push_different_message_internet_send")
                title = context.getString(R.string.push_different_message_title1)
                text = context.getString(R.string.push_different_message_text1, manufacturer)
                activityIntent.putExtra("push_type", "push_type_different_message_internet")
                activityIntent.putExtra("start_optimize_push", "speed")
            }
            if (position == 2) {
                AnalyticsHolder.analytics = ApplicationClass.getAnalytics()
                AnalyticsHolder.analytics.logEvent("push_different_message_runs_send", Bundle())
                YandexMetrica.reportEvent("push_different_message_runs_send", HashMap<String, Any>())
                Log.d("logger_green", "report_event: push_different_message_runs_send")
                title = context.getString(R.string.push_different_message_title2)
                text = context.getString(R.string.push_different_message_text2, manufacturer)
                activityIntent.putExtra("push_type", "push_type_different_message_runs")
                activityIntent.putExtra("start_optimize_push", "clear")
            }
            if (position == 3) {
                AnalyticsHolder.analytics = ApplicationClass.getAnalytics()
                AnalyticsHolder.analytics.logEvent("push_different_message_trash_send", Bundle())
                YandexMetrica.reportEvent("push_different_message_trash_send", HashMap<String, Any>())
                Log.d("logger_green", "report_event: push_different_message_trash_send")
                title = context.getString(R.string.push_different_message_title3)
                text = context.getString(R.string.push_different_message_text3)
                activityIntent.putExtra("push_type", "push_type_different_message_trash")
                activityIntent.putExtra("start_optimize_push", "clear")
            }

            val remoteViews: RemoteViews
            // A stored 1 selects the test layout, which has its own view ids; any other value,
            // including the default 0, uses the standard layout. The same views are used for the
            // collapsed and expanded states.
            if (AppPrefs.getInt(0, "test_push_and_modal_new") == 1) {
                remoteViews = RemoteViews(context.packageName, R.layout.push_view_test)
                remoteViews.setTextViewText(R.id.titlePushTest, title)
                remoteViews.setTextViewText(R.id.textPushTest, text)
            } else {
                remoteViews = RemoteViews(context.packageName, R.layout.push_view)
                remoteViews.setTextViewText(R.id.titlePush, title)
                remoteViews.setTextViewText(R.id.textPush, text)
            }

            // Intent equality ignores extras, so the notification id is the request code: the
            // channel four receiver's extras never replace these.
            val pendingIntent = PendingIntent.getActivity(context, 1105, activityIntent, DeviceCleaner.getPendingIntentFlags())
            // These attributes go to the channel below, not to the builder.
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val builder = NotificationCompat.Builder(context, "push.green.clean.smartphone.channel5")
            builder.setNumber(1)
            builder.setSound(ringtoneUri)
            builder.setAutoCancel(true)
            builder.setCustomContentView(remoteViews)
            builder.setCustomBigContentView(remoteViews)
            builder.setSmallIcon(R.drawable.ic_stat_notification_s)
            // On Android 8.0 and later, the channel's importance and sound replace this priority
            // and the builder's sound and vibration.
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setCategory("call")
            builder.setDefaults(NotificationCompat.DEFAULT_ALL)
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // The first value is a wait, so this gives two one-second vibrations separated by
            // one-second pauses.
            builder.setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))

            builder.setContentIntent(pendingIntent)
            // The same PendingIntent serves as the full-screen intent, so the system may open
            // MainActivity directly, for example on a locked screen.
            builder.setFullScreenIntent(pendingIntent, true)

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Once a channel id exists, recreating it does not change its importance or sound,
                // so edits here reach only devices where channel five is new.
                val channel = NotificationChannel("push.green.clean.smartphone.channel5", context.getString(R.string.name_app2_pic), NotificationManager.IMPORTANCE_HIGH)
                channel.setShowBadge(true)
                channel.setSound(ringtoneUri, audioAttributes)
                notificationManager.createNotificationChannel(channel)
            }

            // The fixed id 1105 replaces rather than stacks this receiver's notifications; channel
            // four uses 1104, so one of each can be shown at the same time.
            notificationManager.notify(1105, builder.build())
        }

    }
}
