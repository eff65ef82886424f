/*
 * Records one policy screen action for a mini app; source and track code may be null.
 */
package app.analytics

import com.vk.superapp.bridges.dto.analytics.MiniAppPolicyScreenEventType

data class MiniAppPolicyScreenEvent(
    private val appId: Long,
    private val action: MiniAppPolicyScreenEventType,
    private val source: String?,
    private val trackCode: String?
)
