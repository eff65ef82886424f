/*
 * Decodes the remote dark-theme dialogs string into flags; bad input gives all false.
 */
package settings

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

fun RemoteParams.toDarkThemeConfig(): DarkThemeDialogsConfig {
    return DarkThemeDialogsConfig.parse(getDarkThemeDialogsConfig())
}
