package analytics

import vk.team.cloud.logger.facade.logDebug
import vk.team.cloud.logger.facade.logError

/**
 * Logs the steps of reading and writing the auto-upload settings shared with the mail app.
 */
object uppLogger {
    private const val TAG = "UploadSettingsSync"

    fun onReadStart() = logDebug(TAG) { "read start" }

    fun onReadSuccess() = logDebug(TAG) { "read success" }

    fun onReadError(e: Throwable) = logError(e, TAG) { "read error" }

    fun onWriteStart() = logDebug(TAG) { "write start" }

    fun onWriteSuccess() = logDebug(TAG) { "write success" }

    fun onWriteError(e: Throwable) = logError(e, TAG) { "write error" }
}
