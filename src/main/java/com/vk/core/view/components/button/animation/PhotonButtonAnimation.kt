/*
 * Declares five constant names for button animation kinds, with no data or behavior attached.
 */
package com.vk.core.view.components.button.animation

enum class PhotonButtonAnimation {

    Idle,

    OnClick,

    Hero,

    Loading,

    ModeChange
}
