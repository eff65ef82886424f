/*
 * Outcome of sending device cleaner data, mapped from the data-layer status.
 */
package team.vk.cloud.garrerel.ui.push

enum class SendDeviceCleanerDataStatus {
    SUCCESS,
    FAILURE
}
