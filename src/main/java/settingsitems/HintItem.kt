package settingsitems

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsSectionDescriptionItemBinding
import settingsmodels.HintModel

/** The hint text under a settings group. */
class HintItem(private val model: HintModel) : BindableItem<SettingsSectionDescriptionItemBinding>() {

    override fun bind(viewBinding: SettingsSectionDescriptionItemBinding, position: Int) {
        viewBinding.descriptionText.text = model.text
    }

    override fun getId(): Long = model.hashCode().toLong()

    override fun getLayout(): Int = R.layout.settings_section_description_item

    override fun initializeViewBinding(view: View): SettingsSectionDescriptionItemBinding =
        SettingsSectionDescriptionItemBinding.bind(view)
}
