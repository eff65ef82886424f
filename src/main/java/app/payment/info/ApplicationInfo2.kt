package app.payment.info

/**
 * The purchase and invoice an application purchase created; either id may be missing from the answer.
 */
public data class ApplicationInfo2(
    public val purchaseId: String?,
    public val invoiceId: String?,
)
