package ru.pelraro.cloud.data.sources.deeplink

import android.content.Context
import android.net.Uri
import copying.CopyParams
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
import ru.pelraro.cloud.net.cloudapi.api2.deeplink.DeepLinkGetRequest
import ru.pelraro.cloud.net.cloudapi.api2.deeplink.DeepLinkListRequest
import ru.pelraro.cloud.net.cloudapi.api2.deeplink.DeepLinkPlaylistRequest
import ru.pelraro.cloud.net.exceptions.CopyToCloudDeepLinkException
import ru.pelraro.cloud.service.network.tasks.deeplink.DeepLinkCopyTask
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.advertising.AdvertisingIdProvider
import transfer.DownloadRequest

/**
 * Deep-link server calls over the list, get and playlist requests and the copy task. Downloads,
 * uploads and link removal have no request behind them and fail.
 */
class DeepLinkRemoteDataSource(
    private val context: Context,
    private val userAgentProvider: UserAgentProvider,
    private val advertisingIdProvider: AdvertisingIdProvider
) : DeepLinkRemoteSource {

    private fun notAvailable() = UnsupportedOperationException("not available in this build")

    override fun updateUpload(item: DeepLinkUpload.UploadItem, conflict: String?, newName: String?): Completable =
        Completable.error(notAvailable())

    /** Runs a [DeepLinkCopyTask] from the request's start index ([DeeplinkCopyRequest.type]); disposing cancels it. */
    override fun observeCopyProgress(copyRequest: DeeplinkCopyRequest): Observable<ProgressCopyResult> =
        Observable.create { emitter ->
            val params = CopyParams(copyRequest.targetPath, copyRequest.objects, copyRequest.type)
            val task = object : DeepLinkCopyTask(context, params, userAgentProvider) {
                override fun onCopyError(e: CopyToCloudDeepLinkException) = emitter.onError(e)

                override fun onCopyProgress(result: ProgressCopyResult) = emitter.onNext(result)

                override fun onCopyComplete(result: ProgressCopyResult) {
                    emitter.onNext(result)
                    emitter.onComplete()
                }

                override fun onCancel() = Unit
            }
            emitter.setCancellable { task.cancel() }
            task.execute()
        }

    override fun deleteLink(linkToSave: String?): Completable = Completable.error(notAvailable())

    /** One listing of [serverPath], the same request as [loadFolderContent]. */
    override fun createContainer(
        serverPath: String?,
        itemState: Int,
        accessUntil: Int,
        password: String?,
        downloadsLimit: Int,
        isPrivate: Boolean,
        fullUrl: String?
    ): Single<DeepLinkContainer> =
        loadFolderContent(serverPath, itemState, accessUntil, password, downloadsLimit, isPrivate, fullUrl)

    override fun loadFolderContent(
        path: String?,
        limit: Int,
        offset: Int,
        sortBy: String?,
        sortOrder: Int,
        inBackground: Boolean,
        pageToken: String?
    ): Single<DeepLinkContainer> = Single.fromCallable {
        DeepLinkListRequest(path, limit, offset, sortBy, sortOrder, userAgentProvider, pageToken).execute().container
    }

    override fun getDownloadLink(cloudPath: String?, networkControl: Boolean): Single<String> =
        Single.fromCallable { DeepLinkGetRequest(cloudPath, userAgentProvider).execute().url }

    override fun getPlaylistLink(deepLinkId: String?, sort: Boolean): Single<String> =
        Single.error(notAvailable())

    override fun getPlaylistUrl(deepLinkId: String?, deepLinkPlayListType: DeepLinkPlaylistType): Single<String> =
        Single.fromCallable {
            DeepLinkPlaylistRequest(Uri.parse(deepLinkId ?: ""), deepLinkPlayListType, userAgentProvider).execute().url
        }

    override fun observeEvents(linkToSave: DeeplinkRequest): Observable<DownloadProgressState<DownloadRequest>> =
        Observable.error(notAvailable())

    override fun resumeUpload(
        inProgressItem: DeepLinkUpload.UploadItem,
        conflict: String?,
        newName: String?
    ): Observable<DeepLinkUpload.UploadItem> = Observable.error(notAvailable())
}
