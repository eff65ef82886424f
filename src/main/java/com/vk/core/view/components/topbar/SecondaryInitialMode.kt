package com.vk.core.view.components.topbar

/** The secondary custom start mode of [VkTopBar]. */
public data object SecondaryInitialMode : VkTopBar.InitialMode
