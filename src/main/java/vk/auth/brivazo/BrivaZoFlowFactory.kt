/*
 * Builds a BrivaZoFlow over VkAuthValidatePhoneResult. The validator is built from the initial
 * validation info, the check delegate and callback pass through unchanged, and each call creates a
 * new result mapper and timeout policy.
 */
package vk.auth.brivazo

import com.vk.auth.V1_2
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import reusecheck.BrivaZoCallback
import reusecheck.BrivaZoCheck
import reusecheck.BrivaZoFlow

class BrivaZoFlowFactory {

    fun create(
        initialValidationInfo: V1_2.e_2,
        brivaZoCheckDelegate: BrivaZoCheck<VkAuthValidatePhoneResult>,
        brivaZoCallback: BrivaZoCallback,
    ): BrivaZoFlow<VkAuthValidatePhoneResult> {
        return BrivaZoFlow(
            brivaZoValidator = BrivaZoValidator(initialValidationInfo),
            brivaZoCheckDelegate = brivaZoCheckDelegate,
            reuseResultMapper = BrivaZoResultMapper(),
            brivaZoCallback = brivaZoCallback,
            timeoutPolicy = BrivaZoTimeoutPolicy(),
        )
    }
}
