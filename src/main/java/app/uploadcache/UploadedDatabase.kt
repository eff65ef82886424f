/*
 * Hands out a provider of the uploaded-files DAO from the current user's cloud database.
 */
package app.uploadcache

import android.content.Context
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao
import team.vk.cloud.core.arch.provider.Provider

object UploadedDatabase {
    private fun getUploadedDb(context: Context) = PerUserCloudDB.getInstance(context).uploadedFilesDao

    /**
     * The lambda defers the database lookup until the provider is called.
     */
    fun getUploadedDbProvider(context: Context): Provider<UploadedFileDao> = Provider { getUploadedDb(context) }
}
