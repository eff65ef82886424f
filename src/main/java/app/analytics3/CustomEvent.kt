/*
 * Carries one analytics event's fields; only json may be null.
 */
package app.analytics3

data class CustomEvent constructor(
    val timezone: String,
    val event: String,
    val screen: String,
    val type: String,
    val json: String?,
    val trackCode: String,
    val vkPlatform: String
)
