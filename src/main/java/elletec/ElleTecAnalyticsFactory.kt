/*
 * Returns a new ElleTecAnalytics instance on every call.
 */
package elletec

import team.vk.cloud.elletec.impl.presentation.ElleTecAnalytics

object ElleTecAnalyticsFactory {
    fun createElleTecAnalytics(): ElleTecAnalytics {
        return ElleTecAnalytics()
    }
}
