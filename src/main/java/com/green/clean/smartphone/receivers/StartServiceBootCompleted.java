/*
 * Starts WorkerService after the device finishes booting, unless the service reports that it is
 * already running.
 */
package com.green.clean.smartphone.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.green.clean.smartphone.WorkerService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.core.content.ContextCompat;

public final class StartServiceBootCompleted extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The match is case-sensitive, and a null action compares as unequal, so every other
        // broadcast is ignored.
        if (StringsKt.equals(intent.getAction(), "android.intent.action.BOOT_COMPLETED", false)) {
            if (!WorkerService.isRunning) {
                // Any failure to start the service is swallowed, and the receiver finishes without
                // retrying.
                try {
                    // From API 26 on, plain background service starts are restricted, so
                    // ContextCompat.startForegroundService is used instead of startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(context, new Intent(context, WorkerService.class));
                    } else {
                        context.startService(new Intent(context, WorkerService.class));
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }
}
