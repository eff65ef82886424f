package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.ui.text.TextStyle
import theme.textstyles.CloudTextStyles

/**
 * Title of an object card (up to two lines over the card's picture): the 14 sp medium subhead.
 */
val CloudTextStyles.objectTitle: TextStyle get() = subhead

/**
 * Title of a result row beside its 40 dp picture: the 16 sp regular text style of the rows.
 */
fun CloudTextStyles.resultTitle(): TextStyle = text
