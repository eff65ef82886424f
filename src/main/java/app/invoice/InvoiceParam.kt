/*
 * Holds one required string key and value pair, both private.
 */
package app.invoice

data class InvoiceParam(
    private val key: String,
    private val value: String
)
