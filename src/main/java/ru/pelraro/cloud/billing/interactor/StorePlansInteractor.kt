/*
 * Picks the plan source for whichever billing store reports active, checking RuStore, then Google,
 * then Huawei. It unwraps the store interactor's Result, so failures surface as thrown exceptions.
 * When no store is active it returns an empty container marked StoreType.NONE instead of failing.
 */
package ru.pelraro.cloud.billing.interactor

import ru.pelraro.cloud.billing.domains.product.PlansContainer
import ru.pelraro.cloud.billing.domains.product.PlansContainerMetaInfo
import ru.pelraro.cloud.billing.helpers.StoreType
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.interactor.google.GooglePlansInteractorV2
import ru.pelraro.cloud.billing.interactor.huawei.HuaweiPlansInteractor
import ru.pelraro.cloud.billing.interactor.rustore.RustorePlansInteractorV2
import ru.pelraro.cloud.network.interceptors.TimeServerHelper

/**
 * Кейз, позволяющий получить список планов с учетом выбранного [BillingHelper],
 * считается, что [BillingClient] будет только один (либо rustore, либо google, либо huawei),
 * но должен быть активирован, чтобы этот сервис корректно сработал
 */
class StorePlansInteractor(
    private val rustorePlansInteractor: RustorePlansInteractorV2,
    private val rustoreBillingHelper: RustoreBillingHelper,
    private val huaweiPlansInteractor: HuaweiPlansInteractor,
    private val huaweiBillingHelper: HuaweiBillingHelper,
    private val googlePlansInteractor: GooglePlansInteractorV2,
    private val googleBillingHelper: GoogleBillingHelper
) {

    /**
     * Only the first active helper in the order RuStore, Google, Huawei is used, so if two report
     * active the later one is never queried. The fallback branch is a success, so getOrThrow
     * throws only for failures coming from a store interactor.
     */
    suspend fun getPlansOrThrow(source: String): PlansContainer {
        return when {
            rustoreBillingHelper.isActive() -> rustorePlansInteractor.getPlans(source)
            googleBillingHelper.isActive() -> googlePlansInteractor.getPlans(source)
            // The Huawei interactor takes no source, so the argument is dropped here.
            huaweiBillingHelper.isActive() -> huaweiPlansInteractor.getPlans()
            else -> Result.success(
                PlansContainer(
                    store = StoreType.NONE,
                    plans = emptyList(),
                    metaInfo = PlansContainerMetaInfo.NO_STORE_PRODUCTS,
                    serverTime = TimeServerHelper.serverTime
                )
            )
        }.getOrThrow()
    }
}
