package app.ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** Adds the UI-test tag only while [condition] holds. */
fun Modifier.tagIf(condition: Boolean, tag: String): Modifier = if (condition) testTag(tag) else this

fun Modifier.bindIf(condition: Boolean, tag: String): Modifier = tagIf(condition, tag)

fun Modifier.withTestTag(condition: Boolean, tag: String): Modifier = tagIf(condition, tag)
