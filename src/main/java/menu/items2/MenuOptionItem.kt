/*
 * Menu option row whose icon and title ids are copied from its MenuOptionType, with the banner
 * defaulting to null and the description and counter text defaulting to empty.
 */
package menu.items2

import com.my.target.nativeads.banners.NativeAppwallBanner
import ru.pelraro.cloud.ui.menuRedesign.viewHolders.MenuOptionType

data class MenuOptionItem(
    val icon: Int,
    val title: Int,
    val menuOptionType: MenuOptionType,
    val nativeBanner: NativeAppwallBanner? = null,
    val description: String = "",
    val counterText: String ="",
) : MenuItem2() {
    companion object Factory2 {
        fun of(type: MenuOptionType): MenuOptionItem {
            return MenuOptionItem(type.iconRes, type.titleRes, type)
        }

        /**
         * Same as of, but also sets counterText; the other optional fields keep their defaults.
         */
        fun ofWithCounter(type: MenuOptionType, counterText: String): MenuOptionItem {
            return MenuOptionItem(type.iconRes, type.titleRes, type, counterText = counterText)
        }
    }
}
