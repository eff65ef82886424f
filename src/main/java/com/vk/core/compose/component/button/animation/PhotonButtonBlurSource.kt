package com.vk.core.compose.component.button.animation

/**
 * Where a content plan's blur comes from: the blur it inherited from the plan shown before it, or
 * none.
 */
internal data class PhotonButtonBlurSource(
    val inheritedBlur: PhotonButtonBlurPlan? = null,
)
