package settingsitems

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsSectionTumblerBinding
import settingsmodels.TumblerModel

/** A settings switch row; a switch reports the tumbler's type with the new state. */
class TumblerItem(
    private val model: TumblerModel,
    private val onTumblerChange: (SettingsTumblerType, Boolean) -> Unit,
) : BindableItem<SettingsSectionTumblerBinding>() {

    override fun bind(viewBinding: SettingsSectionTumblerBinding, position: Int) {
        viewBinding.titleText.text = model.title
        with(viewBinding.tumbler) {
            // The state is set before the listener, so binding does not report a switch.
            setOnCheckedChangeListener(null)
            isChecked = model.tumblerState
            setOnCheckedChangeListener { _, isChecked -> onTumblerChange(model.type, isChecked) }
        }
    }

    override fun getId(): Long = model.hashCode().toLong()

    override fun getLayout(): Int = R.layout.settings_section_tumbler

    override fun initializeViewBinding(view: View): SettingsSectionTumblerBinding =
        SettingsSectionTumblerBinding.bind(view)
}
