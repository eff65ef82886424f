package auth.credentials

import com.vk.api.generated.auth.dto.AuthGetCredentialsForServiceMultiResponseDto
import com.vk.api.generated.auth.dto.AuthSilentTokenDto
import com.vk.api.generated.auth.dto.AuthSilentTokenIndexedDto
import com.vk.api.generated.auth.dto.AuthSilentTokenIndexedErrorDto

/**
 * Builds the model with positional arguments, so the order matters: success first, then errors.
 */
fun AuthGetCredentialsForServiceMultiResponseDto.toCredentialsMultiResponse() = AuthGetCredentialsForServiceMultiResponseModel(
    success.map(AuthSilentTokenIndexedDto::toSilentTokenIndexed),
    errors.map(AuthSilentTokenIndexedErrorDto::toSilentTokenIndexedError),
)

/**
 * Index and description are copied from the DTO fields of the same names.
 */
fun AuthSilentTokenIndexedErrorDto.toSilentTokenIndexedError() = AuthSilentTokenIndexedErrorModel(
    index = index,
    description = description,
)

fun AuthSilentTokenIndexedDto.toSilentTokenIndexed() = AuthSilentTokenIndexedModel(
    index = index,
    token = token.toSilentToken(),
)

/**
 * Each model field is copied from the DTO field of the same name.
 */
fun AuthSilentTokenDto.toSilentToken() = AuthSilentTokenModel(
    token = token,
    firstName = firstName,
    lastName = lastName,
    uuid = uuid,
    ttl = ttl,
    expires = expires,
    photo50 = photo50,
    photo100 = photo100,
    photo200 = photo200,
    photoBase = photoBase,
    phone = phone,
    email = email,
    userHash = userHash,
    appServiceId = appServiceId,
    weight = weight,
    phoneToActualize = phoneToActualize,
)
