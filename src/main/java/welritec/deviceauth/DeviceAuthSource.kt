/*
 * Contract for a suspending fetch of a DeviceAuthType, plus a reset.
 */
package welritec.deviceauth

import com.obvator.welritec.paylibnative.api.deviceauth.DeviceAuthType

interface DeviceAuthSource {
    suspend fun fetchAuthType(): DeviceAuthType
    fun reset()
}
