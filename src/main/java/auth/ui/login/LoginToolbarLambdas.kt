/*
 * Holds one back-icon composable lambda, built once with the object, that draws the back vector
 * icon tinted with the primary text color.
 */
package auth.ui.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.vk.core.compose.component.VkIcon
import com.vk.core.compose.theme.VkTheme
import icons.IconResources

/**
 * Composable-лямбды для слотов тулбара входа, созданные один раз.
 */
internal object LoginToolbarLambdas {
    /**
     * The lambda only delegates to content(), so every toolbar slot shares this one instance.
     */
    val backIcon: @Composable () -> Unit =
        {
            content()
        }

    @Composable
    private fun content() {
        VkIcon(
            ImageVector.vectorResource(IconResources.back),
            "backIcon",
            tint = VkTheme.colors.text.primary,
        )
    }
}
