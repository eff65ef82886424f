package collections.persistent

/**
 * A list iterator over the positions 0 until size, starting at index; subclasses read the element at
 * currentIndex() and move with setIndex().
 */
internal abstract class AbstractListIterator<T>(private var index: Int, private val size: Int) : ListIterator<T> {

    fun currentIndex(): Int = index

    fun setIndex(index: Int) {
        this.index = index
    }

    override fun hasNext(): Boolean = index < size

    override fun hasPrevious(): Boolean = index > 0

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1
}
