/*
 * Wraps the auto-upload entry row in a Groupie item by hosting it in a ComposeView and supplying
 * the app theme around the Compose content.
 */
package menu.items

import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MenuComposeItemBinding
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import theme2.AppTheme

/**
 * View holder для точки входа в настройки автозагрузки в меню
 * */
class MenuAutoUploadSettingsEntryPointViewHolder(
    private val isAutoUploadTurnedOn: Boolean,
    private val themeProvider: ThemeProvider,
    private val onClicked: () -> Unit,
) : BindableItem<MenuComposeItemBinding>() {

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so the on and off states get
     * different item ids.
     */
    override fun getId(): Long = isAutoUploadTurnedOn.hashCode().toLong()

    override fun initializeViewBinding(view: View): MenuComposeItemBinding {
        return MenuComposeItemBinding.bind(view)
    }

    override fun bind(viewBinding: MenuComposeItemBinding, position: Int) {
        with(viewBinding.composeView) {
            // The composition survives the view being detached and reattached while scrolling, and
            // is disposed only when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The dark-theme flag is read inside the composition and passed to AppTheme.
                val theme = themeProvider.isDarkThemeState()

                AppTheme(theme) {
                    MenuAutoUploadSettingsEntryPointContent(
                        isAutoUploadTurnedOn = isAutoUploadTurnedOn,
                        onClicked = onClicked
                    )
                }
            }
        }
    }

    override fun getLayout(): Int = R.layout.menu_compose_item

    companion object
}
