/*
 * Supplies image controllers for ImageView through a singleton whose create returns a new
 * GlideSuperappImageController built from the given context.
 */
package com.vk.superapp.bridges.image

import android.content.Context
import android.widget.ImageView
import com.vk.core.ui.image.ImageControllerFactory
import com.vk.core.ui.image.VKImageController

/**
 * Factory that creates [GlideSuperappImageController]
 */
object GlideImageControllerFactory: ImageControllerFactory<ImageView> {
    override fun create(context: Context): VKImageController<ImageView> = GlideSuperappImageController(context)
}
