/*
 * Supplies a user-agent string from a process-wide in-memory cache, which can be seeded from
 * SharedPreferences and refreshed from WebView. loadCached fills the cache from preferences only
 * until warmUp has succeeded. warmUp reads WebView's default agent once, caches it and persists it
 * when it differs. get returns the cached value when caching is enabled, otherwise it asks WebView
 * directly, and in both cases it falls back to the http.agent system property. Cache state changes
 * under lock.
 */
package ru.pelraro.android_utils.webview

import android.content.Context
import android.content.SharedPreferences
import android.webkit.WebSettings

import ru.pelraro.util.log.Log

object SystemUserAgentProvider {

    private val LOG = Log.getLog("SystemUserAgentProvider")
    private val lock = Any()

    private val CACHE_ENABLED_BY_DEFAULT: () -> Boolean = { true }

    /**
     * Decides whether [get] returns the cached user agent instead of reading it from WebView.
     * The cache is enabled by default.
     */
    @Volatile
    private var isCacheEnabledProvider: () -> Boolean = CACHE_ENABLED_BY_DEFAULT

    @Volatile
    private var cachedUserAgent: String? = null

    @Volatile
    private var isWarmedUp = false

    @JvmStatic
    fun get(context: Context): String? =
        if (isCacheEnabled()) cachedUserAgent ?: systemHttpAgent() else readFromWebView(context) ?: systemHttpAgent()

    /**
     * A throwing provider is logged and treated as enabled, matching the default.
     */
    private fun isCacheEnabled(): Boolean = runCatching { isCacheEnabledProvider() }
        .onFailure { LOG.e("Cannot read cache enabled flag", it) }
        .getOrDefault(true)

    @JvmStatic
    fun loadCached(context: Context) {
        val agent = readFromPrefs(context) ?: return
        synchronized(lock) {
            // Checking isWarmedUp stops an older persisted value from overwriting an agent that
            // warmUp already read from WebView.
            if (!isWarmedUp && cachedUserAgent == null) {
                cachedUserAgent = agent
            }
        }
    }

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun readFromPrefs(context: Context): String? =
        runCatching { prefs(context).getString(KEY_USER_AGENT, null) }
            .onFailure { LOG.e("Cannot read cached user agent", it) }
            .getOrNull()
            ?.takeIf { it.isNotEmpty() }

    private fun readFromWebView(context: Context): String? =
        runCatching { WebSettings.getDefaultUserAgent(context.applicationContext) }
            .onFailure { LOG.e("Cannot read default user agent from WebView", it) }
            .getOrNull()
            ?.takeIf { it.isNotEmpty() }

    @JvmStatic
    fun setCacheEnabledProvider(provider: () -> Boolean) {
        isCacheEnabledProvider = provider
    }

    /**
     * Clears only the in-memory state; the agent stored in preferences remains.
     */
    internal fun reset() = synchronized(lock) {
        isWarmedUp = false
        cachedUserAgent = null
        isCacheEnabledProvider = CACHE_ENABLED_BY_DEFAULT
    }

    private fun systemHttpAgent(): String? =
        System.getProperty("http.agent")?.takeIf { it.isNotEmpty() }

    @JvmStatic
    fun warmUp(context: Context) {
        val warmedUpAgent: String = synchronized(lock) {
            // These returns exit warmUp itself, which skips persisting. If WebView yields nothing,
            // isWarmedUp stays false, so a later call can retry.
            if (isWarmedUp) return
            val agent = readFromWebView(context) ?: return
            isWarmedUp = true

            if (agent == cachedUserAgent) return

            cachedUserAgent = agent

            return@synchronized agent
        }
        // This runs outside the lock. apply writes asynchronously, and any failure is only logged.
        runCatching { prefs(context).edit().putString(KEY_USER_AGENT, warmedUpAgent).apply() }
            .onFailure { LOG.e("Cannot persist user agent", it) }
    }

    private const val KEY_USER_AGENT = "user_agent"

    const val PREFS_NAME = "system_user_agent"
}
