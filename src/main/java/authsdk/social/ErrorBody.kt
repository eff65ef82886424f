/*
 * Serializable payload listing emails and social profiles, each defaulting to empty, plus a
 * need_complete flag that is false when absent.
 */
package authsdk.social

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.login.data.phone.model.phonecode.CheckPhoneCodeResponseDTO")
class ErrorBody(
    val emails: List<PhoneEmailDto> = listOf(),
    @SerialName("fb_accounts")
    val fbAccounts: List<SocialProfile> = listOf(),
    @SerialName("need_complete")
    val needCompleteEmail: Boolean = false
)
