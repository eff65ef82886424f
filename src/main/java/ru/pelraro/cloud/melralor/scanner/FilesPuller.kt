/*
 * Scans MediaStore videos and then images, resuming from the ids saved in a ProgressStore
 * snapshot, and tags each file that still exists on disk with a group taken from a chain of
 * checkers. analyzeFiles adds the new file sizes to the group totals cached in the snapshot and
 * records each file's progress as it goes. pullFiles turns the same tagged files into
 * MediaDescription rows and saves them in batches. updateDb runs pullFiles and then applies the
 * group enabling flags to the DAO.
 */
package ru.pelraro.cloud.melralor.scanner

import android.content.Context
import android.provider.MediaStore
import com.google.common.base.Optional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import logging.DebugLog
import ru.pelraro.cloud.melralor.scanner.analyze.GroupProgress
import ru.pelraro.cloud.melralor.scanner.analyze.ProgressSnapshot
import ru.pelraro.cloud.melralor.scanner.analyze.ProgressStore
import ru.pelraro.cloud.melralor.scanner.schema.ImagesSchema
import ru.pelraro.cloud.melralor.scanner.schema.MediaQuery
import ru.pelraro.cloud.melralor.scanner.schema.VideosSchema
import ru.pelraro.cloud.melralor.scanner.uploads.GroupEnabling
import ru.pelraro.cloud.melralor.scanner.uploads.MediaDescription
import ru.pelraro.cloud.melralor.scanner.uploads.MediaDescriptionDao
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.utils.SchedulerProvider

object FilesPuller {

    /**
     * Emits one (group, total bytes) pair per group. Example: a snapshot holding ("camera", 100)
     * plus one new 50-byte camera file gives ("camera", 150). Progress is recorded inside the map
     * step, so the store only advances while this stream is being consumed.
     */
    fun analyzeFiles(context: Context, progressStore: ProgressStore): Single<List<Pair<String, Long>>> {
        return progressStore
                .progresses
                .flatMap { lastProgress ->

                    log("lastProgress images ${lastProgress.orNull()?.lastImageId} videos ${lastProgress.orNull()?.lastVideoId} overall count ${lastProgress.orNull()?.groups?.size}")
                    DebugLog.instance.log(this, "lastProgress images ${lastProgress.orNull()?.lastImageId} videos ${lastProgress.orNull()?.lastVideoId} overall count ${lastProgress.orNull()?.groups?.size}")
                    cachedGroups(lastProgress.orNull())
                            .concatWith (
                                    typedFiles(context, Single.just(lastProgress))
                                            .map { typedFile ->
                                                log("groupped " + typedFile.group + " " + typedFile.file.file.absolutePath)
                                                // The size is the file length at scan time.
                                                // Recording it under the file's id and type lets the
                                                // next snapshot resume after this file.
                                                with (GroupProgress(typedFile.group, typedFile.file.file.length())) {
                                                            progressStore.record(typedFile.type, this, typedFile.file.id)
                                                            this
                                                        }
                                            }

                            )
                            .groupBy(GroupProgress::group)
                            .flatMapSingle { group ->
                                log("grouped $group")
                                // Each group stream has at least one element, so the 0L seed only
                                // starts the sum. The key comes from GroupProgress::group.
                                group
                                        .map(GroupProgress::size)
                                        .reduce(0L) { acc, l -> acc + l }
                                        .map { group.key!! to it }
                            }
                            .toList()
                }
    }

    /**
     * With no snapshot, as on a first run, there are no cached totals and the result comes only
     * from the fresh scan.
     */
    private fun cachedGroups(lastProgress: ProgressSnapshot?): Observable<GroupProgress> {
        return if (lastProgress != null) {
            Observable.fromIterable<GroupProgress>(lastProgress.groups)
        } else {
            Observable.empty()
        }
    }


    /**
     * Logs every pair, then passes the pairs as a map to chooseResult. Keys are unique because
     * they come from groupBy.
     */
    fun analyzeMelraLor(context: Context, progressStore: ProgressStore): Single<MelraLorSelectionResult> {
        return analyzeFiles(context, progressStore)
                .map { list ->
                    for ((first, second) in list) {
                        DebugLog.instance.log(FilesPuller, " $first - $second")
                    }
                    list
                }
                .map { chooseResult(it.toMap()) }
    }

    /**
     * andThen starts applyConfig only after every batch from pullFiles has been saved, so the
     * flags also reach the rows that were just written. The whole chain is subscribed on the io
     * scheduler because it runs MediaStore queries and database writes.
     */
    fun updateDb(context: Context, progressStore: ProgressStore): Completable {
        val mediaDao = CloudDB.getInstance(context).mediaDescriptionDao

        return pullFiles(context, mediaDao, progressStore)
                .andThen(applyConfig(getAutoUploadConfig().groupEnabling, CloudDB.getInstance(context).mediaDescriptionDao))
                .subscribeOn(SchedulerProvider.io())
    }

