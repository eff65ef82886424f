/*
 * Stores analyse progress and reads it back. The storage itself comes from a subclass through the
 * abstract methods. saveProgress wraps a file type, an AnalyzeProgress and a media id into an
 * AnalyzeStoredEntity and passes it to persist. observeProgresses combines the stored items and
 * the overall progress into one Progresses value. Because that work sits inside Single.create,
 * nothing is read until the Single is subscribed.
 */
package ru.pelraro.cloud.melralor.scanner.analyze

import com.google.common.base.Optional
import io.reactivex.Completable
import io.reactivex.Single
import ru.pelraro.cloud.melralor.scanner.FileType

abstract class AnalyseProgressStore {

    fun observeProgresses(): Single<Optional<Progresses>> {
        return Single.create { emitter ->
            val items = getProgressItems()
            // The first item of each type is taken, and -1 means the type has none; items [IMAGE
            // 12, IMAGE 7] give lastImageId 12 and lastVideoId -1.
            val lastVideoId = items.firstOrNull { it.type == FileType.VIDEO }?.id ?: -1L
            val lastImageId = items.firstOrNull { it.type == FileType.IMAGE }?.id ?: -1L
            val overall = Progresses(
                overall = getOverallProgresses(),
                lastVideoId = lastVideoId,
                lastImageId = lastImageId
            )
            emitter.onSuccess(Optional.of(overall))
        }
    }

    fun saveProgress(type: FileType, analyzeProgress: AnalyzeProgress, mediaId: Long) {
        val entity = AnalyzeStoredEntity(
            group = analyzeProgress.group,
            size = analyzeProgress.size,
            mediaId = mediaId,
            type = type,
        )
        AnalyzeStorageTask.task.logDebug("save progress $entity")
        persist(entity)
    }

    abstract fun getFlushAction(): Completable

    abstract fun getProgressItems(): List<LastIds>

    abstract fun getOverallProgresses(): List<AnalyzeProgress>

    abstract fun persist(entity: AnalyzeStoredEntity)
}
