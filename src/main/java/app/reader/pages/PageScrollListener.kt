/*
 * Lambda-friendly callback given a page index and its fractional scroll offset.
 */
package app.reader.pages

fun interface PageScrollListener {
    fun onPageScrolled(page: Int, positionOffset: Float)
}
