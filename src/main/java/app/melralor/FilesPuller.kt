/*
 * Scans MediaStore images and videos whose ids lie past the stored progress and names a group for
 * each file: the first checker that answers picks it. The same stream of grouped files has two
 * uses. groupSizes replays earlier per-file progress entries, adds the new files while saving each
 * one as progress, and sums the bytes per group. saveMedia instead writes the files to the uploads
 * DAO as descriptions. Checkers, precedence and enabled flags all come from
 * AnalyseConfigs.getConfig(), which is read each time it is needed.
 */
package app.melralor

import android.content.Context
import android.provider.MediaStore
import com.google.common.base.Optional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import mediastore.BucketSchema
import mediastore.ImageBucketSchema
import mediastore.ImageExtractor
import ru.pelraro.cloud.melralor.scanner.MelraLorSelectionResult
import ru.pelraro.cloud.melralor.scanner.FileType
import ru.pelraro.cloud.melralor.scanner.analyze.AnalyseProgressStore
import ru.pelraro.cloud.melralor.scanner.analyze.Progresses
import ru.pelraro.cloud.melralor.scanner.analyze.AnalyzeProgress
import ru.pelraro.cloud.melralor.scanner.selectResult
import ru.pelraro.cloud.melralor.scanner.uploads.GroupDescription
import ru.pelraro.cloud.melralor.scanner.uploads.MediaDescription
import ru.pelraro.cloud.melralor.scanner.uploads.MediaDescriptionDao
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.utils.RxSchedulers
import vk.team.cloud.logger.facade.CloudLogger

object FilesPuller {

    fun groupSizes(context: Context, progressStore: AnalyseProgressStore): Single<List<Pair<String, Long>>> = StorageAnalyseLog.logger.let { logger ->
            progressStore.observeProgresses().flatMap { lastProgress ->

                logger.logDebug("lastProgress images ${lastProgress.orNull()?.lastImageId} videos ${lastProgress.orNull()?.lastVideoId} overall count ${lastProgress.orNull()?.overall?.size}")
                CloudLogger.logDebug("FilesPuller") { "lastProgress images ${lastProgress.orNull()?.lastImageId} videos ${lastProgress.orNull()?.lastVideoId} overall count ${lastProgress.orNull()?.overall?.size}" }

                // With no stored progress only freshly scanned files are counted. Otherwise the
                // earlier saved entries come first, so the totals also cover files found in past
                // runs.
                val progressObservable: Observable<AnalyzeProgress> = lastProgress.orNull()?.overall?.let { Observable.fromIterable(it) } ?: Observable.empty()

                // The same Optional is wrapped again, so the scan resumes after the stored last
                // image and video ids.
                val fileObservable: Observable<GroupedFile> = Single.just(lastProgress).filesObservable(context)

                progressObservable.concatWith(
                    fileObservable.map { groupedFile ->
                        val progress = AnalyzeProgress(groupedFile.group, groupedFile.file.localFile.length())
                        logger.logDebug("groupped ${groupedFile.group} ${groupedFile.file.localFile.absolutePath}")

                        // Progress is saved as a side effect of map, one file at a time and only
                        // while subscribed, so a run cut short keeps what it had already recorded.
                        progressStore.saveProgress(
                            type = groupedFile.type,
                            analyzeProgress = progress,
                            mediaId = groupedFile.file.mediaId
                        )

                        progress
                    }
                ).groupBy {
                    it.group
                }.flatMapSingle { group ->
                    logger.logDebug("grouped $group")
                    // Sums sizes per group starting from 0. For example, entries of 100 and 250
                    // bytes in "png" give ("png", 350).
                    group.map { progress ->
                        progress.size
                    }.reduce(0L,
                        { left, right ->
                            left + right
                        }).map {
                        group.key!! to it
                    }
                }.toList()
        }
    }

    /**
     * groupBy emits each group name once, so toMap drops no entries when building the selection
     * input.
     */
    fun scanResult(context: Context, progressStore: AnalyseProgressStore): Single<MelraLorSelectionResult> {
        return groupSizes(context, progressStore)
            .doOnSuccess {
                it.forEach {
                    CloudLogger.logDebug("FilesPuller") { "${it.first} - ${it.second}" }
                }
            }
            .map { selectResult(it.toMap()) }
    }

    /**
     * Media rows are inserted first, and only then are the configured group enabled flags
     * upserted. The whole chain is subscribed on the io scheduler.
     */
    fun scan(context: Context, progressStore: AnalyseProgressStore): Completable =
        saveMedia(context, CloudDB.getInstance(context).uploadsDao, progressStore)
            .andThen(AnalyseConfigs.getConfig().enabling.applyConfig(CloudDB.getInstance(context).uploadsDao))
            .subscribeOn(RxSchedulers.io())

