package yahoo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Yahoo user information.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.yahoo.data.model.YahooUserInfo")
class YahooUserInfo(
    val email: String? = ""
)
