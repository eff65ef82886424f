/*
 * Loads a remote image as an RxJava Single of Bitmap through Glide. load asks for the original
 * size, and fetchBitmap hands the size and URL to loadBitmap. loadBitmap starts a Glide request
 * whose SingleBitmapTarget completes the emitter with the bitmap or an error.
 */
package com.vk.superapp.bridges.image

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.vk.superapp.SuperappKitCommon
import images.ImageLoader2
import io.reactivex.rxjava3.core.Single as r_2
import io.reactivex.rxjava3.core.SingleEmitter as s_2

object BitmapLoader : ImageLoader2 {
    override fun load(url: String): r_2<Bitmap> = fetchBitmap(url, 0, 0)

    /**
     * Single.create is cold, so the Glide request starts only on subscription, and each subscriber
     * starts its own request.
     */
    fun fetchBitmap(url: String, width: Int, height: Int): r_2<Bitmap> = r_2.create { emitter ->
        loadBitmap(width, height, url, emitter)
    }

    private fun loadBitmap(
        width: Int,
        height: Int,
        url: String,
        emitter: s_2<Bitmap>
    ) {
        // Int.MIN_VALUE asks Glide for the original size
        val safeWidth = if (width > 0) width else Int.MIN_VALUE
        // Height is mapped the same way, so each axis falls back to original size on its own; for
        // example, width 200 and height 0 give 200 by Int.MIN_VALUE.
        val safeHeight = if (height > 0) height else Int.MIN_VALUE
        Glide.with(SuperappKitCommon.config.context)
            .asBitmap()
            .load(url)
            .into(SingleBitmapTarget(safeWidth, safeHeight, emitter, url))
    }
}
