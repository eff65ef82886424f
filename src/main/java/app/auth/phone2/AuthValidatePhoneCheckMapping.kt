package app.auth.phone2

import com.vk.api.generated.auth.dto.AuthValidatePhoneCheckResponseDto
import com.vk.superapp.api.dto.auth.validatephonecheck.AuthValidatePhoneCheckResponse

/**
 * Null results of a() and b() become empty strings; c() is passed as is.
 */
fun AuthValidatePhoneCheckResponseDto.toAuthValidatePhoneCheckResponse() =
    AuthValidatePhoneCheckResponse(c(), a().orEmpty(), b().orEmpty())
