/*
 * Fetches Fresco images over OkHttp and tags every request with the images traffic tag. When the
 * remote cache-bypass flag is on, the request is also tagged through NoCacheRequestInterceptor,
 * and its callback is wrapped in TrackingConsumer. That wrapper calls releaseRequestId on every
 * outcome. When the release returns true for a response, it records the encoded cache key in
 * CacheKeySet and evicts the image from Fresco's caches after delivering it.
 */
package ru.pelraro.cloud.utils.cache.fresco

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher.OkHttpNetworkFetchState
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.drawee.backends.pipeline.Fresco
import imagecache.CacheKeySet
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.data.api.NoCacheRequestInterceptor
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class FrescoOkHttpNetworkFetcher(
    okHttpClient: OkHttpClient,
    private val remoteParamsProvider: Provider<RemoteParams>
) : OkHttpNetworkFetcher(okHttpClient) {

    companion object;

    override fun fetchWithRequest(
        fetchState: OkHttpNetworkFetchState,
        callback: NetworkFetcher.Callback,
        request: Request
    ) {
        // The flag is read on every fetch, so each request follows the current remote params.
        val shouldAddCacheBuster = remoteParamsProvider().isFrescoCacheBypassEnabled()
        val builder = request.newBuilder()
            .tag(
                TrafficTag::class.java,
                TrafficTags.imagesTag("fresco")
            )
        if (shouldAddCacheBuster) with(NoCacheRequestInterceptor) { builder.tagRequest() }
        val newRequest = builder.build()
        // Without the flag the original callback is used, so no key tracking or eviction happens.
        val newCallback = if (shouldAddCacheBuster) TrackingConsumer(
            fetchState, newRequest, callback
        ) else callback
        super.fetchWithRequest(fetchState, newCallback, newRequest)
    }

    /**
     * Wraps the caller's callback for cache-bypassing requests; each of its three callbacks calls
     * releaseRequestId on the built request before forwarding.
     */
    private class TrackingConsumer(
        private val fetchState: OkHttpNetworkFetchState,
        private val request: Request,
        private val delegate: NetworkFetcher.Callback
    ) :
        NetworkFetcher.Callback {
        override fun onCancellation() {
            with(NoCacheRequestInterceptor) { request.releaseRequestId() }
            delegate.onCancellation()
        }

        override fun onResponse(response: InputStream, responseLength: Int) {
            // The key is recorded only when releaseRequestId returns true and the fetch URI yields
            // an ImageRequest; otherwise the response is forwarded unchanged.
            if (with(NoCacheRequestInterceptor) { request.releaseRequestId() }) {
                val imageRequest = ImageRequest.fromUri(fetchState.uri)
                imageRequest?.let {
                    val pipeline = Fresco.getImagePipeline()
                    val cacheKey = pipeline.cacheKeyFactory
                        .getEncodedCacheKey(it, null).uriString
                    // The key is recorded before the delegate reads the stream, and the URI is
                    // evicted from Fresco's memory and disk caches only after the delegate
                    // returns.
                    CacheKeySet.keys.add(cacheKey)
                    delegate.onResponse(response, responseLength)
                    pipeline.evictFromCache(fetchState.uri)
                    // Returning here keeps the response from being delivered a second time below.
                    return
                }
            }
            delegate.onResponse(response, responseLength)
        }

        override fun onFailure(throwable: Throwable) {
            with(NoCacheRequestInterceptor) { request.releaseRequestId() }
            delegate.onFailure(throwable)
        }
    }
}
