/*
 * Either Success carrying a WebAuthorizationInfo, or Missing when there is none.
 */
package app.rustore.billing

sealed interface WebAuthorizationResult {

    data class Success(val webAuthorizationInfo: WebAuthorizationInfo) : WebAuthorizationResult

    object Missing : WebAuthorizationResult
}
