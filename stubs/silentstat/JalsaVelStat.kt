// Stand-in for the VK ID kit's silent sign-in stats: its events go to the VK stats service, which no VK API stands behind
// here, so nothing is sent.
package silentstat

import com.vk.auth.main.JalsaVelSource

object JalsaVelStat {

    fun onStarted(source: JalsaVelSource) {}

    fun onSucceeded() {}

    fun onFailed() {}
}
