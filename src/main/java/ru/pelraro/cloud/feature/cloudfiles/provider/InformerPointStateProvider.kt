/*
 * Connects the informer point interactor to the billing paid-status source: refresh loads informer
 * point state, and observePaid returns the interactor's state flow.
 */
package ru.pelraro.cloud.feature.cloudfiles.provider

import billing4.PaidStatusSource
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor

class InformerPointStateProvider(
    private val informerPointInteractor: InformerPointInteractor,
) : PaidStatusSource {
    override suspend fun refresh() {
        informerPointInteractor.loadInformerPointState()
    }

    override fun observePaid(): Flow<Boolean> = informerPointInteractor.getInformerPointStateFlow()
}
