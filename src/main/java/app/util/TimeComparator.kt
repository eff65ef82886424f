package app.util

/** Orders timestamps; swap the arguments for newest first. */
object TimeComparator {
    fun compare(first: Long, second: Long): Int = first.compareTo(second)
}
