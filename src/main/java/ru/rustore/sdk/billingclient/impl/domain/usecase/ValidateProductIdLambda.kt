/*
 * Returns the pending purchase's product id only when it is non-null and non-blank. In that case
 * it first stores the request's web pay token and updates the base URL to the request's backend. A
 * null or blank id throws RuStoreException and leaves the token and base URL unchanged.
 */
package ru.rustore.sdk.billingclient.impl.domain.usecase

import app.rustore.billing.WebAuthorizationInfo
import ru.rustore.sdk.core.exception.RuStoreException
import app.billing4.PurchaseRepositories

internal class ValidateProductIdLambda(
    private val holder: PurchaseRepositories,
    private val request: WebAuthorizationInfo,
) : () -> String {

    override fun invoke(): String =
        holder.pendingPurchaseRepository
            // The product id is read under the repository's lock.
            .let { repository -> synchronized(repository) { repository.currentProductId } }
            .takeIf { it?.isNotBlank() == true }
            ?.also {
                // These writes run after the synchronized block has released the repository lock.
                holder.tokenRepository.token = request.webPayToken
                holder.baseUrlRepository.updateBaseUrl(request.backend.baseUrl)
            }
            ?: throw RuStoreException("Invalid product id")
}
