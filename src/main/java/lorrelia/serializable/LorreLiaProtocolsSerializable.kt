/*
 * Holds the IMAP and SMTP server candidates as two lists; each defaults to empty, so a missing key
 * decodes to no entries.
 */
package lorrelia.serializable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.lorrelia.data.model.serializable.LorreLiaProtocolsSerializable")
data class LorreLiaProtocolsSerializable(
    val imap: List<LorreLiaServerParamsSerializable> = emptyList(),
    val smtp: List<LorreLiaServerParamsSerializable> = emptyList(),
)
