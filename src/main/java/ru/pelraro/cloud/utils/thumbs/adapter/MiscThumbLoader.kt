/*
 * Offers one static entry point for thumbnail work and hands every request to FrescoThumbCache
 * along with the origin of its ThumbRequestSource; the object itself keeps no state. The
 * synchronous loaders return a Bitmap and declare Exception so Java callers must catch it, while
 * the show methods bind into a SimpleDraweeView or a ThumbViewHolder. Every file-thumb display
 * call passes through showFileThumbWithCallback, which picks the sized or unsized binding and
 * converts the cache's error and success callbacks into ThumbLoadEvents.Listener calls.
 */
package ru.pelraro.cloud.utils.thumbs.adapter

import android.graphics.Bitmap
import com.facebook.drawee.view.SimpleDraweeView
import converters.toLoadResult
import listeners.ThumbLoadEvents
import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.models.uri.MetaUri
import ru.pelraro.cloud.ui.views.materialui.ThumbViewHolder
import ru.pelraro.cloud.utils.cache.fresco.FrescoThumbCache
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource

object MiscThumbLoader {

    /**
     * Delegates to the private bindFileIdSync, so this path always passes false as the cache's
     * flag argument.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun loadFileIdThumb(fileId: FileId, from: ThumbRequestSource): Bitmap =
        bindFileIdSync(fileId, from)

    @JvmStatic
    @Throws(Exception::class)
    fun loadUrlThumbSync(url: MetaUri, from: ThumbRequestSource): Bitmap =
        FrescoThumbCache.bindThumbSync(url, from.origin)

    @JvmStatic
    @Throws(Exception::class)
    fun loadSizedUrlThumbSync(url: MetaUri, from: ThumbRequestSource, width: Int, height: Int): Bitmap =
        FrescoThumbCache.bindThumbSync(url, width, height, from.origin)

    /**
     * Always takes the uncached face path, because withCache is fixed to false.
     */
    @JvmStatic
    fun showFaceThumb(nodeId: String, faceImageView: SimpleDraweeView, from: ThumbRequestSource) {
        showFaceThumbMode(nodeId, faceImageView, from, false)
    }

    @JvmStatic
    fun showFaceThumbMode(
        nodeId: String,
        faceImageView: SimpleDraweeView,
        from: ThumbRequestSource,
        withCache: Boolean = false
    ) {
        if (withCache) {
            FrescoThumbCache.bindFaceThumbCached(nodeId, faceImageView, true, from.origin)
        } else {
            FrescoThumbCache.bindFaceThumb(nodeId, faceImageView, from.origin)
        }
    }

    @JvmStatic
    fun showImageUrlThumb(imageView: SimpleDraweeView, url: String, from: ThumbRequestSource) {
        FrescoThumbCache.bindUrlThumb(imageView, url, from.origin)
    }

    fun showImageThumb(imageView: SimpleDraweeView, url: String, from: ThumbRequestSource) = FrescoThumbCache
        .bindUrlThumb(imageView, url, from.origin)

    @JvmStatic
    fun showAvatarThumb(avatarId: String, nodeId: String, faceImageView: SimpleDraweeView, from: ThumbRequestSource) =
        FrescoThumbCache.bindAvatarThumb(avatarId, nodeId, faceImageView, from.origin)

    /**
     * Passes no size and no callback, so this always ends in the unsized bindFileThumb branch.
     */
    @JvmStatic
    fun showFileThumb(view: SimpleDraweeView, fileId: FileId, isVideo: Boolean, from: ThumbRequestSource) =
        showFileThumbWithCallback(view, fileId, isVideo, from)

    /**
     * Size applies only when both values are non-null; width 200 with height null still falls back
     * to the unsized binding.
     */
    @JvmStatic
    fun showFileThumbSized(
        view: SimpleDraweeView,
        fileId: FileId,
        isVideo: Boolean,
        from: ThumbRequestSource,
        width: Int?,
        height: Int?
    ) = showFileThumbWithCallback(view, fileId, isVideo, from, width, height)

    /**
     * With a null callback the lambdas are still handed to the cache but do nothing, since both
     * use safe calls. On success the cache's result is converted with toLoadResult before onLoaded
     * sees it.
     */
    @JvmStatic
    fun showFileThumbWithCallback(
        view: SimpleDraweeView,
        fileId: FileId,
        isVideo: Boolean,
        from: ThumbRequestSource,
        width: Int? = null,
        height: Int? = null,
        callback: ThumbLoadEvents.Listener? = null
    ) {
        // Both dimensions are required; one null value selects the unsized branch.
        if (width != null && height != null) {
            FrescoThumbCache.bindSizedFileThumb(
                view,
                true,
                fileId,
                width,
                height,
                isVideo,
                from.origin,
                { callback?.onError(it) },
                { callback?.onLoaded(it.toLoadResult()) }
            )
        } else {
            FrescoThumbCache.bindFileThumb(
                fileId,
                view,
                isVideo,
                from.origin,
                { callback?.onError(it) },
                { callback?.onLoaded(it.toLoadResult()) }
            )
        }
    }

    /**
     * The size is read from the holder's thumb view at call time, with maxWidth as the width and
     * measuredHeight as the height, so the height depends on whether that view has been measured
     * yet.
     */
    @JvmStatic
    fun showHolderThumb(
        holder: ThumbViewHolder,
        fileId: FileId,
        isVideo: Boolean,
        isCropped: Boolean,
        from: ThumbRequestSource
    ) = FrescoThumbCache.bindHolderThumb(
        holder,
        isCropped,
        fileId,
        holder.thumbView().maxWidth,
        holder.thumbView().measuredHeight,
        isVideo,
        from.origin
    )


    /**
     * Passes false as the second argument of bindThumbFileIdSync for every file-id Bitmap load.
     */
    @Throws(Exception::class)
    private fun bindFileIdSync(fileId: FileId, from: ThumbRequestSource): Bitmap =
        FrescoThumbCache.bindThumbFileIdSync(fileId, false, from.origin)

}
