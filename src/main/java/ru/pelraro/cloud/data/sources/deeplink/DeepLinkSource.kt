package ru.pelraro.cloud.data.sources.deeplink

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import ru.pelraro.cloud.models.deeplink.DeepLinkUpload
import storage.AddressBookStorage

/** The device side of deep links: the queued uploads kept in the database. */
interface DeepLinkSource {
    fun prepareUpload(
        names: String?,
        serverHash: String?,
        id: String,
        combinedFiles: List<Uri>
    ): Observable<DeepLinkUpload.PrepareProgress>

    fun deleteUpload(uploadId: String): Completable

    fun getQuota(): Single<AddressBookStorage.ThumbListener>

    fun getUploads(): Maybe<List<DeepLinkUpload.UploadItem>>

    fun getLink(url: String): Single<String>

    fun getFileName(deepLinkId: String): Single<String>

    fun getCount(): Single<Int>

    fun getCountByPath(homePath: String?): Single<Int>

    fun observePrepareProgress(id: String): Flowable<DeepLinkUpload.PrepareProgress>

    fun getUploadCount(id: String): Single<Int>

    fun confirmUpload(id: Long, state: DeepLinkUpload.FileState): Completable

    fun completeDeepLink(deepLinkId: String): Completable
}
