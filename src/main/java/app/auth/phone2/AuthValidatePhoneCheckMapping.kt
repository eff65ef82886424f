package app.auth.phone2

import com.vk.api.generated.auth.dto.AuthValidatePhoneCheckResponseDto
import com.vk.superapp.api.dto.auth.validatephonecheck.AuthValidatePhoneCheckResponse

/**
 * A null phone or sid becomes an empty string; status is passed as is.
 */
fun AuthValidatePhoneCheckResponseDto.toAuthValidatePhoneCheckResponse() =
    AuthValidatePhoneCheckResponse(status, phone.orEmpty(), sid.orEmpty())
