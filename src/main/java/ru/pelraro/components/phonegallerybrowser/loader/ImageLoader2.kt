/*
 * Loads media thumbnails into an ImageView with Picasso. load derives a MediaStore media uri for
 * the orientation lookup, and submit builds a resized, center-cropped request that carries
 * DocumentExifTransform. The view's scaleType follows the request state: CENTER while the
 * placeholder shows, CENTER_CROP after success and CENTER after an error. A view that has been
 * detached keeps its scaleType.
 */
package ru.pelraro.components.phonegallerybrowser.loader

import android.graphics.Point
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import app.reporting.picker.PickerEventReporter

/**
 * Класс для работы с кэшированием и асинхронной загрузкой картинок
 */
object ImageLoader2 {

    @JvmStatic
    fun cancel(imageView: ImageView) = Picasso.get().cancelRequest(imageView)

    @JvmStatic
    fun getMediaUri(
        localMediaId: Long,
        isVideo: Boolean
    ): Uri = if (isVideo) {
        // The id is appended as the last path segment, which is the segment DocumentExifTransform
        // reads back.
        Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localMediaId.toString())
    } else {
        Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localMediaId.toString())
    }

    @JvmStatic
    fun load(uri: Uri, size: Point, imageView: ImageView, placeHolderId : Int, errorResId : Int) {
        // Only the uri used for the orientation query is rewritten; the given uri is still the one
        // that gets loaded.
        val mediaUri = Uri.parse(uri.toString().lowercase().replace("thumbnails", "media"))
        submit(uri, size, imageView, placeHolderId, errorResId, DocumentExifTransform(imageView.context, mediaUri))
    }

    private fun submit(uri: Uri, size: Point, imageView: ImageView, placeHolderId : Int, errorResId : Int, transformation: Transformation?) {
        val requestCreator = Picasso.get().load(uri).apply {
            resize(size.x, size.y)
            // A value of -1 means no placeholder or error drawable is set.
            if (placeHolderId != -1) {
                placeholder(placeHolderId)
                imageView.scaleType = ImageView.ScaleType.CENTER
            }
            if(errorResId != -1)
                error(errorResId)
            transformation?.let { transform(transformation) }
        }
        requestCreator.centerCrop().into(imageView, object : Callback {
            override fun onSuccess() {
                // A detached view is only reported, and its scaleType is left as it is.
                if (!imageView.isAttachedToWindow) {
                    PickerEventReporter.reportViewNotAttachedOnSuccess()
                    return
                }
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            }

            override fun onError(e: Exception) {
                PickerEventReporter.reportLoadingError(e)
                if (!imageView.isAttachedToWindow) {
                    PickerEventReporter.reportViewNotAttachedOnError()
                    return
                }
                imageView.scaleType = ImageView.ScaleType.CENTER
            }
        })
    }
}
