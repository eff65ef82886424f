package headers

import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbLoadingListener

object CommonHeadersProvider {

    /** Told how a thumbnail load ended: where it was loaded from, or the error. */
    interface ThumbCallbackListener {
        fun onLoaded(from: ThumbLoadingListener.Origin)
        fun onError(e: Throwable?)
    }
}
