/*
 * Inline wrapper giving a thumbnail URL string its own type.
 */
package thumb

@JvmInline
value class ThumbModel(
    val url: String
)
