/*
 * Gets fresh web authorization info by clearing the saved value, starting the data source's
 * launch, and then suspending until the updates flow emits its first result. Success returns the
 * contained info, and Missing throws RuStoreUserUnauthorizedException.
 */
package ru.rustore.sdk.billingclient.impl.domain.interactor

import kotlinx.coroutines.flow.first
import app.rustore.billing.WebAuthorizationInfo
import app.rustore.billing.WebAuthorizationResult
import repository.WebAuthorizationInfoRepository
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException
import app.billing4.SystemTimeHolder
import app.billing4.WebAuthorizationHolder

internal class UpdateWebAuthorizationInfoInteractor(
    private val webAuthorizationInfoRepository: WebAuthorizationInfoRepository,
    private val getWebAuthorizationInfoUpdateFlowUseCase: WebAuthorizationHolder,
    private val startWebAuthUseCase: SystemTimeHolder,
) {

    suspend fun invoke(): WebAuthorizationInfo {
        // The save runs before launch, so the clear is done before a new result can be emitted.
        webAuthorizationInfoRepository.save(null)
        startWebAuthUseCase.repository.dataSource.launch()
        // first() suspends until one value arrives and then stops collecting, so later emissions
        // are not read here.
        return when (val result = getWebAuthorizationInfoUpdateFlowUseCase.repository.updates.first()) {
            is WebAuthorizationResult.Success -> { result.webAuthorizationInfo }
            is WebAuthorizationResult.Missing -> throw RuStoreUserUnauthorizedException()
        }
    }
}
