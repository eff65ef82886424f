package com.vk.core.compose.component.button.animation

/** Animation phases of a button. */
internal enum class PhotonButtonAnimation {
    Idle,
    OnClick,
    Hero,
    Loading,
    ModeChange
}
