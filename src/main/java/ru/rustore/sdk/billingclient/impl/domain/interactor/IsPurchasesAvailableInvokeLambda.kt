/*
 * Reports whether purchases are available by mapping the stored install status to a number. State
 * 0 calls the update use case and requires a non-blank pay token, and state 1 needs nothing more.
 * Any throwable, including one raised for an unmapped state, is returned as Unavailable instead of
 * being thrown.
 */
package ru.rustore.sdk.billingclient.impl.domain.interactor

import app.rustore.updates.RuStoreInstallConfig
import kotlinx.coroutines.CoroutineScope
import app.rustore.billing.InstallStatusMapper
import app.rustore.billing.RuStoreAuthState
import kotlin.NoWhenBranchMatchedException

internal class IsPurchasesAvailableInvokeLambda(
    private val config: RuStoreInstallConfig,
) {

    suspend fun invoke(scope: CoroutineScope): RuStoreAuthState =
        try {
            // State 0 requires a fresh authorization check, state 1 needs nothing more.
            when (InstallStatusMapper.map(config.installStatusRepository.getState())) {
                0 -> {
                    val response = config.updateUseCase.invoke(true, config.packageName)
                    // A blank token makes check throw IllegalStateException, which the catch below
                    // turns into Unavailable.
                    check(response.payToken.isNotBlank()) { "Check failed." }
                }
                1 -> {}
                else -> throw NoWhenBranchMatchedException()
            }
            RuStoreAuthState.Idle
        } catch (throwable: Throwable) {
            RuStoreAuthState.Unavailable(throwable)
        }
}
