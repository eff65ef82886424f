/*
 * Holds one book's page numbering grouped by chapter href, letting a reading position be mapped to
 * a page number.
 */
package team.vk.viewer.epub.data.bookpage

class PagesInfo(
    val bookId: Long,
    val totalPages: Int,
    pages: Map<String, List<PageInfo>>,
) {
    private val pagesByHref = pages

    class PageInfo(
        val href: String,
        val pageNumber: Int,
        val progression: Double
    )

    fun getPageNumber(
        href: String,
        progression: Double = 0.0
    ): Int? = pagesByHref[href]?.findLast { page ->
            progression >= page.progression
        }?.pageNumber

    fun getPagesForHref(href: String): List<PageInfo>? =
        pagesByHref[href]
}
