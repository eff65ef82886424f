package features

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Whether an incoming share invite opens the compose invite dialog. No remote key switches it on,
 * so it stays off.
 */
class InviteComposeFeature private constructor(private val enabled: Boolean) {

    fun isEnabled(): Boolean = enabled

    companion object {
        @JvmStatic
        fun from(remoteParams: RemoteParams): InviteComposeFeature = InviteComposeFeature(false)
    }
}
