package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.core.ui.image.VKImageController
import com.vk.core.view.components.tile.VkTileImageView

/**
 * Image source holding the image URL and its load params, bound by [ImageTileBinder].
 */
internal data class ViewParams(
    val imageUrl: String,
    val imageParams: VKImageController.ImageParams,
) : VkTileImageView.ImageSource2
