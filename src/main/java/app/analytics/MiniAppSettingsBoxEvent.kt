/*
 * Records one action taken on a mini app settings box of a given type, for one app id; source and
 * track code may be null.
 */
package app.analytics

import com.vk.superapp.bridges.dto.analytics.MiniAppSettingsBoxAction
import com.vk.superapp.bridges.dto.analytics.MiniAppSettingsBoxType

data class MiniAppSettingsBoxEvent(
    private val appId: Long,
    private val type: MiniAppSettingsBoxType,
    private val action: MiniAppSettingsBoxAction,
    private val source: String?,
    private val trackCode: String?
)
