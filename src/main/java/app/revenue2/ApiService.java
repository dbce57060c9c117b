package app.revenue2;

import ba.d_2;

import annotations.a_2;
import annotations.o_2;
import annotations.t_2;

/**
 * Posts MainApiData and FcmData bodies. Responses map to MainApiDataResult and FcmDataResult.
 */
public interface ApiService {
    @o_2(".")
    d_2<MainApiDataResult> postMainData(@t_2("key") String key, @a_2 MainApiData mainData);

    @o_2("fcm")
    d_2<FcmDataResult> postFcm(@t_2("key") String key, @a_2 FcmData fcmData);
}
