package app.invoice

import com.obvator.welritec.paylibpayment.api.network.entity.invoice.InvoiceReceiptStatus
import java.util.Date

/**
 * Параметры, отображающие информацию о чеке.
 */
data class InvoiceReceipt(
    val receiptStatus: InvoiceReceiptStatus? = null,
    val receiptId: String? = null,
    val receiptDate: Date? = null,
    val receiptFiscalNumber: String? = null,
    val ecrRegistrationNumber: String? = null,
    val receiptFiscalNumberOfDocument: String? = null,
    val receiptFiscalAttributeOfDocument: String? = null,
    val totalSum: Int? = null,
    val receiptUrl: String? = null
)
