/*
 * Shows an upload info plate as a Groupie list row: getLayout and initializeViewBinding supply the
 * row view, and bind sets Compose content on its root, which themes the plate and forwards the
 * four constructor callbacks to it.
 */
package obvomex

import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ActionComposeItemBinding
import team.vk.cloud.upload.ui.ui.UnlimitedUploadInfoPlate
import theme2.AppTheme

class SectionInfoPlateItem(
    private val onCloseClick:() -> Unit,
    private val onButtonClick:() -> Unit,
    private val onStepsReveal: () -> Unit,
    private val onStepsHide: () -> Unit
) : BindableItem<ActionComposeItemBinding>() {

    @Composable
    private fun BindContent() {
        AppTheme(isSystemInDarkTheme()) {
            Content()
        }
    }

    @Composable
    private fun Content() {
        // The callbacks are renamed on the way through: onButtonClick feeds onSelectPlanClick,
        // onStepsReveal feeds onExpand, and onStepsHide feeds onCollapse.
        UnlimitedUploadInfoPlate(
            onSelectPlanClick = onButtonClick,
            onCloseClick = onCloseClick,
            onExpand = onStepsReveal,
            onCollapse = onStepsHide
        )
    }

    override fun getLayout(): Int = R.layout.action_compose_item

    override fun initializeViewBinding(view: View): ActionComposeItemBinding = ActionComposeItemBinding.bind(view)

    override fun bind(viewBinding: ActionComposeItemBinding, position: Int) {
        // Each bind replaces the view's composition with fresh content.
        viewBinding.root.setContent {
            BindContent()
        }
    }
}
