package revenue

import ads.AdsClient
import android.util.Log
import app.revenue.ApiService
import app.revenue.FcmData
import com.google.android.gms.tasks.OnSuccessListener
import com.green.clean.smartphone.ApplicationClass
import io.reactivex.schedulers.Schedulers

/** Sends the push token, once the messaging token task has it, to the app's server (ApiService.postFcm). */
class TokenSuccessListener : OnSuccessListener<String> {
    override fun onSuccess(token: String) {
        AdsClient.retrofit(ApplicationClass.application).create(ApiService::class.java)
            .postFcm(AdsClient.KEY, FcmData(token))
            .subscribeOn(Schedulers.io())
            .subscribe({ Log.d("logger_green", "fcm token sent: ${it.result}") },
                { Log.d("logger_green", "fcm token failed: ${it.message}") })
    }
}
