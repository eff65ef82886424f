package lorrelia.serializable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The provider's special folder names; a folder the input does not name stays null. Keys follow
 * the hyphenated style of the other provider settings.
 */
@Serializable
data class MailboxSettings(
    val drafts: String? = null,
    val spam: String? = null,
    val sent: String? = null,
    val trash: String? = null,
    @SerialName("all-mails")
    val allMails: String? = null,
)
