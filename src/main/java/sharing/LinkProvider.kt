package sharing

interface LinkProvider {
    /**
     * The weblink host URL; the lookup may throw.
     */
    fun getLink(): String
}
