/*
 * Enables the VKP OAuth2 flow if its main toggle is on, or the debug or beta toggle on that build.
 */
package com.vk.toggle.anonymous

import com.vk.core.apps.BuildInfo

object VkpOauth2Toggle {
    fun isVkpOauth2Enabled(): Boolean {
        return SakFeatures.Type.SAK_VKP_OAUTH2.isEnabled()
            || (BuildInfo.isDebug() && SakFeatures.Type.SAK_VKP_OAUTH2_DEBUG.isEnabled())
            || (BuildInfo.isBeta() && SakFeatures.Type.SAK_VKP_OAUTH2_BETA.isEnabled())
    }
}
