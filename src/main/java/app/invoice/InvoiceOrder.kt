/*
 * Carries one invoice order as an immutable value. Callers can read only the order id, amount,
 * currency, purpose, description and visualAmount.
 */
package app.invoice

import com.obvator.welritec.paylibpayment.api.network.entity.invoice.InvoiceOrderTaxSystem
import java.util.Date

/**
 * The private fields cannot be read from outside, but they still count in the generated equals,
 * hashCode and copy.
 */
data class InvoiceOrder(
    val orderId: String,
    private val orderNumber: String?,
    private val purchaseId: String?,
    private val orderDate: Date,
    private val serviceId: Long,
    val amount: Long,
    val currency: String,
    val purpose: String?,
    val description: String?,
    private val language: String?,
    private val expirationDate: Date?,
    private val autocompletionDate: Date?,
    private val taxSystem: InvoiceOrderTaxSystem?,
    private val tradeName: String?,
    private val orgName: String?,
    private val orgInn: String?,
    private val visualName: String?,
    val visualAmount: String?,
    private val bundle: List<InvoiceOrderBundleItem>?
)
