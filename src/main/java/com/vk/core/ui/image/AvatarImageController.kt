package com.vk.core.ui.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

/** Loads a user's avatar into its own view. */
interface AvatarImageController<V : View> {
    fun loadUrl(url: String?, imageParams: VKImageController.ImageParams)
    fun setImage(drawable: Drawable?, imageParams: VKImageController.ImageParams)
    fun getView(): V
}

fun interface AvatarControllerFactory<V : View> {
    fun create(context: Context): AvatarImageController<V>
}
