/*
 * Shorthand checks on an avatar config's border state and contour flag.
 */
package avatar

import ui.shape2.AvatarBorderState

fun VKAvatarConfig.isStateNotIdle(): Boolean {
    return state != AvatarBorderState.Idle
}

val VKAvatarConfig.hasContourOverlay: Boolean
    get() = borderConfig.contourOverlayEnabled
