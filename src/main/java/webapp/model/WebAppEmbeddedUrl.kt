/*
 * originalUrl equals viewUrl unless another value or null is passed.
 */
package webapp.model

data class WebAppEmbeddedUrl(
    val viewUrl: String,
    val originalUrl: String? = viewUrl,
)
