/*
 * Supplies two fixed button labels for a RowScope slot as ready-made composable lambdas, each a
 * Text in the theme's s16_regular style.
 */
package ru.pelraro.cloud.feature.protectionandsecurity.biometric

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

object BiometricDialogComposables {

    /**
     * Kept as object-level vals, so every caller gets the same lambda instances instead of
     * building new ones.
     */
    val firstButtonLambda: @Composable (RowScope.() -> Unit) = { firstButtonText() }
    val secondButtonLambda: @Composable (RowScope.() -> Unit) = { secondButtonText() }

    @Composable
    private fun RowScope.firstButtonText() {
        // Only this label forces white text; the second keeps Text's default colour.
        Text(
            text = stringResource(id = R.string.alert_do_not_change),
            color = Color.White,
            style = LocalCloudTextStyles.current.s16_regular,
        )
    }

    @Composable
    private fun RowScope.secondButtonText() {
        Text(
            text = stringResource(id = R.string.alert_change),
            style = LocalCloudTextStyles.current.s16_regular,
        )
    }
}
