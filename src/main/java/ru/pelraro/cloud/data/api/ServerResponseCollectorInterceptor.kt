/*
 * Intercepts each HTTP call made through the OkHttp chain, removes the "source" query parameter
 * before the request is sent, and after the response arrives decides whether to report the code,
 * URL, source and variants to Analytics. The decision uses a LocalConfig that is fetched and
 * parsed once, on first use, and then shared by intercept and shouldCollect. shouldCollect applies
 * filters on code, host, path, source and version in turn, and the first one that rejects ends the
 * check. The response is returned as is, whether or not it was reported.
 */
package ru.pelraro.cloud.data.api

import gv.Configurable
import json.GsonProvider
import java.net.URL
import okhttp3.Interceptor
import okhttp3.Response
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.utils.RemoteParamsHelper

/**
 * Класс для перехвата http запросов и анализа ответа
 * В зависимости от настроек (по домену, пути, пр.) отправляет данные на сервер аналитики
 */
class ServerResponseCollectorInterceptor(
    private val analytic: Analytics = Analytics.getInstance()
) : Interceptor {

    /**
     * Empty fallback sent to analytics when the config has no variant settings.
     */
    private val defaultVariants = setOf<String>()

    private val defaultConfig = LocalConfig()

    /**
     * Runs at most once; a null parse result or any throwable during fetch or parse gives
     * defaultConfig, whose enabled is null, so nothing is collected.
     */
    private val configLazy = lazy {
        try {
            val s = RemoteParamsHelper.getRemoteConfigString()
            GsonProvider.fromJson(s, LocalConfig::class.java) ?: defaultConfig
        } catch (e: Throwable) {
            defaultConfig
        }
    }

    private val config: LocalConfig
        get() = configLazy.value

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Requests without the parameter are reported as "none", so "none" can appear in the
        // source lists.
        val source: String = request.url.queryParameter("source") ?: "none"

        // The server never receives this parameter; its value is kept only for the report.
        val url = request.url.newBuilder().removeAllQueryParameters("source").build()

        val response = chain.proceed(request.newBuilder().url(url).build())

        // Filters and the report see the request as the chain finished it, already without the
        // source parameter.
        val requestUrl = response.request.url.toUrl()

        val variants = config.sendVariantsConfig
            ?.enabledVariants ?: defaultVariants

        // The version lists in the config are compared with this fixed string.
        if (shouldCollect(response.code, requestUrl, source, "5.122.0.10083950")) {
            analytic.trackHttpRequest(
                response.code, requestUrl, source, variants
            )
        }

        return response
    }

    /**
     * A null or empty list places no restriction. A whitelist rejects values it lacks and a
     * blacklist rejects values it holds. With codeWhiteList [200, 404] and codeBlackList [404],
     * code 404 passes the first check and is then rejected.
     */
    private fun shouldCollect(code: Int, url: URL, source: String, version: String): Boolean {
        // Read once into a local so all checks use the same instance.
        val cfg = config

        if (!cfg.isEnabled) {
            return false
        }

        val codeWhiteList = cfg.codeWhiteList
        if (codeWhiteList != null && codeWhiteList.isNotEmpty() && !codeWhiteList.contains(code)) {
            return false
        }
        val codeBlackList = cfg.codeBlackList
        if (codeBlackList != null && codeBlackList.isNotEmpty() && codeBlackList.contains(code)) {
            return false
        }

        val hostWhiteList = cfg.hostWhiteList
        if (hostWhiteList != null && hostWhiteList.isNotEmpty()) {
            val host = url.host
            // This is a plain suffix test: the entry "example.com" matches "api.example.com" and
            // also "myexample.com".
            if (hostWhiteList.all { !host.endsWith(it) }) {
                return false
            }
        }
        val hostBlackList = cfg.hostBlackList
        if (hostBlackList != null && hostBlackList.isNotEmpty()) {
            val host = url.host
            if (hostBlackList.any { host.endsWith(it) }) {
                return false
            }
        }

        val pathWhiteList = cfg.pathWhiteList
        if (pathWhiteList != null && pathWhiteList.isNotEmpty()) {
            val path = url.path
            // This is a plain prefix test: the entry "/v1" matches "/v1/files" and also "/v1beta".
            if (pathWhiteList.all { !path.startsWith(it) }) {
                return false
            }
        }
        val pathBlackList = cfg.pathBlackList
        if (pathBlackList != null && pathBlackList.isNotEmpty()) {
            val path = url.path
            if (pathBlackList.any { path.startsWith(it) }) {
                return false
            }
        }

        val sourceWhiteList = cfg.sourceWhiteList
        if (sourceWhiteList != null && sourceWhiteList.isNotEmpty() && !sourceWhiteList.contains(source)) {
            return false
        }
        val sourceBlackList = cfg.sourceBlackList
        if (sourceBlackList != null && sourceBlackList.isNotEmpty() && sourceBlackList.contains(source)) {
            return false
        }

        val versionWhiteList = cfg.versionWhiteList
        if (versionWhiteList != null && versionWhiteList.isNotEmpty() && !versionWhiteList.contains(version)) {
            return false
        }
        val versionBlackList = cfg.versionBlackList
        if (versionBlackList != null && versionBlackList.isNotEmpty() && versionBlackList.contains(version)) {
            return false
        }

        return true
    }

    /**
     * Built by Gson from the remote JSON. A key missing from the JSON leaves its field null, and
     * shouldCollect treats null as no restriction.
     */
    private data class LocalConfig(
        private val enabled: Boolean? = null, // флаг для включения возможности отправлять данные
        val codeWhiteList: Set<Int>? = null, // по каким http-кодам следует отправлять
        val codeBlackList: Set<Int>? = null, // по каким http-кодам не следует отправлять
        val hostWhiteList: List<String>? = null, // по каким хостам следует отправлять
        val hostBlackList: List<String>? = null, // по каким хостам не следует отправлять
        val pathWhiteList: List<String>? = null, // по каким путям следует отправлять
        val pathBlackList: List<String>? = null, // по каким путям не следует отправлять
        val sourceWhiteList: Set<String>? = null, // по каким sources следует отправлять
        val sourceBlackList: Set<String>? = null, // по каким sources не следует отправлять
        val versionWhiteList: Set<String>? = null, // по каким версиям следует отправлять
        val versionBlackList: Set<String>? = null, // по каким версиям не следует отправлять
        val sendVariantsConfig: SendVariantsConfig? = null
    ) : Configurable {
        /**
         * A missing value and false both turn collection off.
         */
        val isEnabled get() = enabled == true
    }

    data class SendVariantsConfig(
        val enabledVariants: Set<String>? = null // с какими вариантами следует отправлять
    ) : Configurable {
        /**
         * Returns false when enabledVariants is null.
         */
        fun isEnabled(key: String) = enabledVariants?.contains(key) ?: false
    }
}
