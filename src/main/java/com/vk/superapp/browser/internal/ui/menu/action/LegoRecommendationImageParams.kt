package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.core.ui.image.VKImageController
import com.vk.core.view.components.tile.VkTileImageView

/**
 * Image source for recommendation tiles holding the image URL and its load params.
 *
 * [DedupingTileImageBinder] compares [imageUrl] with the last bound one and skips
 * reloading when it is unchanged.
 */
internal data class LegoRecommendationImageParams(
    val imageUrl: String,
    val imageParams: VKImageController.ImageParams,
) : VkTileImageView.ImageSource2
