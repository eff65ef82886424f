/*
 * Callback for RuStore app update install state changes that a lambda can implement.
 */
package app.update

import ru.rustore.sdk.appupdate.model.InstallState

fun interface InstallStateListener {
    fun onInstallStateChanged(state: InstallState)
}
