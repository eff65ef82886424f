/*
 * Asks RemoteParams for the face details new grid flag on each call.
 */
package ru.pelraro.cloud.albums

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object FaceDetailsNewGrid {
    @JvmStatic
    fun isEnabled(): Boolean = RemoteParams.getInstance().isFaceDetailsNewGridEnabled()
}
