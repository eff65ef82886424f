/*
 * Verifies an SMS code and requests a new one for the invoice currently held, calling the network
 * client on the computation dispatcher. Each method takes the first invoice emitted, sends its id,
 * and maps the response error code into a Result.
 */
package com.obvator.welritec.paylibdomain.impl.mobileb.interactors

import app.dispatchers2.DispatcherProvider
import invoice.InvoiceHolder
import network.InvoiceNetworkClient
import ru.pelraro.synolio.utils.runCatchingCancellable
import sms.MobileBOtpCodeInteractor
import com.obvator.welritec.paylibdomain.api.mobileb.SmsCodeVerificationException
import com.obvator.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

internal class MoblieBOtpCodeInteractorImpl(
    private val invoiceHolder: InvoiceHolder,
    private val invoiceNetworkClient: InvoiceNetworkClient,
    private val dispatchers: DispatcherProvider
) : MobileBOtpCodeInteractor {

    override suspend fun verifyPhoneNumber(code: String) = runCatchingCancellable {
        withContext(dispatchers.getComputationDispatcher()) {
            // Suspends until the holder emits an invoice, then uses only that first one.
            val invoice = invoiceHolder.invoice.first()
            with(
                invoiceNetworkClient.verifyPhoneNumber(invoice.invoiceId, code)
            ) {
                // A null error gives a null code, which matches neither constant and fails through
                // the else branch.
                when (error?.code) {
                    PAYMENT_INVOICE_SMS_CODE_INCORRECT_ERROR_CODE -> {
                        // The exception carries the returned constraints; if the server sent none,
                        // the call fails with IllegalStateException instead.
                        throw SmsCodeVerificationException(
                            smsConfirmConstraints ?: throw IllegalStateException()
                        )
                    }

                    NO_ERROR -> {
                        Unit
                    }

                    else -> throw IllegalStateException()
                }
            }
        }
    }

    override suspend fun requestSmsWithVerifyCode(): Result<SmsConfirmConstraints> =
        runCatchingCancellable {
            withContext(dispatchers.getComputationDispatcher()) {
                val invoice = invoiceHolder.invoice.first()
                with(invoiceNetworkClient.requestSmsWithVerifyCode(invoice.invoiceId)) {
                    (smsConfirmConstraints ?: throw IllegalStateException()).also {
                        // The constraints are checked before the error code, and a null error also
                        // fails here, since null is never equal to zero.
                        if (this.error?.code != NO_ERROR) throw IllegalStateException()
                    }
                }
            }
        }

    companion object {
        private const val NO_ERROR = 0
        private const val PAYMENT_INVOICE_SMS_CODE_INCORRECT_ERROR_CODE = 5402
    }
}
