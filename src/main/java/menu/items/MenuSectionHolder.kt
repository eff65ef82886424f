/*
 * Shows a titled menu section whose items sit in a nested RecyclerView. Each bind builds a fresh
 * GroupAdapter and hands it the section's itemsList, so nothing from an earlier bind's adapter
 * carries over.
 */
package menu.items

import android.view.View
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import menu.items2.MenuSectionContainer
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MenuSectionItemBinding

class MenuSectionHolder(
    private val settingsSectionContainer: MenuSectionContainer
) : BindableItem<MenuSectionItemBinding>() {

    override fun bind(viewBinding: MenuSectionItemBinding, position: Int) {
        viewBinding.titleTextView.text = settingsSectionContainer.title
        with(viewBinding.recyclerView) {
            // A new adapter is created on every bind and replaces whatever adapter the recycled
            // view held.
            adapter = GroupAdapter<GroupieViewHolder>().apply {
                settingsSectionContainer.itemsList.run {
                    this@apply.D(this)
                }
            }
        }
    }

    override fun initializeViewBinding(view: View): MenuSectionItemBinding {
        return MenuSectionItemBinding.bind(view)
    }

    override fun getId(): Long {
        // The id comes from the container's hashCode.
        return settingsSectionContainer.hashCode().toLong()
    }

    override fun getLayout(): Int = R.layout.menu_section_item
}
