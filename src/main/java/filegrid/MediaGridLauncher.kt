/*
 * Gates and opens the media file grid screen: isEnabled reads the remote flag again on every
 * access, and Launcher.open starts the screen's activity.
 */
package filegrid

import android.content.Context
import android.content.Intent
import ru.pelraro.cloud.feature.filegrid.ui.MediaFileGridActivity
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object MediaGridLauncher {

    @JvmStatic
    val isEnabled: Boolean
        get() = RemoteParams.getInstance().isMediaFileGridEnabled()

    object Launcher {
        fun open(context: Context) {
            context.startActivity(Intent(context, MediaFileGridActivity::class.java))
        }
    }
}
