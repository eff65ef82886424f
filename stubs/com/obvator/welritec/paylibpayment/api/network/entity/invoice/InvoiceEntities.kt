// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// What an invoice from the payment service tells.
package com.obvator.welritec.paylibpayment.api.network.entity.invoice

enum class InvoiceStatus { CANCELLED }

/** The seller's tax system; the order is the one the service numbers them in (UNDEFINED for any other number). */
enum class InvoiceOrderTaxSystem { GENERAL, SIMPLIFIED_1, SIMPLIFIED_2, SINGLE_TAX_1, SINGLE_TAX_2, PATENT, UNDEFINED }

enum class InvoiceOrderTaxType

enum class InvoiceReceiptStatus

enum class InvoiceCardPaymentWay

enum class AvailablePaymentMethodType

/** What the service allows for confirming a payment by SMS code. */
data class SmsConfirmConstraints(
    val canResendSms: Boolean,
    val attempts: Int?,
    val attempted: Int?,
    val attemptsLeft: Int?,
    val timeout: Int?,
    val errorCode: Int?,
    val phone: String?,
    val codeLength: Int?,
)
