/*
 * Records how an invoice was paid, and every field may be null. Callers can read only the masked
 * card number and the payment parameters.
 */
package app.invoice

import java.util.Date

/**
 * The nested parameter, bank, device and loyalty objects join the generated equals and hashCode.
 * Two records therefore compare equal only when those nested values' equals also agree.
 */
data class InvoicePaymentInfo(
    private val paymentDate: Date?,
    private val paymentId: String?,
    private val partnerClientId: String?,
    private val cardId: String?,
    private val cardName: String?,
    private val paymentStatus: String?,
    val maskedPan: String?,
    private val expirationDate: String?,
    private val cardholderName: String?,
    private val cardImage: String?,
    private val paymentSystem: String?,
    private val paymentSystemImage: String?,
    private val paymentOperator: String?,
    private val paymentOperatorCode: String?,
    private val paymentOperatorImage: String?,
    val paymentParams: InvoicePaymentParams?,
    private val paymentWay: String?,
    private val paymentWayCode: String?,
    private val paymentWayLogo: String?,
    private val bankInfo: InvoiceBankInfo?,
    private val deviceInfo: InvoiceDeviceInfo?,
    private val loyaltyInfo: InvoiceAppliedLoyalty?
)
