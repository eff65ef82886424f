// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// The state of an update's installation, as the store broadcasts it.
package ru.rustore.sdk.appupdate.model

import android.os.Bundle

class InstallState(val installStatus: Int, val installErrorCode: Int) {
    companion object {
        /** Reads a state from a broadcast's extras; null when they carry none. */
        fun of(extras: Bundle): InstallState? {
            if (!extras.containsKey(KEY_INSTALL_STATUS)) return null
            return InstallState(extras.getInt(KEY_INSTALL_STATUS), extras.getInt(KEY_INSTALL_ERROR_CODE))
        }

        private const val KEY_INSTALL_STATUS = "installStatus"
        private const val KEY_INSTALL_ERROR_CODE = "installErrorCode"
    }
}
