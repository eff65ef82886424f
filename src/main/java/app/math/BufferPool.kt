package app.math

/**
 * Hands out the filter chain for a FilteredString: a single entry holding the maximum length the
 * string may keep.
 */
object BufferPool {

    fun obtain(maxLength: Int): List<Any> = listOf(maxLength)

    fun acquire(maxLength: Int): List<Any> = obtain(maxLength)
}
