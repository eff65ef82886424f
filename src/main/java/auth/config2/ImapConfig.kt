/*
 * IMAP settings, disabled by default, with folder ids defaulting to the distinct values 1 through
 * 5.
 */
package auth.config2

data class ImapConfig(
    val isEnabled: Boolean = false,
    val imapDomainConfigs: String = "",
    val folderIdDrafts: Long = 1L,
    val folderIdSpam: Long = 2L,
    val folderIdSent: Long = 3L,
    val folderIdTrash: Long = 4L,
    val folderIdAllMails: Long = 5L
)
