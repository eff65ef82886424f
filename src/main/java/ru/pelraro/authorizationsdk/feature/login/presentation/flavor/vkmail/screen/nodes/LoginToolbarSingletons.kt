/*
 * Keeps two composable toolbar icon lambdas as object-level values, so each lambda is built once
 * and the same instance can be reused. Each one draws a vector resource with a localized
 * description, tinted with the theme's primary icon colour.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.vk.core.compose.theme.VkTheme
import resources.AppIds
import resources.StringIds

object LoginToolbarSingletons {
    /**
     * The resource, description and tint are read inside the lambda body. They are resolved each
     * time it is composed, not when the object is initialised.
     */
    val drawFirstIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(AppIds.toolbarFirstIcon),
            contentDescription = stringResource(StringIds.toolbarFirstIconDescription),
            tint = VkTheme.colors.icon.primary()
        )
    }

    /**
     * Works like the first icon but uses the second icon's drawable and description.
     */
    val drawSecondIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(AppIds.toolbarSecondIcon),
            contentDescription = stringResource(StringIds.toolbarSecondIconDescription),
            tint = VkTheme.colors.icon.primary()
        )
    }
}
