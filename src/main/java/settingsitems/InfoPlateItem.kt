package settingsitems

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsSectionInfoPlateItemBinding

/** An info plate with a close icon and an action button. */
class InfoPlateItem(
    private val model: InfoPlateModel,
    private val onClose: () -> Unit,
    private val onButtonTap: () -> Unit,
) : BindableItem<SettingsSectionInfoPlateItemBinding>() {

    override fun bind(viewBinding: SettingsSectionInfoPlateItemBinding, position: Int) {
        viewBinding.titleText.text = model.title
        viewBinding.subtitleText.text = model.description
        viewBinding.actionButton.text = model.button
        viewBinding.actionButton.setOnClickListener { onButtonTap() }
        viewBinding.iconStart.setOnClickListener { onClose() }
    }

    override fun getId(): Long = model.hashCode().toLong()

    override fun getLayout(): Int = R.layout.settings_section_info_plate_item

    override fun initializeViewBinding(view: View): SettingsSectionInfoPlateItemBinding =
        SettingsSectionInfoPlateItemBinding.bind(view)
}
