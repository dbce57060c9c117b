/*
 * Retrofit endpoints returning RxJava Observables: postMainData posts to the base URL itself via
 * ".", and postFcm posts to the relative path fcm, each with a key query parameter.
 */
package app.revenue;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @POST(".")
    Observable<MainApiDataResult> postMainData(@Query("key") String key, @Body MainApiData mainData);

    @POST("fcm")
    Observable<FcmDataResult> postFcm(@Query("key") String key, @Body FcmData fcmData);
}
