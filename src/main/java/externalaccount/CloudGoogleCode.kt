/*
 * A serializable wrapper for one code string, with a fixed serial name; a missing field defaults.
 */
package externalaccount

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.data.externalaccount.model.CloudGoogleCodeDto")
class CloudGoogleCode(val code: String = "")
