/*
 * Reads the store version name and passes it, along with the caller's needAuth flag and its
 * optional OAuth code, to the authorization repository.
 */
package ru.rustore.sdk.billingclient.impl.domain.usecase

import app.rustore.billing.RuStoreAuthorizationInfo
import ru.rustore.sdk.billingclient.impl.data.repository.RustoreAuthorizationInfoRepository
import ru.rustore.sdk.billingclient.impl.data.repository.StoreVersionRepository

internal class UpdateRustoreAuthorizationInfoUseCase(
    private val storeVersionRepository: StoreVersionRepository,
    private val rustoreAuthorizationInfoRepository: RustoreAuthorizationInfoRepository,
) {

    suspend fun invoke(
        needAuth: Boolean,
        oauthCode: String?,
    ): RuStoreAuthorizationInfo {
        // The version is fetched on every call, and nothing is cached in this class.
        val versionName = storeVersionRepository.getVersionName()
        return rustoreAuthorizationInfoRepository.get(versionName, needAuth, oauthCode)
    }
}
