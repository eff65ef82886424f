/*
 * Wraps a raw JSON string and decodes it into LoggingSettings on the first getConfig call. Lazy
 * caches the result, so each instance parses once and logs once. If decoding throws, hard-coded
 * defaults are returned instead, so getConfig always yields settings. createPipelineConfig builds
 * its pipeline from the same cached settings, taking the fallback filter and the appenders
 * converted from the file filter.
 */
package vk.team.cloud.logger.facade.delegateprovider.loggingconfig

import logdefaults.AppenderConverter
import logdefaults.LogDefaults
import loggerconfig.AppenderConfig
import loggerconfig.FileOutputConfig
import loggerconfig.LoggerConfig
import logpipeline.LogPipelineConfig
import android.util.Log
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogElement
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel

/**
 * Only jsonString is a constructor property, so equals, hashCode and copy ignore the cache. A copy
 * parses again on first use.
 */
data class LoggingConfig(private val jsonString: String) {

    /**
     * The default lazy mode is synchronized, so concurrent first calls still run parseConfig only
     * once.
     */
    private val configLazy: Lazy<LoggingSettings> = lazy { parseConfig() }
    fun getConfig(): LoggingSettings = configLazy.value

    private fun parseConfig(): LoggingSettings {
        // A new Json is built on each call, but lazy limits that to one call per instance.
        // prettyPrint only affects encoding and has no effect on this decode.
        val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
            prettyPrint = true
            serializersModule = SerializersModule {
                // Sink entries must name one of these three subclasses. Any other type makes
                // decoding throw, which selects the defaults below.
                polymorphic(SinkConfig::class) {
                    subclass(LoggingSinkConfig::class, LoggingSinkConfig.serializer())
                    subclass(FileSinkConfig::class, FileSinkConfig.serializer())
                    subclass(FileLoggingSinkConfig::class, FileLoggingSinkConfig.serializer())
                }
            }
        }
        return try {
            // On success the whole JSON string is written to the Android log at info level.
            json.decodeFromString<LoggingSettings>(jsonString).also {
                Log.i("LogConfig", "Установлен конфиг логирования\n $jsonString")
            }
        } catch (e: Throwable) {
            // Catching Throwable means malformed JSON, a missing required field and an
            // unregistered sink type all end here. In each case the JSON is ignored entirely and
            // nothing from it is merged into the defaults.
            Log.e("LogConfig", "Ошибка при парсе Logging Config", e)
            // Built-in defaults used when the JSON config cannot be parsed
            LoggingSettings(
                releaseLevel = LogDefaults.level(),
                filePolicy = LogDefaults.filter(),
                loggerConfig = LoggerConfig(
                    rootLevel = LogDefaults.rootLevel(),
                    output = FileOutputConfig(
                        "vk.team.cloud",
                        "clogs",
                        setOf(
                            AppenderConfig(
                                fileName = "all_logs",
                                pattern = "%date{yyyy-MM-dd HH:mm:ss.SSS} %X{tag} %-5level %logger{36} - %msg%n",
                                maxDays = 7,
                                totalSizeCap = "1MB",
                                maxFileSize = "11MB",
                                logLevel = LogLevel.INFO
                            ),
                            AppenderConfig(
                                fileName = "errors",
                                pattern = "%date{yyyy-MM-dd HH:mm:ss.SSS} |: %msg%n",
                                maxDays = 7,
                                totalSizeCap = "1MB",
                                maxFileSize = "11MB",
                                logLevel = LogLevel.WARN
                            )
                        ),
                        AppenderConfig(
                            fileName = "key_values",
                            pattern = "%date{yyyy-MM-dd HH:mm:ss.SSS} |: %msg%n",
                            maxDays = 7,
                            totalSizeCap = "2MB",
                            maxFileSize = "3MB",
                            logLevel = LogLevel.KEY_VALUE
                        )
                    )
                ),
                fallbackFilter = FilterPolicy(
                    filterLogParams = LogFilterParams(
                        level = LogLevel.INFO,
                        filterRules = emptyList()
                    )
                ),
                fileFilter = FilterPolicy(
                    filterLogParams = LogFilterParams(
                        level = LogLevel.INFO,
                        filterRules = emptyList(),
                        showUserId = true,
                    )
                ),
                redactionRule = RedactionRule(
                    targetTag = "CloudAndroidNetwork",
                    targetElement = LogElement.TAG,
                    regexWithPatterns = "\n        (?i)((?:phone|phone_number|phoneNumber|nickname|token|access_token|refresh_token|tsa_token\n        |first_name|last_name|cookie|authorization|bearer|surname\n        |sur_name|name)[^a-zA-Z0-9]*)[\"']?([a-zA-Z0-9]+)[\"']?\n    "
                )
            )
        }
    }

    /**
     * Both getConfig calls read the same cached settings. Calling this method first therefore also
     * triggers the parse, and with it the fallback to defaults on failure.
     */
    fun createPipelineConfig(): LogPipelineConfig {
        val fileLoggingConfig = getConfig().fileFilter
        return LogPipelineConfig(
            fallbackFilter = getConfig().fallbackFilter,
            appenders = AppenderConverter.convert(fileLoggingConfig)
        )
    }
}
