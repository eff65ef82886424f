package navigation

/** A screen that can open the image generation flow (the image library's host activity). */
interface ImageGenerationNavigator {
    fun openImageGeneration()
}
