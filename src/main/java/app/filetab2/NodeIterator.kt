package app.filetab2

/**
 * The iterator of an empty listing: it has no elements in either direction.
 */
internal object NodeIterator : ListIterator<Item> {
    override fun hasNext(): Boolean = false
    override fun hasPrevious(): Boolean = false
    override fun nextIndex(): Int = 0
    override fun previousIndex(): Int = -1
    override fun next(): Item = throw NoSuchElementException()
    override fun previous(): Item = throw NoSuchElementException()
}
