/*
 * Gives persistent lists default operations built from primitives that subclasses supply: indexOf,
 * removeAt, builder, listIterator(index) and predicate removeAll. Bulk adds go through a mutable
 * builder and come back as a new immutable list, while membership checks reduce to indexOf.
 */
package collections.persistent

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

/**
 * A root implementation of [PersistentList].
 */
internal abstract class AbstractPersistentList<out E> : AbstractList<E>(), PersistentList<E> {

    override fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E> {
        val listBuilder = builder()
        listBuilder.addAll(elements)
        return listBuilder.build()
    }

    override fun contains(element: @UnsafeVariance E): Boolean = indexOf(element) != -1

    override fun containsAll(elements: Collection<@UnsafeVariance E>): Boolean = elements.all { it in this }

    override fun iterator(): Iterator<@UnsafeVariance E> = listIterator()

    override fun listIterator(): ListIterator<@UnsafeVariance E> = listIterator(0)

    /**
     * Removes only the first match, and when nothing matches it returns the same instance
     * unchanged.
     */
    override fun remove(element: @UnsafeVariance E): PersistentList<E> {
        val index = indexOf(element)
        return if (index != -1) removeAt(index) else this
    }

    override fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E> = removeAll { it in elements }

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> = super<PersistentList>.subList(fromIndex, toIndex)

}
