/*
 * Holds the current launcher state and lets callers replace it or close.
 */
package app.payment4

import com.obvator.welritec.paylibnative.ui.launcher.domain.LauncherState

interface LauncherStateHolder {
    val state: LauncherState

    fun close()

    fun setState(state: LauncherState)

}
