/*
 * Shows the stories dialog on an activity only when a remote parameter enables it and the activity
 * is at least resumed; its point name is fixed as StoriesPoint.
 */
package app.stories.point

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.synolio.ui.DialogHelper
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

internal class StoriesPoint(
    private val activity: FragmentActivity,
    private val remoteParamsProvider: Provider<RemoteParams>,
) : NamedPoint {
    override val pointName: String
        get() = "StoriesPoint"

    /**
     * Remote params are read fresh on each call; if either check fails it returns silently and
     * shows nothing.
     */
    fun showIfEnabled(uri: Uri) {
        if (!remoteParamsProvider.invoke().storiesPointEnabled() ||
            !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) return
        // The uri argument is not read here; the point name is the mount point shown.
        DialogHelper.show(activity.supportFragmentManager, "StoriesPoint")
    }

    private companion object
}
