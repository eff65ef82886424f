/*
 * Contract for viewer loaders. The mutable loadingStage decides what a loader fetches,
 * loadThumbBitmap streams the matching thumbnail bitmap, and loadThumbOrOriginal resolves a thumb
 * or the original while passing timing to the supplied ThumbSloTracker.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.viewer

import android.content.Context
import android.graphics.Bitmap

import io.reactivex.Single
import io.reactivex.Observable

import ru.pelraro.cloud.imageviewer.ViewerFile
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbSloTracker

interface IThumbLoader {
    var loadingStage: LoadingStage

    fun loadThumbOrOriginal(
        context: Context,
        viewerFile: ViewerFile,
        skipOriginalLoading: Boolean,
        fileId: FileId,
        sloSender: ThumbSloTracker
    ): Single<Any>

    fun loadThumbBitmap(
        context: Context,
        viewerFile: ViewerFile,
        fileId: FileId,
        cacheListChoice: CacheListChoice,
        sloSender: ThumbSloTracker,
    ): Observable<Bitmap>

    fun isLoadingThumb(): Boolean
}
