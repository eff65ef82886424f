package textstyles

import androidx.compose.ui.text.TextStyle
import theme.textstyles.CloudTextStyles

/** Text of a small pill badge ("new"): the smallest caption of the set. */
fun CloudTextStyles.badge(): TextStyle = caption2

/** Emphasized paragraph text: the body size (16 sp on the body line) in medium weight. */
val CloudTextStyles.paragraph2Emphasized: TextStyle get() = headline1
