/*
 * Adapts a VkTileImageView to the tile item contract by attaching the given image controller once
 * at construction and forwarding every bind's params to the view unchanged.
 */
package com.vk.core.view.components.tile

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.view.components.tile.VkTile.TileItem
import com.vk.core.view.components.tile.VkTile.TileParams

/**
 * [TileItem] на основе [VkTileImageView]
 * */

class ImageTile(
    viewController: VkTileImageView.ImageController,
    context: Context,
) : TileItem {
    private val imageView = VkTileImageView(context)

    override val view: VkTileImageView = imageView

    init {
        imageView.setImageController(viewController)
    }

    override fun bind(slot: ConstraintLayout, params: TileParams) {
        view.bind(params)
    }
}
