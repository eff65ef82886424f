package app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.cloud.colors.CloudColors

/**
 * Fills the whole screen with the main background colour of the light or dark palette; screens
 * draw it first and put their content on top.
 */
@Composable
fun AppBackground(isDark: Boolean) {
    val colors = if (isDark) CloudColors.dark() else CloudColors.light()
    Box(modifier = Modifier.fillMaxSize().background(colors.background.colorBackground))
}
