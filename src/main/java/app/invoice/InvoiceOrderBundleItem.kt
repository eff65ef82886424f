/*
 * Describes one line of an order bundle as an immutable value whose fields are all private.
 */
package app.invoice

import com.obvator.welritec.paylibpayment.api.network.entity.invoice.InvoiceOrderTaxType

/**
 * Only positionId and name are required. The private fields cannot be read outside the class, yet
 * they still drive equals, hashCode and toString.
 */
data class InvoiceOrderBundleItem(
    private val positionId: Int,
    private val name: String,
    private val params: List<InvoiceParam>?,
    private val quantity: InvoiceOrderQuantity?,
    private val itemAmount: Int?,
    private val itemCode: String?,
    private val itemPrice: Int?,
    private val currency: String?,
    private val discountType: String?,
    private val discountValue: Double?,
    private val interestType: String?,
    private val interestValue: Double?,
    private val taxType: InvoiceOrderTaxType?,
    private val taxSum: Int?,
    private val itemCodeSmartPay: String?,
    private val image: String?
)
