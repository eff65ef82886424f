package data.items

/**
 * Implementations decide the order and whether duplicates are allowed.
 */
interface ItemSource<T> {
    /**
     * Returns list of items.
     */
    val items: List<T>
}
