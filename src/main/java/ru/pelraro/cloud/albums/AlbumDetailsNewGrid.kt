/*
 * Reads the album-details new-grid flag from remote parameters on each access.
 */
package ru.pelraro.cloud.albums

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object AlbumDetailsNewGrid {
    @JvmStatic
    val isEnabled: Boolean
        get() = RemoteParams.getInstance().isAlbumDetailsNewGridEnabled
}
