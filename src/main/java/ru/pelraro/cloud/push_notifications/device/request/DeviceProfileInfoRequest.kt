/*
 * Request body carrying a single device identifier, typed as AnalyseConfig.
 */
package ru.pelraro.cloud.push_notifications.device.request

import model.AnalyseConfig

data class DeviceProfileInfoRequest(val did: String): AnalyseConfig {
}
