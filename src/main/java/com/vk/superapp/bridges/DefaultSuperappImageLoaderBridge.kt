/*
 * Stub DrawableLoaderBridge: initialize ignores the context and logger, and loadDrawable returns
 * null for every source, width and height.
 */
package com.vk.superapp.bridges

import android.content.Context
import android.graphics.drawable.Drawable

internal open class DefaultSuperappImageLoaderBridge : DrawableLoaderBridge {
    override fun initialize(appContext: Context, logger: (Exception) -> Unit) = Unit
    override fun loadDrawable(source: String, width: Int, height: Int): Drawable? =
        null
}
