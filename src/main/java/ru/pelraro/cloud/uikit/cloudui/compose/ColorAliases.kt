package ru.pelraro.cloud.uikit.cloudui.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Named roles that screens read, each resolved to a design token of ColorTokens.kt. The
// composable ones follow the system light or dark setting.

val Colors.lightPrimary: Color get() = accentLight
val Colors.darkPrimary: Color get() = accentDark
val Colors.darkSecondary: Color get() = backgroundColorBackgroundSecondary
val Colors.brand: Color get() = accentLight
val Colors.accentColor: Color get() = accentLight
fun Colors.accent(): Color = accentLight
val Colors.autoUploadIconTint: Color get() = accentLight
val Colors.toolbarBackground: Color get() = accentLight
val Colors.backgroundPrimary: Color get() = backgroundColorBackgroundLight
val Colors.screenBackground: Color get() = backgroundColorBackground
val Colors.viewerBackground: Color get() = Color.Black
// Viewer screen container: the twin viewer over ZoomableFullscreenImage (ai image generation ViewerScreenKt) uses viewerBackground.
val Colors.backgroundColor: Color get() = viewerBackground
val Colors.textPrimary: Color get() = colorTextPrimaryLight
val Colors.iconSecondary: Color get() = colorTextSecondaryLight

@Composable
fun Colors.getBasicBackgroundColor(): Color =
    if (isSystemInDarkTheme()) backgroundColorBackground else backgroundColorBackgroundLight

@Composable
fun Colors.storyBackground(): Color = backgroundColorBackground

@Composable
fun Colors.buttonBackground(): Color =
    if (isSystemInDarkTheme()) backgroundColorBackgroundCTA else backgroundColorBackgroundCTALight

@Composable
fun Colors.buttonText(): Color = contrastLight
