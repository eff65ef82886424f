/*
 * Renders a settings button row from a SettingsButton: its title text, taps that report its
 * buttonType, and optional centering, a top margin in dp, and a disabled look in the info text
 * color.
 */
package settings.items

import android.view.Gravity
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import menu.items2.SettingsButton
import menu.items2.SettingsButtonClick
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsSectionButtonItemBinding
import ru.pelraro.cloud.library.extensions.view.setMarginsDp

class SettingsButtonItem(
    private val settingsButton: SettingsButton,
    private val onSettingsButtonClicked: (SettingsButtonClick) -> Unit
) : BindableItem<SettingsSectionButtonItemBinding>() {

    private fun onButtonClick(view: View) {
        onSettingsButtonClicked.invoke(settingsButton.buttonType)
    }

    override fun bind(viewBinding: SettingsSectionButtonItemBinding, position: Int) {
        val root = viewBinding.titleText
        root.setText(settingsButton.title)
        root.setOnClickListener(::onButtonClick)

        if (settingsButton.isCenteredButton) {
            root.gravity = Gravity.CENTER_HORIZONTAL
        }

        // With null no margin call is made; a value of 16 gives margins 0, 16, 0, 0, so only the
        // top edge is set.
        settingsButton.customTopMarginInDp?.let {
            viewBinding.root.setMarginsDp(0, it, 0, 0)
        }

        // This must stay after setOnClickListener, because setting a click listener makes a view
        // clickable again; the disabled state holds only because isClickable is cleared
        // afterwards.
        if (!settingsButton.isEnabled) {
            root.setTextColor(root.resources.getColor(R.color.colorTextInfo))
            root.isFocusable = false
            root.isClickable = false
            root.isFocusableInTouchMode = false
        }
    }

    override fun getLayout(): Int = R.layout.settings_section_button_item

    override fun initializeViewBinding(view: View): SettingsSectionButtonItemBinding =
        SettingsSectionButtonItemBinding.bind(view)

    companion object {
        const val SPACING = 8
    }

}
