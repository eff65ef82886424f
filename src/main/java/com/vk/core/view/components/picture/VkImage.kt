package com.vk.core.view.components.picture

/** The design system's plain image view. */
typealias VkImage = VkImageSimple
