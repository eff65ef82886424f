/*
 * Loads grid photo previews into Fresco SimpleDraweeView instances. loadPreview passes the URI
 * string to MiscThumbLoader with a fixed request source, the size given at construction and a
 * placeholder image. setPlaceholder replaces the view hierarchy's placeholder drawable directly.
 */
package ru.pelraro.cloud.communications.gridscreen

import android.graphics.drawable.Drawable
import android.net.Uri
import com.facebook.drawee.view.SimpleDraweeView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.thumbs.adapter.MiscThumbLoader
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource

class PhotoPreviewLoader(val size: Int) {

    fun loadPreview(uri: Uri, imageView: SimpleDraweeView) {
        MiscThumbLoader.loadThumb(
            imageView,
            uri.toString(),
            ThumbRequestSource.MELRALOR_GRID
        ) {
            it.withSize(size)
                .withPlaceholder(R.drawable.autoquta_delete_dialog_image_placeholder)
        }
    }

    fun setPlaceholder(drawable: Drawable, imageView: SimpleDraweeView) {
        imageView.hierarchy.setPlaceholderImage(drawable)
    }

}
