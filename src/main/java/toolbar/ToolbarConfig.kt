/*
 * Optional toolbar styling where each null field makes the renderer use a fallback.
 */
package toolbar

import androidx.compose.ui.graphics.Color

data class ToolbarConfig(

    val backIcon: Int? = null,
    val titleColor: Color? = null,
    val iconColor: Color? = null,
    val background: Color? = null
)
