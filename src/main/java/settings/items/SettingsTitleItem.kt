/*
 * Renders a section title row that shows SettingsTitle.title in the title layout.
 */
package settings.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import menu.items2.SettingsTitle
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsSectionTitleItemBinding

class SettingsTitleItem(
    private val settingsTitle: SettingsTitle
) : BindableItem<SettingsSectionTitleItemBinding>() {

    override fun bind(viewBinding: SettingsSectionTitleItemBinding, position: Int) {
        viewBinding.titleText.setText(settingsTitle.title)
    }

    /**
     * Groupie uses this id to match rows across updates; it is the title model's hashCode as Long,
     * so two titles with equal hashes share an id.
     */
    override fun getId(): Long = settingsTitle.hashCode().toLong()

    override fun getLayout(): Int = R.layout.settings_section_title_item

    override fun initializeViewBinding(view: View): SettingsSectionTitleItemBinding =
        SettingsSectionTitleItemBinding.bind(view)
}
