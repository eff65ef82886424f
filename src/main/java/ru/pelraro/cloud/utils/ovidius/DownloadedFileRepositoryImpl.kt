/*
 * Repository over DownloadedFileDao. Each call gets the database from the provider again, and the
 * id passed in is used as pathInCloud, so inserting an existing id replaces that row.
 */
package ru.pelraro.cloud.utils.ovidius

import team.vk.cloud.core.arch.provider.Provider

class DownloadedFileRepositoryImpl(
    private val dbProvider: Provider<DocsDatabase>,
) : DownloadedFileRepository {

    override fun deleteAll() {
        dbProvider.invoke().downloadedFileDao().delete()
    }

    override suspend fun insert(id: String, sha1: String, wasLoad: Boolean, size: Long) {
        dbProvider.invoke().downloadedFileDao().insert(DownloadedFile(id, sha1, wasLoad, size))
    }

    override suspend fun findById(id: String): DownloadedFile? =
        dbProvider.invoke().downloadedFileDao().findByPathInCloud(id)
}
