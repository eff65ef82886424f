/*
 * Retrofit suspend endpoints that read the user's storage quota, either the full family quota or
 * the plain one, each tagged for traffic metrics.
 */
package ru.pelraro.cloud.quota.api

import retrofit2.http.GET
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.quota.model.FamilyUserQuota
import ru.pelraro.cloud.quota.model.UserQuota

interface UserQuotaApi {

    /**
     * auth_required=HEADER is part of the request path, and the traffic tag groups these responses
     * separately from the plain quota call.
     */
    @TrafficTag(group = "full_quota", name = "size")
    @GET("/api/v4/user/full_quota?auth_required=HEADER")
    suspend fun getFullQuota(): FamilyUserQuota

    @TrafficTag(group = "quota", name = "size")
    @GET("/api/v4/user/quota?auth_required=HEADER")
    suspend fun getQuota(): UserQuota

}
