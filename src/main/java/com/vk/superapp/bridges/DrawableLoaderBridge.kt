/*
 * Declares a drawable loader that is set up with a context and an exception logger, then asked for
 * sized, possibly null drawables.
 */
package com.vk.superapp.bridges

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * Bridge for loading drawables
 */
public interface DrawableLoaderBridge {

    public fun initialize(appContext: Context, logger: (Exception) -> Unit)

    public fun loadDrawable(
        source: String,
        width: Int,
        height: Int
    ): Drawable?
}