    /**
     * Starts from the stored progress, so only media past the last saved ids are inserted. Rows
     * reach the DAO in batches of up to 100, and the last batch may be smaller.
     */
    fun saveMedia(context: Context, mediaDao: MediaDescriptionDao, progressStore: AnalyseProgressStore): Completable =
        progressStore.observeProgresses()
            .filesObservable(context)
            .map { it.toUploadItem() }
            .buffer(100)
            .flatMapCompletable { group ->
                StorageAnalyseLog.logger.logDebug("save prepared $group")
                mediaDao.insertDocuments(group)
            }

    /**
     * Each config entry becomes one GroupDescription, pairing the group name with its enabled
     * flag.
     */
    private fun Map<String, Boolean>.applyConfig(mediaDao: MediaDescriptionDao): Completable = StorageAnalyseLog.logger.let { logger ->
        logger.logDebug("applying config $this")
        mediaDao.upsertGroups(map {
            GroupDescription(it.key, it.value)
        })
    }

    private fun Single<Optional<Progresses>>.filesObservable(context: Context): Observable<GroupedFile> = StorageAnalyseLog.logger.let { logger ->
        flatMapObservable { progress ->
            val videos: Observable<GroupedFile> = progress.let { optProgress ->
                StorageAnalyseLog.logger.logDebug("lastProgress images ${optProgress.orNull()?.lastImageId} videos ${optProgress.orNull()?.lastVideoId} overall count ${optProgress.orNull()?.overall?.size}")
                // Without stored progress, -1 is passed to the extractor as the last seen video
                // id.
                videosSince(context, optProgress.orNull()?.lastVideoId ?: -1)
            }.filter { fileDesc ->
                fileDesc.localFile.exists().also { logger.logDebug("${fileDesc.localFile.absolutePath} exists $it") }
            }.map { file ->
                GroupedFile(file.detectGroup(context, AnalyseConfigs.getConfig().videoCheckers), file, FileType.VIDEO)
            }

            val images: Observable<GroupedFile> = imagesSince(context, progress.let { optProgress ->
                optProgress.orNull()?.lastImageId ?: -1
            }).filter { fileDesc ->
                fileDesc.localFile.exists().also { logger.logDebug("${fileDesc.localFile.absolutePath} exists $it") }
            }.map { file ->
                GroupedFile(file.detectGroup(context, AnalyseConfigs.getConfig().imageCheckers), file, FileType.IMAGE)
            }

            // concatWith subscribes to images only after the videos complete, so every video is
            // emitted before any image.
            videos.concatWith(images)
        }
    }

    /**
     * Queries the internal and then the external image URIs, using ImageBucketSchema for the
     * columns.
     */
    private fun imagesSince(context: Context, lastImageId: Long): Observable<MediaFile> =
        ImageExtractor.extractImages(
            context,
            ImageExtractor(ImageBucketSchema()),
            Observable.just(MediaStore.Images.Media.INTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            lastImageId
        )

    /**
     * Same query as imagesSince, but over the video URIs with the plain BucketSchema.
     */
    private fun videosSince(context: Context, lastVideoId: Long): Observable<MediaFile> =
        ImageExtractor.extractImages(
            context,
            ImageExtractor(BucketSchema()),
            Observable.just(MediaStore.Video.Media.INTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
            lastVideoId
        )

    // first group reported by a checker wins
    private fun MediaFile.detectGroup(context: Context, checkers: List<FileChecker>): String =
        (checkers.asSequence().map { betterCheck ->
            betterCheck.categorize(context, this)
        }.firstOrNull {
            // The sequence is lazy, so checkers after the first non-null answer are never called.
            // If none answers, the group becomes "no_group".
            it != null
        } ?: "no_group")
            .also {
                StorageAnalyseLog.logger.logDebug("found group $it for ${localFile.absolutePath}")
            }

    /**
     * A group with no entry in precedence gets Integer.MAX_VALUE as its priority.
     */
    private val String.priority: Int get() = AnalyseConfigs.getConfig().precedence[this] ?: Integer.MAX_VALUE

    /**
     * The group and its priority are both resolved at conversion time, the priority from the
     * current config.
     */
    private fun GroupedFile.toUploadItem(): MediaDescription =
        MediaDescription(
            file.mediaId,
            file.bucketName,
            file.bucketId,
            file.dateModified,
            file.dateTaken,
            file.displayName,
            file.data,
            file.size,
            file.localFile.extension,
            group,
            group.priority,
            type,
            file.mimeType
        )
}
