package promobanner

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsSectionInfoPlateItemBinding

/**
 * Promo banner row of the auto-upload settings list: the unlimited-upload banner texts with a close
 * icon (primary action) and a button (secondary action). The tertiary and quaternary actions have no
 * view of their own in this row.
 */
class PromoBannerItem(
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
    private val onTertiaryClick: () -> Unit,
    private val onQuaternaryClick: () -> Unit,
) : BindableItem<SettingsSectionInfoPlateItemBinding>() {

    override fun bind(viewBinding: SettingsSectionInfoPlateItemBinding, position: Int) {
        viewBinding.titleText.setText(R.string.autoupload_unlimited_banner_title)
        viewBinding.subtitleText.setText(R.string.autoupload_unlimited_banner_description)
        viewBinding.actionButton.setText(R.string.autoupload_unlimited_banner_button_text)
        viewBinding.iconStart.setOnClickListener { onPrimaryClick() }
        viewBinding.actionButton.setOnClickListener { onSecondaryClick() }
    }

    override fun getLayout(): Int = R.layout.settings_section_info_plate_item

    override fun initializeViewBinding(view: View): SettingsSectionInfoPlateItemBinding =
        SettingsSectionInfoPlateItemBinding.bind(view)
}
