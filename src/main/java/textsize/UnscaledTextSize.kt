package textsize

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Divides an sp size by the user's font scale, so the text keeps its size whatever the system
 * font setting; em and unspecified sizes are returned unchanged.
 */
@Composable
fun unscaledTextSize(size: TextUnit): TextUnit {
    if (!size.isSp) return size
    return (size.value / LocalDensity.current.fontScale).sp
}
