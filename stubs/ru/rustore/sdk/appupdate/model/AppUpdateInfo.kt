// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// What the store tells about an update of the app. updateAvailability: 1 none, 2 available; installStatus: 0 unknown,
// 1 downloaded, 3 failed (the values the app's code compares with).
package ru.rustore.sdk.appupdate.model

class AppUpdateInfo(
    val updateAvailability: Int,
    val installStatus: Int,
    private val allowedUpdateTypes: Set<Int> = emptySet(),
) {
    fun isUpdateTypeAllowed(appUpdateType: Int): Boolean = appUpdateType in allowedUpdateTypes

    companion object {
        const val UPDATE_NOT_AVAILABLE = 1
        const val UPDATE_AVAILABLE = 2
        const val INSTALL_STATUS_UNKNOWN = 0
    }
}
