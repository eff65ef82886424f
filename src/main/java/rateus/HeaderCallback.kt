/*
 * Callback that receives the selected header as an integer.
 */
package rateus

interface HeaderCallback {
    fun onHeaderSelected(header: Int)
}
