package sharing

interface LinkProvider {
    /**
     * Returns null when no link is available.
     */
    fun getLink(): String?
}
