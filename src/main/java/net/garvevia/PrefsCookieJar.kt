/*
 * Persists a fixed list of cookie names for OkHttp, with an in-memory ConcurrentHashMap in front
 * of SharedPreferences. saveFromResponse writes matching cookies to both stores. loadForRequest
 * serves from the map first, falls back to prefs and rebuilds the cookie with the API host as its
 * domain. Expired entries are removed from both stores when read. Cookies are returned whatever
 * the request URL is.
 */
package net.garvevia

import android.content.Context
import com.vk.api.sdk.VkApiConfig
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Класс хранения cookie в SharedPrefs
 *
 * @param context Контекст, в котором можно получить доступ к SharedPrefs
 */
class PrefsCookieJar(context: Context) : CookieJar {

    companion object {
        private val cookieNames = arrayOf("solution429")

        private fun cookieDomain() = VkApiConfig.getHost()
    }

    private val prefs = context.getSharedPreferences("cookieStoragePrefs", Context.MODE_PRIVATE)
    private val cookieCache = ConcurrentHashMap<String, Cookie>()

    /**
     * Builds prefs keys by prefixing the cookie name, e.g. "cookieValue" + name.
     */
    private fun joinKey(a: String, b: String) = a + b

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookies = mutableListOf<Cookie>()

        for (name in cookieNames) {
            var cookie = cookieCache[name]

            if (cookie != null) {
                // A zero expiresAt is accepted as unexpired.
                if (cookie.expiresAt == 0L || cookie.expiresAt >= System.currentTimeMillis()) {
                    cookies.add(cookie)
                    continue
                } else {
                    // An expired cached cookie is purged from memory and prefs and not sent, and
                    // continue skips the prefs lookup.
                    cookieCache.remove(cookie.name)
                    prefs.edit().remove(joinKey("cookieValue", cookie.name)).remove(joinKey("cookieExpires", cookie.name)).apply()
                    continue
                }
            }

            // On a cache miss, the cookie is rebuilt from the stored value and expiry.
            val value = prefs.getString(joinKey("cookieValue", name), null)

            if (value != null) {
                cookie = Cookie.Builder().name(name)
                    .value(value)
                    .expiresAt(prefs.getLong(joinKey("cookieExpires", name), 0L))
                    .domain(cookieDomain())
                    .build()
            } else {
                cookie = null
            }

            if (cookie != null) {
                if (cookie.expiresAt == 0L || cookie.expiresAt >= System.currentTimeMillis()) {
                    cookies.add(cookie)
                    // Valid cookies loaded from prefs are cached, so later requests skip prefs.
                    cookieCache[cookie.name] = cookie
                } else {
                    cookieCache.remove(cookie.name)
                    prefs.edit().remove(joinKey("cookieValue", cookie.name)).remove(joinKey("cookieExpires", cookie.name)).apply()
                }
            }
        }

        return cookies
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        for (name in cookieNames) {
            // Only the first response cookie with each tracked name is kept.
            val cookie = cookies.firstOrNull { name == it.name }

            if (cookie != null) {
                cookieCache[cookie.name] = cookie
                // apply() writes prefs asynchronously, while the cache update above makes the
                // cookie visible at once.
                prefs.edit().putString(joinKey("cookieValue", cookie.name), cookie.value).putLong(joinKey("cookieExpires", cookie.name), cookie.expiresAt).apply()
            }
        }
    }
}
