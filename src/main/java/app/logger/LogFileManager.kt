/*
 * Manages a per-app logger config file and the log files in one directory under the app's internal
 * storage, through a file-access object created with the given buffer size. The config is read as
 * JSON, first from an app-specific name and then from a shared fallback name, and is saved with
 * the same JsonProvider settings. registerConfigFiles records file names in LogFileRegistry, and
 * deleteUnlistedFiles relies on those records. If nothing is registered for the directory first,
 * every file except logger_config.json is deleted. deleteObsoleteLogs removes only the files tied
 * to names dropped between two configs.
 */
package app.logger

import ru.pelraro.shared.cloud.logger.config.LoggerConfig
import ru.pelraro.shared.cloud.logger.file.archiveExtension
import ru.pelraro.shared.cloud.logger.file.createFileAccess

public class LogFileManager(
    private val appId: String,
    private val internalAppDirectoryPath: String,
    private val logDirName: String,
    private val bufferSize: Int = 8192
) {

    private val configFileName = "logger_config_${appId}.json"
    private val configFilePath = "$internalAppDirectoryPath/$logDirName/$configFileName"
    private val logDirPath = "$internalAppDirectoryPath/$logDirName"
    private val storage = createFileAccess(bufferSize)

    public fun loadConfig(): LoggerConfig? {
        if (storage.exists(configFilePath)) {
            // If the app-specific file exists but cannot be read or decoded, null is returned
            // without trying the fallback file.
            val content = storage.readText(configFilePath) ?: return null
            return try {
                JsonProvider.json.decodeFromString<LoggerConfig>(content)
            } catch (_: Exception) {
                null
            }
        }

        // This fallback name has no app id and is read only when the app-specific file is absent.
        val oldFilePath = "$internalAppDirectoryPath/$logDirName/logger_config.json"
        if (storage.exists(oldFilePath)) {
            val content = storage.readText(oldFilePath) ?: return null
            return try {
                JsonProvider.json.decodeFromString<LoggerConfig>(content)
            } catch (_: Exception) {
                null
            }
        }

        return null
    }

    public fun registerConfigFiles(config: LoggerConfig) {
        // Names from both parameter lists are merged into one set, so duplicates collapse.
        val fileNames =
            config.filesParams.fileLoggerParams.map { it.fileName }.toSet() +
                config.filesParams.keyValueFileParams.map { it.fileName }.toSet()
        LogFileRegistry.registerFiles(logDirPath, fileNames, configFileName)
    }

    public fun saveConfig(config: LoggerConfig) {
        // The directory is created on first save so that the write targets an existing directory.
        if (!storage.exists(logDirPath)) {
            storage.ensureDirectory(logDirPath)
        }

        val content = JsonProvider.json.encodeToString(config)
        storage.writeText(configFilePath, content)
    }

    public fun deleteUnlistedFiles() {
        if (!storage.exists(logDirPath)) return

        val registeredFiles = LogFileRegistry.getFileNames(logDirPath)
        val protectedConfigs = LogFileRegistry.getConfigFileNames(logDirPath)
        val ext = archiveExtension()

        for (filePath in storage.listFiles(logDirPath)) {
            val fileName = filePath.substringAfterLast('/')

            // Registered config names and the fallback config name are never deleted.
            if (fileName in protectedConfigs || fileName == "logger_config.json") continue

            // A name owns a file that equals name.log or name.tmp, ends with _name.ext or starts
            // with name_. For the name "net", both "net.log" and "net_1.log" are kept.
            val isRegistered = registeredFiles.any { name ->
                fileName == "$name.log" ||
                    fileName.endsWith("_${name}.$ext") ||
                    fileName == "$name.tmp" ||
                    fileName.startsWith("${name}_")
            }
            if (!isRegistered) {
                storage.delete(filePath)
            }
        }
    }

    public fun deleteObsoleteLogs(oldConfig: LoggerConfig, newConfig: LoggerConfig) {
        val oldFiles = oldConfig.filesParams.fileLoggerParams.map { it.fileName }.toSet() +
            oldConfig.filesParams.keyValueFileParams.map { it.fileName }.toSet()
        val newFiles = newConfig.filesParams.fileLoggerParams.map { it.fileName }.toSet() +
            newConfig.filesParams.keyValueFileParams.map { it.fileName }.toSet()

        // Only names in oldConfig and not in newConfig are candidates. For example, old {a, b} and
        // new {b} give {a}.
        val deleted = oldFiles - newFiles
        if (deleted.isEmpty()) return

        val logDir = "$internalAppDirectoryPath/$logDirName"
        if (!storage.exists(logDir)) return

        val ext = archiveExtension()
        for (filePath in storage.listFiles(logDir)) {
            val fileName = filePath.substringAfterLast('/')
            // Files that still belong to a name kept in newConfig are never deleted.
            val isKept = newFiles.any { name ->
                fileName == "$name.log" ||
                    fileName.endsWith("_${name}.$ext") ||
                    fileName == "$name.tmp" ||
                    fileName.startsWith("${name}_")
            }
            if (isKept) continue
            // A file that is not kept is deleted when it matches any dropped name. The break stops
            // the loop after the first match, so each file is deleted at most once.
            for (name in deleted) {
                if (fileName == "$name.log" ||
                    fileName.endsWith("_${name}.$ext") ||
                    fileName == "$name.tmp" ||
                    fileName.startsWith("${name}_")
                ) {
                    storage.delete(filePath)
                    break
                }
            }
        }
    }

    public companion object
}
