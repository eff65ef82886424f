package emptystate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import theme2.AppTheme

/**
 * Puts the empty state of a list screen (image, title and text under a top space, no button) into
 * a [ComposeView], in the app theme that [ThemeProvider] chooses.
 */
object StateViewHelper {

    /** [topSpace] is the space above the image in dp. */
    @JvmStatic
    fun bindEmptyState(
        view: ComposeView,
        themeProvider: ThemeProvider,
        @DrawableRes icon: Int,
        @StringRes title: Int,
        @StringRes text: Int,
        topSpace: Int,
    ) {
        view.setContent {
            AppTheme(darkTheme = themeProvider.isDarkThemeState()) {
                EmptyStateScreenTextCenterNoButton(icon, title, text, topSpace.dp)
            }
        }
    }

    /** The same as [bindEmptyState]. */
    @JvmStatic
    fun showEmptyState(
        view: ComposeView,
        themeProvider: ThemeProvider,
        @DrawableRes icon: Int,
        @StringRes title: Int,
        @StringRes text: Int,
        topSpace: Int,
    ) = bindEmptyState(view, themeProvider, icon, title, text, topSpace)

    /**
     * The same state with a button label under the text; no click action is passed in, so the
     * button does nothing by itself.
     */
    @JvmStatic
    fun showState(
        view: ComposeView,
        themeProvider: ThemeProvider,
        @StringRes title: Int,
        @DrawableRes icon: Int,
        @StringRes text: Int?,
        @StringRes buttonText: Int,
    ) {
        view.setContent {
            AppTheme(darkTheme = themeProvider.isDarkThemeState()) {
                EmptyStateScreenTopArrangementWithButton(icon, title, text, buttonText, onButtonClick = {})
            }
        }
    }
}
