/*
 * Holds an indicator's position and square size; Poko generates value equality.
 */
package app.compose.defaults

import androidx.compose.ui.unit.Dp
import dev.drewhamilton.poko.Poko

@Poko
public class LegoIndicatorBounds(
    public val left: Dp,
    public val top: Dp,
    public val size: Dp
)
