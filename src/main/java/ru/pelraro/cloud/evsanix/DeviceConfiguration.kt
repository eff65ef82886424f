/*
 * Maps a device layout to an int state; TABLET and PHONE_PORTRAIT share 0.
 */
package ru.pelraro.cloud.evsanix

enum class DeviceConfiguration(val state : Int) {
    TABLET(0),
    PHONE_PORTRAIT(0),
    PHONE_HORIZONTAL(1)
}
