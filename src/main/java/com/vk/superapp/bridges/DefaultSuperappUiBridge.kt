/*
 * Supplies the UI-side SharingBridge as a single object: sharing and user-stack binding do
 * nothing, images come from GlideImageControllerFactory, plain loading comes from BitmapLoader,
 * and avatars come from a lazily created ImageViewFactory. Each avatar controller that factory
 * makes wraps one controller from imageLoader and forwards loading and drawable setting to it.
 */
package com.vk.superapp.bridges

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.vk.core.ui.image.AvatarControllerFactory
import com.vk.core.ui.image.AvatarImageController
import com.vk.core.ui.image.ImageControllerFactory
import com.vk.core.ui.image.VKImageController
import com.vk.superapp.bridges.image.BitmapLoader
import com.vk.superapp.bridges.image.GlideImageControllerFactory
import images.ImageLoader2

internal object DefaultSuperappUiBridge : SharingBridge {

    private val imageFactory = GlideImageControllerFactory
    private val defaultLoader = BitmapLoader

    override fun bindUserStack(vkUserStackView: View, context: Context, userStackAvatarsUrls: List<String>) = Unit
    /**
     * Does nothing, and the callback is never called.
     */
    override fun showSharingDialog(
        context: Context,
        url: String,
        blob: String,
        text: String,
        callback: (Boolean) -> Unit
    ) = Unit

    /**
     * The cast is unchecked; generics are erased at runtime, so no type test happens here.
     */
    @Suppress("UNCHECKED_CAST")
    override val imageLoader: ImageControllerFactory<View> get() = imageFactory as ImageControllerFactory<View>

    override val avatarLoader: AvatarControllerFactory<View> get() = imageStackFactory

    override val loader: ImageLoader2 get() = defaultLoader

    private val imageStackHolder by lazy { createImageStackFactory() }
    /**
     * Built by createImageFactory on the first read of avatarLoader, after which the same
     * ImageViewFactory is returned every time.
     */
    private val imageStackFactory by lazy { createImageFactory() }

    private fun createImageFactory() = ImageViewFactory()

    private fun createImageStackFactory() = ImageStackHolder()

    class ImageViewFactory : AvatarControllerFactory<View> {
        override fun create(context: Context): AvatarImageController<View> {
            return ImageViewHolder(context)
        }

        class ImageViewHolder(context: Context) : AvatarImageController<View> {

            /**
             * imageLoader here is the enclosing object's property, so each holder gets its own
             * Glide-made controller for this context.
             */
            private val imageController = imageLoader.create(context)
            /**
             * Captured once at construction; getView returns this same view for the holder's whole
             * life.
             */
            private val imageView = imageController.view

            override fun loadUrl(url: String?, imageParams: VKImageController.ImageParams) = imageController.load(url, imageParams)

            override fun setImage(drawable: Drawable?, imageParams: VKImageController.ImageParams) = imageController.setImage(drawable, imageParams)

            override fun getView(): View = imageView

        }
    }

    class ImageStackHolder
}
