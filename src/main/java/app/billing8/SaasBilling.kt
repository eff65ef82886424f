/*
 * Bundles parsed billing flags, their raw JSON and a bitmask; EMPTY carries nulls for both flag
 * fields and a zero bitmask.
 */
package app.billing8

import kotlinx.serialization.json.JsonElement

data class SaasBilling(
    val b2bFlags: B2BFlags?,
    val b2bFlagsRaw: JsonElement?,
    val billingBitmask: Long,
) {
    companion object {
        val EMPTY = SaasBilling(null, null, 0L)
    }
}
