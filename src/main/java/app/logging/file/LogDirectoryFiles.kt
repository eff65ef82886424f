/*
 * Lists files in the app-private log directory whose name is kept in shared preferences under a
 * key prefixed by appId.
 */
package app.logging.file

import android.content.Context
import vk.team.cloud.logger.CloudLoggerWrapper
import java.io.File

fun CloudLoggerWrapper.listLogFiles(context: Context): Array<File> {
    val logDir = context.getSharedPreferences("LOGBACK_CONFIG_PREFS", Context.MODE_PRIVATE)
        .getString("${appId}LOG_DIR_NAME_KEY", null) ?: return emptyArray()

    val logDirectory = File(context.filesDir.toString() + File.separator + logDir)

    // listFiles gives null if the directory is missing or unreadable.
    return logDirectory.listFiles() ?: emptyArray()
}
