/*
 * Turns Glide request events into ImageLoadCallback calls: onSuccess when the drawable is ready,
 * and onFailure with the Glide exception, which may be null, when loading fails.
 */
package com.vk.superapp.bridges.image

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.vk.core.ui.image.ImageLoadCallback
import com.bumptech.glide.request.RequestListener

internal class ImageLoadCallbackAdapter(private val callback: ImageLoadCallback) :
    RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        callback.onSuccess()
        // Returning false lets Glide go on and deliver the resource to the target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        callback.onFailure(e)
        // Returning false here likewise leaves the error drawable handling to Glide.
        return false
    }
}
