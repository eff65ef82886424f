/*
 * Keeps process-wide, in-memory sets of log file names and config file names for each log
 * directory. Registrations only accumulate, and reads return copies.
 */
package app.logger

internal object LogFileRegistry {

    private val fileNamesByDir: MutableMap<String, MutableSet<String>> = mutableMapOf()

    private val configNamesByDir: MutableMap<String, MutableSet<String>> = mutableMapOf()

    fun getConfigFileNames(logDirPath: String): Set<String> =
        configNamesByDir[logDirPath]?.toSet() ?: emptySet()

    fun getFileNames(logDirPath: String): Set<String> =
        fileNamesByDir[logDirPath]?.toSet() ?: emptySet()

    fun registerFiles(logDirPath: String, fileNames: Set<String>, configFileName: String) {
        // New names are added to any set already stored for the directory instead of replacing it.
        fileNamesByDir.getOrPut(logDirPath) { mutableSetOf() }.addAll(fileNames)
        configNamesByDir.getOrPut(logDirPath) { mutableSetOf() }.add(configFileName)
    }
}
