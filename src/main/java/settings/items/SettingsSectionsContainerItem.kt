/*
 * Renders a row that holds its own nested RecyclerView, whose items come from the container
 * model's sections.
 */
package settings.items

import android.view.View
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import menu.items2.SettingsSectionContainer
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsSectionsContainerBinding

class SettingsSectionsContainerItem(
    private val settingsSectionContainer: SettingsSectionContainer
) : BindableItem<SettingsSectionsContainerBinding>() {

    override fun bind(viewBinding: SettingsSectionsContainerBinding, position: Int) {
        with(viewBinding.recyclerView) {
            // Each bind builds a new GroupAdapter and replaces the nested list's adapter, so
            // rebinding a recycled row drops the previous nested items instead of updating them.
            adapter = GroupAdapter<GroupieViewHolder>().apply {
                D(settingsSectionContainer.sections)
            }
        }
    }

    /**
     * The id is the container's hashCode widened to Long.
     */
    override fun getId(): Long = settingsSectionContainer.hashCode().toLong()

    override fun getLayout(): Int = R.layout.settings_sections_container

    override fun initializeViewBinding(view: View): SettingsSectionsContainerBinding =
        SettingsSectionsContainerBinding.bind(view)
}
