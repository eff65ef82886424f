package ru.pelraro.cloud.data.sources.deeplink

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.security.MessageDigest
import ru.pelraro.cloud.data.dbs.cloud.db.DeepLinkUploadDao
import ru.pelraro.cloud.models.deeplink.DeepLinkUpload
import ru.pelraro.cloud.utils.SHA1
import storage.AddressBookStorage

/** Deep-link uploads kept in the database through [dao]. */
class DeepLinkLocalDataSource(
    private val context: Context,
    private val dao: DeepLinkUploadDao
) : DeepLinkSource {

    /**
     * Stores the deep link's name and owner, then one row per file (name, size and SHA-1 read from
     * the file); a progress value follows each file, and the rows are written at the end.
     */
    override fun prepareUpload(
        names: String?,
        serverHash: String?,
        id: String,
        combinedFiles: List<Uri>
    ): Observable<DeepLinkUpload.PrepareProgress> = Observable.create { emitter ->
        dao.insertDeepLinkName(DeepLinkUpload.DeepLinkName(id, names, serverHash))
        val entities = ArrayList<DeepLinkUpload.DbEntity>()
        var done = 0
        var failed = 0
        combinedFiles.forEachIndexed { index, uri ->
            try {
                entities.add(readEntity(id, uri))
                done++
            } catch (e: Exception) {
                failed++
            }
            emitter.onNext(DeepLinkUpload.PrepareProgress.create(index, done, failed, combinedFiles.size))
        }
        dao.insertAll(entities)
        emitter.onComplete()
    }

    private fun readEntity(deepLinkId: String, uri: Uri): DeepLinkUpload.DbEntity {
        val resolver = context.contentResolver
        var name = uri.lastPathSegment ?: ""
        var size = 0L
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { c ->
            if (c.moveToFirst()) {
                c.getString(0)?.let { name = it }
                size = c.getLong(1)
            }
        }
        val digest = MessageDigest.getInstance("SHA-1")
        resolver.openInputStream(uri)!!.use { input ->
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return DeepLinkUpload.createEntity(deepLinkId, SHA1(digest.digest()), uri.toString(), name, size)
    }

    override fun deleteUpload(uploadId: String): Completable =
        Completable.fromAction { dao.deleteByDeepLinkId(uploadId) }

    override fun getQuota(): Single<AddressBookStorage.ThumbListener> =
        Single.just(AddressBookStorage.defaultState())

    override fun getUploads(): Maybe<List<DeepLinkUpload.UploadItem>> =
        dao.observeAll().map { DeepLinkUpload.toUploadItems(it) }

    /** The deep link's name. */
    override fun getLink(url: String): Single<String> =
        Single.fromCallable { dao.getNameByDeepLinkId(url) }

    /** The deep link owner's email. */
    override fun getFileName(deepLinkId: String): Single<String> =
        Single.fromCallable { dao.getOwnerEmailByDeepLinkId(deepLinkId) }

    override fun getCount(): Single<Int> = Single.fromCallable { dao.getUnfinishedCount() }

    /** No upload is kept per cloud path here. */
    override fun getCountByPath(homePath: String?): Single<Int> = Single.just(0)

    override fun observePrepareProgress(id: String): Flowable<DeepLinkUpload.PrepareProgress> =
        dao.observeByDeepLinkId(id).map { DeepLinkUpload.summarizeProgress(it) }

    override fun getUploadCount(id: String): Single<Int> =
        dao.observeByDeepLinkId(id).firstOrError().map { it.size }

    override fun confirmUpload(id: Long, state: DeepLinkUpload.FileState): Completable =
        Completable.fromAction {
            dao.updateProgress(id, state.progress, state.state, state.error, state.attempts)
        }

    /** A finished deep link's rows are dropped, so the next run does not see it again. */
    override fun completeDeepLink(deepLinkId: String): Completable =
        Completable.fromAction { dao.deleteByDeepLinkId(deepLinkId) }
}
