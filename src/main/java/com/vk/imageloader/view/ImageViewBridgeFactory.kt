package com.vk.imageloader.view

import android.widget.ImageView

/**
 * Creates the bridge of each image view. The process-wide instance starts as the library default
 * and may be replaced by the host (SuperappKit installs its Glide factory).
 */
interface ImageViewBridgeFactory {
    fun create(imageView: ImageView): ImageViewBridgeInterface

    companion object {
        @Volatile
        private var instance: ImageViewBridgeFactory = DefaultImageViewBridge.DefaultImageViewBridgeFactory()

        @JvmStatic
        fun getInstance(): ImageViewBridgeFactory = instance

        @JvmStatic
        fun setInstance(factory: ImageViewBridgeFactory) {
            instance = factory
        }
    }
}
