package promo

/**
 * Query parameters a promo deep link must carry besides its host and path; none are required.
 */
object AddToUserAlbumEffect {
    fun createParameters(): Map<String, String> = emptyMap()
}
