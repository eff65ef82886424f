/*
 * Copies a collection's elements into an object array, either a new one or one the caller
 * supplies, and relies on the iterator more than on the reported size. Both paths start from the
 * reported size and grow by half while the iterator keeps yielding. When the iterator stops early
 * they trim the result or null-terminate it, so a collection whose size changes during the copy
 * still gives a correctly sized result.
 */
package kotlin.jvm.internal

object e_2 {
    /**
     * One shared zero-length result, returned when the size is zero or the iterator is empty from
     * the start.
     */
    private val EMPTY = emptyArray<Any?>()

    // Grows the result by about half whenever the collection yields more elements than its size reported
    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size != 0) {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                var result = arrayOfNulls<Any>(size)
                var i = 0
                while (true) {
                    result[i++] = iterator.next()
                    if (i >= result.size) {
                        if (!iterator.hasNext()) return result
                        // Grows by half, rounded up: i=10 gives 31>>>1=15. The unsigned shift
                        // keeps a product that wrapped past Int.MAX_VALUE from turning negative,
                        // and the check below caps any size that still comes out too small.
                        var newSize = (i * 3 + 1).ushr(1)
                        if (newSize <= i) {
                            // The array is already at the largest size used here, so no bigger
                            // array can be made.
                            if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                            newSize = Int.MAX_VALUE - 2
                        }
                        result = result.copyOf(newSize)
                    } else if (!iterator.hasNext()) {
                        // The iterator ran out before the reported size, so the trailing nulls are
                        // cut off.
                        return result.copyOf(i)
                    }
                }
            }
        }
        return EMPTY
    }

    // Fills the given array when it is big enough, otherwise a new one of the same component type
    @JvmStatic
    fun b(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
        if (array == null) throw NullPointerException()
        val size = collection.size
        if (size == 0) {
            // Nulls the first slot to mark that nothing was written, following the
            // Collection.toArray(T[]) convention.
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        var result: Array<Any?> = if (size <= array.size) {
            array
        } else {
            // Allocates through reflection so the new array keeps the caller's runtime element
            // type; for example, a String array stays a String array.
            val newArray = java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            newArray
        }

        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) {
                    return result
                }
                var nextSize = (i * 3 + 1).ushr(1)
                if (nextSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    }
                    nextSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(nextSize)
            } else if (!iterator.hasNext()) {
                // The caller's array had room to spare, so the slot after the last element is
                // nulled instead of making a copy.
                if (result === array) {
                    array[i] = null

                    return array
                }
                return result.copyOf(i)
            }
        }
    }
}
