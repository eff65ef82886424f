/*
 * A serializable holder for a list of email strings under a fixed serial name; a missing field
 * decodes to an empty list.
 */
package userinfo2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.yandex.data.model.YandexUserInfo")
class Emails(val emails: List<String> = emptyList())
