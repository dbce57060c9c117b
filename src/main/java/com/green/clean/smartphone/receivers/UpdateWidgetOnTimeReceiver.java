/*
 * Rearms the widget update schedule on every broadcast and refreshes the widget right away when
 * WorkerService is running.
 */
package com.green.clean.smartphone.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.green.clean.smartphone.WorkerService;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ресивер, запускающий обновление виджета
 */
public final class UpdateWidgetOnTimeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Scheduling comes first and runs whatever the service's state. The immediate refresh goes
        // through a new WorkerService object, not the running service instance.
        WorkerService.scheduleWidgetUpdate(context);
        if (WorkerService.isRunning) {
            new WorkerService().updateWidget(context);
        }
    }
}
