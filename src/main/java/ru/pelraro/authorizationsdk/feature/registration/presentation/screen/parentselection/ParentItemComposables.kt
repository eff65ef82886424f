/*
 * Shows the parent-item icon through a stored composable lambda, so callers never reach the
 * private composable directly. The icon's vector, its accessibility description and its tint all
 * come from shared resource and theme lookups.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ids.AppIds
import ids.StringIds
import androidx.compose.ui.res.vectorResource
import resources.StringResources
import app.ui.theme.ThemeLocals

object ParentItemComposables {
    /**
     * Created once with the object, so every caller receives the same lambda instance.
     */
    val parentItemLambda: @Composable () -> Unit = {
        ParentItemContent()
    }

    @Composable
    private fun ParentItemContent() {
        Icon(
            imageVector = ImageVector.vectorResource(
                AppIds.parentItemIcon
            ),
            contentDescription = StringResources.stringResource(
                StringIds.parentItemIconDescription
            ),
            tint = ThemeLocals.localColors().current.iconTint()
        )
    }
}
