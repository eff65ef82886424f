/*
 * Holds two reusable composable lambdas for the biometric dialog's allow and forbid buttons. Each
 * one draws a localized label in the theme's button text style, read from LocalCloudTextStyles.
 */
package ru.pelraro.cloud.ui.settings_redesign.protection_and_security

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

internal object ComposableSingletonsBiometricBottomSheetDialogKt {
  /**
   * Passing Color.Unspecified leaves the text color to the style or the surrounding content color,
   * as the forbid label does by default.
   */
  public val allowButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.biometric_popup_button_allow),
        color = Color.Unspecified,
        style = LocalCloudTextStyles.current.button
    )
  }

  public val forbidButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.biometric_popup_button_forbid),
        style = LocalCloudTextStyles.current.button
    )
  }
}
