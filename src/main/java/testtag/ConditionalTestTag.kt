package testtag

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Adds the test tag only when [enabled], so tags can be switched off where they must not appear.
 */
fun Modifier.conditionalTestTag(enabled: Boolean, tag: String): Modifier =
    if (enabled) this.testTag(tag) else this
