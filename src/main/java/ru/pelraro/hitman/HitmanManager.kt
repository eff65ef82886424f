/*
 * Keeps the process-wide context, config, token storage and analytics callback that
 * HitmanInterceptor reads; init must run before createInterceptor, because context and tokenRepo
 * are lateinit.
 */
package ru.pelraro.hitman

import android.annotation.SuppressLint
import android.content.Context
import okhttp3.Interceptor
import app.reporting2.LogReporter
import app.reporting2.ReportCallback
import solution.cache.TokenReporter
import token.TokenRepositoryImpl

@SuppressLint("StaticFieldLeak")
object HitmanManager {

    private lateinit var context: Context

    /**
     * Read when createInterceptor runs, so set it first; an interceptor already built keeps its
     * own config.
     */
    var config: HitmanConfig = HitmanConfig()

    lateinit var tokenRepo: TokenReporter

    /**
     * Stays a LogReporter until setHitmanAnalytics is called, and HitmanInterceptor logs a warning
     * when it sees that default.
     */
    var analytics: ReportCallback = LogReporter()
        private set

    // Если включено, интерцептор просто проксирует запросы
    private var passThrough = false

    fun createInterceptor(): Interceptor {
        return if (passThrough) {
            Interceptor { chain ->
                chain.proceed(chain.request())
            }
        } else {
            HitmanInterceptor(context, config)
        }
    }

    fun init(context: Context) {
        this.context = context
        // HitmanInterceptor reads tokenRepo on every enabled request, so this must run before the
        // first request.
        tokenRepo = TokenRepositoryImpl(context)
    }

    fun setHitmanAnalytics(hitmanAnalytics: ReportCallback) {
        analytics = hitmanAnalytics
    }

}
