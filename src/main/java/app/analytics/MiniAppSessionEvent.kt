/*
 * Records one mini app session event with its duration and a non-null session UUID; source and
 * track code may be null.
 */
package app.analytics

import com.vk.superapp.bridges.dto.analytics.MiniAppSessionType

data class MiniAppSessionEvent(
    private val appId: Long,
    private val event: MiniAppSessionType,
    private val duration: Long,
    private val source: String?,
    private val sessionUuid: String,
    private val trackCode: String?
)
