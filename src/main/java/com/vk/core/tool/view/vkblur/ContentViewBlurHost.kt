/*
 * Adapts a VkBlurContentView to BlurHost by forwarding the view, its render node, its background
 * color and listener registration. It keeps the interface defaults: no frame, no context and blur
 * always available.
 */
package com.vk.core.tool.view.vkblur

import android.graphics.RenderNode
import android.view.View

/**
 * [BlurHost] adapter over [VkBlurContentView].
 */
internal class ContentViewBlurHost(private val contentView: VkBlurContentView) : BlurHost {
    override val view: View get() = contentView
    override val renderNode: RenderNode get() = contentView.renderNode
    override val backgroundColor: Int get() = contentView.resolveBackgroundColor()
    override fun addListener(listener: () -> Unit) = contentView.addListener(listener)
    override fun removeListener(listener: () -> Unit) = contentView.removeListener(listener)
}
