package com.vk.core.tool.view.vkblur

/** Whether the blur source is captured once or refreshed live. */
enum class BlurSourceUpdate {
    /**
     * Captures a single frame and then stops scheduling.
     */
    ONCE,
    /**
     * Recaptures whenever the window draws, or every frame with other policies.
     */
    LIVE,
}
