package ru.pelraro.cloud.uikit.cloudui.compose.test

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

val Tint = SemanticsPropertyKey<Color>("Tint")

/**
 * The getter always throws, so this property can only be assigned inside a semantics block and
 * read back through the Tint key in tests.
 */
var SemanticsPropertyReceiver.tint: Color
    get() = throw UnsupportedOperationException("You can't get Semantics properties")
    set(value) = set(Tint, value)

/**
 * Function form of the [tint] assignment, for semantics blocks whose local value is itself named tint.
 */
fun SemanticsPropertyReceiver.applyTint(color: Color) {
    tint = color
}
