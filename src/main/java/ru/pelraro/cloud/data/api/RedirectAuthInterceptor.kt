/*
 * Carries the stored bearer token across redirects. When a hop that was authorized here, or one
 * under the public download prefix, redirects within the same site, the resolved target is
 * remembered. The next request to exactly that URL then gets an Authorization header from
 * Preferences. Being a network interceptor, it sees every redirect hop separately, which is what
 * lets it remember a target on one hop and authorize it on the next.
 */
package ru.pelraro.cloud.data.api

import java.util.concurrent.CopyOnWriteArraySet

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import ru.pelraro.cloud.utils.Preferences

class RedirectAuthInterceptor : Interceptor {

    /**
     * Each instance has its own set. Entries are removed once used, while targets that are never
     * requested stay in it.
     */
    private val redirectUrls = CopyOnWriteArraySet<String>()

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url.toString()
        var needToAuth = false

        if (redirectUrls.isNotEmpty()) {
            val preferences = Preferences.getInstance()
            // While Preferences reports no authorization, the URL stays in the set and no header
            // is added.
            if (preferences.isAuthorized && redirectUrls.contains(url)) {
                val token = preferences.accessToken
                request = request.newBuilder()
                    .url(url)
                    .addHeader("Authorization", "Bearer $token")
                    .build()
                // Marks this hop as authorized so that its own same-site redirect is remembered
                // too, chaining the token over several hops.
                needToAuth = true
                redirectUrls.remove(url)
            }
        }

        val response = chain.proceed(request)

        if (response.isRedirect) {
            response.header("Location")?.let {
                // Relative Location values resolve against the request URL; the set stores the
                // resolved absolute URL, so it matches the later request URL.
                val target = request.url.resolve(it)
                if ((needToAuth || url.startsWith("https://download.storage.example/public", ignoreCase = true)) &&
                    target != null && isSameSite(request.url, target)
                ) {
                    redirectUrls.add(target.toString())
                }
            }
        }
        return response
    }

    private fun isSameSite(origin: HttpUrl, target: HttpUrl): Boolean {
        // Hosts without a registrable domain, such as IP addresses, never count as the same site.
        val targetDomain = target.topPrivateDomain() ?: return false
        return (target.isHttps || !origin.isHttps) && targetDomain == origin.topPrivateDomain()
    }

    companion object {
        fun OkHttpClient.Builder.install(): OkHttpClient.Builder {
            this.addNetworkInterceptor(RedirectAuthInterceptor())
            return this
        }
    }
}
