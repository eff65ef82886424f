/*
 * Turns a KbhModalController into an UnstableNetworkModalController by returning the same
 * instance, which compiles only because it is a subtype.
 */
package network.kbh

import com.vk.network.unstable.config.UnstableNetworkModalController
import team.vk.cloud.vpn.detect.ui.KbhModalController

object UnstableNetworkModalAdapter {
    fun toUnstableNetworkModal(controller: KbhModalController): UnstableNetworkModalController {
        return controller
    }
}
