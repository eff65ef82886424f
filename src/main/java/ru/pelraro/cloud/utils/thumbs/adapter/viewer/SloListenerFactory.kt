/*
 * Adapts an optional ThumbSloTracker into a thumb callback listener. A null tracker yields a null
 * listener. Otherwise loads go to onBigLoaded or onSmallLoaded according to isBig, and errors go
 * to onError.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.viewer

import headers.CommonHeadersProvider

import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbLoadingListener
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbSloTracker

fun listenerFor(tracker: ThumbSloTracker?, isBig: Boolean): CommonHeadersProvider.ThumbCallbackListener? =
    if (tracker == null) {
        null
    } else {
        object : CommonHeadersProvider.ThumbCallbackListener {
            override fun onError(e: Throwable?) = tracker.onError(e)
            override fun onLoaded(from: ThumbLoadingListener.Origin) =
                if (isBig) {
                    tracker.onBigLoaded(from)
                } else {
                    tracker.onSmallLoaded(from)
                }
        }
    }
