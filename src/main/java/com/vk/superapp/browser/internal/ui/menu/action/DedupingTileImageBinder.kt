/*
 * Image controller for tiles that loads only LegoRecommendationImageParams sources and skips the
 * load when the URL matches the previous one; any other or null params are ignored and leave the
 * remembered URL unchanged.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.View
import com.vk.core.ui.image.VKImageController
import com.vk.core.view.components.tile.VkTileImageView

internal class DedupingTileImageBinder(
    controller: VKImageController<out View>,
) : VkTileImageView.ImageController {

    private var lastUrl: String? = null
    private val imageController = controller as VKImageController<View>

    override val view: View = controller.view

    override fun setParams(params: VkTileImageView.ImageSource2?) {
        val legoParams = params as? LegoRecommendationImageParams ?: return
        if (legoParams.imageUrl == lastUrl) return
        lastUrl = legoParams.imageUrl
        imageController.load(legoParams.imageUrl, legoParams.imageParams)
    }
}
