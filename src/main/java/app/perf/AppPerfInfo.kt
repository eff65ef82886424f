/*
 * Holds the details of loading one app, identified by appId; every other property has a default.
 */
package app.perf

data class AppPerfInfo(
    val appId: Long,
    val trackCode: String? = null,
    val fromCache: Boolean = false,
    val urlToLoad: String? = null,
    val sourceUrl: String? = null,
    val specialUrl: String? = null,
    val webViewUrl: String? = null,
    val isApp: Boolean? = null
)
