package deviceid

/** Keeps the device id between launches; an empty string means none is saved yet. */
interface DeviceIdStorage {
    fun saveDeviceId(deviceId: String)
    fun getDeviceId(): String
}
