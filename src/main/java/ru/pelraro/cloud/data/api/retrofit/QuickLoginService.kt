/*
 * Declares one GET to a URL given by the caller, which Retrofit requires as the @Url argument
 * because @GET has no path. The raw ResponseBody comes back in a Single for the caller to read.
 */
package ru.pelraro.cloud.data.api.retrofit

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag

interface QuickLoginService {
    @TrafficTag(
        group = "auth",
        name = "quick_login_info"
    )
    @GET
    fun getQuickLoginInfo(@Url url: String): Single<ResponseBody>
}
