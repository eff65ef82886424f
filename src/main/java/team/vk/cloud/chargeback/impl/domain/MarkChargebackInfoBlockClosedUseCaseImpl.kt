/*
 * Invoking the use case stores the current time in milliseconds as the last chargeback time in the
 * repository.
 */
package team.vk.cloud.chargeback.impl.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import app.action.MarkChargebackInfoBlockClosedUseCase

import team.vk.cloud.chargeback.impl.data.repository.ChargebackRepository

class MarkChargebackInfoBlockClosedUseCaseImpl(
    private val chargebackRepository: ChargebackRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : MarkChargebackInfoBlockClosedUseCase {

    /**
     * The repository write runs on the injected dispatcher, and the call suspends until it
     * finishes.
     */
    override suspend operator fun invoke(): Unit = withContext(ioDispatcher) {
        chargebackRepository.setLastChargebackTime(System.currentTimeMillis())
    }

}
