/*
 * Contract for getting a folder's non-folder entries and a single file's stat as RxJava Singles,
 * with a local and a remote implementation.
 */
package ru.pelraro.cloud.data.sources.files

import io.reactivex.Single
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.net.cloudapi.api2.FileStatResponse

interface FilesDataSource {
    fun listFolderFiles(folderFullPath: String, deep: Long, forceUpdate: Boolean): Single<List<CloudFile>>
    fun getFileStat(fullCloudFilePath: String): Single<FileStatResponse>
}
