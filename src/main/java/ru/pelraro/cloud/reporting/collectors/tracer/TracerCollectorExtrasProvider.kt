/*
 * Supplies the build, device and user details and the non-fatal switch that TracerCollector reads.
 */
package ru.pelraro.cloud.reporting.collectors.tracer

interface TracerCollectorExtrasProvider {
    suspend fun isBeta(): Boolean
    suspend fun getDeviceId(): String
    suspend fun isCorporateUser(): Boolean
    suspend fun getAccountId(): String
    fun isNonFatalEnabled(): Boolean
}
