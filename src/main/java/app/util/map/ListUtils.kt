package app.util.map

/**
 * Null-safe list helpers for Java callers.
 */
object ListUtils {

    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    @JvmStatic
    fun isNullOrEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    /** Items from [from] up to [to] (exclusive), cut at the list's end; empty for a null list. */
    @JvmStatic
    fun <T> slice(list: List<T>?, from: Int, to: Int): List<T> {
        if (list == null || from >= list.size) return emptyList()
        return ArrayList(list.subList(from, minOf(to, list.size)))
    }
}
