package com.vk.core.view.components.topbar

/** The tertiary custom start mode of [VkTopBar]. */
public data object TertiaryInitialMode : VkTopBar.InitialMode
