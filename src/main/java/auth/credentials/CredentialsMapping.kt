package auth.credentials

import com.vk.api.generated.auth.dto.AuthGetCredentialsForServiceMultiResponseDto
import com.vk.api.generated.auth.dto.AuthSilentTokenDto
import com.vk.api.generated.auth.dto.AuthSilentTokenIndexedDto
import com.vk.api.generated.auth.dto.AuthSilentTokenIndexedErrorDto

/**
 * Builds the model with positional arguments, so the order matters: b() fills success and a()
 * fills errors. Swapping them would still compile, because both are lists, and would silently mix
 * up results.
 */
fun AuthGetCredentialsForServiceMultiResponseDto.toCredentialsMultiResponse() = AuthGetCredentialsForServiceMultiResponseModel(
    b().map(AuthSilentTokenIndexedDto::toSilentTokenIndexed),
    a().map(AuthSilentTokenIndexedErrorDto::toSilentTokenIndexedError),
)

/**
 * Here b() is the index and a() the description, which is the reverse of the letter order used for
 * the success DTO below.
 */
fun AuthSilentTokenIndexedErrorDto.toSilentTokenIndexedError() = AuthSilentTokenIndexedErrorModel(
    index = b(),
    description = a(),
)

fun AuthSilentTokenIndexedDto.toSilentTokenIndexed() = AuthSilentTokenIndexedModel(
    index = a(),
    token = b().toSilentToken(),
)

/**
 * Only email is read as a property. The other fields come from one-letter getters, so a mismatched
 * letter compiles whenever the types line up.
 */
fun AuthSilentTokenDto.toSilentToken() = AuthSilentTokenModel(
    token = l(),
    firstName = c(),
    lastName = d(),
    uuid = q(),
    ttl = m(),
    expires = b(),
    photo50 = i(),
    photo100 = g(),
    photo200 = h(),
    photoBase = j(),
    phone = e(),
    email = email,
    userHash = o(),
    appServiceId = a(),
    weight = r(),
    phoneToActualize = f(),
)
