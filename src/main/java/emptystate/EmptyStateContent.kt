package emptystate

import androidx.compose.ui.platform.ComposeView
import ru.pelraro.cloud.R
import theme2.AppTheme

/**
 * The compose empty state of the root folder list: the empty-folder image and text in the app
 * theme.
 */
object EmptyStateContent {

    @JvmStatic
    fun setContent(view: ComposeView) {
        view.setContent {
            AppTheme {
                EmptyStateScreenTextCenterNoButton(R.drawable.icon_empty_folder, R.string.empty_folder, null)
            }
        }
    }
}
