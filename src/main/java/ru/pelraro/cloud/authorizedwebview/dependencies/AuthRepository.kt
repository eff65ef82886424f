/*
 * Suspends while resolving a target URL into an authorized URL.
 */
package ru.pelraro.cloud.authorizedwebview.dependencies

interface AuthRepository {
    suspend fun fetchAuthUrl(url: String): String
}
