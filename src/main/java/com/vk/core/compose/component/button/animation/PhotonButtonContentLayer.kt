package com.vk.core.compose.component.button.animation

/** Content layer inside one button transition. */
internal enum class PhotonButtonContentLayer {
    Current,
    Retained
}
