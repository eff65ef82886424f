package share

/**
 * One page of search results: the page's items (the result is itself the list of them), the total
 * number of matches the server reports, and the cursor for requesting the next page.
 *
 * @param count total number of matches, as the server reports it.
 * @param items the items of this page.
 */
class SearchResult2<T>(val count: Int, items: List<T>) : ArrayList<T>(items) {

    /** The server's cursor for the next page; null when there is none. */
    var nextFrom: String? = null
}
