/*
 * Gates and launches the media file grid screen: isEnabled reads a remote configuration flag, and
 * the launcher starts MediaFileGridActivity from whatever context it is given.
 */
package ru.pelraro.cloud.feature.filegrid

import android.content.Context
import android.content.Intent
import ru.pelraro.cloud.feature.filegrid.ui.MediaFileGridActivity
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object FileGrid {

    @JvmStatic
    fun isEnabled(): Boolean {
        return RemoteParams.getInstance().isMediaFileGridEnabled()
    }

    object FileGridLauncher {

        fun open(context: Context) {
            val intent = Intent(context, MediaFileGridActivity::class.java)
            context.startActivity(intent)
        }
    }
}
