package ru.pelraro.cloud.data.sources.deeplink

import deeplink.DeeplinkCopyRequest
import deeplink.DeeplinkRequest
import download.DownloadProgressState
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.pelraro.cloud.models.copy.ProgressCopyResult
import ru.pelraro.cloud.models.deeplink.DeepLinkContainer
import ru.pelraro.cloud.models.deeplink.DeepLinkPlaylistType
import ru.pelraro.cloud.models.deeplink.DeepLinkUpload
import transfer.DownloadRequest

/** The server side of deep links: listings, links, copies, downloads and uploads. */
interface DeepLinkRemoteSource {
    fun updateUpload(item: DeepLinkUpload.UploadItem, conflict: String?, newName: String?): Completable

    fun observeCopyProgress(copyRequest: DeeplinkCopyRequest): Observable<ProgressCopyResult>

    fun deleteLink(linkToSave: String?): Completable

    fun createContainer(
        serverPath: String?,
        itemState: Int,
        accessUntil: Int,
        password: String?,
        downloadsLimit: Int,
        isPrivate: Boolean,
        fullUrl: String?
    ): Single<DeepLinkContainer>

    fun loadFolderContent(
        path: String?,
        limit: Int,
        offset: Int,
        sortBy: String?,
        sortOrder: Int,
        inBackground: Boolean,
        pageToken: String?
    ): Single<DeepLinkContainer>

    fun getDownloadLink(cloudPath: String?, networkControl: Boolean): Single<String>

    fun getPlaylistLink(deepLinkId: String?, sort: Boolean): Single<String>

    fun getPlaylistUrl(deepLinkId: String?, deepLinkPlayListType: DeepLinkPlaylistType): Single<String>

    fun observeEvents(linkToSave: DeeplinkRequest): Observable<DownloadProgressState<DownloadRequest>>

    fun resumeUpload(
        inProgressItem: DeepLinkUpload.UploadItem,
        conflict: String?,
        newName: String?
    ): Observable<DeepLinkUpload.UploadItem>
}
