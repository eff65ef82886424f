/*
 * Holds one composable lambda that draws the enter-email-code icon, so callers can pass the same
 * lambda object each time. The icon takes its vector and description from resources and its tint
 * from the current theme colors.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcode.presentation.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import resourceids.AppIds
import resourceids.StringIds
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.vk.core.compose.theme.VkTheme

internal object EnterEmailCodeScreenSingletons {
    /**
     * Created once with the object and reused on every read; the icon itself is built only when
     * this lambda is called during composition.
     */
    val iconLambda: @Composable () -> Unit = { iconContent() }

    @Composable
    private fun iconContent() {
        Icon(
            imageVector = ImageVector.vectorResource(AppIds.enterEmailCodeIcon),
            contentDescription = stringResource(StringIds.enterEmailCodeIconDescription),
            tint = VkTheme.getColors().text.iconTint()
        )
    }
}
