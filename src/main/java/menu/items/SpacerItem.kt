/*
 * Groupie list row that only inflates the menu divider layout.
 */
package menu.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MenuDividerItemBinding

class SpacerItem : BindableItem<MenuDividerItemBinding>() {

    override fun getLayout() = R.layout.menu_divider_item

    override fun initializeViewBinding(view: View): MenuDividerItemBinding = MenuDividerItemBinding.bind(view)

    /**
     * Nothing is bound, so every instance looks the same.
     */
    override fun bind(viewBinding: MenuDividerItemBinding, position: Int) = Unit
}
