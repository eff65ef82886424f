package prompt

/**
 * A prompt text together with its style.
 *
 * @property prompt The prompt text.
 * @property style The style of the prompt.
 */
data class Prompt(
    val prompt: String,
    val style: String
)
