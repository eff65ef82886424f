/*
 * Shows a SettingsDescription's description text through the info layout instead of the
 * description layout.
 */
package settings.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import menu.items2.SettingsDescription
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsSectionInfoItemBinding

class SettingsInfoItem(
    private val settingsDescription: SettingsDescription
) : BindableItem<SettingsSectionInfoItemBinding>() {

    override fun bind(viewBinding: SettingsSectionInfoItemBinding, position: Int) {
        viewBinding.infoText.setText(settingsDescription.description)
    }

    /**
     * The id is the model's hashCode as Long, so this row and a description row built from one
     * model get the same id.
     */
    override fun getId(): Long = settingsDescription.hashCode().toLong()

    override fun getLayout(): Int = R.layout.settings_section_info_item

    override fun initializeViewBinding(view: View): SettingsSectionInfoItemBinding =
        SettingsSectionInfoItemBinding.bind(view)
}
