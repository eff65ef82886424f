/*
 * Auth data the interactor passes to both the code and the token repository calls.
 */
package ru.pelraro.authorizationsdk.feature.ok.domain

data class OKDataForAuth(
    val accessToken: String,
    val okScopes: List<String>,
    val appId: String,
    val expires: Long,
    val o2Client: String,
    val clientSecret: String
)
