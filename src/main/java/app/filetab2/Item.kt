package app.filetab2

/**
 * 'Item' is entity that has backend representation
 */
interface Item {

    /**
     * Identity of item
     */
    val key: ItemKey

    /**
     * Entity size
     */
    val size: Long

    /**
     * Whether the item is a weblink item.
     */
    val isWeblink: Boolean
}
