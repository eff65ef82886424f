package ru.pelraro.cloud.faces.content

/**
 * Orders content by time in milliseconds: negative when [first] is earlier, zero when equal,
 * positive when later.
 */
object ContentTimeCompare {
    fun compare(first: Long, second: Long): Int = first.compareTo(second)
}
