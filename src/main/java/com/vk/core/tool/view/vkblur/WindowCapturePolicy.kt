/*
 * Two capture timings for window blur sources; fromWindow defaults to ON_WINDOW_DRAW.
 */
package com.vk.core.tool.view.vkblur

enum class WindowCapturePolicy {
    ON_WINDOW_DRAW, EVERY_VSYNC
}
