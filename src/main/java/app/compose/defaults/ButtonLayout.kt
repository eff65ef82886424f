/*
 * Holds a button's size together with its row-layout and stretch flags.
 */
package app.compose.defaults

import com.vk.core.compose.component.defaults.ButtonSize

class ButtonLayout(
    val buttonSize: ButtonSize,
    val useRowLayout: Boolean,
    val stretch: Boolean,
)
