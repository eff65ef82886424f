/*
 * Lambda-friendly callback with no arguments, invoked through onPageSelected.
 */
package app.reader.pages

fun interface PageSelectedListener {
    fun onPageSelected()
}
