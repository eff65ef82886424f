package prompt

/**
 * A generated image.
 *
 * @property base64 The image bytes, Base64-encoded.
 */
data class GenerationResult(
    val base64: String
)
