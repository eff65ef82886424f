/*
 * Logs each purchase request, then hands the network call to map, which returns its outcome as a
 * Result.
 */
package com.obvator.welritec.paylibdomain.impl.purchases

import com.obvator.welritec.paylibdomain.impl.entity.mapper.map
import app.logging2.LoggerProvider
import app.purchase.Purchase2
import purchasesdomain.PurchaseRepository
import purchasesnetwork.PurchasesNetworkClient
import purchase.response.PurchasesResponse

public class PurchasesInteractorImpl(
    private val purchasesNetworkClient: PurchasesNetworkClient,
    loggerFactory: LoggerProvider,
) : PurchaseRepository {
    private val logger = loggerFactory.get("PurchasesInteractorImpl")

    override suspend fun getPurchasesV2(): Result<List<Purchase2>> {
        logger.verbose { "getPurchasesV2()" }

        // The client method is passed as a function reference rather than called here, and
        // purchases picks the list out of the response.
        return purchasesNetworkClient::getPurchasesV2.map(PurchasesResponse::purchases)
    }

    override suspend fun deletePurchase(purchaseId: String): Result<Unit> {
        logger.verbose { "deletePurchase($purchaseId)" }

        // The empty lambda drops the fetched response, so the caller gets a Result<Unit> that
        // carries only success or failure.
        return suspend { purchasesNetworkClient.getPurchase(purchaseId) }.map { }
    }
}
