/*
 * Renders an info plate with a title, a subtitle and an action button taken from
 * SettingsInfoPlate, and wires the button and the start icon to two optional callbacks, one for
 * the action and one for closing.
 */
package settings.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsSectionInfoPlateItemBinding

class SettingsInfoPlateItem(
    private val infoPlateData: SettingsInfoPlate,
    private val onCloseClick: (() -> Unit)?,
    private val onButtonClick: (() -> Unit)?
) : BindableItem<SettingsSectionInfoPlateItemBinding>() {

    /**
     * With a null callback the listener stays attached and a tap does nothing.
     */
    private fun onActionButtonClick(view: View) {
        onButtonClick?.invoke()
    }

    private fun onCloseButtonClick(view: View) {
        onCloseClick?.invoke()
    }

    override fun bind(viewBinding: SettingsSectionInfoPlateItemBinding, position: Int) {
        viewBinding.subtitleText.setText(infoPlateData.subtitle)
        viewBinding.titleText.setText(infoPlateData.title)

        viewBinding.actionButton.setText(infoPlateData.buttonTitle)
        viewBinding.actionButton.setOnClickListener(::onActionButtonClick)

        // The start icon, not a separate close button, triggers the close callback.
        viewBinding.iconStart.setOnClickListener(::onCloseButtonClick)
    }

    override fun getLayout(): Int = R.layout.settings_section_info_plate_item

    override fun initializeViewBinding(view: View): SettingsSectionInfoPlateItemBinding =
        SettingsSectionInfoPlateItemBinding.bind(view)
}
