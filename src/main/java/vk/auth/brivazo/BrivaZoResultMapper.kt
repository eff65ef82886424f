/*
 * Turns a VkAuthValidatePhoneResult into BrivaZoResult.Success carrying the value of o() when that
 * value is non-null, and into BrivaZoResult.Error otherwise.
 */
package vk.auth.brivazo

import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import auth.brivazo.BrivaZoResult
import reusecheck.ResultMapper

class BrivaZoResultMapper : ResultMapper<VkAuthValidatePhoneResult> {

    override fun map(response: VkAuthValidatePhoneResult): BrivaZoResult {
        val safePhone = response.o()
        return if (safePhone != null) {
            BrivaZoResult.Success(safePhone)
        } else {
            BrivaZoResult.Error
        }
    }
}
