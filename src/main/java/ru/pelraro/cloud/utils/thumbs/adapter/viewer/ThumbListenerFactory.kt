/*
 * Adapts helper callbacks to an emitter: a result emits one bitmap and completes, an error is
 * forwarded, and progress is ignored.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.viewer

import android.graphics.Bitmap
import io.reactivex.ObservableEmitter
import ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper

fun createThumbListener(observable: ObservableEmitter<Bitmap>): ManualLoadThumbHelper.Listener =
    object : ManualLoadThumbHelper.Listener {
        override fun onResult(cloudPath: String?, bitmap: Bitmap?) {
            // RxJava forbids null items, so a missing bitmap becomes a 1x1 ARGB_8888 bitmap.
            observable.onNext(bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
            observable.onComplete()
        }

        override fun onError(cloudPath: String?, e: Exception?) {
            // A null exception is replaced because onError needs a non-null Throwable.
            observable.onError(e ?: RuntimeException())
        }

        override fun onProgress(cloudPath: String?, progress: Int) {
        }
    }
