// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// Purchases. Nothing is bought through this stand-in: p() (the purchases) is empty, q() (purchase a product) ends
// unpaid, and j() (consume a purchase) fails, there being no such purchase.
package ru.rustore.sdk.billingclient.usecase

import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.model.purchase.Purchase
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.tasks.Task

open class PurchasesUseCase {
    open fun p(): Task<List<Purchase>> = Task.success(emptyList())

    open fun q(productId: String, orderId: String?, quantity: Int?, developerPayload: String?): Task<PaymentResult> =
        Task.success(PaymentResult.Cancelled)

    open fun j(purchaseId: String): Task<Unit> = Task.failure(RuStoreException("No purchase $purchaseId"))
}
