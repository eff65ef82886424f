/*
 * Contract through which the family feature receives networking, session, token and feature-flag
 * access from outside.
 */
package team.vk.cloud.family.impl.common.dependencies

import retrofit2.Retrofit

interface FamilyDependencies {
    fun getRetrofit(): Retrofit
    fun getBaseUrl(): String
    fun isFamilyEnabled(): Boolean
    fun getVersion(): Int
    fun clearSession()
    fun getAccessToken(): String?
}
