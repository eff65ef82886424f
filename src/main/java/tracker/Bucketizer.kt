package tracker

/**
 * Sorts a measured value into a named range (bucket), so events report a category instead of the
 * raw number.
 */
interface Bucketizer<T> {

    fun bucketize(value: T): String
}
