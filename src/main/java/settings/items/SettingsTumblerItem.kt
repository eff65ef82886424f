package settings.items

import android.view.View
import android.widget.CompoundButton
import com.xwray.groupie.viewbinding.BindableItem
import menu.items2.SettingsTumbler
import menu.items2.SettingsTumblerId
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsSectionTumblerBinding
import ru.pelraro.cloud.library.extensions.view.setVisible

/**
 * Row with a switch; while loading it shows a progress bar in place of the switch, and changes
 * report tumblerId with the new state.
 */
class SettingsTumblerItem(
    private val settingsTumbler: SettingsTumbler,
    private val onSettingsTumblerSwitched: (tumblerId: SettingsTumblerId, isChecked: Boolean) -> Unit
) : BindableItem<SettingsSectionTumblerBinding>() {

    /**
     * One listener per item, created once, reports the switch state it receives.
     */
    private val onTumblerCheckedChange = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        notifyTumblerChecked(isChecked)
    }

    private fun notifyTumblerChecked(isChecked: Boolean) {
        onSettingsTumblerSwitched.invoke(settingsTumbler.tumblerId, isChecked)
    }

    override fun bind(viewBinding: SettingsSectionTumblerBinding, position: Int) {
        viewBinding.titleText.setText(settingsTumbler.title)
        viewBinding.progressBar.setVisible(settingsTumbler.isLoading)
        with(viewBinding.tumbler) {
            setVisible(settingsTumbler.isLoading.not())

            // isChecked is set before the listener is attached; in the other order setting the
            // value would fire the callback as if the user had switched it. A listener left from a
            // prior bind of the reused view is cleared first so it does not fire here.
            setOnCheckedChangeListener(null)
            isChecked = settingsTumbler.isChecked
            setOnCheckedChangeListener(onTumblerCheckedChange)
        }
    }

    /**
     * Id is the tumbler's hashCode, so a change to isChecked or isLoading yields a new id.
     */
    override fun getId(): Long = settingsTumbler.hashCode().toLong()

    override fun getLayout(): Int = R.layout.settings_section_tumbler

    override fun initializeViewBinding(view: View): SettingsSectionTumblerBinding =
        SettingsSectionTumblerBinding.bind(view)
}
