/*
 * Binds one tappable menu row from a MenuOptionItem, with a title, description, counter and icon.
 * bind may override only the row's left padding, and it hides the description and counter when
 * their text is empty. Tapping the content layout hands the row's MenuOptionType back to the
 * caller's callback.
 */
package menu.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import menu.items2.MenuOptionItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MenuOptionItemBinding
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.ui.menuRedesign.viewHolders.MenuOptionType

class MenuOptionItemHolder(
    private val menuOptionItem: MenuOptionItem,
    private val onMenuItemClicked: (MenuOptionType) -> Unit,
    private val paddingLeft: Int? = null
) : BindableItem<MenuOptionItemBinding>() {

    override fun bind(viewBinding: MenuOptionItemBinding, position: Int) {
        // A null paddingLeft keeps the layout's current left padding, and the other three sides
        // are always passed through unchanged.
        viewBinding.contentLayout.setPadding(
            paddingLeft ?: viewBinding.contentLayout.paddingLeft,
            viewBinding.contentLayout.paddingTop,
            viewBinding.contentLayout.paddingRight,
            viewBinding.contentLayout.paddingBottom
        )
        viewBinding.secondaryTextView.setText(menuOptionItem.title)
        viewBinding.textOption.text = menuOptionItem.description
        viewBinding.textView.text = menuOptionItem.counterText
        viewBinding.iconImageView.setImageResource(menuOptionItem.icon)
        // The notification mark appears only for TARIFF_AND_PROMOS_WITH_INFORMER, which
        // getTariffOptionType returns when a promo informer is needed.
        viewBinding.optionIconNotification.setVisible(
            menuOptionItem.menuOptionType == MenuOptionType.TARIFF_AND_PROMOS_WITH_INFORMER
        )
        // An empty description or counter text hides its view instead of leaving blank space.
        viewBinding.textOption.setVisible(menuOptionItem.description.isNotEmpty())
        viewBinding.counter.setVisible(menuOptionItem.counterText.isNotEmpty())
        // The listener sends the item's type rather than the item itself, so callers branch on
        // MenuOptionType.
        viewBinding.contentLayout.setOnClickListener {
            onMenuItemClicked(
                menuOptionItem.menuOptionType
            )
        }
    }

    override fun initializeViewBinding(view: View): MenuOptionItemBinding {
        return MenuOptionItemBinding.bind(view)
    }

    override fun getId(): Long {
        return menuOptionItem.hashCode().toLong()
    }

    override fun getLayout(): Int = R.layout.menu_option_item
}
