package app.util

import com.vk.api.sdk.utils.log.Logger

/**
 * Logging facade of the auth screens: every call goes to [AppLogger] at the level its name says.
 */
object AuthLogger {

    val instance: AuthLogger get() = this

    val logger: AuthLogger get() = this

    /** Adds the host's logger as one more sink. */
    fun setLogger(logger: Logger) = AppLogger.attachLogger(logger)

    fun log(message: String?) = AppLogger.logInfo(message)

    fun logMessage(message: String?) = AppLogger.logInfo(message)

    fun info(message: String?) = AppLogger.logInfo(message)

    fun logInfo(message: String?) = AppLogger.logInfo(message)

    fun i(message: String?, error: Throwable? = null) =
        if (error == null) AppLogger.logInfo(message) else AppLogger.logErrorWith(message, error)

    fun debug(message: String?) = AppLogger.logDebug(message)

    fun d(message: String?) = AppLogger.logDebug(message)

    fun warning(message: String?) = AppLogger.logWarning(message)

    fun warn(message: String?) = AppLogger.logWarning(message)

    fun logWarning(message: String?) = AppLogger.logWarning(message)

    fun error(message: String?, error: Throwable? = null) = AppLogger.logErrorWith(message, error)

    fun error(error: Throwable?) = AppLogger.logException(error)

    fun logError(message: String?, error: Throwable? = null) = AppLogger.logErrorWith(message, error)

    fun logError(error: Throwable?) = AppLogger.logException(error)
}
