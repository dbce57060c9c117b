package com.green.clean.smartphone.push_on_time

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.device.DeviceCleaner
import app.pushnotify.ChannelFivePushReceiver
import app.pushnotify.ChannelFourPushReceiver
import java.util.Calendar

/**
 * Arms a daily alarm for each daily push receiver, in the manner of
 * WorkerService.scheduleWidgetUpdate. Each receiver decides for itself, by push group and A/B
 * value, whether it posts. Arming again replaces the earlier alarm (same request code).
 */
fun scheduleDailyPushes(context: Context) {
    val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val receivers: List<Pair<Class<out BroadcastReceiver>, Int>> = listOf(
            PushEveryDay::class.java to 12,
            PushEveryDayRandom::class.java to (9..21).random(),
            PushEveryDayDifferentMessages::class.java to 18,
            ChannelFourPushReceiver::class.java to 15,
            ChannelFivePushReceiver::class.java to 20)
    receivers.forEachIndexed { index, (receiver, hour) ->
        val pendingIntent = PendingIntent.getBroadcast(context, 1101 + index,
                Intent(context, receiver), DeviceCleaner.getPendingIntentFlags())
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        if (calendar.timeInMillis <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis,
                AlarmManager.INTERVAL_DAY, pendingIntent)
    }
}
