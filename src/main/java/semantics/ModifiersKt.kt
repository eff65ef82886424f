package semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Apply [tag] value only when [isTest] is `true`.
 *
 * @param isTest flag that enables test metadata for the component.
 * @param tag semantic tag assigned in test mode.
 * @return either tagged modifier or unchanged [Modifier].
 */
fun Modifier.testTagIf(isTest: Boolean, tag: String): Modifier = if (isTest) {
    // Sets a boolean semantics property on the node before tagging it.
    semantics { testTagsAsResourceId = true }.testTag(tag)
} else {
    // Returns the receiver unchanged so production builds carry no extra semantics or test tag.
    this
}
