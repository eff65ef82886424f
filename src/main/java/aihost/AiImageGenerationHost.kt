package aihost

/**
 * Activity hosting the AI image generation library; told when that screen closes
 * (MediaFileGridFragment casts its activity with `as?`, so hosts without it are skipped).
 */
interface AiImageGenerationHost {
    fun onAiImageGenerationClosed()
}
