package settingsitems

import android.view.View
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsSectionOptionBinding
import settingsmodels.OptionModel

/** A clickable settings row showing its current value; a tap reports the option's type. */
class OptionItem(
    private val model: OptionModel,
    private val onOptionClick: (SettingsOptionType) -> Unit,
    private val isNeedBadge: Boolean = false,
) : BindableItem<SettingsSectionOptionBinding>() {

    override fun bind(viewBinding: SettingsSectionOptionBinding, position: Int) {
        viewBinding.valueText.text = model.title
        viewBinding.infoOption.text = model.option.orEmpty()
        viewBinding.infoOption.isVisible = !model.option.isNullOrEmpty()
        viewBinding.redPoint.isVisible = isNeedBadge
        viewBinding.container.setOnClickListener { onOptionClick(model.type) }
    }

    override fun getId(): Long = model.hashCode().toLong()

    override fun getLayout(): Int = R.layout.settings_section_option

    override fun initializeViewBinding(view: View): SettingsSectionOptionBinding =
        SettingsSectionOptionBinding.bind(view)
}
