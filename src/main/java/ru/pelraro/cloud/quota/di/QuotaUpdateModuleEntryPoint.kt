/*
 * Exposes the user quota repository through a single accessor.
 */
package ru.pelraro.cloud.quota.di

import ru.pelraro.cloud.quota.repository.UserQuotaRepository

interface QuotaUpdateModuleEntryPoint {
    fun userQuotaRepository(): UserQuotaRepository
}
