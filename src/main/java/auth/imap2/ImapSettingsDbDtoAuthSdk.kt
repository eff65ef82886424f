/*
 * Mutable data class for one settings record; id defaults to zero, providerName and domain to
 * null.
 */
package auth.imap2

import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSourceAuthSdk

data class ImapSettingsDbDtoAuthSdk(

    var id: Long = 0,

    var providerName: String? = null,

    var domain: String? = null,

    var source: ImapSourceAuthSdk,

    var providerInfoStr: String,
) {

    companion object
}
