package com.vk.core.view.components.topbar

/** The primary custom start mode of [VkTopBar]. */
public data object PrimaryInitialMode : VkTopBar.InitialMode
