/*
 * Keeps configuration data as files. Shared data sits directly in a root directory, one file per
 * data id, and per-user data sits in a subdirectory named by the hashed account. Subclasses choose
 * the file name and the on-disk format through the abstract hooks, while this class resolves
 * paths, checks existence and logs. Every public operation is synchronized on the instance, so
 * existence checks, reads, writes and clearing from different threads do not interleave. The root
 * directory is resolved lazily on first use.
 */
package ru.pelraro.omicron.storage

import config.listeners.OmicronListener
import app.config6.ConfigurationData
import java.io.File
import ru.pelraro.omicron.DataId
import ru.pelraro.util.log.Logger
import ru.pelraro.omicron.util.CacheFileNames

abstract class BaseDataStorage(
    private val directory: Lazy<File>,
    private val analyticsHandler: OmicronListener,
    private val logger: Logger
) : CombinedDataStorage {

    @Synchronized
    final override fun loadData(dataId: DataId, userId: String): ConfigurationData? {
        val file = userFileFor(dataId, userId)
        val hasFile = file.exists()
        if (!hasFile) {
            // Logs the hash of the user id rather than the id itself.
            logger.w(TAG, "There is no file $file to read from for ${userId.hashCode()}")
            return null
        }

        // A null from readFile yields null just as a missing file does, so callers cannot tell the
        // two cases apart.
        val deserialized = readFile(file)
        if (deserialized != null) {
            logger.d(TAG, "Read from file $file for ${userId.hashCode()} successfully")
            return deserialized
        }
        return null
    }

    @Synchronized
    final override fun loadDefaultData(dataId: DataId): ConfigurationData? {
        val file = fileFor(dataId)
        val hasFile = file.exists()
        if (!hasFile) {
            logger.w(TAG, "There is no file $file to read from")
            return null
        }

        val deserialized = readFile(file)
        if (deserialized != null) {
            logger.d(TAG, "Read from file $file successfully")
            return deserialized
        }

        return null
    }

    @Synchronized
    final override fun saveUserData(dataId: DataId, userId: String, data: ConfigurationData) {
        val file = userFileFor(dataId, userId)
        logger.d(TAG, "Put new data to file $file for ${userId.hashCode()}")
        writeFile(file, data)
    }

    @Synchronized
    final override fun clearData() {
        // Deletes every regular file under the root, including those in per-user subdirectories,
        // but leaves the directories themselves in place.
        collectFiles(directory.value).forEach { file ->
            file.delete()
            logger.w(TAG, "Delete file $file")
        }
    }

    @Synchronized
    final override fun hasUserData(dataId: DataId, userId: String): Boolean {
        return userFileFor(dataId, userId).exists()
    }

    @Synchronized
    final override fun saveData(dataId: DataId, data: ConfigurationData) {
        val file = fileFor(dataId)
        logger.d(TAG, "Put new data to file $file")
        writeFile(file, data)
    }

    @Synchronized
    final override fun hasData(dataId: DataId): Boolean {
        return fileFor(dataId).exists()
    }

    abstract fun fileName(dataId: DataId): String
    abstract fun readFile(file: File): ConfigurationData?
    abstract fun writeFile(file: File, data: ConfigurationData)

    protected fun getAnalytics(): OmicronListener {
        return analyticsHandler
    }

    @Synchronized
    fun fileFor(dataId: DataId): File {
        val fileName = fileName(dataId)
        return File(directory.value, fileName)
    }

    @Synchronized
    fun userFileFor(dataId: DataId, account: String): File {
        val fileName = fileName(dataId)
        // Example: account A maps to root/hashAccount(A)/fileName(dataId); the File constructor
        // only names this directory and does not create it.
        val dir = File(directory.value, CacheFileNames.hashAccount(account))
        return File(dir, fileName)
    }

    private companion object {
        private const val TAG = "BaseDataStorage"

        // Collects all files under the directory, descending into subdirectories.
        private fun collectFiles(directory: File): List<File> {
            // listFiles returns null for a missing or unreadable directory, and orEmpty turns that
            // into no files. Subdirectories are walked recursively and their files are appended to
            // the same list.
            return directory.listFiles().orEmpty().fold(mutableListOf<File>()) { accumulator, element ->
                when {
                    element.isFile -> accumulator.add(element)
                    element.isDirectory -> accumulator.addAll(collectFiles(element))
                }
                accumulator
            }
        }
    }
}
