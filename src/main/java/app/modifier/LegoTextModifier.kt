package app.modifier

import androidx.compose.ui.Modifier

/**
 * Modifier for the text of a Lego component; adds no decoration of its own.
 */
fun Modifier.legoTextModifier(): Modifier = this
