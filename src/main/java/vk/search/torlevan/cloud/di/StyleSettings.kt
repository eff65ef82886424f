package vk.search.torlevan.cloud.di

/**
 * Look settings of the search screens. The alternative style swaps the empty-state pictures for
 * their alt versions; it is off unless set.
 */
class StyleSettings(private val alternativeStyle: Boolean = false) {
    fun isAlternativeStyle(): Boolean = alternativeStyle
}
