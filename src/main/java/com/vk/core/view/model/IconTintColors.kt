package com.vk.core.view.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.vk.core.extensions.resolveColorAttr

/** The compose colour of an icon tint: the given colour, the theme attribute's colour or the token's colour. */
@Composable
fun IconTint.toColor(): Color = when (this) {
    is IconTint.Color -> Color(color)
    is IconTint.Attr -> Color(LocalContext.current.resolveColorAttr(attr))
    is IconTint.Token -> token.colorFromToken()
}

/** Same as [toColor]. */
@Composable
fun IconTint.resolve(): Color = toColor()
