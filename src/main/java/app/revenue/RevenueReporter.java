/*
 * Sends a list of ad revenue entries to the server through Retrofit, or keeps them as JSON in
 * AppPrefs under revenue_data when they cannot be sent. The constructor builds the Retrofit client
 * once. reportRevenue serializes the list first so the same string is available for storing, then,
 * only if an install referrer is stored, builds a MainApiData and posts it asynchronously. The
 * observer settles the outcome: a successful result clears the stored data and the event_ad_sys
 * entries, and anything else stores the JSON.
 */
package app.revenue;

import android.content.Context;
import android.provider.Settings;

import app.prefs.AppPrefs;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class RevenueReporter {
    public Retrofit retrofit;

    public final void reportRevenue(final Context context, final ArrayList<RevenueData> revenueData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Gson gson = new Gson();
        Class<?> javaClass = revenueData.getClass();
        StringWriter stringWriter = new StringWriter();
        try {
            // Same as gson.toJson(revenueData), e.g. [{"revenue":1500,"adsType":1}]; an
            // IOException from the writer is rethrown unchecked as JsonIOException.
            gson.toJson(revenueData, javaClass, gson.newJsonWriter(stringWriter));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        final String json = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(revenueData)");
        String referrerKey = "install_referrer";
        // A missing referrer reads as the default "", so nothing is posted and the method falls
        // through to storing the JSON.
        boolean installReferrerNotEmpty = !Intrinsics.areEqual(AppPrefs.getString(referrerKey, ""), "");
        if (installReferrerNotEmpty) {
            String installReferrer = AppPrefs.getString(referrerKey, "");
            // the Android major version, as DeviceCleaner.getAndroidMajorVersion() gives it
            int versionCode = Integer.parseInt(android.os.Build.VERSION.RELEASE.split("\\.")[0]);
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Intrinsics.checkNotNullExpressionValue(androidId, "getString(context.conten\u2026ttings.Secure.ANDROID_ID)");
            ArrayList<String> varpool = new ArrayList<>();
            String lifetimeKey = "event_ad_sys_lifetime";
            // event_ad_sys_lifetime holds an expiry time in epoch milliseconds, and its default 0
            // is always in the past, so the event value joins varpool only while it is unexpired
            // and non-empty.
            if (AppPrefs.getLong(0L, lifetimeKey) > System.currentTimeMillis()
                    && !Intrinsics.areEqual(AppPrefs.getString("event_ad_sys", ""), "")) {
                varpool.add(AppPrefs.getString("event_ad_sys", ""));
            }
            final MainApiData mainData = new MainApiData(installReferrer, versionCode, androidId, varpool, revenueData);
            try {
                Retrofit retrofit = this.retrofit;
                Intrinsics.checkNotNull(retrofit);
                ApiService api = retrofit.create(ApiService.class);
                Intrinsics.checkNotNull(api);
                // The request runs on an io thread and the observer callbacks run on the Android
                // main thread, so reportRevenue returns before any result arrives.
                Observable<MainApiDataResult> observableScheduled = api.postMainData("YOUR_API_KEY", mainData)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
                observableScheduled.subscribe(new DisposableObserver() {

                    // Keep the data stored so it can be sent again later
                    @Override
                    public final void onError(Throwable throwable) {
                        Intrinsics.checkNotNullParameter(throwable, "throwable");
                        // Both network failures and non-2xx statuses arrive here from the RxJava2
                        // call adapter.
                        AppPrefs.putString("revenue_data", json);
                    }

                    @Override
                    public final void onNext(Object o) {
                        MainApiDataResult response = (MainApiDataResult) o;
                        Intrinsics.checkNotNullParameter(response, "response");
                        // Only the exact result "successful" counts; any other string, or a null
                        // result, stores the JSON again.
                        if (Intrinsics.areEqual(response.getResult(), "successful")) {
                            AppPrefs.putString("revenue_data", "");
                            AppPrefs.putString("event_ad_sys", "");
                            // Resetting the expiry to 0 keeps a stale event value out of varpool
                            // on the next report.
                            AppPrefs.putLong(0L, "event_ad_sys_lifetime");
                        } else {
                            AppPrefs.putString("revenue_data", json);
                        }
                    }

                    @Override
                    public final void onComplete() {
                    }
                });
                // Returning here skips the fallback store below, so from now on only the observer
                // writes revenue_data.
                return;
            } catch (Exception exception) {
            }
        } else if (installReferrerNotEmpty) {
            return;
        }
        // Without an install referrer, or when sending failed, the data is only stored
        AppPrefs.putString("revenue_data", json);
    }

    public RevenueReporter() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // callTimeout limits the whole call to one minute, while each connect, read and write
        // phase may take up to 30 seconds.
        httpBuilder.callTimeout(1, TimeUnit.MINUTES);
        httpBuilder.connectTimeout(30, TimeUnit.SECONDS);
        httpBuilder.readTimeout(30, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(30, TimeUnit.SECONDS);
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient parsing lets Gson accept response JSON that strict mode rejects.
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.client(httpBuilder.build());
        // ApplicationClass.application must already be set, and Retrofit requires this base URL to
        // end with '/'.
        builder.baseUrl(ApplicationClass.application.getString(R.string.server_url));
        retrofit = builder.build();
    }
}
