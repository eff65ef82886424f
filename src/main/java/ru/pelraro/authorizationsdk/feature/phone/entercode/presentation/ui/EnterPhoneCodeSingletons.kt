/*
 * Holds one shared composable lambda that draws the enter-code vector icon at full width, tinted
 * with the theme's primary text colour.
 */
package ru.pelraro.authorizationsdk.feature.phone.entercode.presentation.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.vk.core.compose.theme.VkTheme
import pn.AppIds

internal object EnterPhoneCodeSingletons {
    /**
     * Kept in an object so every caller reuses this one lambda; the null contentDescription makes
     * accessibility services treat the icon as decorative.
     */
    val composableLambda = @Composable {
        val modifier = Modifier
            .fillMaxWidth()
        Icon(
            imageVector = ImageVector
                .vectorResource(id = AppIds.enterCodeIcon),
            contentDescription = null,
            modifier = modifier,
            tint = VkTheme.colors.text.primary
        )
    }
}
