/*
 * Chooses the LogDelegate for file logging from the parsed LoggingConfig. If the output filter's
 * level is DISABLED, it returns NoOpLogDelegate without touching file settings. Otherwise it
 * passes the file settings and that same filter to FileLogDelegate.create.
 */
package vk.team.cloud.logger.facade.delegateprovider.file

import nooplog.NoOpLogDelegate
import app.logging.file.FileLogDelegate
import app.logging.file.FileLoggingConfig
import log.filter.LogFilter
import android.content.Context
import vk.team.cloud.logger.LogDelegate
import vk.team.cloud.logger.facade.LogFacade
import vk.team.cloud.logger.facade.delegateprovider.loggingconfig.LoggingConfig
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel

class FileLogDelegateProviderModule {

    fun createLogDelegate(context: Context, loggingConfig: LoggingConfig): LogDelegate {
        val loggerConfig = loggingConfig.getConfig().loggerConfig
        val logFilter = loggerConfig.output.filter
        if (logFilter.level == LogLevel.DISABLED) return NoOpLogDelegate
        val fileLoggingConfig = loggerConfig.settings.fileLoggingConfig
        // The filter checked above is also passed into the delegate, so it keeps filtering records
        // by level after creation.
        return createFileDelegate(context, fileLoggingConfig, logFilter)
    }

    private fun createFileDelegate(
        context: Context,
        fileLoggingConfig: FileLoggingConfig,
        logFilter: LogFilter
    ): LogDelegate {
        return try {
            FileLogDelegate.create(context, fileLoggingConfig, logFilter)
        } catch (e: Throwable) {
            LogFacade.logError(e) { "Ошибка при создании FileLogDelegate" }
            NoOpLogDelegate
        }
    }
}
