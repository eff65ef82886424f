package collections.ext

/**
 * Replaces, in place, every item for which [where] holds with what [set] returns for it.
 */
fun <T> MutableList<T>.replaceWhere(where: T.() -> Boolean, set: T.() -> T) {
    for (index in indices) {
        val item = this[index]
        if (item.where()) {
            this[index] = item.set()
        }
    }
}
