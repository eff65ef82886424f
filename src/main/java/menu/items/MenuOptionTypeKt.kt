/*
 * Maps the promo-informer flag to one of two tariff menu option types.
 */
package menu.items

import ru.pelraro.cloud.ui.menuRedesign.viewHolders.MenuOptionType

fun getTariffOptionType(isNeedToShowPromoInformer: Boolean): MenuOptionType {
    return if (isNeedToShowPromoInformer) {
        MenuOptionType.TARIFF_AND_PROMOS_WITH_INFORMER
    } else {
        MenuOptionType.TARIFF_AND_PROMOS
    }
}
