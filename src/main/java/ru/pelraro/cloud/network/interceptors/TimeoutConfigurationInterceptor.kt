/*
 * Applies per-operation timeouts to OkHttp calls from a JSON map that can change while the app
 * runs. The constructor collects the config flow in the given scope and parses each new string
 * into a map held in a state flow. intercept reads that map's current value on every call. A
 * request's key comes from its traffic tag, found on the request itself or on the Retrofit service
 * method, and a matching entry overrides the connect, read and write timeouts for that chain.
 * Parse failures clear the map and are reported through the callback.
 */
package ru.pelraro.cloud.network.interceptors

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.serializer
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.network.exceptions.TimeoutConfigurationException

/**
 * Позволяет задавать таймауты операций сервера.
 * Для конфигурации подаем JSON в котором значения - это таймаут в секундах, а ключи - это тег трафика запроса (group__name). Например:
 * { "banner__bannerBlock": 5 }
 *
 * @param paramsFlow Flow с JSON конфигурацией таймаутов.
 * @param scope Корутин скоуп для обработки новых конфигураций.
 * @param onConfigError Коллбек для ошибок парсинга настроек.
 */
class TimeoutConfigurationInterceptor(
    paramsFlow: Flow<String>,
    scope: CoroutineScope,
    onConfigError: (Throwable) -> Unit = ::ignoreError
) : Interceptor {
    private val json = Json(builderAction = ::configureJson)

    /**
     * Starts empty, so no timeouts are overridden until the first config parses, and each update
     * replaces the whole map at once.
     */
    private val timeoutsFlow = MutableStateFlow<Map<String, Int>>(emptyMap())

    init {
        // Skips parsing again when the source sends the same string twice in a row.
        paramsFlow
            .distinctUntilChanged()
            .onEach { jsonString ->
                val timeouts = runCatching {
                    json.decodeFromString(json.serializersModule.serializer<Map<String, Int>>(), jsonString)
                }
                timeouts
                    .onSuccess {
                        timeoutsFlow.value = it
                    }
                    .onFailure {
                        // A bad config drops the earlier timeouts instead of keeping them, so
                        // tagged requests fall back to the chain's existing timeouts.
                        timeoutsFlow.value = emptyMap()
                        onConfigError(TimeoutConfigurationException("Error while parsing timeouts configuration", it))
                    }
            }
            .launchIn(scope)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Null when the request has no traffic tag, and then no override is applied.
        val operationId = resolveTimeoutKey(request)

        // Reads the latest map without suspending, and a key missing from the config also gives
        // null.
        val requestedTimeout = operationId?.let { timeoutsFlow.value[it] }

        // All three timeouts get the same value, so with {"banner__bannerBlock": 5} a request
        // tagged that way gets 5 seconds for each.
        val newChain = if (requestedTimeout != null) {
            chain
                .withConnectTimeout(requestedTimeout, TimeUnit.SECONDS)
                .withReadTimeout(requestedTimeout, TimeUnit.SECONDS)
                .withWriteTimeout(requestedTimeout, TimeUnit.SECONDS)
        } else {
            chain
        }
        return newChain.proceed(request)
    }

    @Suppress("DEPRECATION")
    private fun resolveTimeoutKey(request: Request): String? {
        // A TrafficTag set directly on the request takes priority over the annotation on the
        // Retrofit method.
        val trafficTag = request.tag(TrafficTag::class.java)
            ?: request.tag(Invocation::class.java)?.method()?.getAnnotation(TrafficTag::class.java)

        return if (trafficTag != null) {
            // With an empty group the key is just the name, so "ping" stays "ping", while group
            // "banner" with name "bannerBlock" becomes "banner__bannerBlock".
            if (trafficTag.group.isEmpty()) {
                trafficTag.name
            } else {
                trafficTag.group + "__" + trafficTag.name
            }
        } else {
            null
        }
    }

    companion object {
        private fun configureJson(json: JsonBuilder) {
            // Lenient mode accepts relaxed config text such as unquoted keys.
            json.isLenient = true
            json.ignoreUnknownKeys = true
        }

        /**
         * Default callback that discards parsing errors.
         */
        private fun ignoreError(e: Throwable) {}
    }
}
