/*
 * Optional platform values, all defaulting to null; Lazy fields defer their possibly null values
 * until first read.
 */
package platform

data class ExternalPlatformData(
    val firebaseIdProvider: Lazy<String?>? = null,

    val authDeviceInfoJson: String? = null,

    val authExtendId: Lazy<String?>? = null,

    val authFirstDistributor: String? = null,

    val authCurrentDistributor: String? = null,
)
