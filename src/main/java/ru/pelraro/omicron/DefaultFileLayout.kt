/*
 * Places cached data under an omicron folder inside the app's private files directory. It keeps a
 * shared data file at that root and per-user copies in subfolders named by a hash of the user id.
 * File names come from CacheFileNames applied to the DataId.
 */
package ru.pelraro.omicron

import android.content.Context
import ru.pelraro.omicron.util.CacheFileNames
import java.io.File

internal class DefaultFileLayout(context: Context, private val dataId: DataId) : FileLayout {

    /**
     * Holding the application context avoids retaining the passed-in context, such as an Activity.
     */
    private val appContext: Context = context.applicationContext

    override fun getRootDir(): File {
        return File(appContext.filesDir, DATE_DIR)
    }

    override fun getDataFile(): File {
        return File(getRootDir(), CacheFileNames.buildFileName(dataId))
    }

    override fun getUserDataFile(userId: String): File {
        return File(getUserDir(userId), CacheFileNames.buildFileName(dataId))
    }

    override fun getUserDir(userId: String): File {
        return File(getRootDir(), CacheFileNames.hashAccount(userId))
    }

    private companion object {

        private const val DATE_DIR = "omicron"
    }

}
