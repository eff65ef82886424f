/*
 * Wraps the remote file-stat fetch for a list of paths in a Result, holding either the pair of
 * found objects and per-path problems or the exception thrown.
 */
package ru.pelraro.cloud.repositories.metad

import ru.pelraro.cloud.data.sources.metad.FileStatRemoteDataSource
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.net.cloudapi.api2.MultistatRequest

class FileStatRepository(
    private val fileStatRemoteDataSource: FileStatRemoteDataSource
) {
    suspend fun getCloudFileSystemObjectByPaths(paths: List<String>): Result<Pair<List<CloudFileSystemObject>, List<MultistatRequest.PathProblem>>> =
        runCatching { fileStatRemoteDataSource.fetchFileStats(paths) }
}
