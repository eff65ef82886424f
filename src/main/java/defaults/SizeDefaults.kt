package defaults

import androidx.compose.ui.unit.Dp

/**
 * Size limits shared by components.
 */
object SizeDefaults {

    /** Widest a component may grow; unspecified, so no limit applies. */
    val maxWidth: Dp = Dp.Unspecified
}
