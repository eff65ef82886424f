/*
 * Contract for deriving an EventState from a product flag and platforms, and for applying a state
 * for one platform and user.
 */
package app.navigation

import app.stat.pipeline.EventState
import app.stat.pipeline.Platform
import com.vk.dto.common.id.UserId
import kotlin.e_2

@e_2
interface StateResolver {
    @e_2
    fun resolveState(isProduct: Boolean, platforms: List<Platform>): EventState
    @e_2
    fun applyState(state: EventState, isProduct: Boolean, platform: Platform, userId: UserId)
}
