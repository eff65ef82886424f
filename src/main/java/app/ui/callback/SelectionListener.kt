/*
 * Declared as a fun interface so a lambda can implement it; it receives the chosen item as an Int.
 */
package app.ui.callback

fun interface SelectionListener {
    fun onSelected(which: Int)

}
