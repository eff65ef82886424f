/*
 * Holds the two colors used to draw one file-type badge.
 */
package mimetype.icon

import androidx.compose.ui.graphics.Color

data class MimeTypeIconPalette(val backgroundColor: Color, val iconColor: Color)
