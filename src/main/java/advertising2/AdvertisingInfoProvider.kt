/*
 * Contract for a source of an advertising id and tracking info, gated by an availability check.
 */
package advertising2

import advertising.AdvertisingInfo

interface AdvertisingInfoProvider {
    val advertisingId: String?
    fun fetchInfo(): AdvertisingInfo
    fun isAvailable(): Boolean
}
