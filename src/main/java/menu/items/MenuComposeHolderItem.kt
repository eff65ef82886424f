/*
 * Groupie list row that hosts any composable content in the shared ComposeView layout, themed dark
 * or light from themeProvider.
 */
package menu.items

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MenuComposeItemBinding
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import theme2.AppTheme

class MenuComposeHolderItem(
    private val themeProvider: ThemeProvider,
    private val content: @Composable () -> Unit
) : BindableItem<MenuComposeItemBinding>() {

    /**
     * The id follows the content lambda's hashCode, so two items holding the same lambda instance
     * share an id.
     */
    override fun getId(): Long = content.hashCode().toLong()

    override fun getLayout() = R.layout.menu_compose_item

    override fun initializeViewBinding(view: View): MenuComposeItemBinding = MenuComposeItemBinding.bind(view)

    override fun bind(viewBinding: MenuComposeItemBinding, position: Int) {
        viewBinding.composeView.apply {
            // Keeps the composition across detach and reattach until the view tree's lifecycle is
            // destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                composeHolder()
            }
        }
    }

    @Composable
    private fun composeHolder() {
        // The dark flag is read inside the composition, so it is taken again on each
        // recomposition.
        AppTheme(darkTheme = themeProvider.isDarkThemeState()) {
            composeHolderContent()
        }
    }

    @Composable
    private fun composeHolderContent() {
        content()
    }
}
