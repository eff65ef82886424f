/*
 * Implements BrivaZoCheck by passing the stored validation info, unchanged, to V1_2.z on every
 * check() call.
 */
package vk.auth.brivazo

import com.vk.auth.V1_2
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import io.reactivex.rxjava3.core.Observable
import reusecheck.BrivaZoCheck

class BrivaZoRequest(
    private val validationInfo: V1_2.e_2,
) : BrivaZoCheck<VkAuthValidatePhoneResult> {

    override fun check(): Observable<VkAuthValidatePhoneResult> {
        return V1_2.z(V1_2.a, validationInfo, null, 2, null)
    }
}
