package theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing rules of cloud screens: the padding around a block's content and the gap between stacked items. */
@Immutable
class CloudDesignRules(
    val contentPadding: Dp = 16.dp,
    val spacing: Dp = 8.dp,
)

val LocalCloudDesignRules: ProvidableCompositionLocal<CloudDesignRules> =
    staticCompositionLocalOf { CloudDesignRules() }
