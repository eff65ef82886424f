/*
 * Declares a holder of a selectable invoice id, a flow of invoices, and suspend calls that
 * prefetch or fetch details wrapped in a Result.
 */
package invoice

import com.obvator.welritec.paylibpayment.api.domain.entity.Invoice
import kotlinx.coroutines.flow.Flow
import app.payment3.ResultInfo

/**
 * Хранит текущую инвойсу.
 */
interface InvoiceHolder {
    val invoiceId: String
    val invoices: Flow<Invoice>
    suspend fun prefetchInvoice()

    suspend fun fetchInvoiceDetails(skipPaidValidation: Boolean = false): kotlin.Result<ResultInfo>
    fun selectInvoice(invoiceId: String)
}
