/*
 * Renders a settings option row with title and info text, reports its optionType when the whole
 * container is tapped, and can show a red point marker.
 */
package settings.items

import android.view.View
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import menu.items2.OptionType
import menu.items2.SettingsOption
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsSectionOptionBinding
import ru.pelraro.cloud.library.extensions.view.setVisible

class SettingsOptionItem(
    private val settingsOption: SettingsOption,
    private val onOptionClicked: (optionType: OptionType) -> Unit,
    private val showRedPoint: Boolean = false
) : BindableItem<SettingsSectionOptionBinding>() {

    private fun onOptionClick(view: View) {
        onOptionClicked.invoke(settingsOption.optionType)
    }

    override fun bind(viewBinding: SettingsSectionOptionBinding, position: Int) {
        viewBinding.valueText.setText(settingsOption.title)
        viewBinding.infoOption.setText(settingsOption.info)

        viewBinding.container.setOnClickListener(::onOptionClick)

        // showRedPoint defaults to false, so callers that omit it get the marker hidden on every
        // bind.
        viewBinding.redPoint.isVisible = showRedPoint
        // The info line's visibility follows its content: an empty info string passes false to
        // setVisible, and any text passes true.
        viewBinding.infoOption.setVisible(settingsOption.info.isNotEmpty())
    }

    override fun getId(): Long = settingsOption.hashCode().toLong()

    override fun getLayout(): Int = R.layout.settings_section_option

    override fun initializeViewBinding(view: View): SettingsSectionOptionBinding =
        SettingsSectionOptionBinding.bind(view)
}
