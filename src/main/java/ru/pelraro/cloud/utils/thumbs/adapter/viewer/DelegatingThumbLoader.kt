/*
 * Wraps another IThumbLoader, and each member shown here forwards to it unchanged. This lets one
 * loader be passed around behind this type while all calls and state stay in the wrapped loader.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.viewer

import android.content.Context
import io.reactivex.Single
import ru.pelraro.cloud.imageviewer.ViewerFile
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbSloTracker

class DelegatingThumbLoader(
    private val thumbLoader: IThumbLoader
) : IThumbLoader {
    override fun loadThumbBitmap(
        context: Context,
        viewerFile: ViewerFile,
        fileId: FileId,
        cacheListChoice: CacheListChoice,
        sloSender: ThumbSloTracker
    ) = thumbLoader.loadThumbBitmap(context, viewerFile, fileId, cacheListChoice, sloSender)

    /**
     * No stage is stored here; reads and writes go straight to the wrapped loader. Stages set
     * through this wrapper are therefore the same ones a wrapped BaseThumbLoader checks in its
     * gate.
     */
    override var loadingStage: LoadingStage
        get() = thumbLoader.loadingStage
        set(value) { thumbLoader.loadingStage = value }

    override fun isLoadingThumb(): Boolean = thumbLoader.isLoadingThumb()

    override fun loadThumbOrOriginal(context: Context,
                                     viewerFile: ViewerFile,
                                     skipOriginalLoading: Boolean,
                                     fileId: FileId,
                                     sloSender: ThumbSloTracker
    ) : Single<Any> =
        thumbLoader.loadThumbOrOriginal(context, viewerFile, skipOriginalLoading, fileId, sloSender)

}
