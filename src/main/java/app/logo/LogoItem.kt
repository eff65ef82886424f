/*
 * Data holder for a logo: an optional integer resource, a service name, its domains, and text that
 * defaults to empty.
 */
package app.logo

data class LogoItem(
    val logoRes: Int? = null,
    val service: String,
    val stableDomains: List<String>,
    val text: String = ""
)
