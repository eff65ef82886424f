/*
 * Idle until a load finishes; the loaded state holds the first account or null.
 */
package app.jalsavel

import com.vk.jalsavel.JalsaVelInfo

sealed class JalsaVelState {

    object IdleState : JalsaVelState()

    data class LoadedSilentUser(val user: JalsaVelInfo?) : JalsaVelState()
}
