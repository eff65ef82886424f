/*
 * Fetches the cloud object for one path, rethrowing the lookup's failure, and throws if the first
 * returned list is empty.
 */
package ru.pelraro.cloud.utils

import ru.pelraro.cloud.repositories.RepositoryInjection

    suspend fun getFile(path: String) =
        RepositoryInjection.getFileStatRepository().getCloudFileSystemObjectByPaths(listOf(path)).getOrThrow().first.first()
