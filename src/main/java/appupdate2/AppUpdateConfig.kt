/*
 * Holds four boolean flags as one immutable value with value-based equality and copy.
 */
package appupdate2

data class AppUpdateConfig(
    val needMenu: Boolean,
    val needVkConnect: Boolean,
    val needInstallScreen: Boolean,
    val isAppUpdateInProgress: Boolean,
)
