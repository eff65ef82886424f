package ru.pelraro.cloud.ui.splash.paidrollback

/**
 * Single entry point that decides whether the offer is set up.
 */
interface PaidRollbackInteractor {

    /**
     * Возвращает true и сохраняет данные, если все проверки прошли, иначе false
     */
    suspend fun setupPaidRollback(): Boolean
}
