/*
 * Reads the add-to-user-albums flag from remote parameters on each access.
 */
package ru.pelraro.cloud.albums

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object AddToUserAlbumsAction {
    @JvmStatic
    val isEnabled: Boolean
        get() = RemoteParams.getInstance().isAddToUserAlbumsEnabled
}
