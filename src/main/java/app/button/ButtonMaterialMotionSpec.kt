/*
 * Describes the button's look and layout as inputs for its material motion: the target material
 * config, size, style, appearance, colours, and flags for custom colours and an opaque base.
 */
package app.button

import androidx.compose.ui.graphics.Color
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.material.VkMaterial

data class ButtonMaterialMotionSpec(
    val contentLayoutKey: ButtonContentLayoutKey,
    val config: VkMaterial.Config,
    val buttonSize: ButtonSize,
    val buttonStyle: ButtonStyle,
    val buttonAppearance: ButtonAppearance,
    val overlaySecondaryColor: Color,
    val backgroundColor: Color,
    val hasCustomColors: Boolean,
    val hasOpaqueBase: Boolean,
)
