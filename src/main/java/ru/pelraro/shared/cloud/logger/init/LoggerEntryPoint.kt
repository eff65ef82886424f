/*
 * Keeps one logger and one config per app id and ties logger setup to log-file housekeeping.
 * getLogger creates and registers a LoggerImpl on first request. initLogger then prunes and saves
 * the log files through LogFileManager and initializes that logger with handlers, filters, a
 * masker and buffer settings built from the config. initLogger only initializes a logger that
 * getLogger already created, and getLogPath and applyAppConfiguration return nothing until
 * initLogger has stored a config. shutdown stops every logger and turns off configuration logging.
 */
package ru.pelraro.shared.cloud.logger.init

import app.logging.LogRecord2 as LogRecord
import app.log.filter.toFilters
import app.logger.JsonProvider
import app.logger.LogFileManager
import app.logging.masking.SensitiveKeyMasker
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.shared.cloud.logger.Logger2 as Logger
import ru.pelraro.shared.cloud.logger.LoggerImpl
import ru.pelraro.shared.cloud.logger.LoggerImplParams
import ru.pelraro.shared.cloud.logger.config.LoggerConfig
import ru.pelraro.shared.cloud.logger.LogHandler

class LoggerEntryPoint(

    private val scope: CoroutineScope,
    private val isDebug: Boolean,
    private val preInitBufferSize: Int = 256,
    private val onUndeliveredLog: (LogRecord) -> Unit,
    debugPattern: String = "%mes"
) {
    /**
     * Holds the path from the most recent initLogger call for any app id, and getLogPath uses it
     * for every app id.
     */
    private var appDirectory: String? = null

    private val loggers = mutableMapOf<String, LoggerImpl>()
    private val configs = mutableMapOf<String, LoggerConfig>()

    private val formatter = LogHandlerFactory(debugPattern)
    private val configManager = AppConfigurationManager()

    /**
     * Does nothing if getLogger has not yet been called for this appId.
     */
    fun setHandler(appId: String, handler: LogHandler) {
        loggers[appId]?.addHandler(handler)
    }

    /**
     * Repeated calls return the same instance; only the first call for an appId creates and
     * registers one.
     */
    fun getLogger(appId: String): Logger {
        loggers[appId]?.let { return it }

        val logger = LoggerImpl(
            scope = scope,
            isDebug = isDebug,
            onUndeliveredLog = onUndeliveredLog,
            preInitBufferSize = preInitBufferSize,
            debugHandler = formatter.cloneLogger
        )
        loggers[appId] = logger

        return logger;
    }

    /**
     * Returns null until initLogger has stored a config; with appDirectory "/data/app" and
     * logDirName "logs" the result is "/data/app/logs".
     */
    fun getLogPath(appId: String): String? {
        val config = configs[appId] ?: return null
        return "${appDirectory}/${config.filesParams.logDirName}"
    }

    suspend fun initLogger(
        appId: String,
        config: LoggerConfig,
        internalAppDirectoryPath: String,
        clearOtherLogs: Boolean
    ) {
        appDirectory = internalAppDirectoryPath
        val logFileManager = LogFileManager(
            appId = appId,
            internalAppDirectoryPath = internalAppDirectoryPath,
            logDirName = config.filesParams.logDirName
        )
        logFileManager.registerConfigFiles(config)

        // Reads the config saved by an earlier run before saveConfig overwrites it below, so
        // deleteObsoleteLogs can compare the old and new settings.
        val oldConfig = logFileManager.loadConfig()
        if (oldConfig != null) {
            logFileManager.deleteObsoleteLogs(oldConfig, config)
        }
        if (clearOtherLogs) {
            logFileManager.deleteUnlistedFiles()
        }
        logFileManager.saveConfig(config)

        // If getLogger was never called for appId, nothing is initialized here, but the files
        // above are still prepared and the config is still stored below.
        loggers[appId]?.init(
            LoggerImplParams(
                handlers = formatter.createHandlers(config, internalAppDirectoryPath),
                logbackBufferSize = config.techSpecs.logbackBufferSize,
                logsBufferSize = config.techSpecs.logsBufferSize,
                filters = config.filters.toFilters(),
                masker = SensitiveKeyMasker(config.secretMaskingTargets),
                onBufferOverflow = config.techSpecs.onBufferOverflowStrategy.toBufferOverflow(),
            )
        )

        // Stored last; getLogPath and applyAppConfiguration return early for this appId until this
        // point.
        configs[appId] = config
    }

    suspend fun initLoggerFromJson(
        appId: String,
        configJson: String,
        internalAppDirectoryPath: String,
        clearOtherLogs: Boolean
    ) {
        // A decode failure propagates before any files or loggers are touched.
        val configSettings = JsonProvider.json.decodeFromString<LoggerConfig>(configJson)

        initLogger(appId, configSettings, internalAppDirectoryPath, clearOtherLogs)
    }

    fun logDeviceInfo(tag: String, appId: String, context: ContextProvider) {
        val logger = loggers[appId] ?: return
        DeviceInfoLogger().logDeviceInfo(tag, logger, context)
    }

    /**
     * Afterwards applyAppConfiguration still reaches setAppConfiguration, which returns
     * immediately because of disable().
     */
    fun shutdown() {
        loggers.forEach { it.value.shutdown() }
        configManager.disable()
    }

    /**
     * The appId is passed as the config key, so values are read from the object under the app id
     * if one exists, otherwise from the whole document.
     */
    suspend fun applyAppConfiguration(json: String, appId: String) {
        val config = configs[appId] ?: return
        val logger = loggers[appId] ?: return
        configManager.setAppConfiguration(json, appId, config, logger)
    }
}
