/*
 * Owns the WelritecState that the mapper reads, and moves it through flow, order, purchase, error
 * and reset.
 */
package app.payment4

interface WelritecStateManager {
    fun getCurrentState(): WelritecState
    fun setError(error: Throwable)

    fun reset()

    fun startFlow(flowArgs: WelritecState.CollectionPickerOpenEvent)

    fun startOrder(orderId: String)

    fun startPurchase(invoiceId: String, purchaseId: String?)
}
