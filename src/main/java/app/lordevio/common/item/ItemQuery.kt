package app.lordevio.common.item

import app.lordevio.item.FilterPack

/** An editor item as offered to the user: its title, the pack it belongs to and the product that unlocks it. */
interface ItemQuery {
    val title: String
    val pack: FilterPack?
    val inApp: InAppProduct
}
