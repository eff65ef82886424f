/*
 * Suspending contract that returns an access token for a given user name.
 */
package app.cloudsdk

interface AccessTokenUpdater {
    suspend fun fetchAccessToken(userName: String): String
}
