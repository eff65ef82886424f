/*
 * Contract for a string-keyed extras map with typed get and put accessors.
 */
package extras

interface ExtrasHolder {
    val extras: Map<String, Any?>
    fun setExtras(map: Map<String, Any?>)
    fun <E> getExtra(key: String): E
    fun <E> putExtra(key: String, value: E)
}
