/*
 * Immutable value holding four integer edge offsets, compared field by field as a data class.
 */
package billing.purchase2

data class HostInsets(
    val top: Int,
    val bottom: Int,
    val left: Int,
    val right: Int
)
