/*
 * Retrofit interface that downloads an image as a raw response body from a given URL. Its factory
 * builds the service on the shared cloud HTTP client with the RxJava 2 call adapter, so each
 * request is returned as a Single.
 */
package ru.pelraro.cloud.ui.billing.common_promo.images

import android.content.Context
import retrofit2.http.GET
import retrofit2.http.Url as UrlParam
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.net.base.CloudHttpClient

interface ThumbnailApi {

    @GET
    @TrafficTag(group = "images", name = "load")
    fun loadThumbnail(
        @UrlParam url: String
    ): Single<ResponseBody>

    companion object ThumbnailApiFactory {
        fun create(context: Context): ThumbnailApi = build(context)

        private fun build(
            context: Context
        ): ThumbnailApi {
            val client = CloudHttpClient.getClient(context)
            return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(
                    client
                )
                .baseUrl(
                    "https://thumbs.example"
                )
                .build()
                .create(ThumbnailApi::class.java)
        }
    }
}
