/*
 * Renders one button row that shows the title string resource and forwards every tap to onClick
 * without arguments.
 */
package settings.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.LogoutButtonLayoutBinding

class LogoutButtonItem(
    private val title: Int,
    private val onClick: () -> Unit
) : BindableItem<LogoutButtonLayoutBinding>() {

    /**
     * Matches the View.OnClickListener shape so bind can pass it as a method reference; the view
     * argument is ignored.
     */
    private fun onLogoutClick (view: View) {
        onClick.invoke()
    }

    override fun bind(viewBinding: LogoutButtonLayoutBinding, position: Int) {
        val button = viewBinding.button
        button.setText(title)
        button.setOnClickListener(::onLogoutClick)
    }

    override fun getLayout(): Int = R.layout.logout_button_layout

    override fun initializeViewBinding(view: View): LogoutButtonLayoutBinding =
        LogoutButtonLayoutBinding.bind(view)
}
