/*
 * Parses a JSON logging configuration on first use into LoggerConfigRouting, falling back to a
 * second JSON string when the first fails. Both strings are only stored at construction, and
 * nothing is decoded until config is read, either directly or through toCoreConfig. toCoreConfig
 * turns the parsed level, secret policy and fingerprint flag into a PreprocessingLogger. If both
 * strings fail to parse, an IllegalStateException is thrown at that first read.
 */
package vk.team.cloud.logger

import android.util.Log
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import app.logging6.PreprocessingLogger
import log.filter.FilterPolicy2
import log.filter.LimitFilterPolicyRouting
import log.filter.OnlyNFilterPolicyRouting
import log.filter.TimeFilterPolicyRouting

public data class LoggingConfig(
    private val jsonString: String,
    private val defaultJsonString: String?,
) {
    /**
     * Builds a fresh Json on each call. The polymorphic block makes LimitFilterPolicyRouting,
     * OnlyNFilterPolicyRouting and TimeFilterPolicyRouting the only FilterPolicy2 types it can
     * decode, so a policy entry of any other type fails the whole decode.
     */
    private fun decodeConfig(config: String): LoggerConfigRouting =
        Json {
            ignoreUnknownKeys = true
            isLenient = true
            prettyPrint = true
            serializersModule = SerializersModule {
                polymorphic(FilterPolicy2::class) {
                    subclass(LimitFilterPolicyRouting::class, LimitFilterPolicyRouting.serializer())
                    subclass(OnlyNFilterPolicyRouting::class, OnlyNFilterPolicyRouting.serializer())
                    subclass(TimeFilterPolicyRouting::class, TimeFilterPolicyRouting.serializer())
                }
            }
        }.decodeFromString<LoggerConfigRouting>(config)

    // Falls back to the default config when the given one cannot be parsed.
    private fun lazyParseConfig(): LoggerConfigRouting {
        // The returns inside onSuccess leave lazyParseConfig itself, which works because onSuccess
        // and onFailure are inline.
        runCatching { decodeConfig(jsonString) }
            .onSuccess {
                Log.i("Cloud-Logger", "Конфиг логирования установлен\n $jsonString")
                return it
            }.onFailure { error ->
                Log.e("Cloud-Logger", "Ошибка парсинга конфига логирования, попытка взять дефолт", error)
                if (defaultJsonString == null) {
                    throw IllegalStateException("Не возможно получить конфиг", error)
                }
                runCatching { decodeConfig(requireNotNull(defaultJsonString)) }
                    .onSuccess {
                        Log.i("Cloud-Logger", "Установлен дефолтный конфиг логирования\n $defaultJsonString")
                        return it
                    }.onFailure {
                        throw IllegalStateException(
                            "Ошибка парсинга дефолтного конфига логирования, Не возможно получить конфиг",
                            it
                        )
                    }
            }
        // Every branch above returns or throws; this call gives the function a final expression of
        // type Nothing.
        error("Не возможно получить конфиг")
    }

    /**
     * lazy runs the parse once under a lock. If the parse throws, nothing is cached and the next
     * read of config parses again.
     */
    public val config: LoggerConfigRouting by lazy { lazyParseConfig() }

    public fun toCoreConfig(): PreprocessingLogger {
        return PreprocessingLogger(
            minPreprocessedLogLevel = config.preprocessingLogLevel,
            secretPolicy = config.secretPolicy?.createMasker(),
            generateFingerPrint = config.generateFingerPrintEnabled
        )
    }

}
