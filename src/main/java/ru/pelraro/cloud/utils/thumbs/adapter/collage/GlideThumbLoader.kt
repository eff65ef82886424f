/*
 * Loads one bitmap per collage file at a requested thumbnail size and delivers them together as a
 * single list. loadThumbs streams the files and hands each one to loadFileFor, which forwards to
 * loadFile. loadFile builds a thumb request from the file's cloud path or its file id, depending
 * on the size. It first asks ThumbManager for a cache-only load, then chains in a second,
 * network-enabled request built from the same builder. Both requests share one target and are
 * tagged with the collage-puzzle request source.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.collage

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import builder.ThumbRequestBuilder
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ru.pelraro.cloud.collage.utils.CollageFile
import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import ru.pelraro.cloud.utils.thumbs.lib.ThumbManager
import ru.pelraro.cloud.utils.thumbs.lib.requests.IThumbRequest
import ru.pelraro.cloud.utils.thumbs.lib.requests.ThumbRequestFactory
import ru.pelraro.cloud.utils.thumbs.lib.utils.LoadStrategy
import ru.pelraro.cloud.utils.thumbs.lib.utils.ThumbTarget
import java.io.File

private object GlideThumbLoader : ThumbLoader {
    override fun loadThumbs(context: Context, list: List<CollageFile>, size: ThumbSize): Single<List<Bitmap>> =
        Observable.fromIterable(list)
            .h0 { loadFileFor(context, size, it) }
            .g1()
            .s { onLoaderClosed(this) }

    private fun loadFileFor(
        context: Context,
        size: ThumbSize,
        it: CollageFile,
    ) = loadFile(context, it, size)

    /**
     * Returns a Maybe, so a file for which neither the cache nor the network request produces a
     * bitmap can finish without a value.
     */
    private fun loadFile(
        context: Context,
        file: CollageFile,
        size: ThumbSize
    ): Maybe<Bitmap> {
        // The same request size is applied to both the cache-only and the network request, so both
        // ask for identical dimensions.
        val internalSize = size.requestSize
        // Sizes that use the cloud path force-unwrap fullCloudPath, so a file without one throws
        // NullPointerException here instead of falling back to its file id.
        val s = if (size.usesCloudPath) {
            ThumbRequestFactory.fromPath((file.fullCloudPath!!))
        } else {
            ThumbRequestFactory.fromFileId(file.fileId)
        }
        // target and source are created once and reused by both ThumbManager calls below.
        val target = ThumbTarget.from(context)
        val source = ThumbRequestSource.COLLAGE_PUZZLE
        // Try the cached thumb first, fall back to a full load
        return ThumbManager.loadSingle(
            request = s.withSize(internalSize)
                .cacheOnly(true)
                .build(),
            target = target,
            targetType = LoadStrategy.FromCache,
            trySaveType = source
        )
            .t()
            .h(::onFileHit)
            .let { fileRequest ->
                flatMap(fileRequest, size, MemorySavingConfig.instance.fromCacheArgb.first)
                    .C(
                        ThumbManager.loadSingle(
                            request = s.cacheOnly(false)
                                .withSize(internalSize)
                                .build(),
                            target = target,
                            targetType = LoadStrategy.FromNetwork,
                            trySaveType = source,
                            optionsBuilder = {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && size == ThumbSize.xm0) {
                                    // Only below Android O and only for the xm0 size, the network
                                    // request's decode format is replaced by the second value of
                                    // fromCacheArgb; every other case returns the builder
                                    // unchanged.
                                    it.format(MemorySavingConfig.instance.fromCacheArgb.second)
                                } else {
                                    it
                                }
                            }
                        )
                            .E()
                            .v(::onLoadStarted)
                    )
            }
            .asMaybe()
    }

    private fun onLoadStarted(b: Disposable) {
    }

    private fun onLoaderClosed(loader: GlideThumbLoader) {
    }

    private fun onFileHit(file: File) {
    }

    /**
     * Wraps setSize so the builder chains above read uniformly, returning whatever setSize
     * returns.
     */
    private fun ThumbRequestBuilder.withSize(size: IThumbRequest.Size) = setSize(size)
}
