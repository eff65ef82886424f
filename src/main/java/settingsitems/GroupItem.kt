package settingsitems

import android.view.View
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SettingsSectionsContainerBinding
import settingsmodels.GroupModel

/** One settings group: its rows in a nested list, rebuilt on every bind. */
class GroupItem(private val model: GroupModel) : BindableItem<SettingsSectionsContainerBinding>() {

    override fun bind(viewBinding: SettingsSectionsContainerBinding, position: Int) {
        viewBinding.recyclerView.adapter = GroupAdapter<GroupieViewHolder>().apply { update(model.items) }
    }

    override fun getId(): Long = model.hashCode().toLong()

    override fun getLayout(): Int = R.layout.settings_sections_container

    override fun initializeViewBinding(view: View): SettingsSectionsContainerBinding =
        SettingsSectionsContainerBinding.bind(view)
}
