/*
 * Picks what the image viewer shows for a file by trying Maybe sources in order: an original
 * already on the device, then a gate that emits Unit when loadingStage.isBeyondThumbLoading()
 * holds and originals are not skipped, then the subclass lookups by cloud path and then by file
 * id. The first source to emit wins, and later sources are never subscribed. loadingStage is
 * mutable state shared by these steps: the sources write it as they succeed and the gate reads it,
 * so its value at subscription time decides whether the gate cuts the chain short.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.viewer

import android.content.Context
import app.cache3.DownloadCache
import io.reactivex.Maybe
import io.reactivex.Single
import ru.pelraro.cloud.imageviewer.ViewerFile
import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbLoadingListener
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbSloTracker

abstract class BaseThumbLoader : IThumbLoader {

    override var loadingStage: LoadingStage = LoadingStage.INITIAL

    override fun loadThumbOrOriginal(context: Context,
                                     viewerFile: ViewerFile,
                                     skipOriginalLoading: Boolean,
                                     fileId: FileId,
                                     sloSender: ThumbSloTracker): Single<Any> =
        loadOriginal(context, viewerFile, skipOriginalLoading)
            .switchIfEmpty(originalGate(skipOriginalLoading))
            .switchIfEmpty(resolveByCloudPath(context, viewerFile.path, viewerFile.isVideo()).doOnSuccess {
                // A result found by cloud path counts as the big thumbnail from cache for
                // tracking.
                sloSender.onBigLoaded(ThumbLoadingListener.Origin.CACHE)
                loadingStage = LoadingStage.THUMB_IS_LOADED
            })
            .switchIfEmpty(resolveByFileId(context, fileId, viewerFile.isVideo()).doOnSuccess {
                // A result found by file id counts only as the small thumbnail.
                sloSender.onSmallLoaded(ThumbLoadingListener.Origin.CACHE)
                loadingStage = LoadingStage.THUMB_SMALL_IS_LOADED
            })
            .toSingle(Unit)

    private fun loadOriginal(context: Context,
                             viewerFile: ViewerFile,
                             skipOriginalLoading: Boolean) : Maybe<Any> {
        // The lambda runs on each subscription, so the cache lookup happens at subscribe time, not
        // when this method is called.
        return Maybe.create<Any> { maybe ->
            when {
                // This is checked before skipOriginalLoading, so a special path is returned as is
                // even when originals are meant to be skipped.
                viewerFile.isSpecialPath() -> {
                    loadingStage = LoadingStage.ORIGINAL_IS_LOADED
                    maybe.onSuccess(viewerFile.path)
                }
                skipOriginalLoading -> maybe.onComplete()
                else -> {
                    val cachedFile = DownloadCache.getInstance().openByHash(context, viewerFile.sha1)
                    // A null handle or a missing file completes empty, and the chain moves on to
                    // the gate.
                    if (cachedFile != null && cachedFile.exists()) {
                        loadingStage = LoadingStage.ORIGINAL_IS_LOADED
                        maybe.onSuccess(cachedFile.file.absolutePath)
                    } else {
                        maybe.onComplete()
                    }
                }
            }
        }
    }

    private fun originalGate(skipOriginalLoading: Boolean): Maybe<Any>  {
        return if (loadingStage.isBeyondThumbLoading() && !skipOriginalLoading)
            Maybe.just(Unit) else Maybe.empty<Any>()
    }

    protected abstract fun resolveByCloudPath(context: Context, cloudPath: String, isVideo: Boolean): Maybe<String>

    protected abstract fun resolveByFileId(context: Context, fileId: FileId, isVideo: Boolean): Maybe<String>

}
