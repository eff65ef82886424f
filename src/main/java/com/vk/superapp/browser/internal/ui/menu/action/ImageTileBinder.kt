/*
 * Image controller for tiles that loads every ViewParams source through the wrapped image
 * controller, with no deduplication; params of any other type, or null, are ignored.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.View
import com.vk.core.ui.image.VKImageController
import com.vk.core.view.components.tile.VkTileImageView

internal class ImageTileBinder(
    controller: VKImageController<out View>,
) : VkTileImageView.ImageController {

    private val imageController = controller as VKImageController<View>

    override val view: View = controller.view

    override fun setParams(params: VkTileImageView.ImageSource2?) {
        val viewParams = params as? ViewParams ?: return
        imageController.load(viewParams.imageUrl, viewParams.imageParams)
    }
}
