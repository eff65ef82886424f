/*
 * A Glide target of fixed size that ends a Single: the loaded bitmap completes the emitter, and a
 * failure emits an IllegalStateException naming the URL. Width or height Int.MIN_VALUE requests
 * the original size.
 */
package com.vk.superapp.bridges.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.rxjava3.core.SingleEmitter as s_2

internal class SingleBitmapTarget(
    width: Int, height: Int, private val emitter: s_2<Bitmap>, private val url: String
) : CustomTarget<Bitmap>(width, height) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        emitter.onSuccess(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // The error drawable is ignored; subscribers receive only the exception.
        emitter.onError(IllegalStateException("Failed to load $url"))
    }

    /**
     * Empty because the target keeps no reference to the bitmap it delivered.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
