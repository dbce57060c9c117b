/*
 * Builds the Retrofit instance behind AdsApi, with an RxJava2 call adapter and a lenient Gson
 * converter that accepts loosely formed JSON.
 */
package ads

import android.content.Context
import com.google.gson.GsonBuilder
import com.green.clean.smartphone.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** Retrofit for the app's server, whose address is the string resource server_url. */
object AdsClient {
    const val KEY = "YOUR_API_KEY"

    /**
     * Each call builds a new client; a whole request may take up to 1 minute, and each connect,
     * read or write step up to 30 seconds.
     */
    fun retrofit(context: Context): Retrofit = Retrofit.Builder()
        .baseUrl(context.getString(R.string.server_url))
        .client(OkHttpClient.Builder().callTimeout(1, TimeUnit.MINUTES).connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
