package settingsitems

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsSectionTitleItemBinding
import settingsmodels.HeaderModel

/** The title row above a settings group. */
class HeaderItem(private val model: HeaderModel) : BindableItem<SettingsSectionTitleItemBinding>() {

    override fun bind(viewBinding: SettingsSectionTitleItemBinding, position: Int) {
        viewBinding.titleText.text = model.title
    }

    override fun getId(): Long = model.hashCode().toLong()

    override fun getLayout(): Int = R.layout.settings_section_title_item

    override fun initializeViewBinding(view: View): SettingsSectionTitleItemBinding =
        SettingsSectionTitleItemBinding.bind(view)
}
