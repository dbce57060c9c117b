package ads

import io.reactivex.Single
import mitevik.model.MitevikEvent
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The app's server: ad tasks, install info and the show/click events. */
interface AdsApi {
    @POST("ads")
    fun requestAds(@Query("key") key: String, @Body request: AdsRequest): Single<AdsResponse>

    @POST("install")
    fun sendInstallInfo(@Query("key") key: String, @Body request: AdsRequest): Single<AdsSetting>

    @POST("events")
    fun sendEvents(@Query("key") key: String, @Body events: List<MitevikEvent>): Single<AdsEvents>
}
