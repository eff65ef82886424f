/*
 * Holds a purchaser's optional email, phone and contact, none of which can be read outside the
 * class.
 */
package app.invoice

data class InvoicePurchaser(
    private val email: String?,
    private val phone: String?,
    private val contact: String?
)
