package paymentinfo

/**
 * Holds an optional purchase id and invoice id, either of which may be null.
 */
data class ApplicationInfo(val purchaseId: String?, val invoiceId: String?)
