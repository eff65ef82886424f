package com.vk.core.compose.component.button.animation

/**
 * Motion blur handed from one content plan to the next: [amount] adds opacity to the retained
 * layer, [extra] draws the retained layer blurred on top.
 */
internal data class PhotonButtonBlurPlan(
    val amount: Float,
    val extra: Float,
)
