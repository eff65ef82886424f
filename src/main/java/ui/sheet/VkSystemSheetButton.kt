/*
 * Describes one button in a system sheet: its label and click action, plus VkButton mode,
 * appearance, enabled state and optional leading and trailing icons with colorful flags.
 */
package ui.sheet

import android.graphics.drawable.Drawable
import com.vk.core.view.components.button.VkButton

internal data class VkSystemSheetButton(
    val text: CharSequence,
    val onClick: () -> Unit,
    val mode: VkButton.Mode = VkButton.Mode.Primary,
    val appearance: VkButton.Appearance = VkButton.Appearance.Neutral,
    val enabled: Boolean = true,
    val icon: Drawable? = null,
    val iconColorful: Boolean = true,
    val trailingIcon: Drawable? = null,
    val trailingIconColorful: Boolean = true
)
