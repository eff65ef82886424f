/*
 * Groupie list row that draws an empty vertical gap of dividerSize inside the ComposeView of the
 * shared compose item layout, wrapped in AppTheme.
 */
package menu.items

import android.view.View
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MenuComposeItemBinding
import theme2.AppTheme

class MenuComposeDividerHolderItem(private val dividerSize: Dp) : BindableItem<MenuComposeItemBinding>() {

    /**
     * The id derives from the size, so two dividers of equal size get the same id.
     */
    override fun getId(): Long = dividerSize.hashCode().toLong()

    override fun getLayout() = R.layout.menu_compose_item

    override fun initializeViewBinding(view: View): MenuComposeItemBinding = MenuComposeItemBinding.bind(view)

    override fun bind(viewBinding: MenuComposeItemBinding, position: Int) {
        viewBinding.composeView.apply {
            // The composition survives detach and reattach and is disposed only when the view
            // tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Each bind replaces the previous content on the recycled view.
            setContent {
                composeDivider()
            }
        }
    }

    @Composable
    private fun composeDivider() {
        AppTheme {
            composeDividerLine()
        }
    }

    @Composable
    private fun composeDividerLine() {
        Spacer(Modifier.height(dividerSize))
    }
}
