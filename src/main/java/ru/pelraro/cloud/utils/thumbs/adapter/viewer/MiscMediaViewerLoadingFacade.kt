/*
 * Turns the callback-based ManualLoadThumbHelper into an Observable<Bitmap> for viewer thumbnails.
 * Each public call builds a new helper, and subscribing starts the load, with results passed in
 * through the listener from createThumbListener. Disposing cancels that helper. Document thumbs
 * carry a size and go through loadUriChecked, while static thumbs have no size and go through
 * loadUri.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.viewer

import android.graphics.Bitmap
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import ru.pelraro.cloud.models.uri.MetaUri
import ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbSloTracker

class MiscMediaViewerLoadingFacade(private val thumbHelperBuilder : () -> ManualLoadThumbHelper) {

    private fun requestThumb(uri: MetaUri, size : Long?, from: ThumbRequestSource, sloSender: ThumbSloTracker, isBig : Boolean) : Observable<Bitmap> {

        return loadBitmap(size, uri, from, sloSender, isBig)
    }

    /**
     * Creates an observable that loads the thumbnail through a new helper
     * and cancels that helper when disposed.
     */
    private fun loadBitmap(size: Long?, uri : MetaUri,
                           from: ThumbRequestSource, sloSender: ThumbSloTracker, isBig : Boolean): Observable<Bitmap> {
        // The helper is made when the Observable is built, not when it is subscribed, so
        // subscribing the same Observable twice reuses one helper and one cancel.
        val helper = thumbHelperBuilder()
        return Observable.create<Bitmap> { emitter -> startLoad(size, helper, uri, from, sloSender, isBig, emitter) }
            .doOnDispose { cancelLoad(helper) }
    }

    private fun startLoad(size: Long?, helper: ManualLoadThumbHelper, uri : MetaUri,
                          from: ThumbRequestSource, sloSender: ThumbSloTracker, isBig: Boolean, emitter: ObservableEmitter<Bitmap>) {
        // A non-null size picks the checked load, which also takes the size; null falls back to
        // the plain load.
        if (size != null)
            helper.loadUriChecked(uri, size, createThumbListener(emitter), from.origin, listenerFor(sloSender, isBig))
        else
            helper.loadUri(uri, createThumbListener(emitter), from.origin, listenerFor(sloSender, isBig))
    }

    private fun cancelLoad(helper: ManualLoadThumbHelper) {
        helper.cancel()
    }

    fun loadDocumentThumb(size : Long, uri: MetaUri, sloSender: ThumbSloTracker) : Observable<Bitmap>{
        // Calls loadBitmap directly and skips requestThumb, which only forwards to loadBitmap
        // anyway.
        return loadBitmap(size, uri, ThumbRequestSource.VIEWER_DOC, sloSender, true)
    }

    fun loadStaticThumb(uri: MetaUri, sloSender: ThumbSloTracker): Observable<Bitmap> {
        return requestThumb(uri, null, ThumbRequestSource.VIEWER_STATIC, sloSender, true)
    }



}
