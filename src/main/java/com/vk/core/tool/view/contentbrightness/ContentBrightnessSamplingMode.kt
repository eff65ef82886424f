package com.vk.core.tool.view.contentbrightness

/**
 * The two brightness sampling paths, Hardware and Software.
 */
enum class ContentBrightnessSamplingMode {
    Hardware,

    Software
}
