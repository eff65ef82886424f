/*
 * Implements ManualUploadDao for checking manual uploads against the cloud, with each interface
 * method delegating to a public suspend helper that switches to ioDispatcher. Upload records come
 * from UploadedFileDao and, for batches, are pruned against MediaStore. Local files are hashed
 * through ContentResolver. Cloud presence is found by walking the day layer of a gallery snapshot
 * and matching node SHA-1 hex against the requested hashes. Hashes are uppercased with Locale.ROOT
 * both when saved and when compared, and verification flags are written inside one Room
 * transaction.
 */
package ru.pelraro.cloud.integration.garrerel.featurecontroller

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.room.withTransaction
import cloud.zallario.CloudPresenceResult
import cloud.zallario.ManualUploadDao
import cloud.zallario.ManualUploadRef
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.GalleryNode
import ru.pelraro.cloud.reporting.packets.withThrowable
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.uploadeddb.data.db.UploadedEntity
import ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao
import ru.pelraro.cloud.utils.HashUtils
import ru.pelraro.cloud.utils.SHA1
import team.vk.cloud.core.arch.provider.Provider
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Данные о ручных загрузках для сверки с облаком: локальная БД загрузок,
 * снимок галереи облака и хеши локальных файлов.
 */
internal class ManualUploadCloudSyncDataSourceImpl(
    private val appContext: Context,
    private val gallerySnapshotProvider: Provider<GallerySnapshot>,
    /**
     * Отдаёт [UploadedFileDao], либо бросает [UnsupportedOperationException], если
     * upload-store недоступен (см. [getUploadedDaoOrNull]).
     */
    private val uploadedDaoProvider: Provider<UploadedFileDao>,
    private val ioDispatcher: CoroutineDispatcher,
) : ManualUploadDao {

    override suspend fun getSha1ByUri(localUri: Uri): String? = calculateFileHash(localUri)

    override suspend fun getBatch(limit: Int): List<ManualUploadRef> = getManualUploadsWithoutHash(limit)

    override suspend fun getAll(): List<ManualUploadRef> = getHashedManualUploads()

    /**
     * The first list goes to presentHashes and the second to absentHashes, so each list keeps its
     * role.
     */
    override suspend fun markVerified(presentLocalUris: List<String>, missingLocalUris: List<String>, verifiedAt: Long) =
        applyCloudPresence(presentLocalUris, missingLocalUris, verifiedAt)

    override suspend fun updateSha1(localUri: String, sha1: String) = saveCalculatedHash(localUri, sha1)

    override suspend fun findByHashes(hashes: Collection<String>): CloudPresenceResult = filterPresentInCloud(hashes)

    /**
     * If the DAO provider throws UnsupportedOperationException, this returns an empty list, and
     * the failure is reported by getUploadedDaoOrNull.
     */
    suspend fun getHashedManualUploads(): List<ManualUploadRef> = withContext(ioDispatcher) {
        val uploadedDao = getUploadedDaoOrNull() ?: return@withContext emptyList()
        uploadedDao.getPage(offset = 0).map { it.toManualEntry() }
    }

    suspend fun applyCloudPresence(
        presentHashes: List<String>,
        absentHashes: List<String>,
        verifiedAt: Long,
    ) {
        // With nothing to write, this returns early, so it neither opens a transaction nor calls
        // the provider.
        if (presentHashes.isEmpty() && absentHashes.isEmpty()) return
        withContext(ioDispatcher) {
            // Одна транзакция на все чанки.
            val dao = uploadedDaoProvider.invoke()
            val db = PerUserCloudDB.getInstance(appContext)
            // Wrapping the writes in withTransaction means that if one chunk fails, all earlier
            // chunks roll back too.
            db.withTransaction {
                // Absent entries are written before present ones, so a value that appears in both
                // lists ends up marked true. For 1200 absent values, chunked(500) makes three DAO
                // calls of 500, 500 and 200.
                absentHashes.chunked(BATCH_SIZE).forEach { dao.markVerified(it, false, verifiedAt) }
                presentHashes.chunked(BATCH_SIZE).forEach { dao.markVerified(it, true, verifiedAt) }
            }
        }
    }

    suspend fun getManualUploadsWithoutHash(limit: Int): List<ManualUploadRef> = withContext(ioDispatcher) {
        // Записи, чьих элементов уже нет в MediaStore, отбрасываются.
        val uploadedDao = getUploadedDaoOrNull() ?: return@withContext emptyList()
        // Only the batch read here is checked against MediaStore; getHashedManualUploads returns
        // its page without that filter.
        filterMediaStore(uploadedDao.getBatch(offset = 0, limit = limit)).map { it.toManualEntry() }
    }

    suspend fun saveCalculatedHash(localUri: String, sha1: String) {
        withContext(ioDispatcher) {
            val dao = getUploadedDaoOrNull() ?: return@withContext
            // The hash is stored uppercased to match the uppercase set that filterPresentInCloud
            // compares against. A failed update is reported and swallowed, so the caller sees no
            // error.
            runCatching { dao.updateSha1(localUri, sha1.uppercase(Locale.ROOT)) }
                .onFailure { reportPacket(withThrowable(it)) }
        }
    }

    suspend fun filterPresentInCloud(hashes: Collection<String>): CloudPresenceResult = withContext(ioDispatcher) {
        // An empty request skips loading the snapshot and returns a result with no hashes and
        // snapshotRefreshed set to false.
        if (hashes.isEmpty()) return@withContext EMPTY_PRESENCE
        // Asking for a forced refresh means a success here reflects the server rather than a
        // cache, which is why freshSnapshot is read straight from isSuccess.
        val loadResult = gallerySnapshotProvider.invoke().loadGallery(forceRefresh = true)
        // Снимок получен свежим, а не взят из кеша.
        val freshSnapshot = loadResult.isSuccess
        if (!freshSnapshot) {
            CloudLogger.logWarn(loadResult.exceptionOrNull(), "ManualUploadCloudSync") {
                "Snapshot refresh failed, falling back to cached snapshot"
            }
        }
        val snapshotOrFallback = loadResult.fold(
            onSuccess = { it },
            // Не обновился — берём закешированный снимок.
            onFailure = {
                try {
                    // If the cached list also fails to load, the error is rethrown, so the caller
                    // gets an exception rather than a result where every hash is wrongly absent.
                    gallerySnapshotProvider.invoke().getGalleryList()
                } catch (e: Throwable) {
                    // Отмена корутины не должна проглатываться.
                    coroutineContext.ensureActive()
                    // ensureActive on the line above rethrows cancellation before anything is
                    // reported, so only real failures reach the report.
                    reportPacket(withThrowable(e))
                    throw e
                }
            }
        )
        // An empty snapshot is logged only when it was freshly loaded; an empty cached fallback
        // passes silently.
        if (freshSnapshot && snapshotOrFallback.lengthOfNodes == 0) {
            CloudLogger.logInfo("ManualUploadCloudSync") {
                "Snapshot refreshed but empty (lengthOfNodes == 0): every " +
                    "hash will come back absent"
            }
        }
        // Хеши сравниваются в верхнем регистре.
        val digests = hashes.mapTo(HashSet()) { it.uppercase(Locale.ROOT) }
        val presentInCloud = HashSet<String>()
        // These counters feed the completeness check after the loop. Entries that are not
        // GalleryNode instances count toward neither of them.
        var nodesInspected = 0
        var nodesWithoutDigest = 0
        // Only the DAY layer of the snapshot is walked, and each index is read separately so that
        // one bad entry does not end the scan.
        val galleryList = GalleryList.create(snapshotOrFallback, GalleryLayer.DAY)
        val totalNodes = galleryList.size
        for (idx in 0 until totalNodes) {
            // The read is wrapped in runCatching so a failing entry can be counted rather than
            // aborting the loop. ensureActive in onFailure still lets cancellation escape.
            val nodeResult = runCatching { galleryList.get(idx) as? GalleryNode }
                .onFailure { coroutineContext.ensureActive() }
            val node = nodeResult.getOrNull()
            if (node == null) {
                // Не нода — пропускаем; непрочитанная нода считается осмотренной, но без digest.
                if (nodeResult.isSuccess) continue
                nodesInspected++
                nodesWithoutDigest++
                continue
            }
            nodesInspected++
            val digest = runCatching { node.getSha1() }
                .onFailure { coroutineContext.ensureActive() }
                .getOrNull()
            // A digest that is null or fails SHA1.isValid gives null here, and such a node is
            // counted as lacking a digest.
            val hex = digest.sha1ToHex()
            if (hex == null) {
                nodesWithoutDigest++
                continue
            }
            // Only requested hashes are collected, so the result never holds more entries than the
            // input.
            if (hex in digests) presentInCloud.add(hex)
        }
        // For example, with lengthOfNodes 10, 9 nodes inspected and 0 without a digest, the
        // mismatch alone sends a report. The result is still returned either way.
        if (nodesInspected != snapshotOrFallback.lengthOfNodes || nodesWithoutDigest > 0) {
            // Снимок обойдён не полностью или часть нод без читаемого digest.
            reportPacket(
                withThrowable(
                    SnapshotTraversalIncompleteException(
                        "\u041e\u0441\u043c\u043e\u0442\u0440\u0435\u043d\u043e $nodesInspected \u043d\u043e\u0434 \u0438\u0437 " +
                            "${snapshotOrFallback.lengthOfNodes} \u0432 \u0441\u043d\u0430\u043f\u0448\u043e\u0442\u0435, " +
                            "\u043f\u0440\u043e\u043f\u0443\u0449\u0435\u043d\u043e $nodesWithoutDigest \u043d\u043e\u0434 \u0441 \u043d\u0435\u0447\u0438\u0442\u0430\u0435\u043c\u044b\u043c digest"
                    )
                )
            )
        }
        // The snapshotRefreshed flag is false when the fallback list was used, so callers can tell
        // the two cases apart.
        CloudPresenceResult(presentInCloud, snapshotRefreshed = freshSnapshot)
    }

    suspend fun calculateFileHash(uri: android.net.Uri): String? = withContext(ioDispatcher) {
        return@withContext try {
            val fileSize = calculateFileSize(uri)
            when {
                // A size of null (unknown, or no descriptor) or 0 gives no hash. For a 12-byte
                // file, the content path is used instead of hashing the stream.
                fileSize == null || fileSize <= 0L -> null
                // Для файлов не длиннее 20 байт хешем служит само содержимое.
                fileSize <= 20L -> readHashFromStream(uri, fileSize.toInt())
                else -> {
                    // If openInputStream returns null, the whole expression is null and no hash is
                    // produced.
                    appContext.contentResolver.openInputStream(uri)?.use { stream ->
                        val hash = HashUtils().hashWholeStream(stream) { false }.digest
                        hash.sha1ToHex()
                    }
                }
            }
        } catch (e: Throwable) {
            // ensureActive rethrows cancellation; any other failure, including one from
            // calculateFileSize, is logged and turned into null.
            coroutineContext.ensureActive()
            CloudLogger.logWarn(e, "ManualUploadCloudSync") { "Failed to calculate hash for manual upload" }
            null
        }
    }

    /**
     * Отдаёт [UploadedFileDao] текущего аккаунта, либо `null`, если провайдер бросил
     * [UnsupportedOperationException]; такой сбой отправляется в отчёт.
     */
    private fun getUploadedDaoOrNull(): UploadedFileDao? {
        return try {
            // Only UnsupportedOperationException is caught here; any other exception from the
            // provider propagates to the caller.
            uploadedDaoProvider.invoke()
        } catch (e: UnsupportedOperationException) {
            reportPacket(withThrowable(e))
            null
        }
    }

    private fun UploadedEntity.toManualEntry(): ManualUploadRef =
        ManualUploadRef(localUri = localUri, sha1 = sha1)

    /**
     * На Android 11+ отбрасывает записи из коллекций изображений и видео, чьих `_id`
     * больше нет в MediaStore (элементы в корзине считаются присутствующими).
     * Записи вне этих коллекций остаются.
     */
    private fun filterMediaStore(entities: List<UploadedEntity>): List<UploadedEntity> {
        // The trashed-match query argument used below belongs to Android 11's MediaStore, so older
        // versions keep every entry unfiltered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return entities
        if (entities.isEmpty()) return entities

        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val imagePrefix = imageUri.toString()
        val videoPrefix = videoUri.toString()

        // An entry counts as an image when its localUri string starts with the images collection
        // URI, for example a localUri ending in "/images/media/42" under the external volume.
        val imageIds = entities.filter { it.collectionUri(imagePrefix, imageUri, videoPrefix, videoUri) == imageUri }
            .map { it.mediaId }
        val videoIds = entities.filter { it.collectionUri(imagePrefix, imageUri, videoPrefix, videoUri) == videoUri }
            .map { it.mediaId }

        // Each collection is queried separately because the IN query is run against that
        // collection's own URI.
        val presentImageIds = imageIds.queryPresentMediaIds(imageUri)
        val presentVideoIds = videoIds.queryPresentMediaIds(videoUri)

        return entities.filter { entry ->
            when (entry.collectionUri(imagePrefix, imageUri, videoPrefix, videoUri)) {
                // An id that the query did not return drops the entry. This includes ids in a
                // batch whose query returned a null cursor.
                imageUri -> entry.mediaId in presentImageIds
                videoUri -> entry.mediaId in presentVideoIds
                else -> true
            }
        }
    }

    private fun UploadedEntity.collectionUri(
        imagePrefix: String,
        imageUri: Uri,
        videoPrefix: String,
        videoUri: Uri,
    ): Uri? = when {
        localUri.startsWith(imagePrefix) -> imageUri
        localUri.startsWith(videoPrefix) -> videoUri
        else -> null
    }

    /**
     * Возвращает те id, что есть в [collectionUri], запрашивая их пачками по
     * [SQLITE_ARGS_PER_QUERY].
     */
    private fun List<Long>.queryPresentMediaIds(collectionUri: Uri): Set<Long> {
        if (isEmpty()) return emptySet()

        val present = HashSet<Long>()
        // With 1200 ids, chunked(500) runs three queries, binding 500, 500 and 200 arguments.
        for (batch in chunked(SQLITE_ARGS_PER_QUERY)) {
            // One placeholder is built per id, for example "?,?,?" for three ids, and the ids
            // themselves are bound as string arguments below.
            val placeholders = batch.joinToString(",") { "?" }
            appContext.contentResolver.query(
                collectionUri,
                arrayOf(MediaStore.MediaColumns._ID),
                Bundle().apply {
                    putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "${MediaStore.MediaColumns._ID} IN ($placeholders)")
                    putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, batch.map(Long::toString).toTypedArray())
                    // MATCH_INCLUDE makes items in the trash come back as present, so their
                    // entries survive the filter.
                    putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_INCLUDE)
                },
                null,
            )?.use { cursor ->
                val idCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                while (cursor.moveToNext()) present += cursor.getLong(idCol)
            }
        }
        return present
    }

    /** Читает ровно [size] байт; если поток кончился раньше, возвращает `null`. */
    private fun readHashFromStream(uri: Uri, size: Int): String? {
        appContext.contentResolver.openInputStream(uri)?.use { input ->
            val buf = ByteArray(20)
            var read = 0
            while (read < size) {
                val n = input.read(buf, read, size - read)
                // A read of 0 or -1 means the stream ended before size bytes, which makes read
                // smaller than size and the result null.
                if (n <= 0) break
                read += n
            }
            return if (read == size) buf.sha1ToHex() else null
        }
        return null
    }

    /**
     * Размер файла по `AssetFileDescriptor`; `null`, если он неизвестен
     * (такой случай отправляется в отчёт).
     */
    private fun calculateFileSize(uri: Uri): Long? {
        // A null descriptor gives null without a report. Only a negative length, which is how
        // AssetFileDescriptor marks an unknown length, is reported.
        return appContext.contentResolver.openAssetFileDescriptor(uri, "r")?.use { afd ->
            afd.length.takeIf { it >= 0 }
                ?: run {
                    reportPacket(withThrowable(UnresolvedFileSizeException(uri)))
                    null
                }
        }
    }

    /** Hex-строка, если массив — валидный SHA-1, иначе `null`. */
    private fun ByteArray?.sha1ToHex(): String? {
        // The same check is used for stream digests, cloud node digests and short-file buffers, so
        // all three yield hex only when SHA1.isValid accepts the bytes.
        if (this != null && SHA1.isValid(this)) return SHA1.SHA1toHEXString(this)
        return null
    }

    private class SnapshotTraversalIncompleteException(message: String) : Exception(message)

    private class UnresolvedFileSizeException(uri: Uri) :
        Exception("AssetFileDescriptor.length неизвестен для uri=$uri")

    private companion object {
        /**
         * This is returned for empty requests; its refreshed flag is false because no snapshot was
         * loaded.
         */
        val EMPTY_PRESENCE = CloudPresenceResult(emptySet(), false)

        /**
         * This is the chunk size used for markVerified calls inside the transaction.
         */
        private const val BATCH_SIZE = 500

        /**
         * This caps the number of bound arguments in each MediaStore IN query.
         */
        private const val SQLITE_ARGS_PER_QUERY = 500
    }
}
