/*
 * Two possible outcomes of sending device cleaner data: success or failure.
 */
package team.vk.cloud.garrerel.data.api

enum class SendDeviceCleanerDataStatus {
    SUCCESS, FAILURE
}
