/*
 * checkReuse ignores its response argument and runs V1_2.z on a copy of the initial validation
 * info made by ValidationInfoMapper.withBrivaZoCheck, building a new mapper on each call.
 * onCheckResult returns the given response unchanged as a one-item Observable.
 */
package vk.auth.brivazo

import com.vk.auth.V1_2
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import io.reactivex.rxjava3.core.Observable
import reusecheck.BrivaZoValidation

class BrivaZoValidator(
    private val initialValidationInfo: V1_2.e_2,
) : BrivaZoValidation<VkAuthValidatePhoneResult> {

    override fun checkReuse(
        checkBrivaZoResponse: VkAuthValidatePhoneResult
    ): Observable<VkAuthValidatePhoneResult> {
        val checkedValidationInfo = ValidationInfoMapper().withBrivaZoCheck(initialValidationInfo)
        return V1_2.z(V1_2.a, checkedValidationInfo, null, 2, null)
    }

    override fun onCheckResult(
        checkBrivaZoResponse: VkAuthValidatePhoneResult
    ): Observable<VkAuthValidatePhoneResult> {
        return Observable.just(checkBrivaZoResponse)
    }
}
