// Stand-in for Yandex Metrica's EventToReporterProxy (the SDK is not served): each reported bundle
// goes to android.util.Log on the given executor.
package com.yandex.metrica.rtm.service;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.yandex.metrica.core.api.executors.ICommonExecutor;

import app.metrica.EventConverter;
import app.metrica.ReporterSource;

public class EventToReporterProxy {
    private final ICommonExecutor executor;

    public EventToReporterProxy(ReporterSource reporterSource, Context context, ICommonExecutor executor, EventConverter converter) {
        this.executor = executor;
    }

    public void reportData(final Bundle data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.i("YandexMetrica", "reportData: " + data);
            }
        });
    }
}
