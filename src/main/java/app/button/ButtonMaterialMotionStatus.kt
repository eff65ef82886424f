/*
 * Describes the button's interaction state (pressed, loading, enabled, visual enablement) and
 * which motion drives it.
 */
package app.button

import com.vk.core.compose.component.defaults.ButtonMotion

data class ButtonMaterialMotionStatus(
    val isPressed: Boolean,
    val isLoading: Boolean,
    val enabled: Boolean,
    val motion: ButtonMotion,
    val visualEnabled: Boolean = enabled,
)
