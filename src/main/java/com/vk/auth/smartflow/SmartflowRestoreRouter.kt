/*
 * Sends the smartflow into account restore by passing a RestoreReason to the shared AuthLib
 * router.
 */
package com.vk.auth.smartflow

import com.vk.auth.main.AuthLib
import com.vk.auth.restore.RestoreReason

class SmartflowRestoreRouter {

    fun restore(restoreReason: RestoreReason) {
        AuthLib.router.openRestore(restoreReason)
    }
}