    /**
     * Starts from the stored snapshot, but nothing here calls progressStore.record. buffer(100)
     * groups rows for saving, so 250 files become batches of 100, 100 and 50; the last partial
     * batch is emitted when the scan completes.
     */
    fun pullFiles(context: Context, mediaDao: MediaDescriptionDao, progressStore: ProgressStore): Completable {
        return typedFiles(context, progressStore.progresses)
                .map { typedFile ->
                    with(typedFile.file) {
                        // The priority comes from the precedence map and is resolved once per
                        // file.
                        MediaDescription(id, name, path, dateTaken, dateModified, width, height, mimeType, file.extension,
                                typedFile.group, priorityOf(typedFile.group), typedFile.type, bucketId)
                    }
                }
                .buffer(100)
                .flatMapCompletable { list ->
                    log("save prepared $list")

                    mediaDao.saveAll(list)
                }
    }

    // Videos first, then images, each resuming after the last processed id.
    private fun typedFiles(context: Context, progresses: Single<Optional<ProgressSnapshot>>): Observable<TypedFile> =
            progresses
                    .flatMapObservable { lastProgress ->

                        log("lastProgress images ${lastProgress.orNull()?.lastImageId} videos ${lastProgress.orNull()?.lastVideoId} overall count ${lastProgress.orNull()?.groups?.size}")
                        // When there is no snapshot, -1 is passed as the last id. Files whose path
                        // is missing on disk are dropped before any checker runs.
                        videoFiles(context, lastProgress.orNull()?.lastVideoId ?: -1)
                                .filter(::isVideoExisting)
                                .map { videoFile(context, it) }
                                .concatWith(
                                        imageFiles(context, lastProgress.orNull()?.lastImageId ?: -1)
                                                .filter(::isImageExisting)
                                                .map { imageFile(context, it) }
                                )
                    }

    /**
     * Example: with precedence {"camera": 1}, "camera" gives 1 and any unlisted group, "no_group"
     * included, gives Int.MAX_VALUE.
     */
    private fun priorityOf(group: String): Int =
            getAutoUploadConfig()
                    .precedence
                    .getOrElse(group) { Int.MAX_VALUE }

    /**
     * Each map entry becomes one GroupEnabling, so an empty config sends an empty list to the DAO.
     */
    private fun applyConfig(newConfig: Map<String, Boolean>, mediaDao: MediaDescriptionDao): Completable {
        log("applying config ${newConfig}")
        return mediaDao.updateGroupEnabling(newConfig.map { GroupEnabling(it.key, it.value) })
    }


    /**
     * Images are grouped with secondaryCheckers.
     */
    private fun imageFile(context: Context, file: ScannedFile): TypedFile =
            TypedFile(
                    group = findGroupForFile(context, file, getAutoUploadConfig().secondaryCheckers),
                    file = file,
                    type = FileType.IMAGE
            )

    /**
     * Videos are grouped with primaryCheckers.
     */
    private fun videoFile(context: Context, file: ScannedFile): TypedFile {
        return TypedFile(
                group = findGroupForFile(context, file, getAutoUploadConfig().primaryCheckers),
                file = file,
                type = FileType.VIDEO
        )
    }

    private fun isVideoExisting(fileDesc: ScannedFile): Boolean {
        return fileDesc.file.exists().also { log("${fileDesc.file.absolutePath} exists $it") }
    }

    private fun isImageExisting(fileDesc: ScannedFile): Boolean {
        return fileDesc.file.exists().also { log("${fileDesc.file.absolutePath} exists $it") }
    }

    /**
     * The sequence is lazy, so checkers run in list order and stop at the first non-null group;
     * later checkers are never called. If every checker returns null, or the list is empty, the
     * result is "no_group".
     */
    private fun findGroupForFile(context: Context, file: ScannedFile, checkers: List<GroupChecker>): String {
        val group = checkers
                .asSequence()
                .map { it.groupFor(context, file) }
                .firstOrNull { it != null }
                ?: "no_group"
        log("found group $group for ${file.file.absolutePath}")
        return group
    }


    /**
     * Queries the internal content URI and then the external one, both bounded by lastId.
     */
    private fun imageFiles(context: Context, lastId: Long): Observable<ScannedFile> =
            MediaQuery.query(
                    context = context,
                    query = MediaQuery(schema = ImagesSchema()),
                    uris = Observable.just(
                            MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    ),
                    lastId = lastId
            )

    /**
     * Uses the same two-URI and lastId pattern as imageFiles, but with the video schema and video
     * URIs.
     */
    private fun videoFiles(context: Context, lastId: Long): Observable<ScannedFile> =
            MediaQuery.query(
                    context = context,
                    query = MediaQuery(schema = VideosSchema()),
                    uris = Observable.just(
                            MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    ),
                    lastId = lastId
            )
}
