/*
 * Times an image load as a Fresco controller listener: onSubmit stamps the start, and
 * onFinalImageSet stamps the end and reports the difference to the optional listener.
 */
package app.imageload

import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.BaseControllerListener

class ImageLoadTimer(private val imageLoadingTimeListener: ImageLoadingTimeListener?) : BaseControllerListener<Any>() {
    private var submitTimeMs = -1L
    private var finalImageTimeMs = -1L

    override fun onSubmit(id: String, callerContext: Any?) {
        submitTimeMs = System.currentTimeMillis()
    }

    override fun onFinalImageSet(id: String, imageInfo: Any?, animatable: Animatable?) {
        finalImageTimeMs = System.currentTimeMillis()
        imageLoadingTimeListener?.onImageLoaded(finalImageTimeMs - submitTimeMs)
    }
}
