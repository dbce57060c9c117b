/*
 * Posts the daily reminder notification when the broadcast arrives, but only for users whose push
 * group is "innerpush". It first reports a send event to Firebase Analytics and Yandex Metrica. It
 * then fills one of two custom layouts with the fixed daily title and text, and wraps a
 * MainActivity intent carrying the push type in a PendingIntent. Both go into a high-priority
 * notification, and on API 26 and later its channel is created right before notify because the
 * channel must exist for the post to appear. Request code and notification id 1101 keep this
 * receiver's notification and tap target apart from its sibling receivers'.
 */
package com.green.clean.smartphone.push_on_time

import androidx.core.app.NotificationCompat.Builder as NotificationBuilder

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews

import com.google.firebase.analytics.FirebaseAnalytics
import app.analytics.AnalyticsHolder
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.MainActivity
import com.yandex.metrica.YandexMetrica

import app.device.DeviceCleaner
import app.prefs.AppPrefs

import java.util.HashMap

/**
 * Tag for this receiver's event log line; the sibling receivers write the same text as a literal.
 */
private const val TAG = "logger_green"

class PushEveryDay : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other group value skips the whole method, so no event is logged and no notification
        // is posted.
        if (AppPrefs.getPushGroup() == "innerpush") {
            // Sets the shared AnalyticsHolder.analytics from this context before logging, so the event
            // does not depend on it having been set elsewhere first.
            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(context)
            AnalyticsHolder.analytics.logEvent(
                "push_every_day_send",
                Bundle()
            )
            YandexMetrica.reportEvent("push_every_day_send", HashMap<String, Any>())
            Log.d(TAG, "report_event: push_every_day_send")
            // A stored flag of exactly 1 selects the test layout with its own view ids, and any
            // other value uses the standard layout. Both branches set the same two strings, so
            // only the look differs.
            val remoteViews: RemoteViews = if (AppPrefs.getInt(0, "test_push_and_modal_new") == 1) {
                val view = RemoteViews(context.packageName, R.layout.push_view_test)
                view.setTextViewText(
                    R.id.titlePushTest,
                    context.getString(R.string.push_every_day_title)
                )
                view.setTextViewText(
                    R.id.textPushTest,
                    context.getString(R.string.push_every_day_text)
                )
                view
            } else {
                val view = RemoteViews(context.packageName, R.layout.push_view)
                view.setTextViewText(R.id.titlePush, context.getString(R.string.push_every_day_title))
                view.setTextViewText(R.id.textPush, context.getString(R.string.push_every_day_text))
                view
            }
            // MainActivity receives these extras when the notification is tapped: push_type
            // identifies this receiver and start_optimize_push carries "speed".
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("push_type", "push_type_every_day")
            intent.putExtra("start_optimize_push", "speed")

            // The notification id is the request code: extras do not make PendingIntents distinct,
            // so a shared code would hand one receiver's extras to another's notification.
            val pendingIntent = PendingIntent.getActivity(
                context,
                1101,
                intent,
                DeviceCleaner.getPendingIntentFlags()
            )
            // Used only by the API 26+ channel, because from that version sound settings come from
            // the channel rather than the builder.
            val audioAttributes =
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(
                    AudioAttributes.CONTENT_TYPE_SONIFICATION
                )
                    .build();
            val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // This channel id must match the channel created below; on API 26+ a notification
            // posted to a channel that does not exist is not shown.
            val builder =
                NotificationBuilder(context, "push.green.clean.smartphone.channel1")
            builder.setNumber(1)
            builder.setSound(alarmSound)
            builder.setAutoCancel(true)
            // The same RemoteViews serves the collapsed and expanded states, so expanding the
            // notification shows the same layout.
            builder.setCustomContentView(remoteViews)
            builder.setCustomBigContentView(remoteViews)
            builder.setSmallIcon(R.drawable.ic_stat_notification_s)
            // Priority, sound and vibration set on the builder take effect only below API 26; on
            // newer versions the channel's IMPORTANCE_HIGH and sound govern.
            builder.setPriority(Notification.PRIORITY_MAX)
            builder.setCategory(Notification.CATEGORY_CALL)
            builder.setDefaults(Notification.DEFAULT_ALL)
            builder.setVisibility(Notification.VISIBILITY_PUBLIC)
            // The pattern alternates wait and vibrate times in ms, starting with a wait: 1 s
            // pause, 1 s buzz, 1 s pause, 1 s buzz, 1 s pause, which gives two buzzes over about 5
            // s.
            builder.setVibrate(
                longArrayOf(1000, 1000, 1000, 1000, 1000)
            )
            builder.setContentIntent(pendingIntent)
            // The full-screen intent opens the same MainActivity target as a tap, and true marks
            // it as high priority.
            builder.setFullScreenIntent(pendingIntent, true)
            val notificationManager =
                context.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
            // Channels exist only from API 26. Creating one whose id is already registered does
            // not reset settings the user changed, such as importance or sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel =
                    NotificationChannel(
                        "push.green.clean.smartphone.channel1",
                        context.getString(R.string.name_app2_pic),
                        NotificationManager.IMPORTANCE_HIGH
                    )
                notificationChannel.setShowBadge(true)
                notificationChannel.setSound(alarmSound, audioAttributes)
                notificationManager.createNotificationChannel(notificationChannel)
            }
            // Reusing id 1101 replaces any earlier daily notification still showing instead of
            // stacking a new one.
            notificationManager.notify(
                1101,
                builder.build()
            )
        }
    }
}
