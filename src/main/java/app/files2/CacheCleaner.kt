package app.files2

import java.io.File
import jd.Settings2

/**
 * Packs the files under the source directory into the cache archive, then removes everything else
 * from that directory.
 */
class CacheCleaner(
    private val settings: Settings2,
    private val fileManager: FileManager,
    private val callback: Callback
) {

    interface Callback {
        fun onCleaned(path: String, success: Boolean)
    }

    /**
     * The archive file; deleteStaleFiles skips it so it outlives the cleanup.
     */
    private val cacheDir = Settings2.Companion.outputFile(settings)

    fun cleanAsync() {
        // The whole clean runs on the executor, so the callback fires on that thread.
        fileManager.getExecutor().execute { cleanInBackground() }
    }

    fun deleteStaleFiles() {
        val directory = Settings2.Companion.sourceDirectory(settings)
        val files = directory.listFiles()?.filter { it != cacheDir } ?: emptyList()
        for (file in files) {
            fileManager.deleteFile(file)
        }
    }

    /**
     * Walks directories depth-first and returns only existing regular files, clearing each one's
     * executable bit.
     */
    private fun collectFiles(files: List<File>): ArrayList<File> {
        val result = ArrayList<File>()

        files.forEach { file ->
            if (file.exists()) {
                if (file.isDirectory) {
                    result.addAll(collectFiles(file.listFiles()?.toList() ?: emptyList()))
                } else {
                    file.setExecutable(false)
                    result.add(file)
                }
            }
        }

        return result
    }

    private fun cleanInBackground() {
        // The old archive is deleted before files are collected, so it is not packed into the new
        // one.
        val path = cacheDir.toString()
        fileManager.deletePath(path)
        val file = Settings2.Companion.sourceDirectory(settings)
        val files = collectFiles(listOf(file))
        // Recreated only after collection, so the new empty archive is not in the list.
        fileManager.recreateFile(cacheDir)
        val success = fileManager.zipFiles(settings.rootPath(), files, cacheDir)
        // Runs only after zipping, since the files being packed live in this directory.
        deleteStaleFiles()
        callback.onCleaned(path, success)
    }
}
