/*
 * Shows a theme picker as a Groupie list row: bind sets Compose content on the row's root, themed
 * by the system dark setting, with a title above a RadioGroup between vertical spacers. The
 * selectedTheme passed at construction only seeds the group; later picks live in the group's own
 * state and reach the caller through onClickCallback.
 */
package obvomex

import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ActionComposeItemBinding
import ru.pelraro.cloud.uikit.config.ThemeEditor.Theme
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import theme2.AppTheme

class ThemeSelectorItem(
    private val selectedTheme: Theme,
    private val onClickCallback: (Theme) -> Unit
) : BindableItem<ActionComposeItemBinding>() {

    @Composable
    private fun BindContent() {
        // The app theme follows the device's dark mode, not the value held in selectedTheme.
        AppTheme(isSystemInDarkTheme()) {
            Content()
        }
    }

    @Composable
    private fun Content() {
        Column {
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                text = stringResource(id = R.string.menu_theme_title),
                style = LocalCloudTextStyles.current.title
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The callback fires only when a tap changes the selection, never for the initial
            // value.
            RadioGroup(initialSelected = selectedTheme, onClickCallback = onClickCallback)
            Spacer(modifier = Modifier.height(15.dp))
        }
    }

    override fun getLayout(): Int = R.layout.action_compose_item

    override fun initializeViewBinding(view: View): ActionComposeItemBinding = ActionComposeItemBinding.bind(view)

    override fun bind(viewBinding: ActionComposeItemBinding, position: Int) {
        viewBinding.root.setContent {
            BindContent()
        }
    }
}
