/*
 * Holds the did value of a request as a Configurable.
 */
package ru.pelraro.cloud.pushes.device.request

import network.Configurable

data class DeviceProfileInfoRequest(
    val did: String
) : Configurable
