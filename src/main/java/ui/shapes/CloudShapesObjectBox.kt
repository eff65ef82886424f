package ui.shapes

import androidx.compose.ui.graphics.Shape

/**
 * Shape of a search object card (its box, border and click area): the card shape of the set.
 */
fun CloudShapes.objectBox(): Shape = cardShape
