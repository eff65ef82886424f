package app.device

/**
 * Источник идентификаторов устройства.
 */
interface DeviceInfo {

	/**
	 * Nullable result; callers must handle a missing identifier.
	 */
	fun getIdentifier(): String?

	/**
	 * Возвращаем device_id.
	 */
	val deviceId: String?
}
