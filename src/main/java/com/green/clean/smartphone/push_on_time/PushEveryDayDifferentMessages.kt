/*
 * Posts a daily notification whose message rotates through three variants, one per receipt. It
 * runs only for users in the "innerpush" push group whose "push_new_test2" flag is not 1. A
 * position counter in AppPrefs is advanced and saved first, and that position then picks the
 * title, text, analytics event and MainActivity extras. The rest mirrors the plain daily receiver:
 * one of two custom layouts, a PendingIntent to MainActivity, a high-priority notification and, on
 * API 26+, a channel created just before notify. Channel "channel3" and id 1103 keep it apart from
 * the sibling receivers' notifications.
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

import app.analytics.AnalyticsHolder
import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.MainActivity
import com.yandex.metrica.YandexMetrica

import app.device.DeviceCleaner
import app.prefs.AppPrefs

import java.util.HashMap

class PushEveryDayDifferentMessages : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Both conditions must hold, so a push_new_test2 value of exactly 1 turns this receiver
        // off even within the innerpush group.
        if (AppPrefs.getPushGroup() == "innerpush" && AppPrefs.getInt(0, "push_new_test2") != 1) {
            // The device manufacturer from Build.MANUFACTURER is passed as a format argument into
            // the first two message texts only.
            var manufacturerNow: String = Build.MANUFACTURER
            if (manufacturerNow == "") {
                manufacturerNow = ""
            }
            // The next position is the saved one plus one. For example, saved 1 gives 2, and saved
            // 3 gives 4, which wraps to 1.
            var pos = AppPrefs.getInt(0, "push_different_message_pos") + 1
            var title: String
            var text: String
            // три варианта сообщения по кругу
            if (pos > 3) pos = 1
            // The position is stored before anything is built, so if a later step throws, the next
            // receipt still moves on to the following variant.
            AppPrefs.setInt(pos, "push_different_message_pos")
            // These defaults remain when pos matches no branch. A saved value below 0 yields a pos
            // of 0 or less, which is saved but selects no variant: text1 is shown unformatted, no
            // event is logged and the intent gets no extras. For example, saved -2 gives -1, then
            // 0, then 1.
            title = context.getString(R.string.push_different_message_title1)
            text = context.getString(R.string.push_different_message_text1)

            // The extras below differ per variant while the request code stays 1103. A new
            // variant's extras reach an existing PendingIntent only if the flags from
            // DeviceCleaner.getPendingIntentFlags() let them update it.
            val intent = Intent(context, MainActivity::class.java)
            // Each branch sets the shared analytics holder, logs its own send event to both
            // services, and picks the title, text and extras. Position 1 sends "speed" as
            // start_optimize_push, while positions 2 and 3 send "clear".
            when (pos) {
                1 -> {
                    AnalyticsHolder.analytics = ApplicationClass.getAnalytics()
                    AnalyticsHolder.analytics.logEvent("push_different_message_internet_send", Bundle())
                    YandexMetrica.reportEvent("push_different_message_internet_send", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: push_different_message_internet_send")
                    title = context.getString(R.string.push_different_message_title1)
                    text = context.getString(R.string.push_different_message_text1, manufacturerNow)
                    intent.putExtra("push_type", "push_type_different_message_internet")
                    intent.putExtra("start_optimize_push", "speed")
                }
                2 -> {
                    AnalyticsHolder.analytics = ApplicationClass.getAnalytics()
                    AnalyticsHolder.analytics.logEvent("push_different_message_runs_send", Bundle())
                    YandexMetrica.reportEvent("push_different_message_runs_send", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: push_different_message_runs_send")
                    title = context.getString(R.string.push_different_message_title2)
                    text = context.getString(R.string.push_different_message_text2, manufacturerNow)
                    intent.putExtra("push_type", "push_type_different_message_runs")
                    intent.putExtra("start_optimize_push", "clear")
                }
                3 -> {
                    AnalyticsHolder.analytics = ApplicationClass.getAnalytics()
                    AnalyticsHolder.analytics.logEvent("push_different_message_trash_send", Bundle())
                    YandexMetrica.reportEvent("push_different_message_trash_send", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: push_different_message_trash_send")
                    title = context.getString(R.string.push_different_message_title3)
                    text = context.getString(R.string.push_different_message_text3)
                    intent.putExtra("push_type", "push_type_different_message_trash")
                    intent.putExtra("start_optimize_push", "clear")
                }
            }

            val remoteViews: RemoteViews
            // This is the same layout switch as in the other daily receivers: a flag of 1 picks
            // the test layout and its ids, and any other value picks the standard one.
            if (AppPrefs.getInt(0, "test_push_and_modal_new") == 1) {
                remoteViews = RemoteViews(context.packageName, R.layout.push_view_test)
                remoteViews.setTextViewText(R.id.titlePushTest, title)
                remoteViews.setTextViewText(R.id.textPushTest, text)
            } else {
                remoteViews = RemoteViews(context.packageName, R.layout.push_view)
                remoteViews.setTextViewText(R.id.titlePush, title)
                remoteViews.setTextViewText(R.id.textPush, text)
            }
            // The notification id is the request code, so the other daily receivers' pending
            // intents keep their own extras.
            val pendingIntent = PendingIntent.getActivity(
                context,
                1103,
                intent,
                DeviceCleaner.getPendingIntentFlags()
            )
            // Used only for the API 26+ channel sound.
            val audioAttributes =
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(
                    AudioAttributes.CONTENT_TYPE_SONIFICATION
                )
                    .build()
            val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // Must match the channel id registered below, or the post is not shown on API 26+.
            val builder =
                NotificationBuilder(context, "push.green.clean.smartphone.channel3")
            builder.setNumber(1)
            builder.setSound(alarmSound)
            builder.setAutoCancel(true)
            builder.setCustomContentView(remoteViews)
            builder.setCustomBigContentView(remoteViews)
            builder.setSmallIcon(R.drawable.ic_stat_notification_s)
            // These builder settings apply below API 26; newer versions take importance and sound
            // from the channel.
            builder.setPriority(Notification.PRIORITY_MAX)
            builder.setCategory(Notification.CATEGORY_CALL)
            builder.setDefaults(Notification.DEFAULT_ALL)
            builder.setVisibility(Notification.VISIBILITY_PUBLIC)
            // The same pattern as the other daily receivers: 1000 ms pauses and buzzes alternate,
            // giving two buzzes over about 5 s.
            builder.setVibrate(
                longArrayOf(1000, 1000, 1000, 1000, 1000)
            )
            builder.setContentIntent(pendingIntent)
            builder.setFullScreenIntent(pendingIntent, true)
            val notificationManager =
                context.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
            // The channel is created on each receipt, but an already registered channel keeps the
            // user's importance and sound settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel =
                    NotificationChannel(
                        "push.green.clean.smartphone.channel3",
                        context.getString(R.string.name_app2_pic),
                        NotificationManager.IMPORTANCE_HIGH
                    )
                notificationChannel.setShowBadge(true)
                notificationChannel.setSound(alarmSound, audioAttributes)
                notificationManager.createNotificationChannel(notificationChannel)
            }
            // Id 1103 replaces the previous rotating message if it is still showing, so only the
            // newest variant is visible.
            notificationManager.notify(
                1103,
                builder.build()
            )
        }
    }

}
