/*
 * Declares what the banner code needs from its provider: an on/off switch, a config string, the
 * deep-link target activity, extra parameters and per-banner last-shown times.
 */
package team.vk.cloud.pellavex.cloud.integration

import java.util.Date
import kotlin.reflect.KClass

interface PellaVexDependencies {
    val isPellaVexEnabled: Boolean
    val pellaVexConfig: String
    val deeplinkActivityClass: KClass<*>

    fun getExtraParams(): Map<String, String>
    fun getLastShowedTimeById(pellaVexId: String): Date?
    fun saveLastShowedTime(pellaVexId: String, showTime: Date)
}
