/*
 * Contract for device facts, which AndroidDeviceInfo fills from Build values and the application
 * context.
 */
package app.device3

/**
 * Статичные данные об устройстве
 */
interface DeviceInfo {
    
    val platform: String
    val manufacturer: String
    val osVersion: String
    val model: String
    val packageName: String
}
