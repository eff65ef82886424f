/*
 * Groupie list row that fills a menu option view from a MenuOptionItem: title, description,
 * counter and icon. It shows the notification marker for one option type, hides empty texts and
 * reports the option type on click. The left padding can be overridden for each item while the
 * other paddings stay as laid out.
 */
package menu.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import menu.items2.MenuOptionItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MenuNewOptionItemBinding
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.ui.menuRedesign.viewHolders.MenuOptionType

class MenuNewOptionHolderItem(
    private val menuOptionItem: MenuOptionItem,
    private val onMenuItemClicked: (MenuOptionType) -> Unit,
    private val paddingLeft: Int? = null
    ) : BindableItem<MenuNewOptionItemBinding>() {

    /**
     * The id derives from the option item's hashCode.
     */
    override fun getId(): Long = menuOptionItem.hashCode().toLong()

    override fun getLayout() = R.layout.menu_new_option_item

    override fun initializeViewBinding(view: View): MenuNewOptionItemBinding = MenuNewOptionItemBinding.bind(view)

    override fun bind(viewBinding: MenuNewOptionItemBinding, position: Int) {
        // Only the left padding can be overridden. A null paddingLeft restores the layout's
        // original left padding, remembered on the view at its first bind.
        val defaultPaddingLeft = viewBinding.contentLayout.getTag(R.layout.menu_new_option_item) as? Int
            ?: viewBinding.contentLayout.paddingLeft.also {
                // The tag is written only when absent, so an overridden padding from a later bind
                // never replaces the remembered original. Example: first bind with a layout
                // padding of 16 and paddingLeft 40 stores 16 and sets 40; rebinding that view with
                // null restores 16.
                viewBinding.contentLayout.setTag(R.layout.menu_new_option_item, it)
            }
        viewBinding.contentLayout.setPadding(
            paddingLeft ?: defaultPaddingLeft,
            viewBinding.contentLayout.paddingTop,
            viewBinding.contentLayout.paddingRight,
            viewBinding.contentLayout.paddingBottom
        )
        viewBinding.secondaryTextView.setText(menuOptionItem.title)
        viewBinding.textOption.text = menuOptionItem.description
        viewBinding.textView.text = menuOptionItem.counterText
        viewBinding.firstImageView.setImageResource(menuOptionItem.icon)

        // The notification marker is visible only for TARIFF_AND_PROMOS_WITH_INFORMER.
        viewBinding.optionIconNotification.setVisible(menuOptionItem.menuOptionType == MenuOptionType.TARIFF_AND_PROMOS_WITH_INFORMER)
        // The description and counter views are hidden when their strings are empty.
        viewBinding.textOption.setVisible(menuOptionItem.description.isNotEmpty())
        viewBinding.counter.setVisible(menuOptionItem.counterText.isNotEmpty())
        // The listener is replaced on every bind, so a recycled view reports this item's type.
        viewBinding.contentLayout.setOnClickListener {
            onMenuItemClicked.invoke(menuOptionItem.menuOptionType)
        }
    }
}
