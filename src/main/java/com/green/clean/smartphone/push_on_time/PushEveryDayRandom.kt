/*
 * Posts the same daily reminder as PushEveryDay, with the same title and text strings, but reports
 * it under its own event name and marks the MainActivity intent with its own push_type. It runs
 * only for the "innerpush" push group and logs to Firebase Analytics and Yandex Metrica. It then
 * fills one of two custom layouts and builds a high-priority notification whose channel is created
 * just before notify on API 26+. Channel "channel2" and request code and notification id 1102 keep
 * its notification and tap target separate from the other two receivers'.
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

class PushEveryDayRandom: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Other push groups skip the whole method, so no event is logged and no notification is
        // posted.
        if (AppPrefs.getPushGroup() == "innerpush") {
            // The holder is set from this context right before logging, as PushEveryDay does.
            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(context)
            AnalyticsHolder.analytics.logEvent(
                "push_every_day_random_send",
                Bundle()
            )
            YandexMetrica.reportEvent("push_every_day_random_send", HashMap<String, Any>())
            Log.d("logger_green", "report_event: push_every_day_random_send")
            // A stored flag of exactly 1 selects the test layout, and other values keep the
            // standard one; the strings are identical either way.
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
            // On tap, MainActivity gets push_type "push_type_every_day_random", which is the only
            // extra that differs from PushEveryDay's tap intent, plus "speed" for
            // start_optimize_push.
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("push_type", "push_type_every_day_random")
            intent.putExtra("start_optimize_push", "speed")

            // The notification id is the request code, so the other receivers' extras never
            // replace these.
            val pendingIntent = PendingIntent.getActivity(
                context,
                1102,
                intent,
                DeviceCleaner.getPendingIntentFlags()
            )
            // Applied only to the API 26+ channel.
            val audioAttributes =
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(
                    AudioAttributes.CONTENT_TYPE_SONIFICATION
                )
                    .build();
            val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Must match the channel id registered below.
            val builder =
                NotificationBuilder(context, "push.green.clean.smartphone.channel2")
            builder.setNumber(1)
            builder.setSound(alarmSound)
            builder.setAutoCancel(true)
            builder.setCustomContentView(remoteViews)
            builder.setCustomBigContentView(remoteViews)
            builder.setSmallIcon(R.drawable.ic_stat_notification_s)
            // These builder settings matter below API 26; from API 26 the channel's
            // IMPORTANCE_HIGH and sound take over.
            builder.setPriority(Notification.PRIORITY_MAX)
            builder.setCategory(Notification.CATEGORY_CALL)
            builder.setDefaults(Notification.DEFAULT_ALL)
            builder.setVisibility(Notification.VISIBILITY_PUBLIC)
            // Two 1000 ms buzzes, each preceded by a 1000 ms pause and followed by a final one.
            builder.setVibrate(
                longArrayOf(1000, 1000, 1000, 1000, 1000)
            )
            builder.setContentIntent(pendingIntent)
            builder.setFullScreenIntent(pendingIntent, true)
            val notificationManager =
                context.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
            // The channel is recreated on each receipt, but an existing channel2 keeps any
            // importance and sound the user changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel =
                    NotificationChannel(
                        "push.green.clean.smartphone.channel2",
                        context.getString(R.string.name_app2_pic),
                        NotificationManager.IMPORTANCE_HIGH
                    )
                notificationChannel.setShowBadge(true)
                notificationChannel.setSound(alarmSound, audioAttributes)
                notificationManager.createNotificationChannel(notificationChannel)
            }
            // Id 1102 replaces only this receiver's earlier notification, leaving those with ids
            // 1101 and 1103 in place.
            notificationManager.notify(
                1102,
                builder.build()
            )
        }
    }
}
