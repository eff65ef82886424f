/*
 * Sets up the cloud logger: init stores a LoggingConfig that is parsed lazily and backed by a
 * built-in JSON default, and decodes the separate tracer and Firebase filter configs. It then
 * hands the raw JSON, a dispatcher and log delegates from a Hilt entry point, and onLogError to
 * CloudLogger2.logger.initWithConfig. onLogError also handles failures of init itself and reports
 * them to Logcat, A_2 and Crashlytics. The state fields are volatile, so other threads see what
 * init last wrote.
 */
package vk.team.cloud.logger.facade

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.Firebase
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import log.filter.LogFilter
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import log.filter.FilterPolicy2
import log.filter.LimitFilterPolicyRouting
import log.filter.OnlyNFilterPolicyRouting
import log.filter.TimeFilterPolicyRouting
import vk.team.cloud.logger.LoggerConfigRouting
import dagger.hilt.android.EntryPointAccessors
import ru.ok.tracer.crash.report.A_2
import vk.team.cloud.logger.LoggingConfig

public object CloudLoggerInitializer {
    /**
     * Written only by init; volatile so that a write on one thread is seen by others.
     */
    @Volatile
    private var loggingConfig: LoggingConfig? = null

    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        prettyPrint = true
    }

    /**
     * Fallback JSON. LoggingConfig uses it when jsonConfig fails to parse, and it is also passed
     * next to jsonConfig to initWithConfig. Its secret_regex_replace captures, as group 1, a
     * sensitive key name plus any non-alphanumeric characters after it. Group 2 is the
     * alphanumeric value that follows, with optional quotes. The file logger keeps two rolling
     * logs at TRACE and WARN and a key-value log, each with seven days of history.
     */
    private val DEFAULT_CONFIG = """
        {
          "preprocessing_log_level": "ERROR",
          "secret_policy": {
            "find_in_regex": "CloudAndroidNetwork",
            "find_in": "TAG",
            "secret_regex_replace": "(?i)((?:phone|phone_number|phoneNumber|nickname|token|access_token|refresh_token|tsa_token|first_name|last_name|cookie|authorization|bearer|surname|sur_name|name)[^a-zA-Z0-9]*)[\"']?([a-zA-Z0-9]+)[\"']?"
          },
          "log_filter": {
            "level": "INFO",
            "policy": [
              {
                "type": "limit_filter",
                "limit": 2,
                "finger_print": 0,
                "find_in": "ERROR_MESSAGE",
                "regex": "RefreshToken"
              },
              {
                "type": "limit_filter",
                "limit": 1,
                "finger_print": -455149423
              }
            ],
            "exactly": false
          },
          "file_logger": {
            "log_filter": {
              "level": "INFO",
              "policy": [],
              "exactly": false
            },
            "file_logging_config": {
              "log_name_space": "vk.team.cloud",
              "log_dir_name": "clogs",
              "logs_params": [
                {
                  "name": "all_logs",
                  "pattern": "%date{yyyy-MM-dd HH:mm:ss.SSS} %X{tag} %-5level %logger{36} - %msg%n",
                  "history_days_count": 7,
                  "current_log_file_size_str": "8MB",
                  "log_history_archive_size_str": "11MB",
                  "log_level": "TRACE"
                },
                {
                  "name": "errors",
                  "pattern": "%date{yyyy-MM-dd HH:mm:ss.SSS} |: %X{tag} %msg%n",
                  "history_days_count": 7,
                  "current_log_file_size_str": "8MB",
                  "log_history_archive_size_str": "11MB",
                  "log_level": "WARN"
                }
              ],
              "key_value_logs_params": {
                "name": "key_values",
                "pattern": "%date{yyyy-MM-dd HH:mm:ss.SSS} |: %X{tag} %msg%n",
                "history_days_count": 7,
                "current_log_file_size_str": "8MB",
                "log_history_archive_size_str": "3MB",
                "log_level": "KEY_VALUE"
              }
            }
          }
        }
    """.trimIndent()

    /**
     * Null when tracerConfig fails to decode or has no commonLogFilter; only init assigns it.
     */
    @Volatile
    public var tracerLogConfig: LogFilter? = null
        private set

    @Volatile
    public var firebaseLogConfig: LogFilter? = null
        private set

    /**
     * Uses the same Json module as LoggingConfig.decodeConfig but keeps only the commonLogFilter
     * section. runCatching with getOrNull turns any parse error into null instead of an exception.
     */
    private fun decodeLogConfig(config: String) = kotlin.runCatching {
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
        }.decodeFromString<LoggerConfigRouting>(config).commonLogFilter?.toLogFilter()
    }.getOrNull()

    private fun onLogError(throwable: Throwable) {
        // runCatching stops at the first call that throws, skipping the reports after it, and
        // keeps that exception from reaching the caller.
        kotlin.runCatching {
            Log.e("Cloud-Logger", "Ошибка при попытке лога в одном из логеров", throwable)
            A_2.f("Ошибка при попытке лога в одном из логеров")
            A_2.g(throwable, "Cloud-Logger")
            Firebase.crashlytics.log("Ошибка при попытке лога в одном из логеров")
            Firebase.crashlytics.recordException(throwable)
            Firebase.crashlytics.setCustomKey("Cloud-Logger-Error", true)
        }
    }

    public fun init(
        context: Context,
        jsonConfig: String,
        tracerConfig: String,
        firebaseConfig: String
    ) {
        runCatching {
            // Constructing LoggingConfig only stores the strings. jsonConfig is parsed on the
            // first read of config, so a bad jsonConfig does not fail here.
            loggingConfig = LoggingConfig(
                jsonString = jsonConfig,
                defaultJsonString = DEFAULT_CONFIG
            )
            tracerLogConfig = decodeLogConfig(tracerConfig)
            firebaseLogConfig = decodeLogConfig(firebaseConfig)
            loggingConfig?.let {
                val entryPoint = EntryPointAccessors.fromApplication(context, CloudLoggerInitializerEntryPoint::class.java)
                // initWithConfig gets the raw jsonConfig and DEFAULT_CONFIG, not the LoggingConfig
                // object. The dispatcher and delegates come from the Hilt entry point on the
                // application context.
                CloudLogger2.logger.initWithConfig(
                    jsonConfig, DEFAULT_CONFIG,
                    entryPoint.getIODispatcher(),
                    entryPoint.getLogDelegates(),
                    context,
                    this::onLogError
                )
            }
        }.onFailure {
            // Any failure in the block, including from the entry point lookup, is reported instead
            // of thrown, so init itself does not throw.
            onLogError(it)
        }
    }
}
