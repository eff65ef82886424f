package tokens

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.compose.defaults.TopBarDefaults
import com.vk.core.compose.component.topbar.topBarDefaults
import com.vk.core.compose.theme.AppTheme

/**
 * Sizes of the top bar's avatar slot, taken from the sizes of the current top bar defaults.
 */
class TopBarSizeTokens(private val defaults: TopBarDefaults) {

    /** The avatar is as big as an action icon. */
    val avatarSize: Dp get() = defaults.actionSize

    /** Padding around the avatar that makes its button as big as an icon button. */
    val avatarPadding: Dp get() = (defaults.iconButtonSize - defaults.actionSize) / 2
}

/** The top bar sizes of the current theme. */
@Composable
fun vkDimens(): TopBarSizeTokens = TopBarSizeTokens(AppTheme.topBarDefaults)
