/*
 * Facade over the shared entry point for app id "cloud-main-app": init loads a JSON logger config
 * on a background coroutine, retrying with the built-in default on error, and attaches
 * CrashlyticsLogDelegate. initFailed flips as soon as init is called and steers useInitFallback;
 * initCompleted and onInit follow when the job ends. The scope is not serialized, so other
 * launches have no ordering with a pending init.
 */
package vk.team.cloud.logger.facade.shared

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.shared.cloud.logger.Logger2
import ru.pelraro.shared.cloud.logger.init.ContextProvider

object SharedCloudLogger {

    /**
     * Receives exceptions that escape coroutines launched on scope, including a failure of the
     * fallback init, and only writes them to Logcat.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.e("SharedCloudLogger", "Error while initialize shared logger", exception)
    }

    private val scope =
        CoroutineScope(Dispatchers.IO + exceptionHandler)

    /**
     * Obtained when the object is initialised, before init has run.
     */
    val appLogger: Logger2 = LoggerHolder.entryPoint.getLogger("cloud-main-app")

    var initCompleted: Boolean = false
        private set

    /**
     * True once init has been called: the shared logger and the cloud logger are exclusive (see
     * initLoggers), so the cloud logger has not been set up and the facades fall back to
     * [appLogger].
     */
    var initFailed: Boolean = false
        private set

    /**
     * Runs [handler] on this logger (the [appLogger] path) when the cloud logger has not been set
     * up, else [block].
     */
    inline fun useInitFallback(handler: SharedCloudLogger.() -> Unit, block: () -> Unit) {
        // Both lambdas are inlined; handler gets this object as receiver, so it can call appLogger
        // directly.
        if (initFailed) handler() else block()
    }

    /**
     * The default tag matches the exclusive_for_tag of the "support" key-value file in
     * defaultConfig.
     */
    fun startAutoLogging(tag: String = "Support", context: Context) {
        scope.launch { LoggerHolder.entryPoint.logDeviceInfo(tag, "cloud-main-app", ContextProvider(context)) }
    }

    fun init(config: String, context: Context, clearOldLogs: Boolean, onInit: () -> Unit) {
        // Set before launching, so callers see the fallback state even while the config is still
        // loading.
        initFailed = true
        scope.launch {
            try {
                val configString = config.ifEmpty { defaultConfig }
                LoggerHolder.entryPoint.initLoggerFromJson(
                    appId = "cloud-main-app",
                    configJson = configString,
                    internalAppDirectoryPath = context.filesDir.absolutePath,
                    clearOtherLogs = clearOldLogs
                )
                LoggerHolder.entryPoint.setHandler("cloud-main-app", CrashlyticsLogDelegate())
            } catch (e: Throwable) {
                // Any throwable from the first attempt triggers one retry with defaultConfig; if
                // that also throws, the exception reaches exceptionHandler and no handler is set.
                LoggerHolder.entryPoint.initLoggerFromJson(
                    appId = "cloud-main-app",
                    configJson = defaultConfig,
                    internalAppDirectoryPath = context.filesDir.absolutePath,
                    clearOtherLogs = clearOldLogs
                )
                LoggerHolder.entryPoint.setHandler("cloud-main-app", CrashlyticsLogDelegate())
            }
        }.invokeOnCompletion {
            // Runs whether the job succeeded, failed or was cancelled, on the thread that
            // completed it.
            markInitCompleted(onInit, it)
        }
    }

    /**
     * The throwable is ignored, so initCompleted becomes true and onInit runs even after a failed
     * init.
     */
    private fun markInitCompleted(onInit: () -> Unit, e: Throwable?) {
        initCompleted = true
        onInit()
    }

    /**
     * Used for an empty or failing config: one 10 MB file log at INFO and above, two key-value
     * files, and a masking list of field names.
     */
    private val defaultConfig =
        """
        {
          "files_params": {
            "log_dir_name": "clogs",
            "file_logger_params": [
              {
                "file_name": "logs",
                "file_size_limit": "10 MB",
                "archives_size_limit": "10 MB",
                "pattern": "%time %level %tag %key: %value %message %newline",
                "specs": {
                  "preflush_buffer_size": 1024,
                  "preflush_buffer_size_low_memory": 1024,
                  "rotation_check_calls_cooldown": 50
                },
                "exclusive_for_tag": null,
                "min_log_level": "INFO",
                "handle_disk_full": false
              }
            ],
            "key_value_file_params": [
              { 
                "file_name": "support", 
                "persistence": false, 
                "pattern": "%key - %value %newline", 
                "exclusive_for_tag": "Support",
                "handle_disk_full": false
              },
              { 
                "file_name": "values", 
                "persistence": false, 
                "pattern": "%time %tag %key - %value %newline",
                "handle_disk_full": false
              }
            ],
            "rotation_strategy": "AT_INIT"
          },
          "secret_masking_targets": "phone, phone_number, phoneNumber, nickname, token, access_token, refresh_token, tsa_token, first_name, last_name, cookie, authorization, bearer, surname, sur_name, name",
          "tech_specs": {
            "logs_buffer_size": 256,
            "logback_buffer_size": 128,
            "on_buffer_overflow_strategy": "DROP_LATEST"
          }
        }        """.trimIndent()

    fun setAppConfiguration(config: String) {
        scope.launch { LoggerHolder.entryPoint.applyAppConfiguration(config, "cloud-main-app") }
    }
}
