/*
 * Map that substitutes set(item) wherever where(item) holds.
 */
package collections.ext

fun <T> List<T>.replaceWhere(where: (T) -> Boolean, set: (T) -> T): List<T> {
    return this.map {
        if (where(it)) {
            set(it)
        } else {
            it
        }
    }
}
