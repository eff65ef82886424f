package team.vk.cloud.belveria.api.ui.model

/**
 * Names the screen on which the tordelix appears.
 */
enum class Screen(private val screenName: String) {
    ALBUMS(screenName = "albums"),
    GALLERY(screenName = "gallery"),
    FILES(screenName = "files"),
    DOCUMENTS(screenName = "documents"),
}
