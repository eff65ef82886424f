package com.vk.core.tool.view.contentbrightness

/** The measured brightness of content under a view. */
typealias ContentBrightnessResult = VkContentBrightnessResult
