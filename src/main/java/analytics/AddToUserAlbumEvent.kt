package analytics

/**
 * Id params that the tracker adds to every event: the tracker's device id, under the project's
 * "device_id" key, when the tracker has one.
 */
object AddToUserAlbumEvent {
    fun buildIdParams(deviceId: String?): Map<String, String> =
        if (deviceId.isNullOrEmpty()) emptyMap() else mapOf("device_id" to deviceId)
}
