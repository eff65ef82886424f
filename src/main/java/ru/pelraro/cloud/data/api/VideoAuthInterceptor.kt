/*
 * Adds the stored bearer token to requests whose URL matches the video node pattern while
 * Preferences reports authorization, and passes all others unchanged. Installed as a network
 * interceptor, it also sees redirect hops, so a redirect to a matching node gets the header.
 */
package ru.pelraro.cloud.data.api

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import ru.pelraro.cloud.utils.Preferences

class VideoAuthInterceptor() : Interceptor {

    private val videoUrlPattern = "^https://node[0-9]+\\.storage\\.example/videowl/.+".toRegex()

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url.toString()
        val preferences = Preferences.getInstance()
        if (preferences.isAuthorized && videoUrlPattern.containsMatchIn(url)) {
            val token = preferences.accessToken
            request = request.newBuilder()
                .url(url)
                .addHeader("Authorization", "Bearer $token")
                .build()
        }
        return chain.proceed(request)
    }

    companion object {
        fun OkHttpClient.Builder.install(): OkHttpClient.Builder {
            this.addNetworkInterceptor(VideoAuthInterceptor())
            return this
        }
    }
}
