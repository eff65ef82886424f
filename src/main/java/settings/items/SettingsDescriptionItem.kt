/*
 * Renders a settings description row that shows the model's description text.
 */
package settings.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import menu.items2.SettingsDescription
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsSectionDescriptionItemBinding

class SettingsDescriptionItem(
    private val settingsDescription: SettingsDescription
) : BindableItem<SettingsSectionDescriptionItemBinding>() {

    override fun bind(viewBinding: SettingsSectionDescriptionItemBinding, position: Int) {
        viewBinding.descriptionText.setText(settingsDescription.description)
    }

    /**
     * Groupie matches items by this id when diffing; it is the model's hashCode widened to Long,
     * e.g. -7 becomes -7L, so models with equal hashes share one id.
     */
    override fun getId(): Long = settingsDescription.hashCode().toLong()

    override fun getLayout(): Int = R.layout.settings_section_description_item

    override fun initializeViewBinding(view: View): SettingsSectionDescriptionItemBinding =
        SettingsSectionDescriptionItemBinding.bind(view)
}
