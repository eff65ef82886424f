/*
 * Adds the receiver to the page cache under a URL, ignoring null URLs.
 */
package app.cache2

fun CacheSource.addToPageCache(url: String?) {
    if (url != null) {
        PageCache.put(url, this)
    }
}
