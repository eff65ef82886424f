/*
 * Declares three module-internal constant names for loading rendering, with no data or behavior.
 */
package com.vk.core.view.components.button.animation

internal enum class PhotonButtonLoadingRenderer {

    None,

    Photon,

    Conventional
}
