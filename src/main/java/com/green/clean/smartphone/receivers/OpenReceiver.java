/*
 * Handles a broadcast carrying a notification id, a link and an optional analytics event. It opens
 * the link in an exported activity that handles it, reports the event only after that launch
 * succeeds, and then dismisses the notification. Every failure along the way is swallowed, so the
 * notification is still cancelled when the link cannot be opened.
 */
package com.green.clean.smartphone.receivers;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;

import com.yandex.metrica.YandexMetrica;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Открывает ссылку из уведомления и убирает уведомление
 */
public final class OpenReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        int notificationId = intent.getIntExtra("notify_id", 0);
        // A missing notify_id reads as 0, so a broadcast without a positive id does nothing, not
        // even cancelling a notification.
        if (notificationId > 0) {
            String url = intent.getStringExtra("open_url");
            String eventName = intent.getStringExtra("fcm_event_name");
            String eventParameter = intent.getStringExtra("fcm_event_value");
            if (url != null) {
                Intent open = new Intent("android.intent.action.VIEW", Uri.parse(url));
                open.addFlags(Intent.FLAG_FROM_BACKGROUND);
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context
                // is not an activity.
                open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // The link is launched only when the resolved activity is exported, which is
                    // what permits a start from outside its app. When nothing resolves, the link
                    // is silently dropped.
                    ActivityInfo activityInfo = open.resolveActivityInfo(context.getPackageManager(), 0);
                    if (activityInfo != null && activityInfo.exported) {
                        try {
                            context.startActivity(open);
                            // Both extras must be present, and the value goes under the key
                            // "value". For example, fcm_event_name "open" with fcm_event_value
                            // "42" reports event "open" with {value: "42"}.
                            if (eventName != null) if (eventParameter != null) {
                                Map<String, Object> map = MapsKt.mapOf(new Pair<>("value", eventParameter));
                                YandexMetrica.reportEvent(eventName, map);
                            }
                        } catch (ActivityNotFoundException exception) {

                        }
                    }
                } catch (Exception ignore) {
                }
            }
            // Runs whether or not the link opened, including when open_url is absent.
            NotificationManagerCompat canceller = NotificationManagerCompat.from(context);
            canceller.cancel(notificationId);
        }
    }
}
