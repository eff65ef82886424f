/*
 * Holds one shared composable lambda that draws the call-to-action icon. It uses the vector
 * resource as is, with no tint.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import icons.IconResources
import theme2.localDarkTheme as LocalIsDarkTheme

internal object ComposableSingletonsCtas {
  val `iconLambda`: @Composable () -> Unit = {
    Icon(
      imageVector = ImageVector.vectorResource(
        id = when (LocalIsDarkTheme.current) {
          true -> IconResources.ctaIconDark
          false -> IconResources.ctaIconLight
        },
      ),
      contentDescription = null,
      tint = Color.Unspecified,
    )
  }
}
