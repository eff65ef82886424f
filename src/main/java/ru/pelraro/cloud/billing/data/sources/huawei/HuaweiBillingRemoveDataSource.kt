/*
 * Wraps the Huawei store helper and the backend billing service. Product and purchase-history
 * queries pass straight through to the helper, while subscription listing and receipt checks go to
 * the server. Receipt checks split their input into batches of at most batchSize and gather every
 * response task. They then index those tasks by orderId and walk the input in order to build
 * results, reporting each matched status to BillingAnalyticsReporter and
 * ProductUtils.sendingUnShippedProducts. Input items with no matching task are skipped without
 * error.
 */
package ru.pelraro.cloud.billing.data.sources.huawei

import ru.pelraro.cloud.billing.data.api.HuaweiBillingService
import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus
import ru.pelraro.cloud.billing.domains.huawei.HuaweiPurchaseValidate
import ru.pelraro.cloud.billing.domains.huawei.HuaweiPurchaseValidateRequest
import ru.pelraro.cloud.billing.domains.huawei.HuaweiPurchaseValidateStatus
import ru.pelraro.cloud.billing.domains.huawei.HuaweiPurchaseValidateStatusResponse
import ru.pelraro.cloud.billing.domains.huawei.HuaweiServerSubscriptionState
import ru.pelraro.cloud.billing.domains.huawei.HuaweiValidateStatusRequest
import ru.pelraro.cloud.billing.helpers.StoreType
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter
import ru.pelraro.cloud.billing.utils.ProductUtils

/**
 * Keeps no mutable state between calls, and each method builds its result list afresh.
 */
class HuaweiBillingRemoveDataSource(
    private val huaweiBillingService: HuaweiBillingService,
    private val huaweiBillingHelper: HuaweiBillingHelper,
) {
    private val batchSize = 30 //Не более 30 чеков в одном запросе к серверу

    suspend fun getProductInfos(productIds: List<String>) = huaweiBillingHelper.getProducts(productIds)

    suspend fun getLocalProducts() = huaweiBillingHelper.getPurchasesHistory()

    suspend fun getServerProducts() = huaweiBillingService.getHuaweiProductList()

    suspend fun getServerSubscriptions(): List<HuaweiServerSubscriptionState> {
        // Every server subscription is reported to sendingUnShippedProducts with status A before
        // it is copied with status A. Its times are multiplied by 1000 as Long, so 1700 becomes
        // 1700000.
        return mutableListOf<HuaweiServerSubscriptionState>().also { status ->
            huaweiBillingService.getHuaweiSubscriptionList().forEach { subscription ->
                ProductUtils.sendingUnShippedProducts(StoreType.HUAWEI, subscription.productId, PurchaseStatus.A)
                status.add(
                    HuaweiServerSubscriptionState(
                        id = subscription.id,
                        startAt = subscription.startAt * 1000L,
                        expireAt = subscription.expireAt * 1000L,
                        productId = subscription.productId,
                        order = subscription.order,
                        subscriptionId = subscription.subscriptionId,
                        services = subscription.services,
                        purchaseStatus = PurchaseStatus.A
                    )
                )
            }
        }
    }

    suspend fun getValidateStatus(statusIdAndProductIdList: List<Pair<String, String>>): List<HuaweiPurchaseValidateStatus> {
        // Empty input returns at once without any server call.
        if (statusIdAndProductIdList.isEmpty()) return emptyList()
        return mutableListOf<HuaweiPurchaseValidateStatus>().also { result ->
            val resultList = mutableListOf<HuaweiPurchaseValidateStatusResponse>()
            // Only the first element of each pair is sent. For example, 65 pairs make three
            // requests of 30, 30 and 5 ids.
            statusIdAndProductIdList.chunked(batchSize).forEach { idList ->
                resultList.addAll(
                    huaweiBillingService
                        .getHuaweiReceiptStatus(HuaweiValidateStatusRequest(idList.map { it.first }))
                        .tasks
                )
            }
            // If several tasks share an orderId, associateBy keeps the last one.
            val responses = resultList.associateBy { it.orderId }
            // The lookup key is the second element of each pair, matched against task orderIds.
            // Pairs with no matching task add nothing, and result order follows the input list.
            statusIdAndProductIdList.forEach { (_, productId) ->
                (responses[productId])?.let {
                    result.add(it.toHuaweiPurchaseValidateStatus(productId))
                    BillingAnalyticsReporter.onValidateStatus(StoreType.HUAWEI, it.purchaseStatus)
                    ProductUtils.sendingUnShippedProducts(StoreType.HUAWEI, productId, it.purchaseStatus)
                }

            }
        }
    }

    suspend fun validate(purchaseValidates: List<HuaweiPurchaseValidate>) : List<HuaweiPurchaseValidateStatus> {
        if (purchaseValidates.isEmpty()) return emptyList()
        return mutableListOf<HuaweiPurchaseValidateStatus>().also { result ->
            val resultList = mutableListOf<HuaweiPurchaseValidateStatusResponse>()
            // onPurchaseStart fires for every item of a batch before that batch's request. If a
            // request throws, the exception leaves the method and nothing is returned, though
            // earlier items were already reported.
            purchaseValidates.chunked(batchSize).forEach { validateList ->
                validateList.forEach { validate ->
                    BillingAnalyticsReporter.onPurchaseStart(StoreType.HUAWEI, validate.productId)
                }
                val request = HuaweiPurchaseValidateRequest(validateList)
                resultList.addAll(huaweiBillingService.validateHuaweiReceipt(request).tasks) }
            val responses = resultList.associateBy { it.orderId }
            purchaseValidates.forEach { validate ->
                (responses[validate.orderId])?.let {
                    result.add(it.toHuaweiPurchaseValidateStatus(validate.productId))
                    BillingAnalyticsReporter.onValidateStatus(StoreType.HUAWEI, it.purchaseStatus)
                    ProductUtils.sendingUnShippedProducts(StoreType.HUAWEI, validate.productId, it.purchaseStatus)
                }
            }
        }
    }
}
