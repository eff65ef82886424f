/*
 * Maps any public BlurSource to the internal BlurHost type, or fails on other implementations.
 */
package com.vk.core.tool.view.vkblur

/**
 * A BlurHost is returned as is and a VkBlurContentView is wrapped. Any other type throws
 * IllegalStateException through error().
 */
internal fun BlurSource.toInternalBlurSource(): BlurHost = when (this) {
    is BlurHost -> this
    is VkBlurContentView -> {
        ContentViewBlurHost(this)
    }
    else -> error("Unsupported BlurSource implementation: $this. Use BlurSource.from(VkBlurContentView) or BlurSource.fromWindow(hostView) to create a source.")
}
