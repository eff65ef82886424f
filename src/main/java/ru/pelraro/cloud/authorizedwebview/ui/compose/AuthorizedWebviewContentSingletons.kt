/*
 * Exposes one composable lambda that draws an icon chosen by the boolean in appTheme.current. It
 * has no content description, and Color.Unspecified leaves the vector's own colors untinted.
 * Because it lives in an object, every caller shares the same lambda instance.
 */
package ru.pelraro.cloud.authorizedwebview.ui.compose

import icons.IconResources
import theme2.localDarkTheme as appTheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

/**
 * Holds the theme-dependent icon content as a single shared lambda.
 */
internal object AuthorizedWebviewContentSingletons {
    val contentLambda = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(
                if (appTheme.current) IconResources.themedIcon else IconResources.defaultIcon
            ),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}
