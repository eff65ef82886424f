package ru.pelraro.cloud.feature.family.data.source

import ru.pelraro.cloud.billing.domains.billingdata.CommonBillingData
import ru.pelraro.cloud.billing.domains.billingdata.FreemiumData
import ru.pelraro.cloud.billing.repository.info.BillingInfoRepository
import javax.inject.Inject

/**
 * Удалённый источник данных для Freemium подписки.
 * Делегирует [BillingInfoRepository].
 */
class FamilyFreemiumRemoteSource @Inject constructor(
    private val billingInfoRepository: BillingInfoRepository
) {

    /**
     * Получает общие billing данные.
     *
     * @param userEmail Email пользователя
     * @return [CommonBillingData] или null при ошибке
     */
    suspend fun getCommonBillingData(userEmail: String): CommonBillingData? {
        // Any failure from the repository is collapsed to null, so callers cannot tell an error
        // from a missing result.
        return billingInfoRepository.getCommonBillingData(userEmail).getOrNull()
    }

    /**
     * Активирует Freemium подписку.
     *
     * @param productId ID продукта
     * @return Обновлённые данные подписки
     */
    suspend fun setFreemiumSubscription(productId: String): Result<FreemiumData> {
        // Unlike the getter above, the Result is passed through so the caller sees the failure
        // cause.
        return billingInfoRepository.setFreemiumSubscription(productId)
    }
}
