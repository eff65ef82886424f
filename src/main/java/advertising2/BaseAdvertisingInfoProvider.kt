/*
 * Derives advertisingId: null when isAvailable is false, otherwise read from a new fetchInfo call
 * on every access.
 */
package advertising2

abstract class BaseAdvertisingInfoProvider : AdvertisingInfoProvider {

    override val advertisingId: String?
        get() {
            if (isAvailable().not()) return null
            return fetchInfo().advertisingId
        }
}
