/*
 * Removes log files left by an earlier logging config, then records the current config in private
 * SharedPreferences. Every key is prefixed with appId, so separate ids keep separate records. Each
 * call reads the previously saved directory and appender names. A changed directory is deleted
 * whole; otherwise only files of appenders no longer configured are removed. The new names are
 * written in a finally block, so they are saved even if the cleanup throws.
 */
package app.logging3

import android.content.Context
import androidx.core.content.edit
import app.logging.file.FileLoggerParams
import app.logging.file.FileLoggingConfig
import java.io.File

class LogConfigPersister(
    private val appId: String,
) : FileLoggingConfigListener {

    override fun onConfigChanged(context: Context, newFileLoggingConfig: FileLoggingConfig) {
        val sharedPrefs =
            context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE)

        try {
            // The key-value appender's name is stored under its own key and merged into the old
            // name set here.
            val keyValueName = sharedPrefs.getString(appId + KEY_VALUE_NAME_KEY, /* defValue = */ null)
            val oldParamNames = sharedPrefs.getStringSet(
                /* key = */ appId + PARAM_NAMES_KEY,
                /* defValues = */ null,
            )
                .orEmpty()
                .let { if (keyValueName == null) it else it + keyValueName }
            val oldLogDirName = sharedPrefs.getString(
                /* key = */ appId + LOG_DIR_NAME_KEY,
                /* defValue = */ null,
            )
            val actualLogDirName = newFileLoggingConfig.logDirName

            // The log directory has changed: drop the old one entirely.
            if (!oldLogDirName.isNullOrEmpty() && oldLogDirName != actualLogDirName) {
                File(context.filesDir, oldLogDirName).deleteRecursively()
            } else {
                // Otherwise, delete only the logs of appenders that are no longer configured.
                deleteStaleLogs(
                    context = context,
                    actualConfig = newFileLoggingConfig,
                    oldParamNames = oldParamNames,
                    oldLogDirName = oldLogDirName,
                )
            }
        } finally {
            // Store the new config in any case
            sharedPrefs.edit { 
                // The edit block uses apply by default, so the write is asynchronous.
                putStringSet(appId + PARAM_NAMES_KEY, newFileLoggingConfig.logsParams.mapTo(HashSet(), FileLoggerParams::name))
                putString(appId + LOG_DIR_NAME_KEY, newFileLoggingConfig.logDirName)
                putString(appId + KEY_VALUE_NAME_KEY, newFileLoggingConfig.keyValueLogsParams.name)
            }
        }
    }

    private fun deleteStaleLogs(
        context: Context,
        actualConfig: FileLoggingConfig,
        oldParamNames: Set<String>,
        oldLogDirName: String?,
    ) {
        if (oldLogDirName.isNullOrEmpty()) return

        // The current names include the key-value appender, so its files are never treated as
        // stale.
        val newParamNames = hashSetOf(actualConfig.keyValueLogsParams.name) +
                actualConfig.logsParams.mapTo(hashSetOf(), FileLoggerParams::name)
        val removedParamNames = oldParamNames - newParamNames
        // Surviving names take part in the match, so a kept appender whose name extends a removed
        // one keeps its files.
        val allParamNames = removedParamNames + newParamNames

        val logDir = File(context.filesDir, oldLogDirName)
        if (!logDir.exists() || !logDir.isDirectory) return

        val filesToDelete = logDir.listFiles().orEmpty()

        filesToDelete.forEach { file ->
            val logName = file.nameWithoutExtension
            // Prefix match: a file belongs to the longest appender name it starts with.
            val ownerName = allParamNames.filter { paramName -> logName.startsWith(paramName) }
                .maxByOrNull { paramName -> paramName.length }
            // For example, with "app" removed and "app_net" kept, app_net.0.log.gz matches both
            // names and the longest, app_net, keeps it, while app.0.log.gz matches only app and is
            // deleted. Files that match no name are left alone.
            if (ownerName != null && ownerName in removedParamNames) {
                file.delete()
            }
        }
    }

    companion object {
        private const val CONFIG_FILE_NAME = "LOGBACK_CONFIG_PREFS"
        private const val PARAM_NAMES_KEY = "PARAM_NAMES_KEY"
        private const val LOG_DIR_NAME_KEY = "LOG_DIR_NAME_KEY"
        private const val KEY_VALUE_NAME_KEY = "KEY_VALUE_NAME_KEY"
    }
}
