/*
 * Holds a parsed invoice lookup reply: the invoice with its status, image, saved cards, available
 * payment methods and payment info, plus the meta and error required by BaseResponse.
 */
package app.network.response

import app.error.ErrorModel
import app.response.ResponseMeta
import app.invoice.AvailablePaymentMethod
import app.invoice.InvoiceCard
import app.invoice.InvoiceModel
import app.invoice.InvoicePaymentInfo
import app.invoice.InvoiceReceipt
import com.obvator.welritec.paylibpayment.api.network.entity.invoice.InvoiceStatus
import java.util.Date

/**
 * The private fields are readable only inside this class and its generated members, such as
 * toString and copy. invoiceStatus falls back to CANCELLED when not passed, while invoiceDate,
 * image and invoice have no default and must always be given, even as null.
 */
data class GetInvoiceResponse(
    private val applicationCode: String? = null,
    private val applicationName: String? = null,
    private val ownerCode: String? = null,
    private val ownerName: String? = null,
    private val invoiceId: Int? = null,
    private val invoiceDate: Date?,
    val invoiceStatus: InvoiceStatus = InvoiceStatus.CANCELLED,
    val image: String?,
    val invoice: InvoiceModel?,
    val cards: List<InvoiceCard> = emptyList(),
    val methods: List<AvailablePaymentMethod> = emptyList(),
    val paymentInfo: InvoicePaymentInfo? = null,
    private val receipts: List<InvoiceReceipt> = emptyList(),
    override val meta: ResponseMeta? = null,
    override val error: ErrorModel? = null
) : BaseResponse
