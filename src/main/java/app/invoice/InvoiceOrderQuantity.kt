/*
 * Pairs a numeric quantity with its unit, and both are required.
 */
package app.invoice

data class InvoiceOrderQuantity(
    private val value: Double,
    private val unit: String
)
