package modifiers

import androidx.compose.ui.Modifier
import semantics.testTagIf

/** Tags the node with [tag] for tests only when [isEnabled] is true; otherwise returns the modifier unchanged. */
fun Modifier.optionalTestTag(isEnabled: Boolean, tag: String): Modifier = testTagIf(isEnabled, tag)
