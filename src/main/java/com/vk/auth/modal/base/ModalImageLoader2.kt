/*
 * Loads an image from a URL into a given image controller.
 */
package com.vk.auth.modal.base

import android.view.View
import com.vk.core.ui.image.VKImageController

interface ModalImageLoader2 {
    fun loadImage(controller: VKImageController<out View>, url: String)
}
