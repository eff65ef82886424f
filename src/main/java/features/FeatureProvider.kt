/*
 * Supplies the network clients, repositories and actions that features use. Every getter except
 * getProductSource may return null, so callers must handle an absent client.
 */
package features

import app.coroutine.SuspendAction
import app.payment.purchase.ApplicationsClient
import billing.purchase.PurchaseRepository
import invoice.InvoiceNetworkClient
import network.NetworkClient
import product.catalog.ProductSource
import subscriptions.SubscriptionsNetworkClient

interface FeatureProvider {
    fun getInvoiceNetworkClient(): InvoiceNetworkClient?
    fun getProductSource(): ProductSource

    fun getApplicationsClient(): ApplicationsClient?
    fun getNetworkClient(): NetworkClient?
    fun getSubscriptionsNetworkClient(): SubscriptionsNetworkClient?
    fun getSuspendAction(): SuspendAction?
    fun getPurchaseRepository(): PurchaseRepository?
}
