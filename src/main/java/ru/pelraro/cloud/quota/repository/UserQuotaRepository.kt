/*
 * Fetches quota data from UserQuotaApi; the family quota call turns any thrown error into a failed
 * Result, while the plain quota call lets exceptions reach the caller.
 */
package ru.pelraro.cloud.quota.repository

import ru.pelraro.cloud.quota.api.UserQuotaApi
import ru.pelraro.cloud.quota.model.FamilyUserQuota
import ru.pelraro.cloud.quota.model.UserQuota

class UserQuotaRepository(
    private val userQuotaApi: UserQuotaApi
) {

    suspend fun getFamilyUserQuota(): Result<FamilyUserQuota> {
        return try {
            Result.success(userQuotaApi.getFullQuota())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    suspend fun getUserQuota() : UserQuota = userQuotaApi.getQuota()
}
