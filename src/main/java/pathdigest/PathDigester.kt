package pathdigest

/**
 * Decides whether a cloud path is marked no-access for opening in an editor.
 */
object PathDigester {
    /**
     * No list of restricted paths is held in this app, so no path is marked no-access: always
     * false.
     */
    @JvmStatic
    fun digestRuntimeCatching(path: String?): Boolean = false
}
